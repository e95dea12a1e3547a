/*
 * Reports the rotation direction of a three-phase device by subscribing the DREHFELD value at the
 * online data service and mapping its reading to Right, Left or None. The subscription is made on
 * construction, renewed whenever the online data service has become invalid, and dropped when this
 * service closes for good.
 */
package de.telranix.pasw.device.umg96rmel.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.RotationDirection;
import de.telranix.pasw.device.core.service.api.services.IOnlineDataService;
import de.telranix.pasw.device.core.service.api.services.IOnlinePhasorService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

public class OnlinePhasorService extends BaseService implements IOnlinePhasorService
{
    public static final ValueType DREHFELD = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
    private IOnlineDataService m_OnlineDataService = null;

    public OnlinePhasorService(IDevice device)
    {
        super(device);
        updateOnlineDataService();
    }

    @Override
    public void closeService()
    {
        super.closeService();
        // The value is unsubscribed and the online data service closed only when the base close
        // leaves this service invalid; a close that leaves it valid keeps the subscription.
        if (!isValid())
        {
            m_OnlineDataService.removeValueType(DREHFELD);
            m_OnlineDataService.closeService();
        }
    }

    private void updateOnlineDataService()
    {
        m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
        m_OnlineDataService.addValueType(DREHFELD);
    }

    @Override
    public RotationDirection getRotationDirection()
    {
        // Refetching the online data service also re-adds DREHFELD, so the value read below comes
        // from a subscribed service.
        if (!m_OnlineDataService.isValid())
            updateOnlineDataService();

        final float value = m_OnlineDataService.getValue(DREHFELD);
        RotationDirection result;
        // The thresholds are ±0.5: a reading of 1.0 gives Right, -1.0 gives Left, and 0.2 or NaN
        // gives None.
        if (!Float.isNaN(value) && value > 0.5)
            result = RotationDirection.Right;
        else if (!Float.isNaN(value) && value < -0.5)
            result = RotationDirection.Left;
        else
            result = RotationDirection.None;

        return result;
    }

    @Override
    public int getNumberPhases()
    {
        return 3;
    }
}
