package de.telranix.pasw.database.sql.events;

/**
 * Indicates the storage format of event data in the database, independent of the device version.  
 */
public enum EventStorageFormat {
    /**
     * Supported by all devices.                           
     */
    BASIC("event"),         // SQL table 
    /**
     * Supported by devices who have higher level and more event logs.                           
     */
    VERSION2("event2");     // SQL table
    
    /**
     * This is the SQL table holding events of this format. "event2" is also one of the tables
     * DataSwapper moves.
     */
    private final String m_TableName;
    
    private EventStorageFormat(String tableName) {
        m_TableName = tableName;
    }
    
   public String getTableName() {
        return m_TableName;
    }
}
