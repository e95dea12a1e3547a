/*
 * A proxy lookup whose delegate list can be swapped at runtime, because refresh exposes the
 * protected setLookups.
 */
package de.telranix.pasw.securitymediator;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public class DynamicProxyLookup extends ProxyLookup {

    public DynamicProxyLookup(Lookup... lookups) {
        super(lookups);
    }

    public void refresh(Lookup... lkp) {
        setLookups(lkp);
    }
}
