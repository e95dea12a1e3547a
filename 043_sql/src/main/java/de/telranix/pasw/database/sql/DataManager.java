/*
 * Runs each deletion of stored device data as one SQL transaction on a connection from the
 * connection handler. Each delete method creates a progress Task and submits it when a task
 * service exists. It then locks the device on the acquired connection, gets an IDeleter for that
 * operation from the deleter factory, runs it and commits. An SQLException rolls the transaction
 * back and is rethrown as a StorageException with a localized message. Every path that creates a
 * task releases the connection and finishes the task. The two bulk deletions are refused with an
 * IllegalStateException.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.base.AbstractDataManager;
import de.telranix.pasw.database.sql.datamanager.DeleterFactory;
import de.telranix.pasw.database.sql.datamanager.IDeleter;
import de.telranix.pasw.database.sql.datamanager.IDeleterFactory;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.service.api.services.ITaskService;
import de.telranix.pasw.device.impl.base.times.TimeRange;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Exceptions;
import org.openide.util.NbBundle;

public class DataManager extends AbstractDataManager
{
    private final static Logger LOG = Logger.getLogger(DataManager.class.getName());
    /**
     * May be null; the delete methods then skip submitting the task but still create and finish
     * it.
     */
    private final ITaskService     m_TaskService;           // Abhängigkeiten
    /**
     * Each delete method pairs one acquireConnection with one releaseConnection in a finally
     * block, so the release also runs when no connection was returned.
     */
    private final ConnectionHandler m_ConnectionHandler;
    private final IDBDeviceManager  m_DeviceManager;
    /* package */ final AbstractDatabase    m_Database;

    /**
     * Builds the IDeleter that does the actual SQL work for each kind of deletion, always on the
     * connection that holds the device lock.
     */
    private final IDeleterFactory m_HelperFactory;

    public DataManager(ITaskService prTaskService, AbstractDatabase database, ConnectionHandler conHandler,
                IDBDeviceManager devManager, IDeleterFactory helperFactory)
    {
        m_TaskService = prTaskService;
        m_ConnectionHandler = conHandler;
        m_Database = database;
        m_DeviceManager = devManager;
        m_HelperFactory = helperFactory;
    }
    /**
     * Each call creates a new DeleterFactory; the delete methods of this class use the factory
     * passed to the constructor, not this one.
     */
    protected IDeleterFactory getHelperFactory()
    {
        return new DeleterFactory();
    }


    @Override
    public void deleteDevice(DeviceInformation deviceInfo) throws StorageException
    {
        // Failures of the before-hook are only logged, so they never stop the deletion itself.
        try
        {
            beforeDeviceDeleted(m_Database, deviceInfo);
        }
        catch(Exception exception)
        {
            LOG.log(Level.WARNING, "Error before deleting device " + deviceInfo.getDeviceId(), exception);
        }

        // The same bundle gives the task title, the deleter's resources and the message of any
        // StorageException thrown below.
        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteDevice"), null);   // NOI18N
        task.setWorkload(-1);


        // The task is built before this check, so the finally block can finish it whether or not
        // it was submitted.
        if(m_TaskService != null)
            m_TaskService.submitTask(task);

        Connection conn = null;
        try
        {
            // A null connection skips the lock, the deletion and the commit, and the method
            // returns without an error.
            conn = m_ConnectionHandler.acquireConnection();
            if(conn != null)
            {
                // The lock is taken on the same connection before the deleter runs, so every
                // statement of the deletion executes under it inside one transaction.
                m_Database.lockDevice(conn, deviceInfo);
                IDeleter deleter = m_HelperFactory.getForDeleteDevice(conn, deviceInfo);
                deleter.delete(bundle, task);

                try
                {
                    // The after-hook runs before the commit, and its failures are only logged, so
                    // they do not prevent the commit.
                    afterDeviceDeleted(m_Database, deviceInfo);
                }
                catch(Exception exception)
                {
                    LOG.log(Level.WARNING, "Error after deleting device " + deviceInfo.getDeviceId(), exception);
                }

                // Nothing is committed if the deleter throws an SQLException, because control goes
                // straight to the rollback.
                conn.commit();
            }
        }
        catch(SQLException ex)
        {
            // A failing rollback is only printed; the finally still logs and throws, so the caller
            // always gets a StorageException wrapping the original deletion error.
            try
            {
                if(conn != null)
                    conn.rollback();
            }
            catch(SQLException ex1)
            {
                Exceptions.printStackTrace(ex1);
            }
            finally
            {
                LOG.log(Level.SEVERE, "Could not delete device", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteDevice"), ex);
            }
        }
        finally
        {
            // Runs after success, after a null connection and after a failure; the work done is
            // set to the workload, which is -1 as set above.
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void deleteDeviceTimeRange(DeviceInformation deviceInfo, TimeRange timeRange) throws StorageException
    {
        // A null device or time range returns at once, before any task is created or connection
        // acquired.
        if(deviceInfo == null | timeRange == null)
            return;

        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteDeviceTimerange"), null);   // NOI18N
        task.setWorkload(-1);

        if(m_TaskService != null)
            m_TaskService.submitTask(task);

        Connection conn = null;
        try
        {
            conn = m_ConnectionHandler.acquireConnection();
            if(conn != null)
            {
                m_Database.lockDevice(conn, deviceInfo);
                IDeleter deleter = m_HelperFactory.getForDeleteDeviceTimerange(conn, deviceInfo, timeRange);
                deleter.delete(bundle, task);
                // The description cache is cleared before the commit, so it is also empty when the
                // commit then fails and rolls back.
                deviceInfo.getValueDescCache().invalidateDescriptionCache();

                conn.commit();
            }
        }
        catch(SQLException ex)
        {
            try
            {
                if(conn != null)
                    conn.rollback();
            }
            catch(SQLException ex1)
            {
                Exceptions.printStackTrace(ex1);
            }
            finally
            {
                LOG.log(Level.SEVERE, "Could not delete device values in given time range", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteDeviceValuesTimerange"), ex);
            }
        }
        finally
        {
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void deleteValueTimeRange(DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timeRange) throws StorageException
    {
        // Only the value description and time range are checked here; deviceInfo is used unchecked
        // for the lock and the cache.
        if(valueDesc == null | timeRange == null)
            return;

        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteDeviceBaluesTimerange"), null);   // NOI18N
        task.setWorkload(-1);

        if(m_TaskService != null)
            m_TaskService.submitTask(task);

        Connection conn = null;
        try
        {
            conn = m_ConnectionHandler.acquireConnection();
            if(conn != null)
            {
                m_Database.lockDevice(conn, deviceInfo);
                IDeleter deleter = m_HelperFactory.getForDeleteDeviceValueTimerange(conn, deviceInfo, valueDesc, timeRange);
                deleter.delete(bundle, task);
                deviceInfo.getValueDescCache().invalidateDescriptionCache();

                conn.commit();
            }
        }
        catch(SQLException ex)
        {
            try
            {
                if(conn != null)
                    conn.rollback();
            }
            catch(SQLException ex1)
            {
                Exceptions.printStackTrace(ex1);
            }
            finally
            {
                LOG.log(Level.SEVERE, "Could not delete values in given time range", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteDeviceValuesTimerange"), ex);
            }
        }
        finally
        {
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void deleteTimeRange(TimeRange timeRange) throws StorageException
    {
        // Thrown unchecked, so it passes the declared StorageException and reaches the caller
        // directly.
        throw new IllegalStateException("Deprecated! Should not be used anymore.");
    }

    @Override
    public void deleteTooLongData(long tolerance) throws StorageException
    {
        throw new IllegalStateException("Deprecated! Should not be used anymore.");
    }

    @Override
    public void deleteScatteredDataTimeRange(DeviceInformation deviceInfo, TimeRange timeRange, EnumSet<EScatteredData> dataToDelete) throws StorageException
    {
        if(deviceInfo == null | timeRange == null)
            return;

        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteScatteredDataTimerange"), null);   // NOI18N
        task.setWorkload(-1);

        if(m_TaskService != null)
            m_TaskService.submitTask(task);

        Connection conn = null;
        try
        {
            conn = m_ConnectionHandler.acquireConnection();
            if(conn != null)
            {
                m_Database.lockDevice(conn, deviceInfo);
                // The EnumSet goes to the factory as given and picks which kinds of scattered data
                // the deleter removes.
                IDeleter deleter = m_HelperFactory.getForDeleteScatteredData(conn, deviceInfo, timeRange, dataToDelete);
                deleter.delete(bundle, task);

                conn.commit();
            }
        }
        catch(SQLException ex)
        {
            try
            {
                if(conn != null)
                    conn.rollback();
            }
            catch(SQLException ex1)
            {
                Exceptions.printStackTrace(ex1);
            }
            finally
            {
                LOG.log(Level.SEVERE, "Could not delete scattered data for device(s) in given time range", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteScatteredDataTimerange"), ex);
            }
        }
        finally
        {
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }
}
