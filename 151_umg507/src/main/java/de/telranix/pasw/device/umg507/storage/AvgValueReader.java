/*
 * Decodes one 20-byte averaged-value record per getData call from a ByteBuffer at an offset the
 * reader tracks itself, and hands the result to a BufferData. A record holds an unsigned 32-bit
 * time at offset 0, a value number and an averaging time as unsigned 16-bit fields at 4 and 6, and
 * three floats at 8, 12 and 16 for average, minimum and maximum. The value number picks a
 * ValueType from a fixed table. Callers set a start offset once and then call getData repeatedly,
 * since each call moves the offset on by 20 whatever its outcome.
 */
package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.storage.StorageException;

import java.nio.ByteBuffer;

/**
 * Uses only absolute ByteBuffer reads, so the buffer's own position is never moved; the record
 * offset lives in m_BufferPosition alone.
 */
public class AvgValueReader implements IValueReader
{
  /**
   * Resolved once when the class is initialized and put at the front of every error message this
   * reader builds.
   */
  private final static String ERRORDATASET_I18N = Bundle.UMG507_AvgValueReader_ErrorInDataset();
  
  /**
   * Message from the latest getData call; it is cleared at the start of each call, so it stays
   * null after a success or a -2 skip.
   */
  private String m_Error = null;
  
  private final BufferData m_BufferData;
  /**
   * Threshold in the same scaled units as the record times; 0 turns the skip check off, so every
   * record is decoded.
   */
  private final long m_LastSyncTime;
  
  /**
   * Byte offset of the next record; it is 0 until setBufferPosition is called.
   */
  private int m_BufferPosition;
  
  /**
   * Stores the sink and the threshold only; nothing is read until getData runs.
   */
  public AvgValueReader(BufferData bufferdata, long lastsynctime)
  {
    m_BufferData = bufferdata;
    m_LastSyncTime = lastsynctime;
 }
  
  @Override
  public int getData(ByteBuffer bbuffer) throws StorageException
  {
    m_Error = null;

    // Captured before any read so the finally block can compute the next offset from the record
    // start, even when a read throws.
    int myIndexInFile = m_BufferPosition;
    
    try
    {
      // The mask makes the 32-bit field unsigned before it is scaled by 10^9 into a long: raw
      // 0x80000000 becomes 2147483648000000000, not a negative time, and the largest raw value
      // 4294967295 still fits in a long. An index past the limit makes getInt throw
      // IndexOutOfBoundsException; it is not caught here and leaves the method after the finally
      // block has moved the offset on.
      long myTime = (bbuffer.getInt(myIndexInFile) & 0xFFFFFFFFL) * 1000000000L;

      // Example: with m_LastSyncTime 5000000000, a record with raw time 5 scales to 5000000000 and
      // is skipped with -2, while raw time 6 is decoded.
      if ((m_LastSyncTime != 0L) && (myTime <= m_LastSyncTime))
      {
         return -2;
      }
      
      // Both 16-bit fields are masked, so 0xFFFF reads as 65535 rather than -1.
      int myValueNr = bbuffer.getShort(myIndexInFile + 4) & 0xFFFF;
      int myAvgTime = bbuffer.getShort(myIndexInFile + 6) & 0xFFFF;
      
      // Each float is read in its own try block, so a NaN or a failed read can report the value
      // number already decoded at offset 4.
      float value = 0.0f;
      try 
      {
        // Any exception from this read, such as an index past the limit, becomes an error message
        // and -1 instead of propagating.
        value = bbuffer.getFloat(myIndexInFile + 8);
        //
        // NaN sind Fehler, keine echten Werte
        //
        
        if (Float.isNaN(value))
        {
          m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, Bundle.UMG507_ValueReader_Notanumber(), myValueNr);  
          return -1;
        }
      }
      catch (Exception exc)
      {
        m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, exc.getMessage(), myValueNr);  
        return -1;
      }
      
