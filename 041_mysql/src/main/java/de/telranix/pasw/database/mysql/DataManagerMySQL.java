/*
 * MySQL implementation of the DataManager delete operations. deleteDeviceTimeRange,
 * deleteValueTimeRange and deleteScatteredDataTimeRange first return early when a required
 * argument is null; deleteDevice checks none. Each supported delete then creates a progress Task
 * with indeterminate workload and submits it when a task service exists. It takes a connection
 * from the ConnectionHandler, locks the device and hands the work to a MySQL helper, whose execute
 * runs the DELETE steps and commits. An SQLException caught here triggers a rollback and is
 * rethrown as StorageException, and the finally block always releases the connection and marks the
 * task finished. The whole-database time-range and too-long-data deletes throw instead of
 * deleting.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.EScatteredData;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.DataManager;
import de.telranix.pasw.database.sql.datamanager.DataManagerHelper;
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

/**
 * MySQL DatamanagerModul
 *
 *
 */
public class DataManagerMySQL extends DataManager {

    private static final Logger LOG = Logger.getLogger(DataManagerMySQL.class.getName());
    /**
     * May be null; tasks are then still created and updated but never submitted.
     */
    private final ITaskService m_TaskService;
    private final ConnectionHandler m_ConnectionHandler;
    private final AbstractDatabase m_Database;
    private final IDBDeviceManager m_DeviceManager;

    public DataManagerMySQL(ITaskService taskService, AbstractDatabase database,
                            ConnectionHandler connectionHandler, IDBDeviceManager devManager) {
        super(taskService, database, connectionHandler, devManager);
        m_TaskService = taskService;
        m_ConnectionHandler = connectionHandler;
        m_Database = database;
        m_DeviceManager = devManager;
    }

