/*
 * Resolves one or all instances of a type from the server-side Lookup, fetching that Lookup again
 * on each call.
 */
package de.telranix.pasw.energy.common;

import de.telranix.pasw.server.spi.IServerLookup;

import java.util.Collection;

import org.openide.util.Lookup;

public class ServerLkp {

    /**
     * Needs an IServerLookup registered in the default Lookup.
     */
    public static Lookup getLookup() {
        return Lookup.getDefault().lookup(IServerLookup.class).getDefault();
    }

    public static <T> T lookup(Class<T> type) {
        return getLookup().lookup(type);
    }

    public static <T> Collection<? extends T> lookupAll(Class<T> type) {
        return getLookup().lookupAll(type);
    }
}