      // The minimum at offset 12 gets the same NaN and exception handling as the average; it is
      // held as a Float and unboxed by the negation below.
      Float minValue = 0.0f;
      try 
      {
        minValue = bbuffer.getFloat(myIndexInFile + 12);
        //
        // NaN sind Fehler, keine echten Werte
        //
        
        
        if (Float.isNaN(minValue))
        {
          m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, Bundle.UMG507_ValueReader_Notanumber(), myValueNr);  
          return -1;
        }
      }
      catch (Exception exc)
      {
        m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, exc.getMessage(), myValueNr);  
        return -1;
      }

      // The maximum at offset 16 fills the last four bytes of the 20-byte record.
      float maxValue = 0.0f;
      try 
      {
        maxValue = bbuffer.getFloat(myIndexInFile + 16);

        //
        // NaN sind Fehler, keine echten Werte
        //
        
        if (Float.isNaN(maxValue))
        {
          m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, Bundle.UMG507_ValueReader_Notanumber(), myValueNr);  
          return -1;
        }
      }
      catch (Exception exc)
      {
        m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, exc.getMessage(), myValueNr);  
        return -1;
      }
      // Stays null for any number without a case, which sends the record to the 10000 check or to
      // the error branch.
      ValueType valuetype = null;
      // Numbers 1 to 43 are scalar quantities, 50 to 55 the digital inputs and 60 to 117
      // harmonics; gaps such as 44 to 49, 56 to 59 or 68 to 69 have no case.
      switch (myValueNr)
      {
        // Numbers 1 to 3 are the phase voltages, 4 to 6 the phase currents and 7 to 9 the
        // per-phase cos phi, each in the order L1, L2, L3.
        case 1:
        {
          valuetype = ValueType.valueOf(Values.U_Effective , Types.L1);
          break;
        }
        case 2:
        {
          valuetype = ValueType.valueOf(Values.U_Effective,Types.L2);
          break;
        }
        case 3:
        {
          valuetype = ValueType.valueOf(Values.U_Effective , Types.L3);
          break;
        }
        case 4:
        {
          valuetype = ValueType.valueOf(Values.I_Effective , Types.L1);

          break;
        }
        case 5:
        {
          valuetype = ValueType.valueOf(Values.I_Effective,Types.L2);

          break;
        }
        case 6:
        {
          valuetype = ValueType.valueOf(Values.I_Effective,Types.L3);

          break;
        }
        case 7:
        {
          valuetype = ValueType.valueOf(Values.CosPhi_IND_CAP , Types.L1);

          break;
        }
        case 8:
        {
          valuetype = ValueType.valueOf(Values.CosPhi_IND_CAP ,Types.L2);

          break;
        }
        case 9:
        {
          valuetype = ValueType.valueOf(Values.CosPhi_IND_CAP ,Types.L3);

          break;
        }
        // Numbers 10 to 12 are the line-to-line voltages; 13 maps to the neutral current.
        case 10:
        {
          valuetype = ValueType.valueOf(Values.U_Effective , Types.L2L1);

          break;
        }
        case 11:
        {
          valuetype = ValueType.valueOf(Values.U_Effective,Types.L3L2);

          break;
        }
        case 12:
        {
          valuetype = ValueType.valueOf(Values.U_Effective,Types.L1L3);

          break;
        }
        case 13:
        {
          valuetype = ValueType.valueOf( Values.I_Effective,Types.Neutral);

          break;
        }
        // Numbers 14 to 22 are active, fundamental reactive and apparent power per phase; 23 to 25
        // are the SUM13 totals for apparent, active and reactive power.
        case 14: 
        {
          valuetype = ValueType.valueOf(Values.PowerActive,Types.L1);

          break;
        }
        case 15:
        {
          valuetype = ValueType.valueOf( Values.PowerActive ,Types.L2);

          break;
        }
        case 16:
        {
          valuetype = ValueType.valueOf(Values.PowerActive,Types.L3);

          break;
        }
        case 17:
        {
          valuetype = ValueType.valueOf(Values.PowerReactivefund,Types.L1);

          break;
        }
        case 18:
        {
          valuetype = ValueType.valueOf(Values.PowerReactivefund, Types.L2);

          break;
        }
        case 19:
        {
          valuetype = ValueType.valueOf(Values.PowerReactivefund,Types.L3);

          break;
        }
        case 20:
        {
          valuetype = ValueType.valueOf(Values.PowerApparent,Types.L1);

          break;
        }
        case 21:
        {
          valuetype = ValueType.valueOf(Values.PowerApparent,Types.L2);

          break;
        }
        case 22:
        {
          valuetype = ValueType.valueOf(Values.PowerApparent,Types.L3);

          break;
        }
        case 23:
        {
          valuetype = ValueType.valueOf(Values.PowerApparent,Types.SUM13);

          break;
        }
        case 24:
        {
          valuetype = ValueType.valueOf(Values.PowerActive,Types.SUM13);

          break;
        }
        case 25:
        {
          valuetype = ValueType.valueOf(Values.PowerReactivefund,Types.SUM13);

          break;
        }
        case 26:
        {
          valuetype = ValueType.valueOf(Values.Frequency,Types.Overall);

          break;
        }
        case 27:
        {
          valuetype = ValueType.valueOf(Values.CosPhi_IND_CAP,Types.SUM13);

          break;
        }
        // Numbers 28 to 30 are the per-phase K factor, 31 to 34 the sequence components and the
        // unbalance, and 35 to 40 the total harmonic values for voltage and then current per
        // phase.
        case 28:
        {
          valuetype = ValueType.valueOf(Values.KFactor,Types.L1);

          break;
        }
        case 29:
        {
          valuetype = ValueType.valueOf(Values.KFactor,Types.L2);

          break;
        }
        case 30:
        {
          valuetype = ValueType.valueOf(Values.KFactor,Types.L3);

          break;
        }
        case 31:
        {
          valuetype = ValueType.valueOf(Values.ZeroPhaseSeq,Types.Overall);

          break;
        }
        case 32:
        {
          valuetype = ValueType.valueOf(Values.NegativePhaseSeq,Types.Overall);

          break;
        }
        case 33:
        {
          valuetype = ValueType.valueOf(Values.PositivePhaseSeq,Types.Overall);

          break;
        }
        case 34:
        {
          valuetype = ValueType.valueOf(Values.Unbalance,Types.Overall);

          break;
        }
        case 35:
        {
          valuetype = ValueType.valueOf(Values.TotalHarmonicDisturbation_U,Types.L1);

          break;
        }
        case 36:
        {
          valuetype = ValueType.valueOf(Values.TotalHarmonicDisturbation_U,Types.L2);

          break;
        }
        case 37:
        {
          valuetype = ValueType.valueOf(Values.TotalHarmonicDisturbation_U,Types.L3);

          break;
        }
        case 38:
        {
          valuetype = ValueType.valueOf(Values.TotalHarmonicDisturbation_I,Types.L1);

          break;
        }
        case 39:
        {
          valuetype = ValueType.valueOf(Values.TotalHarmonicDisturbation_I,Types.L2);

          break;
        }
        case 40:
        {
          valuetype = ValueType.valueOf(Values.TotalHarmonicDisturbation_I,Types.L3);

          break;
        }
        case 41:
        {
          valuetype = ValueType.valueOf(Values.Temperature,Types.Temp_intern);

          break;
        }
        case 42:
        {
          valuetype = ValueType.valueOf(Values.Temperature,Types.Temp_Extern1);

          break;
        }
        case 43:
        {
          valuetype = ValueType.valueOf(Values.AnalogueIn,Types.AnalogueIn20mA);

          break;
        }
        // Numbers 50 to 55 map in order to DigitalIn1 through DigitalIn6.
        case 50:
        {
          valuetype = ValueType.valueOf(Values.BinInp_S0Rate,Types.DigitalIn1);

          break;
        }
        case 51:
        {
          valuetype = ValueType.valueOf(Values.BinInp_S0Rate,Types.DigitalIn2);
          
          break;
        }
        case 52:
        {
          valuetype = ValueType.valueOf(Values.BinInp_S0Rate,Types.DigitalIn3);

          break;
        }
        case 53:
        {
          valuetype = ValueType.valueOf(Values.BinInp_S0Rate,Types.DigitalIn4);

          break;
        }
        case 54:
        {
          valuetype = ValueType.valueOf(Values.BinInp_S0Rate,Types.DigitalIn5);

          break;
        }
        case 55:
        {
          valuetype = ValueType.valueOf(Values.BinInp_S0Rate,Types.DigitalIn6);

          break;
        }
        // Harmonics come in blocks of eight. The number divided by 10 picks quantity and phase: 6
        // current L1, 7 voltage L1, 8 current L2, 9 voltage L2, 10 current L3, 11 voltage L3. The
        // last digit k picks harmonic 2k, so 93 gives Harmonic_U_6 on L2 and 107 gives
        // Harmonic_I_14 on L3.
        case 60:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_0,Types.L1);

          break;
        }
        case 61:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_2,Types.L1);
          
          break;
        }
        case 62:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_4,Types.L1);
          
          break;
        }
        case 63:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_6,Types.L1);

          break;
        }
        case 64:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_8,Types.L1);
          
          break;
        }
        case 65:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_10,Types.L1);
          
          break;
        }
        case 66:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_12,Types.L1);
          
          break;
        }
        case 67:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_14,Types.L1);

          break;
        }
        case 70:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_0,Types.L1);

          break;
        }
        case 71:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_2,Types.L1);

          break;
        }
        case 72:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_4,Types.L1);

          break;
        }
        case 73:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_6,Types.L1);

          break;
        }
        case 74:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_8,Types.L1);

          break;
        }
        case 75:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_10,Types.L1);

          break;
        }
        case 76:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_12,Types.L1);

          break;
        }
        case 77:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_14,Types.L1);

          break;
        }
        case 80:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_0,Types.L2);

          break;
        }
        case 81:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_2,Types.L2);

          break;
        }
        case 82:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_4,Types.L2);

          break;
        }
        case 83:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_6,Types.L2);

          break;
        }
        case 84:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_8,Types.L2);

          break;
        }
        case 85:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_10,Types.L2);

          break;
        }
        case 86:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_12,Types.L2);

          break;
        }
        case 87:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_14,Types.L2);

          break;
        }
        case 90:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_0,Types.L2);

          break;
        }
        case 91:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_2,Types.L2);

          break;
        }
        case 92:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_4,Types.L2);

          break;
        }
        case 93:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_6,Types.L2);

          break;
        }
        case 94:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_8,Types.L2);

          break;
        }
        case 95:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_10,Types.L2);

          break;
        }
        case 96:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_12,Types.L2);

          break;
        }
        case 97:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_14,Types.L2);

          break;
        }
        case 100:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_0,Types.L3);

          break;
        }
        case 101:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_2,Types.L3);

          break;
        }
        case 102:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_4,Types.L3);

          break;
        }
        case 103:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_6,Types.L3);

          break;
        }
        case 104:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_8,Types.L3);

          break;
        }
        case 105:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_10,Types.L3);

          break;
        }
        case 106:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_12,Types.L3);

          break;
        }
        case 107:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_I_14,Types.L3);

          break;
        }
        case 110:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_0,Types.L3);

          break;
        }
        case 111:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_2,Types.L3);

          break;
        }
        case 112:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_4,Types.L3);

          break;
        }
        case 113:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_6,Types.L3);

          break;
        }
        case 114:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_8,Types.L3);

          break;
        }
        case 115:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_10,Types.L3);

          break;
        }
        case 116:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_12,Types.L3);

          break;
        }
        case 117:
        {
          valuetype = ValueType.valueOf(Values.Harmonic_U_14,Types.L3);

          break;
        }
        // Every unlisted number reaches here, 10000 included.
        default:
          valuetype = null;
      }


      // A mapped type gets a single entry carrying average, minimum and maximum, with the
      // averaging time as the integer argument. For cos phi and fundamental reactive power all
      // three floats are negated one by one, so a stored average of -0.95 is inserted as 0.95.
      if (valuetype != null)
      {
        /*
          Cos Phi and fundamental reactive power are stored with
          inverted signs.
        */
        if (Values.CosPhi_IND_CAP.equals(valuetype.getValue()) || Values.PowerReactivefund.equals(valuetype.getValue()))
          m_BufferData.insertvalue(valuetype,  myAvgTime, myTime, -value, -minValue, -maxValue);
        else
          m_BufferData.insertvalue(valuetype,  myAvgTime, myTime, value, minValue, maxValue);
      }
      else
      {
        // Number 10000 has no table entry. Its three floats become three single-value entries
        // instead of one avg/min/max entry: the average slot as PowerEmax, the minimum slot as
        // EmaxIntervalresetType and the maximum slot as EmaxAbschalt, each with the record's
        // averaging time and timestamp.
        if(myValueNr == 10000)
        {
            //
            // EMax
            //
          valuetype = ValueType.valueOf(Values.PowerEmax,Types.Overall);
          m_BufferData.insertvalue(valuetype, myAvgTime, myTime, value);
          valuetype = ValueType.valueOf(Values.EmaxIntervalresetType,Types.Overall);
          m_BufferData.insertvalue(valuetype, myAvgTime, myTime, minValue);
          valuetype = ValueType.valueOf(Values.EmaxAbschalt,Types.Overall);
          m_BufferData.insertvalue(valuetype, myAvgTime, myTime, maxValue);
          valuetype = null;
          return 0;
        }
        else
        {
          // Any other unmatched number is reported with its value, for example valuenr=45, and
          // returns -1; the offset still advances, so the caller can go on with the next record.
          m_Error = String.format("%s (%s, valuenr=%d) ", ERRORDATASET_I18N, Bundle.UMG507_ValueReader_ErrorInvalidValueId(), myValueNr);  
          return -1;
        }
      }
      // Reached only after the single insert for a number found in the table.
      return 0;
    }
    finally
    {
      // Runs on every exit, including -1, -2 and uncaught exceptions, so each call uses up exactly
      // 20 bytes.
      m_BufferPosition = myIndexInFile + 20;
    }
  }


  /**
   * Moves the reader to an absolute byte offset; the next getData decodes the record that starts
   * there.
   */
  @Override
  public void setBufferPosition(int index)
  {
    m_BufferPosition = index;
  }
  
  /**
   * After a getData call this is the start of that record plus 20.
   */
  @Override
  public int getBufferPosition()
  {
    return m_BufferPosition;
  }

  /**
   * Null before the first call and whenever the last getData returned 0 or -2.
   */
  @Override
  public String getError()
  {
    return m_Error;
  }
}
