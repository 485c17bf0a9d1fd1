// Stand-in for ML Kit (com.google.mlkit, not served): a model that would be downloaded.
package com.google.mlkit.common.model;

public class RemoteModel {
    private final String modelName;

    protected RemoteModel(String modelName) {
        this.modelName = modelName;
    }

    public String getModelName() {
        return modelName;
    }
}
