/*
 * Switches the indices of the supported tables to a requested mode, one run at a time, and reports
 * progress to property change listeners. setDatabaseIndexMode claims the running flag and takes a
 * connection from the subclass's handler. It then hands one Statement to the subclass, which is
 * expected to call updateDatabaseTableSchema once per table; each such call commits and fires a
 * progress event. An SQLException rolls back and is logged, not rethrown. In every case finish
 * then clears the flag and fires a finished event, and the connection is released.
 */
package de.telranix.pasw.database.sql.performance;

import de.telranix.pasw.database.performance.DbIndexMode;
import de.telranix.pasw.database.performance.IIndexModeChanger;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.WeakListeners;

/**
 * This class is supposed to change the indices of certain tables - wrt. to the given mode
 */
public abstract class AbstractIndexModeChanger implements IIndexModeChanger{

    private static final Logger LOG = Logger.getLogger(AbstractIndexModeChanger.class.getName());
    
    /**
     * TABLES_MODIFYING_COUNT is taken from this set once, at class load. With the current three
     * tables, the start event announces 3.
     */
    private static final EnumSet<DbIndexChangeSupportedTable> SUPPORTED_TABLES = EnumSet.allOf(DbIndexChangeSupportedTable.class);
    private static final int TABLES_MODIFYING_COUNT = SUPPORTED_TABLES.size();
    
    private final PropertyChangeSupport m_Pcs = new PropertyChangeSupport(this);
    /**
     * Maps each listener to its weak wrapper, so that removal can find the wrapper that was
     * actually registered. WeakHashMap keys are weak, so entries disappear once a listener is
     * collected.
     */
    private final Map<PropertyChangeListener, PropertyChangeListener> m_WeakListeners = Collections.synchronizedMap(new WeakHashMap<PropertyChangeListener, PropertyChangeListener>());
    /**
     * Counts tables finished in the current run; start and finish reset it to 0.
     */
    private final AtomicInteger m_Progress = new AtomicInteger(0);
    /**
     * Set when a run begins and cleared by finish. A call to setDatabaseIndexMode while it is set only logs
     * and returns.
     */
    private final AtomicBoolean m_IsRunning = new AtomicBoolean(false);
    
    
    @Override
    public boolean isRunning(){
        return m_IsRunning.get();
    }
    
    /**
     * Reinitialise all member variables and log message
     */
    @Override
    public void finish(){        
        // Only a set flag is cleared, so calling finish while idle leaves the flag unchanged but
        // still resets progress and fires the finished event.
        m_IsRunning.compareAndSet(true, false);
        m_Progress.set(0);
        
        LOG.log(Level.FINE, "*** Finished new database schema change process ...");
        // With both values null, PropertyChangeSupport still delivers the event, because its
        // equality check skips null values.
        firePropertyChange("Database Index mode set finished", null, null);
    }
    
    /**
     * Reinitialise all member variables and notify listeners
     */
    private void start(){
        // When called from setDatabaseIndexMode, the flag is already true, so only the progress
        // reset and the start event take effect here.
        m_IsRunning.compareAndSet(false, true);
        m_Progress.set(0);
        
        firePropertyChange("Database Index mode set start", null, TABLES_MODIFYING_COUNT);
    }
    
    /**
     * @return handler that provides the connection used for changing the indices
     */
    protected abstract ConnectionHandler getConnectionHandler();
    
    /**
     * Change the indices of the supported tables to the given {@link DbIndexMode}
     * @param mode
     * @throws SQLException
     */
    protected abstract void setDatabaseIndexModeInternal(
            DbIndexMode mode, 
            Connection conn,
            Statement stmt) throws SQLException;
    
