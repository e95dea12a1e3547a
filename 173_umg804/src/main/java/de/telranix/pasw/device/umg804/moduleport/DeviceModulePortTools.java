package de.telranix.pasw.device.umg804.moduleport;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IDeviceModule;
import de.telranix.pasw.device.core.connection.api.connectiontype.devicemodule.IModuleSmartportSelection;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * Helper methods for the {@link IModuleSmartportSelection}
 *
 *
 */
public final class DeviceModulePortTools {

    private DeviceModulePortTools() {
    }

    /**
     * @return the config element of {@link IModuleSmartportSelection}.
     * @param connType the {@link IConnectionType} which should be asked for its config element
     */
    public static Element<IDeviceModule> getModulePortSelectionConfig(IConnectionType connType) {
        // Returns null, not an empty Optional, when the connection type is null or its lookup
        // holds no IModuleSmartportSelection.
        return getPortSelectionElement(connType)
                .map(IModuleSmartportSelection::getTypeConfig)
                .orElse(null);
    }

    /**
     * @return the current SmartPort-selection the {@link IModuleSmartportSelection}.
     * @param connType the {@link IConnectionType} which should be asked
     */
    public static Optional<IDeviceModule> getModulePortSelection(IConnectionType connType) {
        // Empty in the same cases as getModulePortSelectionConfig, and also when no port is
        // selected.
        return getPortSelectionElement(connType)
                .map(IModuleSmartportSelection::getType);
    }

    private static Optional<IModuleSmartportSelection> getPortSelectionElement(IConnectionType connType) {
        // Each step may yield null, so a null connection type, lookup or missing selection becomes
        // empty instead of throwing.
        return Optional.ofNullable(connType)
                .map(IConnectionType::getLookup)
                .map(lkp -> lkp.lookup(IModuleSmartportSelection.class));
    }

    /**
     * Converts the module port setting to a corresponding ID string.
     *
     * @param type the value to encode
     * @return encoded value
     * @see DeviceModulePort#getIDString()
     * @see #decodeModulePort(java.lang.String, java.util.List)
     */
    public static String deviceModulePortToID(IDeviceModule type) {
        // A null module encodes as an empty string, so the caller still gets one component.
        return Optional.ofNullable(type)
                .map(IDeviceModule::getIDString)
                .orElse("");
    }

    /**
     * Decodes a {@link IDeviceModule} from an given ID string.
     *
     * @param idStr the ID string
     * @param moduleSelectables the {@link DeviceModulePortList#getModuleSelectables() selectable module-ports}
     * @return the found element
     * @throws IllegalStateException if no item or more than one item was found
     */
    public static Optional<IDeviceModule> decodeModulePort(String idStr, List<IDeviceModule> moduleSelectables) {
        // Matching uses exact equality on getIDString, so case and whitespace must match.
        List<IDeviceModule> foundItems = moduleSelectables.stream()
                .filter(type -> Objects.equals(type.getIDString(), idStr))
                .collect(Collectors.toList());

        // Duplicate IDs in the selectables are rejected rather than resolved by list order.
        if (foundItems.size() > 1) {
            throw new IllegalStateException(String.format("more than one item found for id-String %s", idStr));
        }
        // An unknown ID throws instead of returning empty; an empty ID string, as written for a
        // null module, decodes to an empty selection.
        if (foundItems.isEmpty()) {
            if (idStr != null && idStr.isEmpty()) {
                return Optional.empty();
            }
            throw new IllegalStateException(String.format("no item found for id-String %s", idStr));
        }
        return Optional.of(foundItems.get(0));
    }

    /**
     * Extracts the next element from the iterator and decodes it into a
     * module port.
     *
     * @param componentIterator Iterator with the element to decode
     * @param selectables the {@link DeviceModulePortList#getModuleSelectables() selectable module-ports}
     * @return the decoded module port, or empty if the iterator has no more elements
     */
    public static Optional<IDeviceModule> decodeFromStringIterator(Iterator<String> componentIterator, List<IDeviceModule> selectables) {

        // Consumes at most one component; an exhausted iterator yields empty instead of throwing.
        return componentIterator.hasNext()
                ? decodeModulePort(componentIterator.next(), selectables)
                : Optional.empty();
    }

}
