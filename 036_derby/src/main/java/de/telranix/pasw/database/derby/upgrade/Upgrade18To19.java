/*
 * Moves value type codes in the range [30*4096, 31*4096) up by 1096*4096 in both value_desc and
 * active_online_value. The shift applies only to devices whose dev_type matches neither excluded
 * pattern, and the localized description comes from Bundle.
 */
package de.telranix.pasw.database.derby.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade18To19 extends AbstractUpgrade {

    public Upgrade18To19(ConnectionHandler handler) {
	// 19 is the schema version this step reaches.
	super(handler, 19);
    }

    @Override
    public String getDescription() {
	return Bundle.UpgradeValueTypeMapping_Description();
    }

    @Override
    public Duration getDuration() {
	return Duration.FewSeconds;
    }

    @Override
    protected void upgrade(Connection con) throws Exception {
	Statement stmt = con.createStatement();

	try {
	    // Example: type 122885 (30*4096+5) becomes 122885+4489216 = 4612101, which is 1126*4096+5.
	    // Shifted values leave the selected range, so re-running the statement does not shift them
	    // again.
	    stmt.execute("update value_desc set type = type+(1096*4096) where type >= (30 * 4096) and type < (31 * 4096) and dev_id in (select d.dev_id from pasw_device as d where (d.dev_type not like '%UMG510%' and d.dev_type not like '%Counter EM-Series%'))");

	    // Uses the same range and device filter as value_desc so that both tables end up with
	    // matching codes.
	    stmt.execute("update active_online_value set type = type+(1096*4096) where type >= (30 * 4096) and type < (31 * 4096) and dev_id in (select d.dev_id from pasw_device d where (d.dev_type not like '%UMG510%' and d.dev_type not like '%Counter EM-Series%'))");
	} finally {
	    stmt.close();
	}
    }
}
