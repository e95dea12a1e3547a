/*
 * Turns the overall Dir_Drehfeld value of the online data service into a rotation direction and
 * reports a fixed phase count of 4. If the data service has become invalid, it is fetched again
 * from the device before reading.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.RotationDirection;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.services.IOnlineDataService;
import de.telranix.pasw.device.services.IOnlinePhasorService;

public class OnlinePhasorService extends BaseService implements IOnlinePhasorService
{
    private IOnlineDataService m_OnlineDataService = null;

    public OnlinePhasorService(IDevice device)
    {
        super(device);
        
        updateOnlineDataService();
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.impl.BaseService#closeService()
     */
    @Override
    public void closeService()
    {
        super.closeService();
        // The data service is closed only after the base close has left this service invalid.
        if (!isValid())
        {
            m_OnlineDataService.closeService();
        }
    }

    /**
     * Update the IOnlineDataService from the device
     */
    private void updateOnlineDataService()
    {
        m_OnlineDataService = getDevice().getService(IOnlineDataService.class);
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlinePhasorService#getRotationDirection()
     */
    @Override
    public RotationDirection getRotationDirection()
    {
        RotationDirection direction = RotationDirection.None;
        
        if (!m_OnlineDataService.isValid())
        {
            updateOnlineDataService();
        }
        // getValue returns NaN unless some client has registered this type with addValueType.
        float rotationDirection = m_OnlineDataService.getValue(ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall));
        // For example, 1.0 gives Right and -1.0 gives Left, while 0.3 or NaN gives None, since
        // every comparison with NaN is false.
        if (rotationDirection > 0.5)
        {
            direction = RotationDirection.Right;
        }
        else if (rotationDirection < -0.5)
        {
            direction = RotationDirection.Left;
        }
        
        return direction;
    }

    /* (non-Javadoc)
     * @see de.telranix.pasw.device.services.IOnlinePhasorService#getNumberPhases()
     */
    @Override
    public int getNumberPhases()
    {
        return 4;
    }

}
