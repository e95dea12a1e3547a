/*
 * Exposes over JMX how many devices an OnlineValueManager holds and how many online values they
 * have in total, querying the manager afresh on each read.
 */
package de.telranix.pasw.scheduling.onlinerecording.jmx;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueManager;

import java.util.Set;

/**
 * The Implementation of {@link IOnlineStatisticMXBean}
 */
public class OnlineStatisticMXBean implements IOnlineStatisticMXBean
{
    private final OnlineValueManager m_Ovm;

    /**
     * Constructor
     * @param _ovm The {@link OnlineValueManager} to get the values from
     */
    public OnlineStatisticMXBean(final OnlineValueManager _ovm)
    {
        m_Ovm = _ovm;
    }

    @Override
    public int getDeviceCount()
    {
        return m_Ovm.getDevices().size();
    }

    @Override
    public int getOnlineValueCount()
    {
        // Sums the list sizes over all devices; for example, devices with 3 and 5 online values
        // give 8, and no devices give 0.
        int count = 0;
        final Set<DeviceInformation> devices = m_Ovm.getDevices();
        for (final DeviceInformation device : devices)
        {
            count += m_Ovm.getOnlineValues(device).size();
        }
        return count;
    }
}
