/*
 * Reads one user-data block from an M-Bus device as a Callable, so it can run on an executor.
 * call() takes the lock it was given and sends a req_ud2 request through the master, using the
 * slave address from the connection and the user-data object passed in. It then releases the lock
 * and returns that same object.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.mbus.mbusmaster.MBusMaster;
import de.telranix.pasw.device.modbus.rtu.CommportNotAvailException;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;

/**
 * This class is used to read the user data from the device.
 * 
 */
public class MBusReadUserDataExecutor implements Callable<MBusUserData>
{
    // --- members --------------------------
    private Future<MBusUserData>        m_Future;

    /**
     * Supplied by the caller; call() holds it for the whole request, so other code locking the
     * same instance cannot use the master at the same time.
     */
    private final Lock                  m_ExecuteLock;
    private final ConnectionTypeMBus    m_ConnectionType;
    protected final MBusUserData        m_MBusUserData;
    private final MBusMaster            m_MBusMaster;

    // --- constructors ---------------------
    public MBusReadUserDataExecutor( ConnectionTypeMBus connection, MBusUserData userdata, Lock exe_lock,
            MBusMaster master )
    {
        m_ConnectionType = connection;
        m_MBusUserData = userdata;
        m_ExecuteLock = exe_lock;
        m_MBusMaster = master;
    }

    // --- getters/setters ------------------
    void setFuture( Future<MBusUserData> future )
    {
        m_Future = future;
    }

    // --- public interface -----------------
    // --- callable part --------------------
    /* (non-Javadoc)
     * @see java.util.concurrent.Callable#call() */
    @Override
    public MBusUserData call() throws IOException, CommportNotAvailException
    {
        // The lock is taken before the try block so the finally clause only unlocks a lock this
        // thread actually holds.
        m_ExecuteLock.lock();
        try
        {
            m_MBusMaster.req_ud2( m_ConnectionType.getSlaveAddress(), m_MBusUserData );
        }
        finally
        {
            // Unlocking in finally means an IOException or CommportNotAvailException from req_ud2
            // still releases the lock before it propagates to whoever reads the Future.
            m_ExecuteLock.unlock();
        }

        // Returns the instance given to the constructor and handed to req_ud2, not a new object.
        return m_MBusUserData;
    }

}
