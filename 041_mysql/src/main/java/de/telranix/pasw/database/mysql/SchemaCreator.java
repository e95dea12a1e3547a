/*
 * Creates the MySQL schema by running hand-written CREATE TABLE and CREATE INDEX statements on a
 * caller-supplied JDBC Statement. Each table is created with the InnoDB engine. createAllTables
 * runs every builder in a fixed order for a fresh database and passes the schema version on, and
 * that version decides which columns, keys and indexes the binstore and alarm_Alarm tables get. No
 * statement uses IF NOT EXISTS, so every method expects its table or index to be absent and throws
 * SQLException otherwise. Because MySQL commits each DDL statement implicitly, a failure partway
 * leaves the earlier tables in place.
 */
package de.telranix.pasw.database.mysql;

import de.telranix.pasw.database.sql.DeviceValueStorage;

import java.sql.SQLException;
import java.sql.Statement;

public class SchemaCreator
{
    /**
     * Appended straight after the closing parenthesis of each column list, so the leading space is
     * what separates ")" from ENGINE.
     */
    public static final String DB_ENGINE = " ENGINE=InnoDB";

    /**
     * Holds only static builders, so instances are never needed.
     */
    private SchemaCreator()
    {
    }

    /**
     * Creates the single-row table that records the schema version, and seeds it with dbVersion
     * and a null license. dbVersion is an int, so concatenating it gives a plain numeric literal,
     * for example "INSERT INTO pasw_global VALUES(30, null)". Calling this on a database that
     * already has the table fails at the CREATE, before any second row can be inserted.
     */
    public static void createTableGlobal( Statement stmt, int dbVersion ) throws SQLException
    {
        stmt.execute( "CREATE TABLE pasw_global (db_version INTEGER NOT NULL, license VARCHAR(16383))" + DB_ENGINE );

        stmt.execute( "INSERT INTO pasw_global VALUES(" + dbVersion + ", null)" );
    }

    /**
     * dev_id is generated by AUTO_INCREMENT and is the key the other tables store in their own
     * dev_id columns. No foreign keys are declared anywhere in this class, so deleting a device
     * row leaves its values, events and configs untouched.
     */
    public static void createTableDevice( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE pasw_device (dev_id INTEGER NOT NULL PRIMARY KEY AUTO_INCREMENT, dev_type "
                                                  + "VARCHAR(255) NOT NULL, dev_connection VARCHAR(255) NOT NULL, "
                                                  + "dev_name VARCHAR(255), dev_description VARCHAR(255), dev_default "
                                                  + "SMALLINT NOT NULL, dev_deleted SMALLINT NOT NULL, dev_synced_ns "
                                                  + "BIGINT, dev_auto_sync VARCHAR(255), dev_check_evt INTEGER, "
                                                  + "dev_check_trns INTEGER, dev_server_id INTEGER, "
                                                  + "dev_serial_nr VARCHAR(255), dev_enabled SMALLINT)" + DB_ENGINE );
    }

    /**
     * Each row describes one measured value of a device, and its generated value_id keys the rows
     * of value_data_time and value_time_cache. The dev_id index serves lookups of all values of
     * one device.
     */
    public static void createTableValueDesc( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE value_desc (value_id INTEGER NOT NULL PRIMARY KEY AUTO_INCREMENT, dev_id INTEGER "
                                                  + "NOT NULL, type INTEGER NOT NULL, timebase INTEGER NOT NULL, "
                                                  + "online SMALLINT)" + DB_ENGINE );
        stmt.execute( "CREATE INDEX idx_vdesc_did ON value_desc(dev_id)" );
    }

    /**
     * Declared without any primary key, so duplicate rows are accepted. Its only index comes from
     * the separate createIndexOnValueDataTime, which must run after this method.
     */
    public static void createTableValueDataTime( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE value_data_time (value_id INTEGER NOT NULL, from_ns BIGINT NOT NULL, to_ns BIGINT "
                                                  + "NOT NULL, value_min FLOAT, value_avg FLOAT, value_max FLOAT)" + DB_ENGINE );
    }

    /**
     * The (value_id, from_ns) order matches lookups that fix value_id and range over from_ns, as
     * the value query in ValueFetcher does.
     */
    public static void createIndexOnValueDataTime( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE INDEX idx_vdatatime_vid_frm ON value_data_time(value_id, from_ns)" );
    }

