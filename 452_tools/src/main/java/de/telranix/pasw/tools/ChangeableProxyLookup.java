/*
 * A ProxyLookup whose delegate lookups can be replaced after construction, because it exposes the
 * protected setLookups through a public method.
 */
package de.telranix.pasw.tools;

import org.openide.util.Lookup;
import org.openide.util.lookup.ProxyLookup;

public class ChangeableProxyLookup extends ProxyLookup {


    public ChangeableProxyLookup() {
    }

    public ChangeableProxyLookup(Lookup... lookups) {
        super(lookups);
    }

    public void changeLookups(Lookup... lookups) {
        this.setLookups(lookups);
    }
}
