package com.solvadex.utils.update.bean;

/**
 * 资源更新事件（EventBus）：type 1 RN/其他资源、2 H5 资源、5 提示更新等
 */
public class UpdateEventBean {
    public int type;

    public UpdateEventBean(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
