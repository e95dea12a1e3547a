package de.telranix.pasw.graphql.service.deviceType;

import de.telranix.pasw.device.core.api.IDeviceInformation;

import java.util.Collection;
import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Contains logic to work with
 * {@link de.telranix.pasw.device.core.api.IDeviceInformation}
 */
public class DeviceTypeService {

    /**
     * @return All available
     *         {@link de.telranix.pasw.device.core.api.IDeviceInformation}s
     *         found in the default lookup.
     */
    public static Collection<IDeviceInformation> getAll() {
        // Collects into a new list, so callers get a list of their own rather than the lookup's
        // collection.
        return Lookup.getDefault().lookupAll(IDeviceInformation.class).stream().collect(Collectors.toList());
    }

    /**
     * Find the {@link IDeviceInformation} with the passed
     * {@link IDeviceInformation#getUniqueName()}, or an empty
     * {@link java.util.Optional}.
     */
    public static Optional<? extends IDeviceInformation> getByTypeUniqueName(String typeUniqueName) {
        // If several entries share the unique name, the first one in lookup order is returned.
        return Lookup.getDefault().lookupAll(IDeviceInformation.class).stream()
            .filter(deviceInfo -> deviceInfo.getUniqueName().equals(typeUniqueName)).findFirst();
    }
}
