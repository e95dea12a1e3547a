package de.telranix.pasw.database.performance;

import java.beans.PropertyChangeListener;
import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * A IIndexModeChanger sets the indices in the database for time and serverId columns for timestamp and id columns for std. metadata
 */
public interface IIndexModeChanger
{

    /**
     * Property names fired to listeners while setDatabaseIndexMode runs; listeners compare against
     * these exact strings.
     */
    public final static String PROP_CHG_DB_INDEX_MODE_SET_START = "Database Index mode set start";

    public final static String PROP_CHG_DB_INDEX_MODE_SET_PROGRESS = "Database Index mode set progress";

    public final static String PROP_CHG_DB_INDEX_MODE_SET_END = "Database Index mode set finished";

    Map<String, List<String>> getIndicesForSupportedTables() throws SQLException;

    /**
     * Declared to throw Exception, so callers must be ready to handle any failure type.
     */
    void setDatabaseIndexMode( DbIndexMode indexMode ) throws Exception;

    void finish();

    boolean isRunning();

    void addPropertyChangeListener( PropertyChangeListener listener );

    void removePropertyChangeListener( PropertyChangeListener listener );
}
