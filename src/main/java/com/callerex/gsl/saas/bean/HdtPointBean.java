package com.callerex.gsl.saas.bean;

/**
 * An interaction point on the playback seek bar: when (ms on the player timeline), which signal
 * type, and the interaction it stands for.
 */
public class HdtPointBean {
    private InteractBean interactBean;
    private int type;
    private long sendTime;
    private String originalMessage;

    public InteractBean getInteractBean() {
        return interactBean;
    }

    public void setInteractBean(InteractBean interactBean) {
        this.interactBean = interactBean;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getSendTime() {
        return sendTime;
    }

    public void setSendTime(long sendTime) {
        this.sendTime = sendTime;
    }

    public String getOriginalMessage() {
        return originalMessage;
    }

    public void setOriginalMessage(String originalMessage) {
        this.originalMessage = originalMessage;
    }
}
