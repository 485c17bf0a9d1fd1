/*
 * Plain serializable message holder: an integer code set by the one-argument constructor, two
 * integer arguments and any payload object.
 */
package com.soldador.hybridcontainer.event;

import java.io.Serializable;

/**
 * 事件消息载体
 */
public class HybridEventBean implements Serializable {
    public int what;
    public int arg1;
    public int arg2;
    public Object obj;

    public HybridEventBean() {
    }

    public HybridEventBean(int what) {
        this.what = what;
    }
}
