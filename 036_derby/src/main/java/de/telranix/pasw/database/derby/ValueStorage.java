/*
 * Writes values into Derby, changing only how a nullable float is bound to a statement.
 */
package de.telranix.pasw.database.derby;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.sql.AbstractDatabase;
import de.telranix.pasw.database.sql.BaseValueStorage;
import de.telranix.pasw.database.sql.ConnectionHandler;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Implementation to put values into derby database.
 */
public class ValueStorage extends BaseValueStorage
{

    public ValueStorage(final DeviceInformation devInfo, final AbstractDatabase database, final ConnectionHandler conHandler)
    {
        super(devInfo, database, conHandler);
    }

    @Override
    protected void putNullableFloat(final PreparedStatement stmt, final Float value, final int pos) throws
        SQLException
    {
        // Null, NaN, infinities and magnitudes above 3.4e38 are all stored as SQL NULL. For
        // example, 3.402e38f becomes NULL.
        if ((value == null)
            || Float.isInfinite(value)
            || Float.isNaN(value)
            || (value > 3.4e38f)
            || (value < -3.4e38f))
        {
            stmt.setNull(pos, Types.FLOAT);
        }
        else
        {
            float fValue = value;
            // Magnitudes below 1e-30, such as 5e-31f or -1e-35f, are stored as exactly zero.
            if (Math.abs(fValue) < 1e-30f)
            {
                fValue = 0f;
            }
            stmt.setFloat(pos, fValue);
        }
    }

}
