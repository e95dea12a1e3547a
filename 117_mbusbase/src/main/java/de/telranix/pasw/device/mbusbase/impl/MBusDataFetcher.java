/*
 * Per-device service that reads meter data over M-Bus. The first getData lazily obtains an
 * MBusMaster for the device's connection type. Each read is then wrapped in an
 * MBusReadUserDataExecutor, run on a single dedicated thread and awaited, all while this object's
 * monitor is held. Progress is published as a ConnectionState property (ConnectionTest, Connected,
 * ConnectionFailed, Disconnected). Any connection-type property change other than ConnectionState
 * closes the master, so the next read reconnects.
 */
package de.telranix.pasw.device.mbusbase.impl;

import de.telranix.pasw.device.core.api.ConnectionState;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeMBus;
import de.telranix.pasw.device.core.service.api.services.IConnectionMetaService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.impl.base.tools.NamedThreadFactory;
import de.telranix.pasw.device.mbusbase.declaration.IMBus;
import de.telranix.pasw.device.mbusbase.declaration.IMBusDataFetcher;
import de.telranix.pasw.device.mbusbase.declaration.IMBusUserData;
import de.telranix.pasw.device.mbusbase.executors.MBusReadUserDataExecutor;
import de.telranix.pasw.device.mbusbase.mbusmaster.MBusMaster;
import de.telranix.pasw.tools.executors.ExecutorTools;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.WeakListeners;

public class MBusDataFetcher extends BaseService implements IMBusDataFetcher, IConnectionMetaService {

    private static final Logger LOG = Logger.getLogger(MBusDataFetcher.class.getName());
    private static final Level DEBUGLEVEL = Level.FINE;
    private static final Level ERRORLEVEL = Level.SEVERE;

    /**
     * Non-null marks an opened connection; it holds the same object as m_MBusMaster and is cleared
     * together with it in close().
     */
    private IMBus m_MBus = null;
    /**
     * Shared with each executor task, so a task cannot start its request before getData has
     * finished submitting it.
     */
    private final Lock m_ExecuteLock = new ReentrantLock();
    private MBusMaster m_MBusMaster = null;

    private final ExecutorService m_Executor;
    private final IConnectionTypeMBus m_ConnectionType;
    private final PropertyChangeSupport m_PropertyChangeSupport;
    private ConnectionState m_ConnectionState;
    private final MyPropertyChangeListener m_PropChgLstnr;

    public MBusDataFetcher(IDevice device) {
        super(device);
        // One core thread, one maximum thread and an unbounded queue: reads run one at a time in
        // submission order, and submit never rejects while the executor is running.
        m_Executor = new ThreadPoolExecutor(1, 1,
                0L, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>(),
                NamedThreadFactory.getForDevice("mbus-", device.getDeviceInformation())) {

            @Override
            protected void afterExecute(Runnable r, Throwable t) {
                super.afterExecute(r, t);
                ExecutorTools.afterExecute(r, t);
            }
        };

        m_PropChgLstnr = new MyPropertyChangeListener();

        m_ConnectionType = (IConnectionTypeMBus) device.getConnectionType();
        // WeakListeners lets the connection type hold this listener only weakly; the strong
        // reference in m_PropChgLstnr keeps it alive as long as this fetcher.
        m_ConnectionType.addPropertyChangeListener(WeakListeners.propertyChange(m_PropChgLstnr, m_ConnectionType));
        m_PropertyChangeSupport = new PropertyChangeSupport(this);

        // No listener can be registered yet, so this only sets the initial state; later changes go
        // through setConnectionState.
        setConnectionStateInt(ConnectionState.ConnectionUnknown);
    }

    private void setConnectionState(ConnectionState conState) {
        setConnectionStateInt(conState);
    }

    @Override
    public void invalidate() {
        super.invalidate();
        // Interrupts a running read and drops queued ones; the master and the connection state are
        // left to close().
        m_Executor.shutdownNow();
    }

