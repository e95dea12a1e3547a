/*
 * Decodes one fixed-size energy record per call from a ByteBuffer and inserts it into a
 * BufferData. Each record holds an unsigned 32-bit seconds timestamp, a float value and an
 * unsigned 16-bit value id. The id is mapped to an energy Values constant, and the value is stored
 * scaled by 1000. The caller picks the start offset with setBufferPosition and then calls getData
 * repeatedly. Each call returns 0 when a value was inserted, -1 on a bad record (with the text
 * available from getError) or -2 when the record is not newer than the last sync time. The read
 * position moves ten bytes per call whatever the outcome.
 */
package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.storage.StorageException;

import java.nio.ByteBuffer;

/**
 * Only two things change between calls: the read offset and the last error text. The target
 * BufferData and the sync time are fixed at construction.
 */
public class WorkValueReader implements IValueReader
{

    /**
     * Last error from getData();
     */
    private String m_Error = null;

    /**
     * BufferData to insert the values into.
     */
    private final BufferData m_BufferData;

    /**
     * Time of the last synchronization of the energy values.
     */
    private final long m_LastSyncTime;

    /**
     * Current position in the buffer.
     */
    private int m_BufferPosition;

    /**
     * Constructor
     */
    public WorkValueReader(final BufferData bufferdata, final long lastsynctime)
    {
        m_BufferData = bufferdata;
        // The sync time must be in the same unit as the decoded record time (seconds multiplied by
        // 1e9); a value of 0 turns the age filter off entirely.
        m_LastSyncTime = lastsynctime;
    }

