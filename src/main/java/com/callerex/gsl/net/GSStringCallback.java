/*
 * Callback whose success result is the raw response body string.
 */
package com.callerex.gsl.net;

public abstract class GSStringCallback extends AbsGsCallback<String> {
    @Override
    protected String getResult() {
        return mResponse;
    }
}
