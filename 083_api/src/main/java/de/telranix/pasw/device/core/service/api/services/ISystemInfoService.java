package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;

import java.io.IOException;
import java.util.Set;

/**
 * Allows basic system information retrieval.
 *
 */
public interface ISystemInfoService extends IService {

    /**
     * Provides access to the serial number.
     *
     * @return The serial number of the device, or the last error message, if the read operation went wrong.
     * @throws WrongSerialNumberException
     */
    public String getSerialNumber() throws IOException, WrongSerialNumberException;

    /**
     * Provides access to the hardware release.
     *
     * @return The hardware release of the device, or the last error message, if the read operation went wrong.
     * @throws WrongSerialNumberException
     */
    public String getHardwareRelease() throws IOException, WrongSerialNumberException;

    /**
     * Provides access to the firmware release.
     *
     * @return The firmware release of the device, or the last error message, if the read operation went wrong.
     * @throws WrongSerialNumberException
     */
    public String getFirmwareRelease() throws IOException, WrongSerialNumberException;

    /**
     * Resets the cached value for each item and emptys the Set of items.
     */
    public void reset();

    /**
     * The set of supported {@link ISystemInfoItem ISystemInfoItems} this service is able to provide values for.
     *
     * @return the set of supported items
     */
    public Set<ISystemInfoItem> getSupportedItems() throws IOException;

    /**
     * Gets a value for this {@link ISystemInfoItem ISystemInfoItem} if supported.
     *
     * @param systemInfoItem the ISystemInfoItem to get the value for. Must not be null.
     * @return the string value retrieved from the server.
     * @throws IOException in case there is an I/O error while processing the message.
     * @throws UnsupportedOperationException in case the ISystemInfoItem is not supported.
     */
    public String getSystemInfoItem(final ISystemInfoItem systemInfoItem) throws IOException;
}
