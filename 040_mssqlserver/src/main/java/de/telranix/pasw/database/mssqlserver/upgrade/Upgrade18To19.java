/*
 * Moves stored value type codes on SQL Server for schema version 19. In both value_desc and
 * active_online_value, each row joined to its pasw_device whose type lies in [30*2^12, 31*2^12) is
 * raised by 1096*2^12. Devices whose dev_type matches either of the two excluded patterns are left
 * alone.
 */
package de.telranix.pasw.database.mssqlserver.upgrade;

import de.telranix.pasw.database.migration.Duration;
import de.telranix.pasw.database.sql.ConnectionHandler;
import de.telranix.pasw.database.sql.upgrade.AbstractUpgrade;

import java.sql.Connection;
import java.sql.Statement;

public class Upgrade18To19 extends AbstractUpgrade
{

    public Upgrade18To19(ConnectionHandler connHandler)
    {
	// The 19 passed here is the schema version this upgrade produces.
	super(connHandler, 19);
    }

    @Override
    public String getDescription()
    {
	return Bundle.UpgradeValueTypeMapping_Description();
    }

    @Override
    public Duration getDuration()
    {
	return Duration.FewSeconds;
    }

    @Override
    protected void upgrade(Connection connection) throws Exception
    {
	Statement statement = connection.createStatement();
	try
	{
	    // Adding a multiple of 4096 keeps the low 12 bits, e.g. 122885 (30*4096+5) becomes
	    // 122885+4489216 = 4612101 (1126*4096+5); value_desc and active_online_value receive the
	    // same shift so they stay consistent.
	    statement.execute("update value_desc set value_desc.type = value_desc.type+(1096*POWER(2,12)) from value_desc, pasw_device where (pasw_device.dev_id = value_desc.dev_id and value_desc.type >= (30 * POWER(2,12)) and value_desc.type < (31 * POWER(2,12)) and pasw_device.dev_type not like '%UMG510%' and pasw_device.dev_type not like '%Counter EM-Series%')");
	    statement.execute("update active_online_value set active_online_value.type = active_online_value.type+(1096*POWER(2,12)) from active_online_value, pasw_device where (pasw_device.dev_id = active_online_value.dev_id and active_online_value.type >= (30 * POWER(2,12)) and active_online_value.type < (31 * POWER(2,12)) and pasw_device.dev_type not like '%UMG510%' and pasw_device.dev_type not like '%Counter EM-Series%')");
	} finally
	{
	    statement.close();
	}
    }
}
