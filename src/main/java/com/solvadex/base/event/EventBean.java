package com.solvadex.base.event;

/**
 * EventBus 消息：what 区分事件，obj 为附带数据
 */
public class EventBean {
    public int what;
    public Object obj;

    public EventBean() {
    }

    public EventBean(int what) {
        this.what = what;
    }

    public EventBean(int what, Object obj) {
        this.what = what;
        this.obj = obj;
    }
}
