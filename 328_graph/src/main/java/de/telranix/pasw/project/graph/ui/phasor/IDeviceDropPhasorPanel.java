package de.telranix.pasw.project.graph.ui.phasor;

import de.telranix.pasw.database.DeviceInformation;

/**
 *
 * Interface for panels that can accept a {@link DeviceInformation}.
 *
 */
public interface IDeviceDropPhasorPanel {

    /**
     * Retrieve a {@code DeviceInformation} as a content to be used for further
     * details.
     *
     * @param deviceInfo reference to DeviceInformation
     */
    void setDevice(DeviceInformation deviceInfo);

}