    /**
     * Uses absolute get methods, so the ByteBuffer's own position is never moved; only
     * m_BufferPosition advances. An IndexOutOfBoundsException from the timestamp or id read is not
     * caught and escapes to the caller, although the offset still advances.
     */
    @Override
    public int getData(final ByteBuffer bbuffer) throws StorageException
    {
        // Cleared first so that a 0 or -2 result leaves getError returning null rather than a
        // stale message.
        m_Error = null;

        // The start offset is kept in a local because the finally block derives the next offset
        // from it, not from the field.
        int myIndexInFile = m_BufferPosition;
        try
        {
            // The mask reads the int as unsigned, so raw 0xFFFFFFFF gives 4294967295 s; times 1e9
            // that is about 4.29e18, which still fits in a long.
            long myTime = (((long) bbuffer.getInt(myIndexInFile) & 0xffffffffL) * 1000000000L);
            // A record whose time equals the sync time is skipped too, so the last synced value is
            // not inserted twice.
            if ((m_LastSyncTime != 0) && (myTime <= m_LastSyncTime))
            {
                // Skip value because it's too old.
                return -2;
            }

            float value;
            try
            {
                value = bbuffer.getFloat(myIndexInFile + 4);
                // A NaN float is rejected as a bad dataset instead of being stored.
                if (Float.isNaN(value))
                {
                    // Check for not-a-number
                    m_Error = String.format("%s (%s)", Bundle.UMG507_EnergyValueReader_ErrorInDataset(),
                                            Bundle.UMG507_ValueReader_Notanumber());
                    return -1;
                }
            }
            catch (Exception exc)
            {
                m_Error = String.format("%s (%s) ", Bundle.UMG507_EnergyValueReader_ErrorInDataset(), exc.getMessage());
                return -1;
            }

            // Get the id of the value. The id is a 16bit value currently.
            int mValueNr = ((int) (bbuffer.getShort(myIndexInFile + 8)) & 0xffff);

            // Get the values name as well as skip erroneous values.
            Values mValue = null;
            // Ids come in groups of ten: the tens digit selects the energy kind (1 to 7) and the
            // ones digit selects the total (0) or tariff 1 to 4. For example, 23 gives
            // ActiveEnergyConsumed_Tariff3, while 15 or 80 fall through to null.
            switch (mValueNr)
            {
            // Placing default first is legal Java; any id not listed leaves mValue null and takes
            // the error branch below.
            default:
                mValue = null;
                break;
            case 10:
                mValue = Values.ActiveEnergy;
                break;
            case 11:
                mValue = Values.ActiveEnergy_Tariff1;
                break;
            case 12:
                mValue = Values.ActiveEnergy_Tariff2;
                break;
            case 13:
                mValue = Values.ActiveEnergy_Tariff3;
                break;
            case 14:
                mValue = Values.ActiveEnergy_Tariff4;
                break;

            case 20:
                mValue = Values.ActiveEnergyConsumed;
                break;
            case 21:
                mValue = Values.ActiveEnergyConsumed_Tariff1;
                break;
            case 22:
                mValue = Values.ActiveEnergyConsumed_Tariff2;
                break;
            case 23:
                mValue = Values.ActiveEnergyConsumed_Tariff3;
                break;
            case 24:
                mValue = Values.ActiveEnergyConsumed_Tariff4;
                break;

            case 30:
                mValue = Values.ActiveEnergySupplied;
                break;
            case 31:
                mValue = Values.ActiveEnergySupplied_Tariff1;
                break;
            case 32:
                mValue = Values.ActiveEnergySupplied_Tariff2;
                break;
            case 33:
                mValue = Values.ActiveEnergySupplied_Tariff3;
                break;
            case 34:
                mValue = Values.ActiveEnergySupplied_Tariff4;
                break;

            case 40:
                mValue = Values.ReactiveEnergy;
                break;
            case 41:
                mValue = Values.ReactiveEnergy_Tariff1;
                break;
            case 42:
                mValue = Values.ReactiveEnergy_Tariff2;
                break;
            case 43:
                mValue = Values.ReactiveEnergy_Tariff3;
                break;
            case 44:
                mValue = Values.ReactiveEnergy_Tariff4;
                break;

            case 50:
                mValue = Values.ReactiveEnergyInd;
                break;
            case 51:
                mValue = Values.ReactiveEnergyInd_Tariff1;
                break;
            case 52:
                mValue = Values.ReactiveEnergyInd_Tariff2;
                break;
            case 53:
                mValue = Values.ReactiveEnergyInd_Tariff3;
                break;
            case 54:
                mValue = Values.ReactiveEnergyInd_Tariff4;
                break;

            case 60:
                mValue = Values.ReactiveEnergyCap;
                break;
            case 61:
                mValue = Values.ReactiveEnergyCap_Tariff1;
                break;
            case 62:
                mValue = Values.ReactiveEnergyCap_Tariff2;
                break;
            case 63:
                mValue = Values.ReactiveEnergyCap_Tariff3;
                break;
            case 64:
                mValue = Values.ReactiveEnergyCap_Tariff4;
                break;

            case 70:
                mValue = Values.ApparentEnergy;
                break;
            case 71:
                mValue = Values.ApparentEnergy_Tariff1;
                break;
            case 72:
                mValue = Values.ApparentEnergy_Tariff2;
                break;
            case 73:
                mValue = Values.ApparentEnergy_Tariff3;
                break;
            case 74:
                mValue = Values.ApparentEnergy_Tariff4;
                break;
            }

            if (mValue != null)
            {
                // Always uses Types.SUM13 and the constant 3600. The float is multiplied by 1000
                // before storing, so a stored 1.5 becomes 1500.0.
                m_BufferData.insertvalue(ValueType.valueOf(mValue, Types.SUM13), 3600, myTime, value * 1000f);
                return 0;
            }
            else
            {
                // The unmatched id is included in the message so the bad record can be identified.
                m_Error = String.format("%s (%s, valuenr=%d) ", Bundle.UMG507_EnergyValueReader_ErrorInDataset(),
                                        Bundle.UMG507_ValueReader_ErrorInvalidValueId(), mValueNr);
                return -1;
            }
        }
        finally
        {
            // Ten bytes is the record size: 4 for the time, 4 for the float and 2 for the id.
            // Advancing in finally means the next call moves on even after a skip, an error or an
            // exception.
            m_BufferPosition = (myIndexInFile + 10);
        }
    }

    @Override
    public void setBufferPosition(int index)
    {
        // No bounds check is made; the next getData reads its record starting at this offset.
        m_BufferPosition = index;
    }

    @Override
    public int getBufferPosition()
    {
        return m_BufferPosition;
    }

    @Override
    public String getError()
    {
        // Returns null after a successful or skipped record, and the message from the latest
        // failed call otherwise.
        return m_Error;
    }
}
