/*
 * Reports the phase rotation direction of the three-phase UMG 103 from the rotation field value
 * supplied by the online data service. The constructor looks up that service and registers
 * interest in DREHFELD. closeService removes that interest and closes the service, and
 * getRotationDirection reacquires the service if it has become invalid before reading the value.
 */
package de.telranix.pasw.device.umg103.modbus;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.RotationDirection;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;

/**
 * This class implements the specific implementation of the interface {@link IOnlinePhasorService} for the umg103.
 * 
 */
public class OnlinePhasorService extends BaseService implements IOnlinePhasorService {

    public final static ValueType DREHFELD = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
    private IOnlineDataService m_OnlineDataService;

    /**
     * Constructor.
     * 
     * @param aDevice
     */
    public OnlinePhasorService(IDevice aDevice) {
        super(aDevice);

        m_OnlineDataService = null;

        updateOnlineDataService();
    }

    @Override
    public void closeService() {
        super.closeService();
        // The DREHFELD reference is released and the online service closed only when the base
        // close has made this service invalid.
        if (!isValid()) {
            m_OnlineDataService.removeValueType(DREHFELD);
            m_OnlineDataService.closeService();
        }
    }

    /**
     * updates the reference to the online service if it is no longer available
     */
    private void updateOnlineDataService() {
        // Each call adds one more reference to DREHFELD, so the online service keeps that value
        // active and refreshes it.
        m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
        m_OnlineDataService.addValueType(DREHFELD);
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlinePhasorService#getNumberPhases()
     */
    public int getNumberPhases() {
        return 3;
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.pasw.device.services.IOnlinePhasorService#getRotationDirection()
     */
    public RotationDirection getRotationDirection() {
        RotationDirection result = RotationDirection.None;

        if (!m_OnlineDataService.isValid()) {
            updateOnlineDataService();
        }

        float value = m_OnlineDataService.getValue(DREHFELD);

        // Values above 0.5 mean right and values below -0.5 mean left; NaN (not yet read) or
        // anything in between gives None.
        if (!Float.isNaN(value) && (value > 0.5)) {
            result = RotationDirection.Right;
        } else if (!Float.isNaN(value) && (value < -0.5)) {
            result = RotationDirection.Left;
        }

        return result;
    }
}
