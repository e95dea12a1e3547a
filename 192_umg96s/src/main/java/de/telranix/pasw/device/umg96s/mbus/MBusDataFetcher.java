/*
 * Reads M-Bus user data from a device while tracking and publishing its connection state. The
 * fetcher listens to the device's M-Bus connection type, and getData opens a shared master lazily,
 * then runs each read as a task on a single-thread executor and blocks until it finishes. Every
 * state change is fired to registered listeners as "ConnectionState". close drops the master so
 * the next getData reconnects, and a change of any other connection-type property triggers close.
 */
package de.telranix.pasw.device.umg96s.mbus;

import de.telranix.pasw.device.ConnectionState;
import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.mbus.IMBus;
import de.telranix.pasw.device.mbus.mbusmaster.MBusMaster;
import de.telranix.pasw.device.services.IConnectionMetaService;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class MBusDataFetcher extends BaseService implements IConnectionMetaService, PropertyChangeListener
{

  private static final Log LOG = LogFactory.getLog(MBusDataFetcher.class);

  /** Properties */
  private final ConnectionTypeMBus m_ConnectionType;
  private final PropertyChangeSupport m_PropertyChangeSupport;
  /**
   * One worker thread, so submitted reads run one after another in submission order.
   */
  private final ExecutorService       m_Executor = Executors.newSingleThreadExecutor();

  /** Values **/
  private MBusMaster m_MBusMaster;
  private IMBus      m_MBus = null;

  /**
   * Starts null, so the constructor's first call to setConnectionState always fires an event with
   * old value null.
   */
  private ConnectionState m_ConnectionState;
  private final Lock      m_ExecuteLock = new ReentrantLock();

  /**
   * Creates a new instance of MBusDataFetcher
   * 
   * @param device
   *          The device whose MBus connection type is used.
   */
  public MBusDataFetcher(final IDevice device)
  {
    super(device);

    // The cast throws ClassCastException if the device's connection type is not
    // ConnectionTypeMBus.
    m_ConnectionType = (ConnectionTypeMBus)device.getConnectionType();
    m_ConnectionType.addPropertyChangeListener(this);

    m_PropertyChangeSupport = new PropertyChangeSupport(this);

    setConnectionState(ConnectionState.ConnectionUnknown);
  }

  /**
   * Sets the ConnectionState for this object. Firing a property change with name "ConnectionState"
   * informs all listeners of this object about the changes.
   * 
   * @param connectionState
   *          The given ConnectionState to set.
   */
  public void setConnectionState(final ConnectionState connectionState)
  {
    // Calling equals on the argument means a null state throws NullPointerException; an unchanged
    // state fires nothing.
    if (!connectionState.equals(m_ConnectionState))
    {
      // Listeners are notified before the field is assigned, so getConnectionState read inside a
      // listener still returns the old state.
      m_PropertyChangeSupport.firePropertyChange("ConnectionState", m_ConnectionState, connectionState);
      m_ConnectionState = connectionState;
    }
  }

  /**
   * Returns the ConnectionState of this object.
   * 
   * @return The connection state.
   */
  public ConnectionState getConnectionState()
  {
    return m_ConnectionState;
  }

  /**
   * Returns true if a valid connection could be established.
   * 
   * @return true if a valid connection could be established.
   */
  public boolean isConnectable()
  {
    return ConnectionState.Connected.equals(getConnectionState()) & ConnectionState.NotConnectable.equals(getConnectionState()) == false;
  }

  /**
   * {@inheritDoc}
   */
  public void addPropertyChangeListener(final PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  public void addPropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.addPropertyChangeListener(propertyName, listener);
  }

  /**
   * {@inheritDoc}
   */
  public void removePropertyChangeListener(final PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(listener);
  }

  /**
   * {@inheritDoc}
   */
  public void removePropertyChangeListener(final String propertyName, final PropertyChangeListener listener)
  {
    m_PropertyChangeSupport.removePropertyChangeListener(propertyName, listener);
  }

  /**
   * Returns the MBus master, creating it on first use.
   */
  private IMBus getMBusConnection() throws IOException
  {
    synchronized (this)
    {
      try
      {
        if (m_MBusMaster == null)
        {
          m_MBusMaster = MBusMaster.getMBusMaster(m_ConnectionType);
        }
      }
      catch (Exception ex)
      {
        // Any failure creating the master, checked or not, surfaces as an IOException after the
        // state is set to ConnectionFailed.
        final IOException wrappedException = new IOException(ex);
        setConnectionState(ConnectionState.ConnectionFailed);
        throw wrappedException;
      }

      return m_MBusMaster;
    }
  }

  /**
   * {@inheritDoc}
   */
  public synchronized void close()
  {
    if (ConnectionState.Connected.equals(getConnectionState()))
    {
      setConnectionState(ConnectionState.Disconnected);
    }

    // Clearing the master and m_MBus makes the next getData go through ConnectionTest and
    // Connected again with a fresh master.
    if (m_MBusMaster != null)
    {
      m_MBusMaster.close();
      m_MBusMaster = null;
    }

    m_MBus = null;
  }

  /**
   * Reads the user data from the device into the given object and waits for the result.
   */
  public void getData(final MBusUserData userData) throws IOException
  {
    final MBusMaster mbusMaster;
    synchronized (this)
    {
      // Connection setup runs under the object monitor, so concurrent callers create only one
      // master; the nested synchronized in getMBusConnection re-enters the same monitor.
      if (m_MBus == null)
      {
        setConnectionState(ConnectionState.ConnectionTest);
        m_MBus = getMBusConnection();

        setConnectionState(ConnectionState.Connected);
      }
      // Copied while the monitor is held so the task keeps this master even if close clears the
      // field afterwards.
      mbusMaster = m_MBusMaster;
    }

    Future future = null;

    // The lock is held across both submit and setFuture, and the same lock is handed to the task.
    m_ExecuteLock.lock();
    try
    {
      final MBusReadUserDataExecutor mbusUserDataExecutor = new MBusReadUserDataExecutor(m_ConnectionType, userData, m_ExecuteLock, mbusMaster);

      future = m_Executor.submit(mbusUserDataExecutor);
      mbusUserDataExecutor.setFuture(future);
    }
    finally
    {
      m_ExecuteLock.unlock();
    }

    try
    {
      // Blocks the caller until the read task completes.
      future.get();
    }
    catch (ExecutionException ex)
    {
      // When the user data has been closed meanwhile, the failure is dropped and getData returns
      // normally.
      if (!userData.isClosed())
      {
        LOG.error(ex.getMessage(), ex);
        setConnectionState(ConnectionState.ConnectionFailed);
        throw new IOException(ex);
      }
    }
    catch (Exception ex)
    {
      if (!userData.isClosed())
      {
        LOG.error(ex.getMessage(), ex);
        setConnectionState(ConnectionState.ConnectionFailed);
        throw new IOException(ex);
      }
    }

  }

  /**
   * {@inheritDoc}
   */
  public void propertyChange(final PropertyChangeEvent pce)
  {
    // Only our own state events are ignored; any other property change of the connection type
    // closes the connection so the next read uses the new settings.
    if (!"ConnectionState".equals(pce.getPropertyName()))
    {
      close();
    }
  }
}
