/*
 * Decodes one 12-byte event record per getData call and stores its value in a BufferData. A record
 * holds an unsigned 32-bit time at offset 0, an unsigned 16-bit millisecond part at 4, an unsigned
 * 16-bit parameter number at 6 and a float at 8. The parameter number is resolved through
 * ValueMap, and failing that through a user value named after the number, which is created the
 * first time it appears. Records that are not newer than the last sync time return -2, NaN or
 * unreadable floats return -1, and every call advances the offset by 12.
 */
package de.telranix.pasw.device.umg507.storage;

import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.umg507.modbus.valuemaps.ValueMap;

import java.nio.ByteBuffer;

public class EventBufferReader implements IValueReader
{

  private String m_Error = null;
  private final BufferData m_BufferData;
  private final long m_LastSyncTime;
  private int m_BufferPosition;
  private final IStorageValues m_StorageValues;
  private final IDeviceValueService m_UsrValService;

  public EventBufferReader(BufferData bufferdata, long lastsynctime, IStorageValues storagevalues,IDeviceValueService usrValService)
  {
    m_BufferData = bufferdata;
    m_LastSyncTime = lastsynctime;
    m_StorageValues = storagevalues;
    m_UsrValService = usrValService;
  }

  @Override
  public int getData(ByteBuffer bbuffer) throws StorageException
  {
    m_Error = null;

    int myIndexInFile = m_BufferPosition;

    try
    {
      // The seconds are scaled by 10^9 and the milliseconds by 10^6: raw time 10 with 250 ms gives
      // 10000000000 + 250000000 = 10250000000, and this sum is what the sync check compares.
      long myTime = (bbuffer.getInt(myIndexInFile) & 0xFFFFFFFFL) * 1000000000L;
      int myMSecTime = bbuffer.getShort(myIndexInFile + 4) & 0xFFFF;
      myTime += myMSecTime * 1000000L;

      if ((m_LastSyncTime != 0L) && (myTime <= m_LastSyncTime))
      {
        return -2;
      }

      int myParamNr = bbuffer.getShort(myIndexInFile + 6) & 0xFFFF;

      float value = 0.0f;
      try
      {
        value = bbuffer.getFloat(myIndexInFile + 8);

        /*
           ---   NaN are errors, no real values ---
         */

        if (Float.isNaN(value))
        {
          m_Error = String.format("%s (%s)", Bundle.UMG507_EventBufferReader_ErrorInDataset(), Bundle.UMG507_ValueReader_Notanumber());
          return -1;
        }
      }
      catch (Exception exc)
      {
        m_Error = String.format("%s (%s) ", Bundle.UMG507_EventBufferReader_ErrorInDataset(), exc.getMessage());
        return -1;                
      }

      if ((myParamNr < 0) || (myParamNr > 65535))
      {
        m_Error = String.format("%s (%s, valuenr=%d) ", Bundle.UMG507_EventBufferReader_ErrorInDataset(), Bundle.UMG507_ValueReader_ErrorInvalidValueId(), myParamNr);
        return -1;
      }
          
      ValueType valuetype = ValueMap.getValueType(myParamNr);
      
      // An unmapped number falls back to a user value keyed "RegNr_<n>", for example RegNr_1234.
      // addUserValue registers it with that string as both name arguments and an empty third one,
      // so later records with the same number find it through getUserValue.
      if (valuetype == null)
      {
        //
        // Not a predifined value -> search matching user value
        //
          
        String varString = String.format("RegNr_%d", myParamNr);
          
        IUserValue userVal = m_UsrValService.getUserValue(varString);
          
        if(userVal == null)
        {
          //
          // No existing value -> add it
          //
          
          userVal = m_UsrValService.addUserValue(varString, varString,"");
        }
        
        valuetype = userVal.getValueType();
      }

      // Events carry no averaging time, so 0 is passed as the integer argument; if the user value
      // yields no type, nothing is inserted, yet the call still returns 0.
      if (valuetype != null)
      {
        m_BufferData.insertvalue(valuetype,  0, myTime, value);
      }
      return 0;
    }
    finally
    {
      // Moves past the 12-byte record on every exit path, including -1, -2 and exceptions.
      m_BufferPosition = myIndexInFile + 12;
    }
  }

  @Override
  public void setBufferPosition(int index)
  {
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
    return m_Error;
  }
}