    /**
     * Rows get an increasing event_id, which the fetch queries order by. The composite index lets
     * queries on dev_id alone, dev_id plus line, or all three columns use it.
     */
    public static void createTableEvent( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE event (event_id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, dev_id INTEGER NOT "
                                                  + "NULL, line INTEGER NOT NULL, type INTEGER "
                                                  + "NOT NULL, from_ns BIGINT NOT NULL, to_ns BIGINT NOT NULL, "
                                                  + "evt_min FLOAT, evt_avg FLOAT, evt_max FLOAT, evt_limit "
                                                  + "FLOAT)" + DB_ENGINE );
        stmt.execute( "CREATE INDEX idx_evt_base ON event(dev_id, line, type)" );
    }

    /**
     * Same layout as event, but with peak and energy columns. The index covers only dev_id and
     * line.
     */
    public static void createTableTransient( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE transient (transient_id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, "
                                                  + "dev_id INTEGER NOT NULL, line INTEGER NOT NULL, type INTEGER NOT "
                                                  + "NULL, from_ns BIGINT NOT NULL, to_ns BIGINT NOT NULL, trns_max "
                                                  + "FLOAT, trns_energy FLOAT)" + DB_ENGINE );
        stmt.execute( "CREATE INDEX idx_trns_base ON transient(dev_id, line)" );
    }

    /**
     * The raw samples are kept as a LONGBLOB in data, together with the sample_rate and pretrigger
     * needed to read them. The index is on (dev_id, type) rather than on line.
     */
    public static void createTableSequence( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE sequence (seq_id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, "
                                                  + "dev_id INTEGER NOT NULL, line INTEGER NOT NULL, "
                                                  + "type INTEGER NOT NULL, reason INTEGER NOT NULL, pretrigger INTEGER NOT NULL, "
                                                  + "from_ns BIGINT NOT NULL, to_ns BIGINT NOT NULL, sample_rate FLOAT NOT NULL, data LONGBLOB NOT NULL)" + DB_ENGINE );

        stmt.execute( "CREATE INDEX idx_seq_base ON sequence(dev_id, type)" );
    }

    /**
     * The composite primary key rejects a second row with the same value_id and from_ns.
     */
    public static void createTableValueTimeCache( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE value_time_cache(value_id INTEGER NOT NULL, from_ns BIGINT NOT NULL, to_ns BIGINT "
                                                  + "NOT NULL, PRIMARY KEY(value_id, from_ns))" + DB_ENGINE );
    }

    public static void createTableFlag( Statement stmt ) throws SQLException
    {
        stmt.execute( "CREATE TABLE flag (flag_id BIGINT NOT NULL PRIMARY KEY AUTO_INCREMENT, dev_id INTEGER NOT NULL, "
                                                  + "from_ns BIGINT NOT NULL, to_ns BIGINT NOT NULL, flag INTEGER NOT NULL)" + DB_ENGINE );
        stmt.execute( "CREATE INDEX idx_flg_base ON flag(dev_id)" );
    }

    public static void createTableLastSynced( Statement stmt ) throws SQLException
    {
        // One timestamp per device and name, with the pair as primary key. ls_time_ns may be null.
        stmt.execute( "CREATE TABLE pasw_last_synced (dev_id INTEGER NOT NULL, ls_name VARCHAR(64) NOT NULL, ls_time_ns BIGINT, PRIMARY "
                                                  + "KEY(dev_id, ls_name))" + DB_ENGINE );
    }

    public static void createTableDeviceValue( Statement stmt ) throws SQLException
    {
        // The three VARCHAR widths are read from DeviceValueStorage when the DDL is built. A later
        // change to those getters does not alter tables that already exist.
        stmt.execute( "CREATE TABLE device_value (dev_id INTEGER NOT NULL, dev_value_id INTEGER NOT NULL, "
                                                  + "dev_value_name VARCHAR(" + DeviceValueStorage.getCharsDeviceName() + ") NOT NULL,"
                                                  + " dev_unit VARCHAR(" + DeviceValueStorage.getCharsUnit() + ") NOT NULL,"
                                                  + " dev_user_name VARCHAR(" + DeviceValueStorage.getCharsUserName() + "),"
                                                  + " PRIMARY KEY(dev_id, dev_value_id))" + DB_ENGINE );
    }

