/*
 * Derives the rotation direction of the phase sequence from the DREHFELD value of the device's
 * online data service. The constructor fetches that service and registers DREHFELD with it.
 * getRotationDirection fetches and registers again when the held service has become invalid, then
 * maps the float to Right, Left or None. closeService deregisters DREHFELD and closes the held
 * service.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Class to convert the phasor rotation value from the online data service to a
 * direction value.
 *
 */
public class OnlinePhasorService extends BaseService implements IOnlinePhasorService {

    /**
     * The ValueType representing the phasor rotation.
     */
    public static final ValueType DREHFELD = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
    /**
     * Online data service delivering {@link #DREHFELD}, renewed when it became invalid.
     */
    private IOnlineDataService m_OnlineDataService = null;

    public OnlinePhasorService(IDevice device) {
        super(device);
        // Registering at construction means getRotationDirection always has a held service to read
        // from.
        updateOnlineDataService();
    }

    @Override
    public void closeService() {
        super.closeService();
        // The online data service is cleaned up only when this service reports itself invalid
        // after the base close.
        if (!isValid()) {
            m_OnlineDataService.removeValueType(DREHFELD);
            m_OnlineDataService.closeService();
        }
    }

    private void updateOnlineDataService() {
        m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
        m_OnlineDataService.addValueType(DREHFELD);
    }

    @Override
    public RotationDirection getRotationDirection() {
        // A held service that went invalid is replaced by a fresh one from the device, with
        // DREHFELD registered on it again.
        if (!m_OnlineDataService.isValid()) {
            updateOnlineDataService();
        }
        float value = m_OnlineDataService.getValue(DREHFELD);
        RotationDirection result;
        // The value is compared against a margin of 0.5. For example, 1.0 gives Right, -1.0 gives
        // Left, and 0.3 or NaN gives None.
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