    /**
     * Update the table with the indexChanger that has been handed over:
     * - update the indices for the table
     * - notifies the listeners about the progress
     * @throws SQLException when updating the indices failed
     */
    protected void updateDatabaseTableSchema(
            IDbIndexChanger idxChanger,
            Connection conn,
            Statement stmt) throws SQLException {
        // Each table is committed on its own. A later failure rolls back only the work since the
        // last commit, and earlier tables keep their new indices.
        idxChanger.execute(stmt);
        conn.commit();
        LOG.log(Level.FINE, "*** Finished updating indices for table {0}", idxChanger.getTableName());
        // Progress values count up from 1; for three tables, listeners see 1, 2 and 3 after the
        // start event's 3.
        firePropertyChange("Database Index mode set progress", null, m_Progress.incrementAndGet());
    }
    
    @Override
    public void setDatabaseIndexMode(DbIndexMode mode) throws Exception{
        // The atomic check-and-set lets only one caller start a run; any concurrent call just logs
        // and returns.
        if(m_IsRunning.compareAndSet(false, true)){
            LOG.log(Level.FINE, "*** Starting new database schema change process to {0} mode...", mode.name());
            start();
            
            ConnectionHandler connectionHandlerRW = getConnectionHandler();            
            Connection conn = connectionHandlerRW.acquireConnection();
            try(
                Statement stmt = conn.createStatement();
                ){
                setDatabaseIndexModeInternal(mode, conn, stmt);
                conn.commit();
            } catch (SQLException ex) {
                // Errors are logged and not propagated, so callers of setDatabaseIndexMode do not
                // see index failures as exceptions.
                conn.rollback();
                Logger.getLogger(AbstractIndexModeChanger.class.getName()).log(Level.SEVERE, "Error while changing database table indices", ex);
            }
            finally{
                // finish runs before the connection is released and fires the finished event,
                // whether the run succeeded or failed.
                finish();
                connectionHandlerRW.releaseConnection();
            }
        }
        else{
            LOG.log(
                    Level.FINE, 
                    "*** There is already running a database schema change process - please wait till it has finished or cancel it and restart!");
        }
    } 
    
    /**
     * Runs the manager's per-table query on the shared Statement and collects the first column of
     * each row, skipping nulls. The result maps each supported table name to its index names; a
     * table without indices maps to an empty list.
     */
    protected Map<String, List<String>> getCurrentIndicesForSupportedTables(IDbIndexManager idxMgr, Statement stmt) throws SQLException{
        Map<String, List<String>> indicesForTables = new HashMap<>(TABLES_MODIFYING_COUNT);
        for(DbIndexChangeSupportedTable table : SUPPORTED_TABLES){
            List<String> indicesForTable = new ArrayList<>();
            String indicesForTableQuery = idxMgr.getIndicesForTableQuery(table.getTableName());
            try (ResultSet rs = stmt.executeQuery(indicesForTableQuery)) {
                if(rs != null){
                    while (rs.next()){
                        String idxName = rs.getString(1);
                        if(idxName != null){
                            indicesForTable.add(idxName);
                        }
                    }
                }
                indicesForTables.put(table.getTableName(), indicesForTable);
            }
        }
        return indicesForTables;
    }
    
    public static EnumSet<DbIndexChangeSupportedTable> getSupportedTables(){
        // Returns the static set itself, the same instance iterated by
        // getCurrentIndicesForSupportedTables.
        return SUPPORTED_TABLES;
    }
    
    private void firePropertyChange(String key, Object oldState, Object newState) {
        m_Pcs.firePropertyChange(key, oldState, newState);
    }
    
    @Override
    public void addPropertyChangeListener(PropertyChangeListener pcl) {
        // The listener is registered only through a weak wrapper, so this object does not keep a
        // caller's listener alive.
        PropertyChangeListener weak = WeakListeners.propertyChange(pcl, this);
        m_WeakListeners.put(pcl, weak);
        m_Pcs.addPropertyChangeListener(weak);
    }
    
    @Override
    public void removePropertyChangeListener(PropertyChangeListener pcl) {
        // Removing a listener that was never added finds no wrapper and does nothing.
        PropertyChangeListener weak = m_WeakListeners.remove(pcl);
        if(weak != null){
            m_Pcs.removePropertyChangeListener(weak);
        }
    }
}
