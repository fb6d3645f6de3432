/*
 * Resolves hostnames for OkHttp through the platform resolver and reorders the results so that
 * IPv4 addresses come before all others.
 */
package app.net;

import okhttp3.Dns;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

/**
 * 解析主机地址，IPv4 地址排在前面
 */
public class HostResolver implements Dns {

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            List<InetAddress> addresses = new ArrayList<>();
            for (InetAddress inetAddress : InetAddress.getAllByName(hostname)) {
                if (inetAddress instanceof Inet4Address) {
                    // Inserting at index 0 puts IPv4 first but reverses their relative order: if
                    // the resolver returns A then B, the list holds B then A.
                    addresses.add(0, inetAddress);
                } else {
                    addresses.add(inetAddress);
                }
            }
            return addresses;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }
}
