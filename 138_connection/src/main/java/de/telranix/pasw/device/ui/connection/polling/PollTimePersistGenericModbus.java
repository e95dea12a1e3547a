/*
 * Uses the connection type's preferred update interval element as both fallback and second
 * storage: when the device holds no polling time, the initial value is read from it, and each
 * store writes and commits the value back to it.
 */
package de.telranix.pasw.device.ui.connection.polling;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbusext.conntype.IConnectionTypeGenericModbusAdd;

/**
 * Polling time persist implementation for devices using generic modbus device,
 * storing the features at the connection type.
 */
public class PollTimePersistGenericModbus extends BasePollTimePersist {

    private final IConnectionTypeGenericModbusAdd m_ConnType;

    public PollTimePersistGenericModbus(IDevice device, IConnectionTypeGenericModbusAdd connType) {
        super(device);
        m_ConnType = connType;
    }

    @Override
    protected Integer getFallbackSettings() {
        return m_ConnType.getPreferredUpdateIntervalConfig()
                .getValue();
    }

    @Override
    protected void storeFurtherDestinations(final Integer value) {
        // Commit is needed here because the base class only sets values on its own element.
        Element<Integer> pollIntvlElement = m_ConnType.getPreferredUpdateIntervalConfig();
        pollIntvlElement.setValue(value);
        pollIntvlElement.commit();
    }

}
