/*
 * Provides the MySQL DELETE text for the inherited TimerangeDeleter. Each time-series statement
 * carries a LIMIT, so a single execution removes at most one chunk of rows, and clearing a whole
 * range needs repeated executions. The statement for value_desc is taken unchanged from
 * DeleterHelper.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.sql.datamanager.TimerangeDeleter;
import de.telranix.pasw.device.impl.base.times.TimeRange;

import java.sql.Connection;

public class TimerangeChunkDeleter extends TimerangeDeleter
{
    public TimerangeChunkDeleter( Connection connection,
                                 IDBDeviceManager devManager,
                                 TimeRange timeRange )
    {
        super( connection, devManager, timeRange );
    }

    protected int getChunkSize()
    {
        // The chunk size is whatever DeleterHelper returns. Some of the statements below read it
        // through this method and others read it from DeleterHelper directly.
        return DeleterHelper.getChunkSize();
    }

    protected String getDeleteValueDataTimeStmt()
    {
        // A row is removed only if from_ns lies strictly between the first two parameters and
        // to_ns is at most the third. The chunk size is written into the SQL text, not bound as a
        // parameter.
        return String.format( "DELETE FROM value_data_time WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s"
                                                                    , getChunkSize() );
    }

    protected String getDeleteFlagsStmt()
    {
        return String.format( "DELETE FROM flag WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s"
                                                                    , getChunkSize() );
    }

    protected String getDeleteEventsStmt()
    {
        return String.format( "DELETE FROM event WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s"
                                                                    , getChunkSize() );
    }

    protected String getDeleteTransientsStmt()
    {
        return String.format( "DELETE FROM transient WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s"
                                                                    , DeleterHelper.getChunkSize() );
    }

    protected String getDeleteSequencesStmt()
    {
        return String.format( "DELETE FROM sequence WHERE from_ns > ? AND from_ns < ? AND to_ns <= ? LIMIT %s"
                                                                    , DeleterHelper.getChunkSize() );
    }

    protected String getDeleteValueDescStmt()
    {
        return DeleterHelper.getDeleteValueDescStmt();
    }
}
