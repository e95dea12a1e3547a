/*
 * Reports the phase rotation direction of a three-phase device from a single online value. The
 * value is registered with the device's online data service at construction. If that service has
 * become invalid, the value is registered again with the current service before reading, and it is
 * removed when this service closes.
 */
package de.telranix.pasw.device.umg96rm.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class OnlinePhasorService extends BaseService implements
        IOnlinePhasorService
{
    public static final ValueType DREHFELD =
            ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
    
    private IOnlineDataService m_OnlineDataService = null;
    
    public OnlinePhasorService(final IDevice device)
    {
        super(device);
        updateOnlineDataService();
    }
    
    @Override
    public void closeService()
    {
        super.closeService();
        if(!isValid())
        {
            // Unregisters the value before closing the online service.
            this.m_OnlineDataService.removeValueType(DREHFELD);
            this.m_OnlineDataService.closeService();
        }
    }
    
    private void updateOnlineDataService()
    {
        this.m_OnlineDataService =
                getDevice().getService(
                        IOnlineDataService.class);
        this.m_OnlineDataService.addValueType(DREHFELD);
    }
    
    @Override
    public int getNumberPhases()
    {
        // The phase count is fixed at three and is not read from the device.
        return 3;
    }
    
    @Override
    public RotationDirection getRotationDirection()
    {
        RotationDirection result = RotationDirection.None;
        // A stale service reference is replaced before reading, which also registers the value
        // again.
        if(!this.m_OnlineDataService.isValid())
            updateOnlineDataService();
        final float value = this.m_OnlineDataService.getValue(DREHFELD);
        // Uses thresholds of plus and minus 0.5. For example, 1.0 gives Right, -1.0 gives Left,
        // and 0.3 or NaN gives None.
        if(!Float.isNaN(value) && value > 0.5)
            result = RotationDirection.Right;
        else if(!Float.isNaN(value) && value < -0.5)
            result = RotationDirection.Left;
        return result;
    }
    
}