    public static void createTablePluginConfig( Statement stmt ) throws SQLException
    {
        // Has no primary key, and config_name and dev_id are nullable, so several rows may share a
        // plugin name.
        stmt.execute( "CREATE TABLE plugin_config (plugin_name VARCHAR(255) NOT NULL, config_name VARCHAR(255),"
                                                  + " dev_id INTEGER, config_text LONGBLOB)" + DB_ENGINE );
    }

    public static void createTableDeviceConfig( Statement stmt ) throws SQLException
    {
        // Keyed by nothing, so one device can hold many configs, each marked by the from_ns it
        // applies from.
        stmt.execute( "CREATE TABLE device_config (dev_id INTEGER NOT NULL, from_ns BIGINT NOT NULL,"
                                                  + " config_text LONGBLOB NOT NULL)" + DB_ENGINE );
    }

    public static void createTableServer( Statement stmt ) throws SQLException
    {
        // The column is spelled server_adress, and any query must use that exact name.
        stmt.execute( "CREATE TABLE server (server_id INTEGER NOT NULL PRIMARY KEY AUTO_INCREMENT,"
                                                  + " server_name VARCHAR(255) NOT NULL, server_type VARCHAR(255) NOT"
                                                  + " NULL, "
                                                  + "server_adress VARCHAR(255) NOT NULL, server_heartbeat BIGINT NOT NULL)"
                                                  + DB_ENGINE );
    }

    /**
     * targetVersion picks the key layout. At 28, namespace is empty and the statement goes from
     * "binstore_bindata LONGBLOB NOT NULL," directly to " PRIMARY KEY(binstore_key)". At 29, the
     * namespace column (whose text ends in a comma) sits between them, and the key becomes the
     * named constraint over binstore_key and binstore_namespace. This lets the same key repeat
     * across namespaces.
     */
    public static void createTableBinaryStorage( Statement stmt, int targetVersion ) throws SQLException
    {
        String namespace = (targetVersion >= 29) ? " binstore_namespace VARCHAR(255) NOT NULL,": "";
        String pk = (targetVersion >= 29) ? " CONSTRAINT PK_key_ns PRIMARY KEY(binstore_key, binstore_namespace)": " PRIMARY KEY(binstore_key)";
        stmt.execute( "CREATE TABLE binstore (binstore_key VARCHAR(255) NOT NULL,"
                    + " binstore_metadata TEXT," + " binstore_bindata LONGBLOB NOT NULL," + namespace + pk
                    + ")" + DB_ENGINE );
    }

    public static void createTableActiveOnlineValue( Statement stmt ) throws SQLException
    {
        // Shaped like value_desc minus the online flag.
        stmt.execute( "CREATE TABLE active_online_value (ovalue_id INTEGER NOT NULL PRIMARY KEY AUTO_INCREMENT, "
                                            + "dev_id INTEGER NOT NULL, type INTEGER NOT NULL, timebase INTEGER NOT NULL)" + DB_ENGINE );
    }

    public static void createTableServerLog( Statement stmt ) throws SQLException
    {
        // log_time is a BIGINT and log_text allows up to 16383 characters. The index serves reads
        // of one server's log.
        stmt.execute( "CREATE TABLE server_log(log_id INTEGER NOT NULL PRIMARY KEY AUTO_INCREMENT,"
                                            + " server_id INTEGER NOT NULL, log_time BIGINT NOT NULL, "
                                            + "log_type VARCHAR(255) NOT NULL, log_text VARCHAR(16383) NOT NULL, "
                                            + "log_state INTEGER NOT NULL)" + DB_ENGINE );
        stmt.execute( "CREATE INDEX idx_srv_log ON server_log(server_id)" );
    }

    /**
     * targetVersion is accepted but not read, so the table looks the same at every version. Like
     * every alarm table here, it is keyed by a VARCHAR UUID_ and carries created_, updated_ and
     * version_ BIGINTs.
     */
    public static void createAlarmEmitterInstanceTable( Statement stmt, int targetVersion ) throws SQLException
    {
        stmt.execute( "CREATE TABLE alarm_EmitterInstance (UUID_ VARCHAR(255) NOT NULL, changedByServer_ VARCHAR"
                                            + "(255) NOT NULL, configurationProperties_ TEXT NOT NULL, created_ BIGINT NOT "
                                            + "NULL, description_ TEXT NOT NULL, executingServer_ VARCHAR(255) NOT "
                                            + "NULL, templateAlarmPlan_ VARCHAR(255) NOT NULL, title_ VARCHAR(255) NOT "
                                            + "NULL, updated_ BIGINT NOT NULL, version_ BIGINT NOT NULL, PRIMARY KEY(UUID_)"
                                            + ")" + DB_ENGINE );
    }

