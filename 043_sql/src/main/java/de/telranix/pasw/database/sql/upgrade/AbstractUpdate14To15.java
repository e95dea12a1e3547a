package de.telranix.pasw.database.sql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

/**
 * Upgrade der Datenbank von Version 14 auf Version 15.
 *
 * Die Wert-Typen werden bereichsweise um einen festen Betrag verschoben.
 *
 */
public abstract class AbstractUpdate14To15 extends AbstractUpgrade {

    /*
     * Paare aus Verschiebung und Untergrenze: alle Typen ab der Untergrenze werden um die Verschiebung geändert
     */
    private final static int[][] VALUES_14_TO_15 = new int[][] {
            { 50176, 770048 },
            { 49152, 717824 },
            { -1024, 664576 },
            { 50176, 574464 },
            { 49152, 522240 },
            { 49152, 468992 },
            { 49152, 415744 },
            { 49152, 362496 },
            { 49152, 309248 },
            { 49152, 256000 },
            { 49152, 202752 },
            { 49152, 149504 },
            { 49152, 96256 },
            { -1024, 43008 },
    };

    public AbstractUpdate14To15(final ConnectionHandler handler) {
        super(handler, 15);
    }

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.UpgradeValueTypeMapping_Description();
    }

    /**
     * Aktualisiere die Beschreibungen für einen Wert mit ihrem neuen Registerbereich
     */
    protected PreparedStatement prepareUpdateValueDesc(final Connection conn) throws SQLException {
        // The bound is inclusive: a type equal to it is shifted too.
        return conn.prepareStatement("UPDATE value_desc SET type = type + ? WHERE type >= ?");
    }

    /**
     * Aktualisiere Werte für einen Wert mit ihrem neuen Registerbereich
     */
    protected PreparedStatement prepareUpdateDeviceValue(final Connection conn) throws SQLException {
        return conn.prepareStatement("UPDATE device_value SET dev_value_id = dev_value_id + ? WHERE dev_value_id >= ?");
    }

    /**
     * Aktualisiere online-Werte für einen Wert mit ihrem neuen Registerbereich
     */
    protected PreparedStatement prepareUpdateActiveOnlineValue(final Connection conn) throws SQLException {
        return conn.prepareStatement("UPDATE active_online_value SET type = type + ? WHERE type >= ?");
    }

    /**
     * Eigentliche Logik, um den Registerbereich der IDs anzustupen
     */
    protected void upgradeValueType(final Connection conn) throws SQLException {
        try (final PreparedStatement vDescStmt = prepareUpdateValueDesc(conn);
             final PreparedStatement devValueStmt = prepareUpdateDeviceValue(conn);
             final PreparedStatement onlineValueStmt = prepareUpdateActiveOnlineValue(conn)) {

        // Each row is applied to all three tables before the next row, so the same type values
        // move together in every table.
        for (final int[] value : VALUES_14_TO_15) {
            vDescStmt.setInt(1, value[0]);
            vDescStmt.setInt(2, value[1]);

            devValueStmt.setInt(1, value[0]);
            devValueStmt.setInt(2, value[1]);

            onlineValueStmt.setInt(1, value[0]);
            onlineValueStmt.setInt(2, value[1]);
            
            vDescStmt.execute();
            devValueStmt.execute();
            onlineValueStmt.execute();
        }
        }
    }

    protected abstract void upgradeTables(final Connection conn) throws SQLException;
    
    @Override
    public void upgrade(final Connection conn) throws Exception {
        upgradeTables(conn);
        upgradeValueType(conn);
    }
}
