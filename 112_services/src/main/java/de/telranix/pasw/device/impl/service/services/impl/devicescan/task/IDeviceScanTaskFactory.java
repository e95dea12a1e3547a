/*
 * Creates one scan task per target address, so callers build tasks without naming the concrete
 * task class.
 */
package de.telranix.pasw.device.impl.service.services.impl.devicescan.task;

import de.telranix.pasw.device.core.api.devicescan.EScanSpeed;

import java.net.InetAddress;

public interface IDeviceScanTaskFactory<T extends AbstractDeviceScanTask> {

    T createTask(InetAddress ipAddress, EScanSpeed scanSpeed, int socketTimeout);

}
