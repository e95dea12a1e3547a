/*
 * Holds one device-change row: a device id, its description, the source device type, a serial
 * number and the target device type. Each value lives in a configuration Element created under a
 * fixed key. The no-argument constructor creates all five elements and gives them defaults of 0 or
 * an empty string. The other constructors chain into it before setting values, so the elements
 * always exist before they are written. After construction only the serial number can be changed.
 */
package de.telranix.pasw.db.impl.common.configitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.db.core.spi.configitem.IChangeDeviceValueHolder;

public class ChangeDeviceValueHolder implements IChangeDeviceValueHolder {

    private static final String CHANGEDEVICE_DEVICE_ID = "ChangeDevices.ChangeDevice.DeviceId";
    private static final String CHANGEDEVICE_DEVICE_DESC = "ChangeDevices.ChangeDevice.DevcieDesc";
    private static final String CHANGEDEVICE_FROM = "ChangeDevices.ChangeDevice.From";
    private static final String CHANGEDEVICE_SERIAL_NUMBER = "ChangeDevices.ChangeDevice.SericalNumber";
    private static final String CHANGEDEVICE_TO = "ChangeDevices.ChangeDevice.To";

    private final Element<Integer> m_DeviceId;
    private final Element<String> m_DeviceDesc;
    private final Element<String> m_ChangeDeviceFrom;
    private final Element<String> m_SerialNumber;
    private final Element<String> m_ChangeDeviceTo;

    /**
     * Creates every element with its default, so a holder built this way reports id 0 and empty
     * strings until values are set.
     */
    public ChangeDeviceValueHolder() {
        m_DeviceId = new Element<>(CHANGEDEVICE_DEVICE_ID);
        m_DeviceId.setDefaultValue(0);

        m_DeviceDesc = new Element<>(CHANGEDEVICE_DEVICE_DESC);
        m_DeviceDesc.setDefaultValue("");

        m_ChangeDeviceFrom = new Element<>(CHANGEDEVICE_FROM);
        m_ChangeDeviceFrom.setDefaultValue("");

        m_SerialNumber = new Element<>(CHANGEDEVICE_SERIAL_NUMBER);
        m_SerialNumber.setDefaultValue("");

        m_ChangeDeviceTo = new Element<>(CHANGEDEVICE_TO);
        m_ChangeDeviceTo.setDefaultValue("");

    }

    public ChangeDeviceValueHolder(int deviceId, String deviceDesc,
            String deviceType) {
        // Builds a row with an empty serial number and a fixed target device type. A row made here
        // counts as incomplete in ConfigurationItemChangeDevices.setElementFailureStatus until a
        // serial number is set.
        this(deviceId, deviceDesc, deviceType, "", "JanitzaUMG509");
    }

    public ChangeDeviceValueHolder(int deviceId, String deviceDesc,
            String deviceTypeFrom, String serialNumber, String deviceTypeTo) {
        // The call to this() must come first, because the final element fields are created there
        // and the setValue calls below depend on them.
        this();
        m_DeviceId.setValue(deviceId);
        m_DeviceDesc.setValue(deviceDesc);
        m_ChangeDeviceFrom.setValue(deviceTypeFrom);
        m_SerialNumber.setValue(serialNumber);
        m_ChangeDeviceTo.setValue(deviceTypeTo);
    }

    @Override
    public Integer getDeviceId() {
        return m_DeviceId.getValue();
    }

    @Override
    public String getDeviceDesc() {
        return m_DeviceDesc.getValue();
    }

    @Override
    public String getChangeDeviceFrom() {
        return m_ChangeDeviceFrom.getValue();
    }

    @Override
    public String getSerialNumber() {
        return m_SerialNumber.getValue();
    }

    /**
     * This is the only mutator. ConfigurationItemChangeDevices.setSerialNumber uses it to fill in
     * the serial number before revalidating.
     */
    @Override
    public void setSerialNumber(String serialNumber) {
        m_SerialNumber.setValue(serialNumber);
    }

    @Override
    public String getChangeDeviceTo() {
        return m_ChangeDeviceTo.getValue();
    }
}
