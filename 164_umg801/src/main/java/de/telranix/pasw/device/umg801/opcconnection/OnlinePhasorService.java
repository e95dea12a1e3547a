/*
 * Reports the rotation direction of the phases by reading the DREHFELD value from the device's
 * online data service. The constructor fetches that service and registers the DREHFELD value type
 * with it. The online data service is fetched again whenever it has become invalid, and it is
 * released on close once this service itself is no longer valid.
 */
package de.telranix.pasw.device.umg801.opcconnection;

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

    /**
     * Set in the constructor, so it is not null after construction.
     */
    private IOnlineDataService m_OnlineDataService = null;

    public OnlinePhasorService(IDevice device) {
        super(device);
        updateOnlineDataService();
    }

    @Override
    public void closeService() {
        super.closeService();
        // Cleanup runs only when the base close has left this service invalid; otherwise the value
        // type stays registered.
        if(!isValid()){
            m_OnlineDataService.removeValueType(DREHFELD);
            m_OnlineDataService.closeService();
        }

    }
    
    private void updateOnlineDataService(){
        m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
        m_OnlineDataService.addValueType(DREHFELD);
        
    }
    

    @Override
    public RotationDirection getRotationDirection() {

        RotationDirection result = RotationDirection.None;

        // Registers DREHFELD on a freshly fetched service if the held one has become invalid, so
        // the read below does not use a stale service.
        if(!m_OnlineDataService.isValid()){
            updateOnlineDataService();
        }

        float value = m_OnlineDataService.getValue(DREHFELD);

        // Only values beyond plus or minus 0.5 choose a direction. For example, 0.9 gives Right
        // and -0.9 gives Left, while 0.3, exactly 0.5 or NaN stay None.
        if (!Float.isNaN(value) && value > 0.5) {
            result = RotationDirection.Right;
        } else if (!Float.isNaN(value) && value < -0.5) {
            result = RotationDirection.Left;
        }

        return result;
    }

    @Override
    public int getNumberPhases() {
        // Fixed at three phases; nothing is read from the device.
        return 3;
    }
    
}
