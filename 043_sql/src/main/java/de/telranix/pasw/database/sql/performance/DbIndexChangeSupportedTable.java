package de.telranix.pasw.database.sql.performance;

/**
 * <b>Convenience enum:</b> tables which can undergo an index change mode.
 */
public enum DbIndexChangeSupportedTable {
    
    /**
     * Adding a constant enlarges the progress total and the index map in AbstractIndexModeChanger.
     */
    ValueDataTimeStandard("value_data_time"),    
    ValueDataTimePrecision("value_data_time_double"),    
    Flag("flag");    
    
    private final String m_TableName;
    
    private DbIndexChangeSupportedTable(String tableName){
        m_TableName = tableName;
    }
    
    public String getTableName(){
        return m_TableName;
    }

}
