package de.telranix.pasw.energy.common;

import de.telranix.pasw.server.spi.IServerLookup;

import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Class that provides access to the servers default lookup singleton
 */
public class ServerLkp {

    /**
     * Returns the current server's default lookup singleton
     *
     * @return Lookup for server objects
     */
    public static Lookup getLookup() {
        // IServerLookup is resolved from the global default lookup on every call; if none is
        // registered, this throws NullPointerException.
        return Lookup.getDefault().lookup(IServerLookup.class).getDefault();
    }

    /**
     * Lookup an instance from the server lookup
     *
     * @param <T> parent class
     * @param type
     * @return instance
     */
    public static <T> T lookup(Class<T> type) {
        return getLookup().lookup(type);
    }

    /**
     * Lookup all instances from the server lookup
     *
     * @param <T> parent class
     * @param type
     * @return instances
     */
    public static <T> Collection<? extends T> lookupAll(Class<T> type) {
        return getLookup().lookupAll(type);
    }

}
