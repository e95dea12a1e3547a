/*
 * Reassigns all stored data of a source device to a target device, table by table, on a connection
 * the caller supplies. Before doing so, it removes the target's own rows in device_value. execute
 * refuses to run unless the target has never been synced. Progress goes to the Task as one unit
 * for the clearing step plus one per table. Nothing here commits, so the caller decides what is
 * committed.
 */
package de.telranix.pasw.database.sql.datamanager;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.tasks.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.EnumSet;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Changes the device id of the source device in each table to the target device
 * - deletes all user-values for the target device (if any)
 */
public class DataSwapper implements IDatabaseAction {
    /**
     * The lower-cased constant names are used directly as SQL table names. EnumSet iterates in
     * declaration order, so updates run from device_value through to event2.
     */
    private enum SwapTable{
        DEVICE_VALUE,
        VALUE_DESC,
        EVENT,
        FLAG,
        SEQUENCE,
        TRANSIENT,
        EVENT2;
        
        
        /**
         * The progress text is built from the upper-case constant name, for example
         * "DEVICE_VALUE", not from the table name.
         */
        public String getProgressMessage(){
            return Bundle.DataSwapper_UpdateTable(name());
        }
        
        /**
         * @return lower case name of {@link Enum#name()}
         */
        public String getName(){
            return name().toLowerCase(Locale.ENGLISH);
        }
    }
    
    private final Connection m_Connection;
    private final DeviceInformation m_DeviceInfoSource;
    private final DeviceInformation m_DeviceInfoTarget;
    
    public DataSwapper(Connection connection, DeviceInformation deviceInfoSource, DeviceInformation deviceInfoTarget){
        m_Connection = connection;
        m_DeviceInfoSource = deviceInfoSource;
        m_DeviceInfoTarget = deviceInfoTarget;
    }
    
    /**
     * @return the connection this action works on
     */
    public Connection getConnection() {
        return m_Connection;
    }

    /**
     * Swapping data for all tables that are configured in {@link SwapTable} enum
     * @param bundle Bundle for locale independent strings
     * @param task Task that gets enriched for progress information
     * @throws SQLException 
     */
    @Override
    public void execute(ResourceBundle bundle, Task task) throws SQLException {
        // A target whose last sync time is not 0 causes an IllegalStateException, and no table is
        // touched.
        if(deviceEmpty(m_DeviceInfoTarget)){
            EnumSet<SwapTable> allTables = EnumSet.allOf(SwapTable.class);
            // Seven tables plus the clearing step give a workload of 8.
            task.setWorkload(allTables.size() + 1);
            
            // The clearing step reuses the DEVICE_VALUE progress message, so that message is shown
            // twice.
            task.setAction(SwapTable.DEVICE_VALUE.getProgressMessage());
            // The target's rows are deleted before the updates. If they were not, the target's old
            // device_value rows would be mixed with the source rows that are about to be
            // relabelled with the target id.
            clearUserValuesTable(m_Connection, m_DeviceInfoTarget);
            task.setWorkDone(task.getWorkDone() + 1);
            
            for(SwapTable table : allTables){
                task.setAction(table.getProgressMessage());
                swapData(table, getConnection(), m_DeviceInfoSource, m_DeviceInfoTarget);
                task.setWorkDone(task.getWorkDone() + 1);
            }
            Logger.getLogger(DataSwapper.class.getName()).log(Level.FINE, "*** Finished swapping device data...");
        }
        else{
            throw new IllegalStateException(Bundle.DataSwapper_ErrorDeviceNotEmpty());
        }
    }
    
    /**
     * A last-synced value of 0 is taken to mean the device holds no data.
     */
    private boolean deviceEmpty(DeviceInformation devInfo){
        return devInfo.getLastSynced() == 0;
    }
    
    private void swapData(SwapTable table, Connection conn, DeviceInformation devInfoSource, DeviceInformation devInfoTarget) throws SQLException {
        
        // With a null connection this step does nothing, while the work counter is still advanced
        // by execute.
        if (conn != null) {
            String update = getSwapDataStmt(table);
            
            try (PreparedStatement stmt = conn.prepareStatement(update)) {                
                // The first parameter is the new id (target) and the second the id being matched
                // (source).
                stmt.setInt(1, devInfoTarget.getDeviceId());
                stmt.setInt(2, devInfoSource.getDeviceId());
                int updatedLines = stmt.executeUpdate();
                Logger.getLogger(DataSwapper.class.getName()).log(Level.FINE, "*** Finished updating {0} lines in total\n", updatedLines);
            }
        }
    }
    
    private void clearUserValuesTable(Connection conn, DeviceInformation devInfo) throws SQLException {
        String userDataStmt = getDeleteUserDataStmt();
        
        try (PreparedStatement stmt = conn.prepareStatement(userDataStmt)) {                
            stmt.setInt(1, devInfo.getDeviceId());
            stmt.executeUpdate();            
        }
    }
    
    private String getSwapDataStmt(SwapTable table){
        // For FLAG, this yields "UPDATE flag set dev_id = ? where dev_id = ?".
        return "UPDATE "+table.getName()+" set dev_id = ? where dev_id = ?";
    }
    
    private String getDeleteUserDataStmt(){
        return "DELETE from device_value where dev_id = ?";
    }
}
