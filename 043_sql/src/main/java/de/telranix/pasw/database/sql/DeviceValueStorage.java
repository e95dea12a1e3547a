/*
 * Stores the user-defined descriptions of one device's values in the device_value table: register
 * number, device name, unit and user name. Reading uses the read-only connection handler and
 * writing the read-write handler. Each method acquires its connection and releases it in a finally
 * block. Writes commit explicitly, and an SQLException first rolls back and then leaves as a
 * StorageException. checkFieldLength rejects strings longer than the column sizes the constants
 * below describe.
 */
package de.telranix.pasw.database.sql;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.base.AbstractDeviceValueService;
import de.telranix.pasw.database.values.UserValue;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeviceValueStorage extends AbstractDeviceValueService
{
    /**
     * Used by every write; each write commits or rolls back on its connection itself.
     */
    protected final ConnectionHandler m_ConnHandlerRW;
    protected final ConnectionHandler m_ConnHandlerRO;

    /**
     * The device whose id keys every select, insert and update.
     */
    private final DeviceInformation m_DeviceInformation;

    /*
     * Constants that define the max allowed text length in DB table columns.
     */

    private static final int CHARS_DEV_NAME = 255;
    private static final int CHARS_USR_NAME = 255;
    /**
     * Unit column size; a 16-character unit passes checkFieldLength, a 17-character one throws.
     */
    private static final int CHARS_UNIT = 16;

    public DeviceValueStorage(DeviceInformation devInfo, ConnectionHandler conHandlerrw, ConnectionHandler conHandlerro)
    {
        m_DeviceInformation = devInfo;
        m_ConnHandlerRW = conHandlerrw;
        m_ConnHandlerRO = conHandlerro;
    }

    public static int getCharsDeviceName()
    {
        return CHARS_DEV_NAME;
    }

    public static int getCharsUserName()
    {
        return CHARS_USR_NAME;
    }

    public static int getCharsUnit()
    {
        return CHARS_UNIT;
    }


    @Override
    protected List<UserValue> readAll() throws StorageException
    {
        // The capacity of 20 is only an initial size; the list grows with the number of rows
        // found.
        ArrayList<UserValue> ret = new ArrayList<>(20);

        try
        {
            Connection conn = m_ConnHandlerRO.acquireConnection();
            PreparedStatement stmt = prepareLoadUserValues(conn);

            // Selects only the rows of this instance's device.
            stmt.setLong(1, m_DeviceInformation.getDeviceId());

            try(ResultSet rsUserVar = stmt.executeQuery())
            {
                while(rsUserVar.next())
                {
                    // Column 1 is the register number and is turned into its ValueType; columns 2
                    // to 4 give device name, user name and unit.
                    ValueType vType = ValueType.valueOf(rsUserVar.getInt(1));
                    UserValue uValue = new UserValue(rsUserVar.getString(2), rsUserVar.getString(3), rsUserVar.getString(4), vType);
                    // Marking each loaded value as saved lets saveUserValues update it later
                    // instead of inserting it again.
                    uValue.saved();
                    // Copies the stored user name and unit onto the ValueType, so the type carries
                    // the loaded names.
                    vType.setName(uValue.getUserName());
                    vType.setUnit(uValue.getUnit());
                    vType.getRegisterNumber();
                    ret.add(uValue);
                }
            }
            finally
            {
                // Closes the statement after the try-with-resources has closed the result set,
                // also when reading a row fails.
                stmt.close();
            }
        }
        catch(SQLException ex)
        {
            throw new StorageException("Could not load User Values", ex);
        }
        finally
        {
            m_ConnHandlerRO.releaseConnection();
        }
        return ret;
    }

    @Override
    protected boolean tryAdd(UserValue uValue) throws IOException
    {
        try
        {
            Connection conn = m_ConnHandlerRW.acquireConnection();
            try(PreparedStatement stmtInsert = prepareInsertUserValues(conn))
            {
                stmtInsert.setInt(1, m_DeviceInformation.getDeviceId());
                stmtInsert.setInt(2, uValue.getValueType().getRegisterNumber());
                stmtInsert.setString(3, uValue.getDeviceName());
                stmtInsert.setString(4, uValue.getUnit());
                stmtInsert.setString(5, uValue.getUserName());
                stmtInsert.executeUpdate();
                // Each added value is committed at once in its own transaction, apart from
                // saveUserValues.
                conn.commit();
                // Only marked saved after a successful commit; on rollback it stays unsaved.
                uValue.saved();
            }
            catch(SQLException e)
            {
                // The rollback runs before the exception goes on to the outer catch, which wraps
                // it in a StorageException.
                conn.rollback();
                throw e;
            }
        }
        catch(SQLException ex)
        {
            throw new StorageException("Could not save User Values", ex);
        }
        finally
        {
            m_ConnHandlerRW.releaseConnection();
        }
        // Success always returns true; a failure throws a StorageException, which is declared here
        // as an IOException.
        return true;
    }

    private PreparedStatement prepareLoadUserValues(Connection conn) throws SQLException
    {
        return conn.prepareStatement("SELECT dev_value_id, dev_value_name, dev_user_name, dev_unit FROM device_value WHERE dev_id = ?"); //NOI18N
    }

    private PreparedStatement prepareInsertUserValues(Connection conn) throws SQLException
    {
        // Has no column list, so the five parameters must follow the table's column order; they
        // are bound as device id, register number, device name, unit, user name.
        return conn.prepareStatement("INSERT INTO device_value VALUES(?, ?, ?, ? ,?)"); //NOI18N
    }

    private PreparedStatement prepareUpdateUserValues(Connection conn) throws SQLException
    {
        // Changes only user name and unit; the row is found by device id and register number.
        return conn.prepareStatement("UPDATE device_value SET dev_user_name = ?, dev_unit = ? WHERE dev_id = ? AND dev_value_id = ?"); //NOI18N
    }

    @Override
    public void saveUserValues() throws StorageException
    {
        try
        {
            Connection conn = m_ConnHandlerRW.acquireConnection();
            try(PreparedStatement stmtInsert = prepareInsertUserValues(conn);
                            PreparedStatement stmtUpdate = prepareUpdateUserValues(conn))
            {
                List<UserValue> written = new ArrayList<>();
                // User values are written before global values, with the same two statements and
                // in one transaction.
                saveValues(m_ListUserValues, stmtInsert, stmtUpdate, written);
                saveValues(m_ListGlobalValues, stmtInsert, stmtUpdate, written);
                conn.commit();
                // Marked saved only once committed, so values rolled back are written again.
                for(UserValue uValue : written)
                {
                    uValue.saved();
                }
            }
            catch(SQLException e)
            {
                // Undoes the rows already written before the error leaves this method.
                conn.rollback();
                throw e;
            }
        }
        catch(SQLException ex)
        {
            throw new StorageException("Could not save User Values", ex);
        }
        finally
        {
            m_ConnHandlerRW.releaseConnection();
        }
    }

    /**
     * Unsaved values are inserted. Saved values are updated only when changed, and the rest are
     * skipped. Every value written is added to written.
     */
    private void saveValues(Collection<UserValue> values, PreparedStatement stmtInsert, PreparedStatement stmtUpdate, List<UserValue> written) throws SQLException
    {
        for(UserValue uValue : values)
        {
            if (!uValue.isSaved())
            {
                // Binds the same five parameters in the same order as tryAdd.
                stmtInsert.setInt(1, m_DeviceInformation.getDeviceId());
                stmtInsert.setInt(2, uValue.getValueType().getRegisterNumber());
                stmtInsert.setString(3, uValue.getDeviceName());
                stmtInsert.setString(4, uValue.getUnit());
                stmtInsert.setString(5, uValue.getUserName());
                stmtInsert.executeUpdate();
                written.add(uValue);
            }
            else
            {
                // A value already saved and unchanged causes no statement and is not added to
                // written.
                if (uValue.isChanged())
                {
                    stmtUpdate.setString(1, uValue.getUserName());
                    stmtUpdate.setString(2, uValue.getUnit());
                    stmtUpdate.setInt(3, m_DeviceInformation.getDeviceId());
                    stmtUpdate.setInt(4, uValue.getValueType().getRegisterNumber());
                    stmtUpdate.executeUpdate();
                    written.add(uValue);
                }
            }
        }
    }

    @Override
    protected void checkFieldLength(Field field, String value) throws IllegalArgumentException
    {
        switch(field)
        {
            case DeviceName:
                if(value.length() > CHARS_DEV_NAME)
                {
                    throw new IllegalArgumentException("device name is too long (max 255 chars)");
                }
                break;
            case UserName:
                if(value.length() > CHARS_USR_NAME)
                {
                    throw new IllegalArgumentException("user name is too long (max 255 chars)");
                }
                break;
            case Unit:
                if(value.length() > CHARS_UNIT)
                {
                    throw new IllegalArgumentException("unit is too long (max 16 chars)");
                }
                break;
            // Other fields are not checked by this storage.
            default:
                break;
        }
    }
}
