/*
 * Moves the schema to version 34 by adding one index to alarm_Alarm and one to plugin_config, each
 * guarded so it is created only when absent. Each static helper prefixes a SchemaCreator creation
 * statement with an IF test on IndexProperty and runs the combined text on the shared statement,
 * the same pattern DbIndexManager.createIndex uses.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.mssqlserver.SchemaCreator;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

public class Upgrade33To34 extends AbstractUpgrade
{
    public Upgrade33To34(ConnectionHandler handler)
    {
        super(handler, 34);
    }

    @Override
    protected void upgrade(Connection conn) throws Exception
    {
        try (final Statement stmt = conn.createStatement())
        {
            addIndexForEmitterCreatedToAlarm(stmt);
            addIndexForDevIdPluginAndConfigNameToPluginConfig(stmt);
        }
    }

    /**
     * Public and static, so it can run on any open statement; re-running skips the creation once
     * an index named idx_emitter_created exists on alarm_Alarm, which holds only if
     * SchemaCreator's statement creates an index of that name.
     */
    public static void addIndexForEmitterCreatedToAlarm(final Statement stmt) throws SQLException
    {
        final String completeStmtStr = String.format("%s %s",
                                                     getNotExistsCheckQueryPrefix("alarm_Alarm",
                                                                                  "idx_emitter_created"),
                                                     SchemaCreator.getIndexForEmitterCreatedForAlarmStmt());
        stmt.execute(completeStmtStr);
    }

    public static void addIndexForDevIdPluginAndConfigNameToPluginConfig(final Statement stmt) throws SQLException
    {
        final String completeStmtStr = String.format("%s %s",
                                                     getNotExistsCheckQueryPrefix("plugin_config",
                                                                                  "idx_devid_plugin_config"),
                                                     SchemaCreator.getIndexForDevIdPluginAndConfigNameForPluginConfigStmt());
        stmt.execute(completeStmtStr);
    }

    /**
     * For example, plugin_config and idx_devid_plugin_config yield If
     * IndexProperty(Object_Id('plugin_config'), 'idx_devid_plugin_config', 'IndexId') Is Null,
     * ready to precede a creation statement.
     */
    private static String getNotExistsCheckQueryPrefix(final String tableName, final String idxName)
    {
        final String indexExistsCheckQueryPattern = "If IndexProperty(Object_Id('%s'), '%s', 'IndexId') Is Null";
        return String.format(indexExistsCheckQueryPattern,
                             tableName,
                             idxName);
    }

    @Override
    public String getDescription()
    {
        return Bundle.Upgrade33To34_Description();
    }

    @Override
    public Duration getDuration()
    {
        return Duration.FewSeconds;
    }
}
