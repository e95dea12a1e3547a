/*
 * Turns the device's rotation-field online value into a rotation direction and reports a fixed
 * three-phase count. The service registers DREHFELD with the device's online data service on
 * construction and again whenever that service has become invalid. It reads the current float on
 * demand. On close, once this service is no longer valid, it unregisters the value and closes the
 * online data service.
 */
package de.telranix.pasw.device.umg96rmpn.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class OnlinePhasorService extends BaseService implements IOnlinePhasorService {

    public static final ValueType DREHFELD = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);

    private IOnlineDataService m_OnlineDataService = null;

    public OnlinePhasorService(IDevice dev) {
        super(dev);
        updateOnlineDataService();
    }
    
    @Override
    public void closeService() {
        super.closeService();
        if (!isValid()) {
            m_OnlineDataService.removeValueType(DREHFELD);
            m_OnlineDataService.closeService();
        }
    }

    /**
     * Aktualisiert m_OnlineDataService
     */
    private void updateOnlineDataService() {
        m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
        m_OnlineDataService.addValueType(DREHFELD);
    }

    @Override
    public RotationDirection getRotationDirection() {
        // A stale reference is replaced here, which also registers DREHFELD again on the new
        // service.
        if (!m_OnlineDataService.isValid()) {
            updateOnlineDataService();
        }

        float value = m_OnlineDataService.getValue(DREHFELD);
        RotationDirection result;
        // The thresholds are ±0.5 and NaN is excluded: 1.0 gives Right, -1.0 gives Left, and 0.2,
        // -0.3 or NaN give None.
        if (!Float.isNaN(value) && value > 0.5) {
            result = RotationDirection.Right;
        } else if (!Float.isNaN(value) && value < -0.5) {
            result = RotationDirection.Left;
        } else {
            result = RotationDirection.None;
        }
        return result;
    }

    @Override
    public int getNumberPhases() {
        return 3;
    }
    
}
