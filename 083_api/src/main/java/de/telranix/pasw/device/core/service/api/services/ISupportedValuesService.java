package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.valuesservice.IDeviceSourceDescriptor;
import de.telranix.pasw.value.core.api.IValue;

import java.io.IOException;
import java.util.List;
import java.util.Set;

/**
 * This service is used to return all values and their types that are suppoted by the device.
 *
 */
public interface ISupportedValuesService extends IService {

    /**
     * Return a {@link Set} of {@link IDeviceSourceDescriptor IDeviceSourceDescriptor objects} that can be used to
     * look-up the according {@link IValue IValues} via {@link #getFor(IDeviceSourceDescriptor) getFor(IDeviceSourceDescriptor)}.
     *
     * @return a {@link Set} of {@link IDeviceSourceDescriptor IDeviceSourceDescriptor objects}
     */
    Set<IDeviceSourceDescriptor> getSources() throws IOException;

    /**
     * Return a {@link List} of {@link IValue IValues} that can be read from the device.
     * The ValueService utilizes the return of {@link #getSources() getSources} in order to lookup the
     * according values.
     *
     * @param deviceSourceDescriptor deviceSourceDescriptor object
     * @return a {@link List} of {@link IValue IValues}
     */
    List<IValue> getFor(IDeviceSourceDescriptor deviceSourceDescriptor) throws IOException;
}
