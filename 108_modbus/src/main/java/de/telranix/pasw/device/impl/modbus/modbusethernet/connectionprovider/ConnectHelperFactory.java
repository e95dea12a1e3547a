/*
 * Chooses the socket provider factory for a connection type by its socket creation mode. Factories
 * are loaded on first use: the built-in "STANDARD" factory first, then every
 * ISocketProviderFactory found through the default Lookup. Because entries are keyed by mode, a
 * later factory with the same mode replaces an earlier one, so a Lookup factory can replace
 * "STANDARD". When the connection type names no mode, "STANDARD" is used.
 */
package de.telranix.pasw.device.impl.modbus.modbusethernet.connectionprovider;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeModbusBaseTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.IConnectHelperTCP;
import de.telranix.pasw.device.core.modbus.connectionprovider.ISocketProviderFactory;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.openide.util.Lookup;

/**
 * Create a IConnectHelperTCP according to the socket creation mode that is
 * configured
 */
public final class ConnectHelperFactory {

    /**
     * Null until the first lookup; after that it holds the map of factories by mode.
     */
    private static final AtomicReference<Map<String, ISocketProviderFactory>> SOCKET_FACTORIES = new AtomicReference<>(null);

    private static void addFactory(Map<String, ISocketProviderFactory> factories, ISocketProviderFactory factory) {
        factories.put(factory.getSocketCreationMode(), factory);
    }
    private ConnectHelperFactory() {
    }

    private static Map<String, ISocketProviderFactory> ensureFactoriesLoaded() {
        Map<String, ISocketProviderFactory> result;
        Map<String, ISocketProviderFactory> resultTemp = SOCKET_FACTORIES.get();
        // Two threads can both see null and each load a map; the last set wins, and both return a
        // complete map.
        if (resultTemp == null) {
            Map<String, ISocketProviderFactory> factories = loadFactories();
            SOCKET_FACTORIES.set(factories);
            result = factories;
        } else {
            result = resultTemp;
        }
        return result;
    }

    private static Map<String, ISocketProviderFactory> loadFactories() {
        Map<String, ISocketProviderFactory> factories = new HashMap<>();
        addFactory(factories, new ConnectHelperFactoryEthernet());
        Lookup.getDefault().lookupAll(ISocketProviderFactory.class).forEach( factory -> { 
            addFactory(factories, factory);
        });
        return factories;
    }
    
    public static IConnectHelperTCP findProvider(IConnectionTypeModbusBaseTCP connType) {
        Map<String, ISocketProviderFactory> factoryMap = ensureFactoriesLoaded();
        // An empty Optional means the standard mode; a named mode with no registered factory leads
        // to the exception below.
        ISocketProviderFactory factory = factoryMap.get(connType.getSocketFactoryType().orElse("STANDARD"));
        if (factory == null) {
            throw new UnsupportedOperationException(String.format("No instance of '%s' found for socket creation mode '%s'", ISocketProviderFactory.class.getName(), connType.getSocketFactoryType()));
        }
        return factory.createProvider(connType);
    }
}
