/*
 * Resolves host names for OkHttp by trying the shared DNSResolver's cache first, then its direct
 * IPv4 lookup, and using the system resolver when neither gives an address or the resolver throws.
 */
package com.brararel.net

import com.alibaba.pdns.DNSResolver
import com.renvitix.axxkibana.init.ReportLog
import java.net.InetAddress
import okhttp3.Dns

class AliHttpDnsManager private constructor() : Dns {
    companion object {
        @get:JvmName("instanceOf")
        val instance: AliHttpDnsManager by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { Holder.holder }

        fun getInstance(): AliHttpDnsManager = instance
    }

    private object Holder {
        val holder = AliHttpDnsManager()
    }

    private val TAG = "AliHttpDnsManager"
    private val mDNSResolver = DNSResolver.getInstance()

    /**
     * Only one address comes back when the resolver gives an IP, because getAllByName on a literal
     * just parses it: a cached list [a, b] returns [a].
     */
    override fun lookup(hostname: String): List<InetAddress> {
        runCatching {
            var ip : String?
            val ipsFromCache = mDNSResolver.getIpsByHostFromCache(hostname, true)
            ip = if (ipsFromCache != null && ipsFromCache.isNotEmpty()) {
                ipsFromCache[0]
            } else {
                // nothing cached, resolve through the resolver directly
                mDNSResolver.getIPV4ByHost(hostname)
            }

            if (ip != null && ip.isNotEmpty()) {
                ReportLog.method(TAG, "lookup", "命中阿里DNS解析，请求域名：$hostname|ip:$ip")
                return InetAddress.getAllByName(ip).toMutableList()
            }
        }.onFailure {
            // Exceptions from the resolver are only logged, so control falls through to the system
            // lookup below.
            ReportLog.exception(TAG, "dns解析失败：$it")
        }
        ReportLog.method(TAG, "lookup", "兜底localDns解析，请求域名：$hostname|ip:无")
        return Dns.SYSTEM.lookup(hostname)
    }

}
