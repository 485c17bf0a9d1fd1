// Stand-in for ML Kit digital-ink recognition (com.google.mlkit, not served): names the model of a language tag.
package com.google.mlkit.vision.digitalink;

public final class DigitalInkRecognitionModelIdentifier {
    private final String languageTag;

    private DigitalInkRecognitionModelIdentifier(String languageTag) {
        this.languageTag = languageTag;
    }

    /** null for an empty tag. */
    public static DigitalInkRecognitionModelIdentifier fromLanguageTag(String languageTag) {
        return languageTag == null || languageTag.isEmpty() ? null : new DigitalInkRecognitionModelIdentifier(languageTag);
    }

    public String getLanguageTag() {
        return languageTag;
    }
}
