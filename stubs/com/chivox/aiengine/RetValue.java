// Stand-in for the Chivox speech engine (com.chivox.aiengine, closed, native, licensed; not served): a return code.
package com.chivox.aiengine;

public class RetValue {
    public int errId;
    public String error;

    public RetValue(int errId, String error) {
        this.errId = errId;
        this.error = error;
    }
}
