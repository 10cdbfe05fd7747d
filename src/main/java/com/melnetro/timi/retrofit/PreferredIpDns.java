/*
 * Wraps the system resolver and reorders its answer so that OkHttp connects to IPv4 addresses
 * before the others.
 */
package com.melnetro.timi.retrofit;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * Resolves through the system resolver and orders the addresses by family, so that OkHttp tries
 * the preferred family first.
 */
public class PreferredIpDns implements Dns {

    public enum Mode {
        IPV4_FIRST
    }

    private final Mode mode;

    public PreferredIpDns(Mode mode) {
        this.mode = mode;
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // A failed lookup throws UnknownHostException here, before any sorting.
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        List<InetAddress> first = new ArrayList<>();
        List<InetAddress> rest = new ArrayList<>();
        // A stable split that keeps the resolver's order within each group: [v6 a, v4 b, v6 c]
        // becomes [v4 b, v6 a, v6 c]. With no IPv4 address, the list is unchanged.
        for (InetAddress address : addresses) {
            if (mode == Mode.IPV4_FIRST && address instanceof Inet4Address) {
                first.add(address);
            } else {
                rest.add(address);
            }
        }
        first.addAll(rest);
        return first;
    }
}