    public static void createAlarmAlarmTable( Statement stmt, int targetVersion ) throws SQLException
    {
        // Below version 27 the fragment is empty, and the column list jumps from acknowledge_
        // straight to acknowledgeComment_.
        String acknowledgeExecuted = (targetVersion >= 27) ? " acknowledgeExecuted_ SMALLINT NOT NULL,": "";
        stmt.execute( "CREATE TABLE alarm_Alarm (UUID_ VARCHAR(255) NOT NULL, acknowledge_ SMALLINT NOT NULL,"
                    + acknowledgeExecuted
                    + " acknowledgeComment_ VARCHAR(255) NOT NULL,"
                    + " acknowledgeUser_ VARCHAR(255) NOT NULL,"
                    + " alarmDetailsListVersion_ BIGINT NOT NULL,"
                    + " alarmPlanUUID_ VARCHAR(255) NOT NULL,"
                    + " backToNormal_ SMALLINT NOT NULL,"
                    + " changedByServer_ VARCHAR(255) NOT NULL,"
                    + " created_ BIGINT NOT NULL,"
                    + " escalationLevel_ INTEGER NOT NULL,"
                    + " lastEscalation_ BIGINT NOT NULL,"
                    + " logListVersion_ BIGINT NOT NULL,"
                    + " name_ VARCHAR(255) NOT NULL,"
                    + " sourceEmitterInstance_ VARCHAR(255) NOT NULL,"
                    + " updated_ BIGINT NOT NULL,"
                    + " version_ BIGINT NOT NULL,"
                    + " PRIMARY KEY(UUID_))" + DB_ENGINE );

        // The indexes are built only from version 27 on because idx_ack_exe names
        // acknowledgeExecuted_, which exists only from that version. They must come after the
        // CREATE TABLE above.
        if (targetVersion >= 27)
        {
            stmt.execute( "CREATE INDEX idx_back_to_normal ON alarm_Alarm(backToNormal_)" );
            stmt.execute( "CREATE INDEX idx_ack ON alarm_Alarm(acknowledge_)" );
            stmt.execute( "CREATE INDEX idx_ack_exe ON alarm_Alarm(acknowledgeExecuted_)" );
            stmt.execute( "CREATE INDEX idx_updated ON alarm_Alarm(updated_)" );
        }
    }

    /**
     * Holds detail payloads in jaxbDetails_ as TEXT, linked to an alarm through parentAlarm_.
     * targetVersion is not read.
     */
    public static void createAlarmAlarmDetailsTable( Statement stmt, int targetVersion ) throws SQLException
    {
        stmt.execute( "CREATE TABLE alarm_AlarmDetails (UUID_ VARCHAR(255) NOT NULL, alarmDetailsListVersion_ BIGINT NOT NULL,"
                                            + " changedByServer_ VARCHAR(255) NOT NULL, created_ BIGINT NOT NULL,"
                                            + " jaxbDetails_ TEXT NOT NULL, parentAlarm_ VARCHAR(255) NOT NULL,"
                                            + " updated_ BIGINT NOT NULL, version_ BIGINT NOT NULL, PRIMARY KEY(UUID_))" + DB_ENGINE );
    }

    public static void createAlarmLogTable( Statement stmt, int targetVersion ) throws SQLException
    {
        // One row per change record, linked to its alarm by parentAlarm_ and ordered by
        // logListVersion_. targetVersion is not read.
        stmt.execute( "CREATE TABLE alarm_Log (UUID_ VARCHAR(255) NOT NULL, change_ TEXT NOT NULL,"
                                            + " changedByServer_ VARCHAR(255) NOT NULL, created_ BIGINT NOT NULL, "
                                            + "logListVersion_ BIGINT NOT NULL, parentAlarm_ VARCHAR(255) NOT NULL, "
                                            + "updated_ BIGINT NOT NULL, version_ BIGINT NOT NULL, PRIMARY KEY(UUID_))" + DB_ENGINE );
    }

