package de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo;

import java.util.Set;

/**
 * Thrown when the device type code read from the device is none of the expected ones.
 */
public class WrongDeviceTypeException extends de.telranix.pasw.device.core.service.api.services.WrongDeviceTypeException {

    private static final long serialVersionUID = 1L;

    private final int m_ActualDeviceTypeCode;

    /**
     * @param expectedDeviceTypeCodes the device type codes the device type accepts
     * @param actualDeviceTypeCode the device type code read from the device
     */
    public WrongDeviceTypeException(Set<Integer> expectedDeviceTypeCodes, int actualDeviceTypeCode) {
        super(expectedDeviceTypeCodes.toString());
        m_ActualDeviceTypeCode = actualDeviceTypeCode;
    }

    @Override
    public String getMessage() {
        return String.format("%s (device type code read was %d)", super.getMessage(), m_ActualDeviceTypeCode);
    }
}
