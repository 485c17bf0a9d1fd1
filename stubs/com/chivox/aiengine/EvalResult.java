// Stand-in for the Chivox speech engine (com.chivox.aiengine, closed, native, licensed; not served): one result, as JSON text.
package com.chivox.aiengine;

public class EvalResult {
    private final String text;
    private final String recFilePath;

    public EvalResult(String text) {
        this(text, null);
    }

    public EvalResult(String text, String recFilePath) {
        this.text = text;
        this.recFilePath = recFilePath;
    }

    /** The file the recording of this evaluation was saved to. */
    public String recFilePath() {
        return recFilePath;
    }

    public String text() {
        return text;
    }
}
