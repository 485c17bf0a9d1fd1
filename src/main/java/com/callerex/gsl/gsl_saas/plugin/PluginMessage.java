package com.callerex.gsl.gsl_saas.plugin;

/**
 * A message between plugins: "close", "addcoins" …; targetPluginName empty means every plugin.
 */
public class PluginMessage {
    private String targetPluginName;
    private String type;
    private Object value;

    public String getTargetPluginName() {
        return targetPluginName;
    }

    public void setTargetPluginName(String targetPluginName) {
        this.targetPluginName = targetPluginName;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "PluginMessage{target=" + targetPluginName + ", type=" + type + ", value=" + value + "}";
    }
}