    private void setConnectionStateInt(ConnectionState conState) {
        // Fires before storing the new state, so a listener that calls getConnectionState during
        // the event still sees the old value; repeating the current state fires nothing.
        if (!conState.equals(m_ConnectionState)) {
            m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, conState);
            m_ConnectionState = conState;
        }
    }

    public ConnectionState getConnectionState() {
        return m_ConnectionState;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(listener);
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
    }

    private IMBus getMBusConnection() throws IOException {

        synchronized (this) {
            try {
                // Reentrant on this monitor, which getData already holds; a master obtained
                // earlier is reused.
                if (m_MBusMaster == null) {
                    m_MBusMaster = MBusMaster.getMBusMaster(m_ConnectionType);
                }
            }
            catch (Exception exc) {
                // Any failure, checked or unchecked, becomes an IOException and marks the state
                // ConnectionFailed before propagating.
                IOException ioe = new IOException(exc);
                setConnectionState(ConnectionState.ConnectionFailed);
                throw ioe;
            }
            return m_MBusMaster;
        }
    }

    public void close() {
        // Takes the same monitor as getData, so a close triggered by the listener waits until a
        // read in progress has finished or failed.
        synchronized (this) {
            // Only a Connected state becomes Disconnected; ConnectionFailed or ConnectionTest
            // stays as it is.
            if(ConnectionState.Connected.equals(getConnectionState())) {
                setConnectionState(ConnectionState.Disconnected);
            }

            // Clearing both fields makes the next getData open a new master.
            if (m_MBusMaster != null) {
                m_MBusMaster.close();
                m_MBusMaster = null;
            }
            m_MBus = null;
        }
    }

    @Override
    public void getData(IMBusUserData mbususerdata) throws IOException {
        synchronized (this) {
            // If getMBusConnection throws, the state is ConnectionFailed and m_MBus stays null, so
            // the next call tries to connect again.
            if (m_MBus == null) {
                setConnectionState(ConnectionState.ConnectionTest);
                m_MBus = getMBusConnection();
                setConnectionState(ConnectionState.Connected);
            }

            Future<IMBusUserData> resultFuture;
            // Holding the lock across submit keeps the executor thread waiting in the task's
            // lock() until submission is done.
            m_ExecuteLock.lock();
            try {
                MBusReadUserDataExecutor executor = new MBusReadUserDataExecutor(getDevice(), mbususerdata, m_ExecuteLock, m_MBusMaster);
                resultFuture = m_Executor.submit(executor);
            }
            finally {
                m_ExecuteLock.unlock();
            }

            try {
                // Waits without a timeout while still holding this monitor, so concurrent getData
                // and close calls queue behind the read.
                resultFuture.get();
            }
            catch (ExecutionException exece) {
                // If the container is marked closed, the failure is swallowed: nothing is logged,
                // the state is unchanged and getData returns normally.
                if(!mbususerdata.isClosed()) {
                    LOG.log(ERRORLEVEL, exece.getMessage(), exece);
                    setConnectionState(ConnectionState.ConnectionFailed);

                    IOException ioe;
                    // An IOException cause is rethrown unchanged, so callers see the original
                    // type; any other cause is wrapped in a new IOException.
                    if(exece.getCause() instanceof IOException) {
                        throw (IOException)exece.getCause();
                    }
                    else {
                        ioe = new IOException(exece);
                    }
                    throw ioe;
                }
            }
            catch (Exception exc) {
                // Reached when get() fails with something other than ExecutionException, such as
                // InterruptedException or CancellationException; such failures are logged only at
                // FINE and wrapped.
                if(!mbususerdata.isClosed()) {
                    LOG.log(DEBUGLEVEL, exc.getMessage(), exc);
                    setConnectionState(ConnectionState.ConnectionFailed);

                    IOException ioe = new IOException(exc);
                    throw ioe;
                }
            }
        }
    }

    private class MyPropertyChangeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Any property of the connection type other than ConnectionState closes the master.
            if (!"ConnectionState".equals(evt.getPropertyName())) {
                MBusDataFetcher.this.close();
            }
        }
    }
}
