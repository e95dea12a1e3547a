/*
 * Checks that a host name never set on the stored connection type leads to no setHostName call on
 * the next type, not even with an empty text.
 */
package de.telranix.pasw.project.ui.device.ui.connection.properties;

import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/**
 * The connection settings carried over when the user switches the connection type.
 */
public class PropertiesStoreTest {

    /** A connection type with a host name, as the TCP types offer it. */
    public interface HostConnectionType extends IConnectionType {
        String getHostName();
        void setHostName(String hostName);
    }

    /**
     * Records each setHostName argument in setHosts. Any other method returns false for a boolean
     * return and null otherwise.
     */
    private static HostConnectionType hostType(final String hostName, final List<String> setHosts) {
        return (HostConnectionType) Proxy.newProxyInstance(HostConnectionType.class.getClassLoader(),
                new Class<?>[] {HostConnectionType.class}, (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "getHostName":
                            return hostName;
                        case "setHostName":
                            setHosts.add((String) args[0]);
                            return null;
                        default:
                            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                    }
                });
    }

    @Test
    public void unsetHostNameIsNotCarriedOverAsText() {
        final PropertiesStore store = new PropertiesStore();
        // The stored type reports a null host name.
        store.storeSettings(hostType(null, new ArrayList<>()));

        final List<String> setHosts = new ArrayList<>();
        // The target type already holds an empty host; reloading must leave it alone.
        store.reloadSettings(hostType("", setHosts));

        // An empty list means setHostName was never called.
        assertEquals(new ArrayList<String>(), setHosts);
    }
}
