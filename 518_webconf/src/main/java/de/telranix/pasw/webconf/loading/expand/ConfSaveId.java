package de.telranix.pasw.webconf.loading.expand;

import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;

import java.util.Optional;

/**
 * Retrieves a unique namespace name from an object
 *
 */
class ConfSaveId {

    /**
     * Returns a namespace for this object if it is a configuration item or a connection type.
     *
     * @param configurationItem the object to take the namespace from
     * @return the namespace, or an empty optional if the object is of no supported type
     */
    static Optional<String> tryToGetUniqueNS(Object configurationItem) {
        // Two different IConfigurationItem types are handled. The spi one is tested first and
        // yields its name; the device core one yields its save ID. An object that implements both
        // gets its name.
        if (configurationItem instanceof IConfigurationItem conf) {
            return Optional.of(conf.getName());
        } else if (configurationItem instanceof IConnectionType) {
            return extractConnType((IConnectionType) configurationItem);
        } else if (configurationItem instanceof de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem) {
            return Optional.of(((de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem) configurationItem).getSaveID());
        } else {
            return Optional.empty();
        }
    }

    private static Optional<String> extractConnType(IConnectionType iConnectionType) {
        // Connection types get a "DEVCON-" prefix to keep them apart from item namespaces; for
        // example, an ID abc gives DEVCON-abc.
        return Optional.of("DEVCON-" + iConnectionType.getConnectionType().getID());
    }
}
