/*
 * Moves value types of most devices into a higher numeric band for version 19, applying one rule
 * to value descriptions and to active online values; it reports a few-seconds duration, a Bundle
 * description and no warnings.
 */
package de.telranix.pasw.database.mysql.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade18To19 extends AbstractUpgrade {


    public Upgrade18To19(ConnectionHandler handler) {
        super(handler, 19);
    }

    @Override
    protected void upgrade(Connection conn) throws Exception {
        final Statement stmt = conn.createStatement();
        try {

            // Shift all value types in [30<<12, 31<<12) by 1096<<12, except for UMG510 and Counter EM-Series devices
            stmt.execute("update value_desc v, pasw_device d set v.type = v.type+(1096<<12) where (d.dev_id = v.dev_id and v.type >= 30<<12 and v.type < 31<<12 and d.dev_type not like '%UMG510%' and d.dev_type not like '%Counter EM-Series%')");
            // Same filter as the value_desc update, so both tables shift alike; for example type
            // (30<<12)+5 = 122885 becomes 122885 + 4489216 = 4612101, which is (1126<<12)+5, so
            // the low 12 bits are kept. Types outside [122880, 126976) and rows whose device type
            // matches either excluded pattern stay unchanged.
            stmt.execute("update active_online_value v, pasw_device d set v.type = v.type+(1096<<12) where (d.dev_id = v.dev_id and v.type >= 30<<12 and v.type < 31<<12 and d.dev_type not like '%UMG510%' and d.dev_type not like '%Counter EM-Series%')");
        } finally {
            stmt.close();
        }
    }

    @Override
    public Duration getDuration() {
        return Duration.FewSeconds;
    }

    @Override
    public String getDescription() {
        return Bundle.UpgradeValueTypeMapping_Description();
    }

    @Override
    public String[] getWarnings() {
        return new String[0];
    }
}