    public static void createAlarmAlarmPlanTable( Statement stmt, int targetVersion ) throws SQLException
    {
        // The list-version columns count the plan's action and escalator lists. targetVersion is
        // not read.
        stmt.execute( "CREATE TABLE alarm_AlarmPlan (UUID_ VARCHAR(255) NOT NULL,"
                                            + " alarmActionListVersion_ BIGINT NOT NULL,"
                                            + " changedByServer_ VARCHAR(255) NOT NULL, created_ BIGINT NOT NULL, "
                                            + "description_ TEXT NOT NULL, escalatorListVersion_ BIGINT NOT NULL, "
                                            + "name_ VARCHAR(255) NOT NULL, updated_ BIGINT NOT NULL, version_ "
                                            + "BIGINT NOT NULL, PRIMARY KEY(UUID_))" + DB_ENGINE );
    }

    public static void createAlarmEscalatorInstanceTable( Statement stmt, int targetVersion ) throws SQLException
    {
        // Linked to its plan through parentAlarmPlan_, with escalationLevel_ marking its step.
        // targetVersion is not read.
        stmt.execute( "CREATE TABLE alarm_EscalatorInstance (UUID_ VARCHAR(255) NOT NULL,"
                                            + " changedByServer_ VARCHAR(255) NOT NULL, configurationProperties_ TEXT NOT NULL,"
                                            + " created_ BIGINT NOT NULL, description_ TEXT NOT NULL, escalationLevel_ INTEGER NOT NULL,"
                                            + " escalatorListVersion_ BIGINT NOT NULL, name_ VARCHAR(255) NOT NULL,"
                                            + " parentAlarmPlan_ VARCHAR(255) NOT NULL, updated_ BIGINT NOT NULL,"
                                            + " version_ BIGINT NOT NULL, PRIMARY KEY(UUID_))" + DB_ENGINE );
    }

    public static void createAlarmActionInstanceTable( Statement stmt, int targetVersion ) throws SQLException
    {
        // sortKey_ orders actions within a plan. targetVersion is not read.
        stmt.execute( "CREATE TABLE alarm_ActionInstance (UUID_ VARCHAR(255) NOT NULL,"
                                            + " alarmActionListVersion_ BIGINT NOT NULL, alarmChangeReason_ TEXT NOT NULL,"
                                            + " changedByServer_ VARCHAR(255) NOT NULL, configurationProperties_ TEXT NOT NULL,"
                                            + " created_ BIGINT NOT NULL, description_ TEXT NOT NULL, escalationLevel_ INTEGER NOT NULL,"
                                            + " name_ VARCHAR(255) NOT NULL, parentAlarmPlan_ VARCHAR(255) NOT NULL,"
                                            + " sortKey_ BIGINT NOT NULL, updated_ BIGINT NOT NULL, version_ BIGINT NOT NULL,"
                                            + " PRIMARY KEY(UUID_))" + DB_ENGINE );
    }

    /**
     * Builds a complete schema for dbVersion on an empty database. pasw_global goes first so the
     * version row exists. The index on value_data_time is created right after its table. Since no
     * table references another by key, the order of the remaining calls is not enforced by MySQL.
     */
    static void createAllTables( Statement stmt, int dbVersion ) throws SQLException
    {
        createTableGlobal( stmt, dbVersion );
        createTableDevice( stmt );
        createTableValueDesc( stmt );
        createTableValueDataTime( stmt );
        createIndexOnValueDataTime( stmt );
        createTableValueTimeCache( stmt );
        createTableEvent( stmt );
        createTableTransient( stmt );
        createTableSequence( stmt );
        createTableFlag( stmt );
        createTableLastSynced( stmt );
        createTableDeviceValue( stmt );
        createTablePluginConfig( stmt );
        createTableDeviceConfig( stmt );
        createTableServer( stmt );
        createTableActiveOnlineValue( stmt );
        createTableServerLog( stmt );
        createTableBinaryStorage( stmt, dbVersion );
        createAlarmActionInstanceTable( stmt, dbVersion );
        createAlarmAlarmTable( stmt, dbVersion );
        createAlarmAlarmDetailsTable( stmt, dbVersion );
        createAlarmEmitterInstanceTable( stmt, dbVersion );
        createAlarmEscalatorInstanceTable( stmt, dbVersion );
        createAlarmLogTable( stmt, dbVersion );
        createAlarmAlarmPlanTable( stmt, dbVersion );
    }
}
