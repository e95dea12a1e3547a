package de.telranix.pasw.sharedplugins.impl;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

/**
 * Dynamic clone of a regular ProxyLookup to refresh the lookups of the Proxy.
 *
 */
public class DynamicProxyLookup extends ProxyLookup {
    public DynamicProxyLookup(Lookup... lookups) {
        super(lookups);
    }

    /**
     * Replaces the whole delegate set; lookups not passed again are dropped.
     */
    public void refresh(Lookup... lkp) {
        setLookups(lkp);
    }
}
