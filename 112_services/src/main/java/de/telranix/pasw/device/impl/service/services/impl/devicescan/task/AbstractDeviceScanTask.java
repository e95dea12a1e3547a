/*
 * Base for scan tasks that each probe one address as a Callable yielding an IScannedDeviceInfo,
 * holding the target address, speed setting and socket timeout for subclasses to read.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan.task;

import de.telranix.pasw.device.core.api.devicescan.EScanSpeed;
import de.telranix.pasw.device.impl.service.services.impl.devicescan.output.IScannedDeviceInfo;

import java.net.InetAddress;
import java.util.concurrent.Callable;

public abstract class AbstractDeviceScanTask implements Callable<IScannedDeviceInfo> {

    protected final InetAddress m_ipAddress;
    protected final EScanSpeed m_scanSpeed;
    /**
     * Passed by ScanIPTask to DatagramSocket.setSoTimeout, so it is in milliseconds there.
     */
    protected final int m_socketTimeout;

    protected AbstractDeviceScanTask(final InetAddress ipAddress, final EScanSpeed scanSpeed,
            final int socketTimeout) {
        m_ipAddress = ipAddress;
        m_scanSpeed = scanSpeed;
        m_socketTimeout = socketTimeout;
    }

}
