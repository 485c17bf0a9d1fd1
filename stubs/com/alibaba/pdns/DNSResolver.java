// Stand-in for Alibaba public DNS (com.alibaba.pdns, not served): the called members over the system resolver, with a TTL cache.
package com.alibaba.pdns;

import android.content.Context;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DNSResolver {
    /** Seconds a cached answer stays fresh. */
    public static int maxTtlCache = 600;

    private static final DNSResolver INSTANCE = new DNSResolver();
    private static volatile boolean enableLocalDns = true;
    private static volatile String[] keepAliveDomains = new String[0];

    private final Map<String, Entry> cache = new ConcurrentHashMap<>();

    private static final class Entry {
        final String[] ips;
        final long time;

        Entry(String[] ips, long time) {
            this.ips = ips;
            this.time = time;
        }
    }

    public static void Init(Context context, String accountId, String accessKeyId, String accessKeySecret) {
        // the system resolver needs no account
    }

    public static DNSResolver getInstance() {
        return INSTANCE;
    }

    public static void setKeepAliveDomains(String[] domains) {
        keepAliveDomains = domains == null ? new String[0] : domains.clone();
    }

    public static void setEnableLogger(boolean enable) {
    }

    public static void setEnableLocalDns(boolean enable) {
        enableLocalDns = enable;
    }

    /** Resolves the hosts in the background so later lookups hit the cache. */
    public void preLoadDomains(final String[] hosts) {
        if (hosts == null) return;
        Thread t = new Thread(() -> {
            for (String h : hosts) resolve(h);
        }, "pdns-preload");
        t.setDaemon(true);
        t.start();
    }

    /** Cached IPv4 addresses; an expired answer only when isAllowExp (it is refreshed in the background). */
    public String[] getIpsByHostFromCache(String host, boolean isAllowExp) {
        Entry e = host == null ? null : cache.get(host);
        if (e == null) return null;
        boolean fresh = System.currentTimeMillis() - e.time < maxTtlCache * 1000L;
        if (fresh) return e.ips.clone();
        if (!isAllowExp) return null;
        preLoadDomains(new String[]{host});
        return e.ips.clone();
    }

    /** One IPv4 address of the host, resolved now when not cached; null when it does not resolve. */
    public String getIPV4ByHost(String host) {
        String[] cached = getIpsByHostFromCache(host, false);
        if (cached != null && cached.length > 0) return cached[0];
        String[] ips = resolve(host);
        return ips != null && ips.length > 0 ? ips[0] : null;
    }

    private String[] resolve(String host) {
        if (host == null || !enableLocalDns) return null;
        try {
            List<String> v4 = new ArrayList<>();
            for (InetAddress a : InetAddress.getAllByName(host)) {
                if (a instanceof Inet4Address) v4.add(a.getHostAddress());
            }
            if (v4.isEmpty()) return null;
            String[] ips = v4.toArray(new String[0]);
            cache.put(host, new Entry(ips, System.currentTimeMillis()));
            return ips;
        } catch (Exception e) {
            return null;
        }
    }
}
