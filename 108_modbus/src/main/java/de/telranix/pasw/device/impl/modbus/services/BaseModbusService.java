/*
 * Provides a Modbus service whose work runs on a one-thread executor with threads named from the
 * given prefix and the device information. The executor reaches the base class through
 * getExecutorService, so tasks run one at a time in the order they were submitted. invalidate runs
 * the base cleanup and then stops the executor.
 */
package de.telranix.pasw.device.impl.modbus.services;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.impl.modbus.modbusservice.BaseImplModbusService;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class BaseModbusService extends BaseImplModbusService
{

    /**
     * Static, so enabling it in tests silences exception logging for every instance at once.
     */
    private static boolean REMOVE_LOG_FORTEST = false;

    private final ExecutorService m_Executor;

    public BaseModbusService(IDevice device, String executorNamePrefix)
    {
        super(device);
        // One core thread, one maximum and an unbounded queue mean tasks never overlap and are not
        // rejected for capacity.
        m_Executor = new ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>(),
                        NamedThreadFactory.getForDevice(executorNamePrefix, device.getDeviceInformation()))
        {
            @Override
            protected void afterExecute(Runnable r, Throwable t)
            {
                super.afterExecute(r, t);

                if (REMOVE_LOG_FORTEST)
                {
                    // don't log exception, only for Tests
                    return;
                }
                ExecutorTools.afterExecute(r, t);
            }
        };
    }

    public static void setRemoveLogForTest(boolean state)
    {
        REMOVE_LOG_FORTEST = state;
    }

    @Override
    protected ExecutorService getExecutorService()
    {
        return m_Executor;
    }

    @Override
    public void invalidate()
    {
        super.invalidate();
        m_Executor.shutdownNow();
    }
}
