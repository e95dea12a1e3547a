/*
 * Callable that performs one user-data read on the fetcher's executor thread and returns the same
 * container it was given, now filled by the master's execUD2Request.
 */
package de.telranix.pasw.device.mbusbase.executors;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.mbusmaster.CommportNotAvailException;
import de.telranix.pasw.device.mbusbase.mbusmaster.MBusMaster;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.locks.Lock;

public class MBusReadUserDataExecutor implements Callable<IMBusUserData> {

    private final Lock m_ExecuteLock;
    private final IDevice m_Device;
    private final IMBusUserData m_MBusUserData;
    private final MBusMaster m_MBusMaster;

    public MBusReadUserDataExecutor(IDevice device, IMBusUserData mbususerdata, Lock executeLock, MBusMaster mbusmaster) {
        m_Device = device;
        m_MBusUserData = mbususerdata;
        m_ExecuteLock = executeLock;
        m_MBusMaster = mbusmaster;
    }

    @Override
    public IMBusUserData call() throws IOException, CommportNotAvailException {

        // Waits until MBusDataFetcher.getData releases this shared lock after submitting, and
        // keeps the read exclusive against any other holder; the finally block frees the lock even
        // when the request throws.
        m_ExecuteLock.lock();
        try {
            m_MBusMaster.execUD2Request(m_Device, m_MBusUserData);
        }
        finally {
            m_ExecuteLock.unlock();
        }

        // Filled in place, so the result is the very object passed to the constructor.
        return m_MBusUserData;
    }
}
