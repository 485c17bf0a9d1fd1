// Stand-in for ActivityRouter (com.github.mzule, not served): how a route's query parameters are renamed into extras.
package com.github.mzule.activityrouter.router;

import java.util.Map;

public class ExtraTypes {
    private Map<String, String> transfer;

    public void setTransfer(Map<String, String> transfer) {
        this.transfer = transfer;
    }

    /** The extra name for a query parameter. */
    public String transfer(String name) {
        String to = transfer == null ? null : transfer.get(name);
        return to != null ? to : name;
    }
}
