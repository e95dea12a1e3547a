package de.telranix.pasw.device.core.service.api.subdevicehandling;

/**
 * Registered in the default Lookup by device types whose devices have sub devices (modules). The
 * sub device description providers of such a device type are found in the layer folder named by
 * {@link #getDeviceType()}.
 */
public interface ISubDeviceSupport {

    /**
     * @return the device type key, also the layer folder of its sub device description providers
     */
    String getDeviceType();
}
