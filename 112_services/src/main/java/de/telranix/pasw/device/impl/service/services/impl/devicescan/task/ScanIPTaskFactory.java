/*
 * Builds a ScanIPTask for each requested address, passing the address, scan speed and socket
 * timeout to its constructor unchanged.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan.task;

import de.telranix.pasw.device.core.api.devicescan.EScanSpeed;

import java.net.InetAddress;

public class ScanIPTaskFactory implements IDeviceScanTaskFactory<ScanIPTask> {

    @Override
    public ScanIPTask createTask(final InetAddress ipAddress, final EScanSpeed scanSpeed, final int socketTimeout) {
        return new ScanIPTask(ipAddress, scanSpeed, socketTimeout);
    }

}
