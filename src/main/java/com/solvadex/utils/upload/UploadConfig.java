package com.solvadex.utils.upload;

import java.util.ArrayList;

/**
 * Holds uploaders indexed by type in the order they were added.
 */
public class UploadConfig {

    private ArrayList<Uploader> uploaders = new ArrayList<>();

    /**
     * Copies the builder's list, so adding to the builder afterwards does not change this config.
     */
    private UploadConfig(Builder builder) {
        this.uploaders.clear();
        this.uploaders.addAll(builder.uploaders);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Uploader getUploader(@UploadType int type) {
        // A type past the end falls back to Uploader.DEFAULT. A negative type makes ArrayList.get
        // throw.
        if (type < uploaders.size()) {
            return uploaders.get(type);
        }
        return Uploader.DEFAULT;
    }


    public static final class Builder {
        private ArrayList<Uploader> uploaders = new ArrayList<>();

        private Builder() {
            this.uploaders.clear();
        }

        /**
         * Each uploader takes the next index; addUploader(a, b) makes a type 0 and b type 1.
         */
        public Builder addUploader(Uploader... uploader) {
            for (int i = 0; i < uploader.length; i++) {
                this.uploaders.add(uploader[i]);
            }
            return this;
        }

        public UploadConfig build() {
            return new UploadConfig(this);
        }
    }
}
