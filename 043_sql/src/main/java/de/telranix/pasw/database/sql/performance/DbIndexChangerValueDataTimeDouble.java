/*
 * Applies the same index switch to value_data_time_double by replacing only the index names and
 * the table name. The column lists, the isolation statement and the drop-then-create order are
 * inherited unchanged.
 */
package de.telranix.pasw.database.sql.performance;

import de.telranix.pasw.database.performance.DbIndexMode;

/**
 * <b>Convenience class:</b> can change indices for table {@linkplain de.telranix.pasw.database.sql.performance.DbIndexChangeSupportedTable.ValueDataTimePrecision#getTableName() (doubles)}<br>
 */
public class DbIndexChangerValueDataTimeDouble extends DbIndexChangerValueDataTime {
    
    /**
     * These constants hide the parent's private ones of the same name. The inherited
     * getIndexCreationPattern still uses the parent's column patterns.
     */
    private static final String IDX_NAME_VALUE_DATA_TIME_PERFORMANCE = "idx_vdatatimedouble_vid_frm_to";    
    private static final String IDX_NAME_VALUE_DATA_TIME_STORAGE = "idx_vdatatimedouble_vid_frm";
    
    
    /**
     * In Performance mode, the inherited execute builds "CREATE INDEX
     * idx_vdatatimedouble_vid_frm_to ON value_data_time_double (value_id, from_ns, to_ns)".
     */
    public DbIndexChangerValueDataTimeDouble(IDbIndexManager baseIdxSwitch, DbIndexMode indexMode){
        super(baseIdxSwitch, indexMode);
    }
    
    @Override
    public String getIndexToCreate(){
        return (isPerformanceMode() ? IDX_NAME_VALUE_DATA_TIME_PERFORMANCE : IDX_NAME_VALUE_DATA_TIME_STORAGE);
    }    
    
    @Override
    public String getIndexToDrop(){
        return (isPerformanceMode() ? IDX_NAME_VALUE_DATA_TIME_STORAGE : IDX_NAME_VALUE_DATA_TIME_PERFORMANCE);
    }

    @Override
    public String getTableName(){
        return DbIndexChangeSupportedTable.ValueDataTimePrecision.getTableName(); 
    }
}