    @Override
    public void deleteDevice(DeviceInformation deviceInfo) throws StorageException {
        try {
            // Pre-delete hook. Any failure from it, checked or unchecked, is swallowed so that it
            // cannot stop the deletion.
            beforeDeviceDeleted(m_Database, deviceInfo);
        } catch (StorageException storageException) {
            //ignore
        } catch (Exception e) {
            //ignore
        }

        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteDevice"), null);
        // -1 leaves the task indeterminate until the helper sets its real step count, which is 11
        // for a whole device.
        task.setWorkload(-1);
        if (null != m_TaskService) {
            m_TaskService.submitTask(task);
        }
        Connection conn = null;
        try {
            // acquireConnection is paired with releaseConnection in the outer finally. A null
            // connection skips all work but still runs the release and the task completion.
            conn = m_ConnectionHandler.acquireConnection();
            if (conn != null) {
                m_Database.lockDevice(conn, deviceInfo);
                DataManagerHelper helper = new DeleteDeviceHelperMySQL(conn, deviceInfo);
                helper.execute(bundle, task);
                try {
                    // The post-delete hook runs only after the helper has returned normally, and
                    // its failures are swallowed as well.
                    afterDeviceDeleted(m_Database, deviceInfo);
                } catch (StorageException storageException) {
                    //ignore
                } catch (Exception e) {
                    //ignore
                }
            }
        } catch (SQLException ex) {
            try {
                if (conn != null) {
                    // Rollback runs only for an SQLException thrown directly in the try block. The
                    // MySQL helpers' execute methods turn their own SQLExceptions into
                    // StorageException, which is not caught here and leaves the method without
                    // this rollback.
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            } finally {
                // Because the rethrow sits in the finally, the caller receives the original
                // SQLException wrapped in StorageException even when the rollback itself fails;
                // the rollback error is only printed.
                LOG.log(Level.SEVERE, "Could not delete device", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteDevice"), ex);
            }
        } finally {
            m_ConnectionHandler.releaseConnection();
            // Setting work done to the workload marks the task complete on success and failure
            // alike. If the helper never changed the workload, it is still -1.
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void deleteDeviceTimeRange(DeviceInformation deviceInfo, TimeRange timeRange) throws StorageException {
        // The non-short-circuit | evaluates both null checks. Either being null makes the call a
        // silent no-op that creates no task.
        if ((deviceInfo == null) | (timeRange == null)) {
            return;
        }
        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteDeviceTimerange"), null);
        task.setWorkload(-1);
        if (null != m_TaskService) {
            m_TaskService.submitTask(task);
        }
        Connection conn = null;
        try {
            conn = m_ConnectionHandler.acquireConnection();
            if (conn != null) {
                m_Database.lockDevice(conn, deviceInfo);
                // The helper binds this device and range into each DELETE; measured data is
                // deleted over a widened window, as DeleteDeviceTimerangeHelperMySQL shows.
                DataManagerHelper helper = new DeleteDeviceTimerangeHelperMySQL(conn, deviceInfo, timeRange);
                helper.execute(bundle, task);
            }
        } catch (SQLException ex) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            } finally {
                LOG.log(Level.SEVERE, "Could not delete device values in given time range", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteDeviceValuesTimerange"), ex);
            }
        } finally {
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void deleteValueTimeRange(DeviceInformation deviceInfo, ValueDescription valueDesc, TimeRange timeRange) throws StorageException {
        // Only valueDesc and timeRange are checked; deviceInfo is passed to lockDevice and to the
        // helper as given.
        if ((valueDesc == null) | (timeRange == null)) {
            return;
        }
        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteDeviceBaluesTimerange"), null);
        task.setWorkload(-1);
        if (null != m_TaskService) {
            m_TaskService.submitTask(task);
        }
        Connection conn = null;
        try {
            conn = m_ConnectionHandler.acquireConnection();
            if (conn != null) {
                m_Database.lockDevice(conn, deviceInfo);
                DataManagerHelper helper = new DeleteDeviceValueTimerangeHelperMySQL(conn, deviceInfo, valueDesc, timeRange);
                helper.execute(bundle, task);
            }
        } catch (SQLException ex) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            } finally {
                LOG.log(Level.SEVERE, "Could not delete values in given time range", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteDeviceValuesTimerange"), ex);
            }
        } finally {
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }

    @Override
    public void deleteTimeRange(TimeRange timeRange) throws StorageException {
        // Always throws an unchecked IllegalStateException, so nothing is deleted and no task or
        // connection is used.
        throw new IllegalStateException("Deprecated! Should not be used anymore.");
    }

    @Override
    public void deleteTooLongData(long tolerance) throws StorageException {
        // Always throws, exactly like deleteTimeRange, without touching the database.
        throw new IllegalStateException("Deprecated! Should not be used anymore.");
    }

    @Override
    public void deleteScatteredDataTimeRange(DeviceInformation deviceInfo, TimeRange timeRange, EnumSet<EScatteredData> dataToDelete) throws StorageException {
        // Same silent no-op rule as deleteDeviceTimeRange when either argument is null.
        if ((deviceInfo == null) | (timeRange == null)) {
            return;
        }
        ResourceBundle bundle = NbBundle.getBundle(DataManager.class);
        Task task = new Task(bundle.getString("DataManager.DeleteScatteredDataTimerange"), null);
        task.setWorkload(-1);
        if (null != m_TaskService) {
            m_TaskService.submitTask(task);
        }
        Connection conn = null;
        try {
            conn = m_ConnectionHandler.acquireConnection();
            if (conn != null) {
                m_Database.lockDevice(conn, deviceInfo);
                // dataToDelete is passed to the helper unchanged.
                DeleteScatteredDataTimerangeHelperMySQL helper = new DeleteScatteredDataTimerangeHelperMySQL(conn, deviceInfo, timeRange, dataToDelete);
                helper.execute(bundle, task);
            }
        } catch (SQLException ex) {
            try {
                if (conn != null) {
                    conn.rollback();
                }
            } catch (SQLException ex1) {
                Exceptions.printStackTrace(ex1);
            } finally {
                LOG.log(Level.SEVERE, "Could not delete scattered data for device(s) in given time range", ex);
                throw new StorageException(bundle.getString("DataManager.CouldNotDeleteScatteredDataTimerange"), ex);
            }
        } finally {
            m_ConnectionHandler.releaseConnection();
            task.setWorkDone(task.getWorkload());
        }
    }
}
