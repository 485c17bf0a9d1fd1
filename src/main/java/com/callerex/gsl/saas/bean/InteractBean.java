package com.callerex.gsl.saas.bean;

/**
 * Body of an interaction start signal (1010201) as replayed: its kind (1 vote, 2 question, 3 red envelope).
 */
public class InteractBean {
    private long interactType;
    private String interactId;

    public long getInteractType() {
        return interactType;
    }

    public void setInteractType(long interactType) {
        this.interactType = interactType;
    }

    public String getInteractId() {
        return interactId;
    }

    public void setInteractId(String interactId) {
        this.interactId = interactId;
    }
}
