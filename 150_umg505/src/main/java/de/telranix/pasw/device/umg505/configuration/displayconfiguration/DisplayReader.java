package de.telranix.pasw.device.umg505.configuration.displayconfiguration;

import de.telranix.pasw.device.configuration.IDisplayConfiguration2;
import de.telranix.pasw.device.configuration.IDisplaySettings2;
import de.telranix.pasw.device.services.IModbusService;
import de.telranix.pasw.device.umg505.configuration.ConfigReader;
import de.telranix.pasw.device.umg505.configuration.DisplayConfiguration;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Following class is providing helper methods to read the display
 * configuration.
 * 
 *
 */
public final class DisplayReader
{
  /**
   * The device configuration.
   */
  private final DisplayConfiguration m_DisplayConfig;

  /**
   * To access the modbus registers.
   */
  private final IModbusService m_ModbusService;

  /**
   * The picture number shown at each display position, -1 if unused.
   */
  private final int[][] m_PictureNumber;

  /**
   * The DisplayReader is necessary for faster read the display config for the
   * umg-devices.
   * 
   * @param _displayconfig the displayconfig for the current umg.
   * @param _modbusservice to access the devices via modbus.
   */
  public DisplayReader(DisplayConfiguration _displayconfig, IModbusService _modbusservice)
  {
    m_DisplayConfig = _displayconfig;
    m_ModbusService = _modbusservice;
    // The grid holds 70 rows of 25 columns; -1 marks a position with no picture.
    m_PictureNumber = new int[70][25];
    // the default is -1 for which is not used / assigned.
    for (int row = 0; row < m_PictureNumber.length; row++)
    {
      for (int col = 0; col < m_PictureNumber[row].length; col++)
      {
        m_PictureNumber[row][col] = -1;
      }
    }
  }

  /**
   * Loads the display config from the passed device.
   * 
   * @param _bbimg The {@link ByteBuffer} which has length bytes.
   * @param _cr The {@link ConfigReader} to access the config registers.
   * @throws IOException is thrown when a communication error occur.
   */
  public void loadDisplayConfig(ByteBuffer _bbimg, ConfigReader _cr) throws IOException
  {
    // Display values must be read first, because they fill m_PictureNumber, which the rotation
    // settings are looked up from.
    readDisplayValues(_bbimg, 70, 25);
    readAutoRotSettings(_bbimg, 70, 25);
    readDisplayContrast(_cr);
  }

  /**
   * Reads the display values from the device itself.
   * 
   * @param _bbimg The {@link ByteBuffer} which has length bytes.
   * @param _iRows The size for the first dimension.
   * @param _iCols The size for the second dimensionen.
   * @throws IOException is thrown when a communication error occur.
   */
  private void readDisplayValues(ByteBuffer _bbimg, int _iRows, int _iCols) throws IOException
  {
    Map<Integer, Integer> mapPointer2Offset = new HashMap<>();
    // Cache for up to 140 pictures of 12 bytes each, 1680 bytes. It is filled in the order blocks
    // are read rather than by picture number.
    ByteBuffer table = ByteBuffer.allocate(140 * 12);
    Set<Integer> setPictureNumberHasBeenAssigned = new HashSet<>();
    {
      boolean[][] arrAlreadyAssigned = new boolean[_iRows][_iCols];
      int[][] arrnextPictureNumber = new int[_iRows][_iCols];
      int[][] arrprevPictureNumber = new int[_iRows][_iCols];
      for (int row = 0; row < _iRows; row++)
      {
        for (int col = 0; col < _iCols; col++)
        {
          arrAlreadyAssigned[row][col] = false;
          arrnextPictureNumber[row][col] = 0;
          arrprevPictureNumber[row][col] = 0;
        }
      }

      int row = 0, col = 0;
      int getPicture = 0;
      int ioffset = 0;
      boolean bcontinueWithloop = true;
      while (bcontinueWithloop)
      {
        int iNextPictureNumber;
        int iPrevPictureNumber;
        int dispType, valueA, valueB, valueC;

        int index;
        bcontinueWithloop = false;
        // ioffset is 0 only before the first read, so the first picture always comes from the
        // device.
        if (ioffset > 0 && mapPointer2Offset.containsKey(getPicture))
        {
          // Picture already available
          int offset = mapPointer2Offset.get(getPicture);
          index = offset;
        }
        else
        {
          // Picture not available yet - > get from device
          // always use a read block of 10 values so more pictures can be
          // used from one read
          int getPictureBegin = (getPicture / 10) * 10;
          // Address on the device where to start read
          int iAdr = 10000 + getPictureBegin;
          // Maximum of 10 pictures but maximum of 140 pictures to avoid
          // "overflow"
          int iNrOfPictures = Math.min(10, 140 - getPictureBegin);
          // The data should start from zero offset
          _bbimg.clear();
          // Each picture is six 16-bit words, 12 bytes. Reads are aligned to blocks of ten
          // pictures from register 10000, e.g. picture 23 loads pictures 20 to 29 from address
          // 10020.
          _bbimg.limit(iNrOfPictures * 12);
          {
            m_ModbusService.readData((short) iAdr, _bbimg, null);
            index = 0;
            for (int i = 0; i < iNrOfPictures; i++)
            {
              // Insert offset of current picture
              mapPointer2Offset.put(getPictureBegin + i, ioffset + i);
            }
            // Put data in
            table.position(ioffset * 12);
            // The position is reset so put copies from byte 0 up to the limit into the table slot
            // just chosen.
            _bbimg.position(0);
            table.put(_bbimg);
            ioffset += iNrOfPictures;
            // If the picture is still not mapped after the read, index stays 0.
            if (mapPointer2Offset.containsKey(getPicture))
            {
              index = mapPointer2Offset.get(getPicture);
            }
          }
        }
        // Read Picture Data from byte array - zero - based
        iNextPictureNumber = table.getShort(index * 12 + 2) & 0xFFFF;
        iPrevPictureNumber = table.getShort(index * 12 + 0) & 0xFFFF;
        dispType = table.getShort(index * 12 + 4) & 0xFFFF;
        valueA = table.getShort(index * 12 + 6) & 0xFFFF;
        valueB = table.getShort(index * 12 + 8) & 0xFFFF;
        valueC = table.getShort(index * 12 + 10) & 0xFFFF;

        // Marking the picture before choosing the next one stops a cycle of next links from being
        // followed forever.
        setPictureNumberHasBeenAssigned.add(getPicture);
        m_PictureNumber[row][col] = getPicture;
        arrnextPictureNumber[row][col] = iNextPictureNumber;
        arrprevPictureNumber[row][col] = iPrevPictureNumber;
        arrAlreadyAssigned[row][col] = true;

        m_DisplayConfig.getDisplaySetting2(row, col).setEntries(dispType, valueA, valueB, valueC);

        // find a free Position or show pictures in the sequence
        // Next Picture available ? yes = show picture data
        if (!setPictureNumberHasBeenAssigned.contains(iNextPictureNumber))
        {
          getPicture = iNextPictureNumber;
          col++;
          bcontinueWithloop = true;
          continue;
        }

        // find next free position
        for (int icol = 0; icol < m_PictureNumber[row].length; icol++)
        {
          if (m_PictureNumber[row][icol] == -1)
          {
            col = icol;
            break;
          }
          try
          {
            if (setPictureNumberHasBeenAssigned.contains(m_PictureNumber[row][icol]))
            {
              // Next Picture not available but prev Picture ? = yes -> set
              // get Picture to Prev Picture and increment row
              if (!setPictureNumberHasBeenAssigned.contains(arrprevPictureNumber[row][icol]))
              {
                // get Picture to Prev Picture and increment row
                col = icol;
                getPicture = arrprevPictureNumber[row][col];
                row++;
                bcontinueWithloop = true;
                break;
              }
            }
          }
          catch (Exception e)
          {
            // Exception -> column invalid skip this one
          }
        }

        // not found-> check all entries for empty position based on
        // previous or next position -> problem -> get a free position for
        // next entry
        if (!bcontinueWithloop)
        {
          // find free position
          for (int irow = 0; irow < m_PictureNumber.length; irow++)
          {
            for (int icol = 0; icol < m_PictureNumber[irow].length; icol++)
            {
              try
              {
                // free position found - > end loop
                if (m_PictureNumber[irow][icol] == -1)
                {
                  // This leaves only the column loop; the scan carries on with the next row.
                  break;
                }

                if (setPictureNumberHasBeenAssigned.contains(m_PictureNumber[irow][icol]))
                {
                  if (!setPictureNumberHasBeenAssigned.contains(arrnextPictureNumber[irow][icol]))
                  {
                    getPicture = arrnextPictureNumber[irow][icol];
                    col = icol + 1;
                    row = irow;
                    bcontinueWithloop = true;
                    break;
                  }

                  if (!setPictureNumberHasBeenAssigned.contains(arrprevPictureNumber[irow][icol]))
                  {
                    getPicture = arrprevPictureNumber[irow][icol];
                    col = icol;
                    row = irow + 1;
                    bcontinueWithloop = true;
                    break;
                  }
                }
                if (bcontinueWithloop)
                {
                  break;
                }
              }
              catch (Exception e)
              {
                // Exception -> column invalid skip this one
              }
            }
            if (bcontinueWithloop)
            {
              break;
            }
          }
        }
      }

      // set invalid picture data for positions not read . . .
      for (int i = 0; i < arrAlreadyAssigned.length; i++)
      {
        for (int j = 0; j < arrAlreadyAssigned[i].length; j++)
        {
          if (!arrAlreadyAssigned[i][j])
          {
            IDisplaySettings2 displaysetting = m_DisplayConfig.getDisplaySetting(i, j);
            displaysetting.getDisplayType().setInitialValue(IDisplaySettings2.DisplayType.NONE);
            displaysetting.getChangeOverActivationState().setInitialValue(Boolean.FALSE);
            displaysetting.getEntryA().setInitialValue(null);
            displaysetting.getEntryB().setInitialValue(null);
            displaysetting.getEntryC().setInitialValue(null);
          }
        }
      }
    }
  }

  /**
   * Reads the auto rotaion settings for display values.
   * 
   * @param _bbimg the buffer into which the data is written.
   * @param _iRows The size for the first dimension.
   * @param _iCols The size for the second dimensionen.
   * @throws IOException is thrown when an error occur in communication.
   */
  private void readAutoRotSettings(ByteBuffer _bbimg, int _iRows, int _iCols) throws IOException
  {
    _bbimg.clear();
    // One byte per picture number 0 to 140. Rotation counts as enabled for picture n when byte n
    // holds n + 1, e.g. picture 4 needs 5.
    _bbimg.limit(141);
    m_ModbusService.readData((short) 9300, _bbimg, null);
    for (int row = 0; row < _iRows; row++)
    {
      for (int col = 0; col < _iCols; col++)
      {
        if (m_PictureNumber[row][col] != -1)
        {
          int itemp = m_PictureNumber[row][col];
          // Absolute get, so the buffer position after readData does not matter.
          Boolean brotationEnabled = (_bbimg.get(itemp) & 0xFF) == itemp + 1;
          IDisplaySettings2 displaysetting = m_DisplayConfig.getDisplaySetting(row, col);
          displaysetting.getChangeOverActivationState().setInitialValue(brotationEnabled);
        }
      }
    }

    _bbimg.clear();
    _bbimg.limit(2);
    m_ModbusService.readData((short) 9200, _bbimg, null);
    // Read unsigned; a change-over time of 0 means change-over is deactivated.
    int iTimeBetweenChangeOver = _bbimg.getShort(0) & 0xFFFF;
    m_DisplayConfig.getChangeOverTime().setInitialValue(iTimeBetweenChangeOver);
    IDisplayConfiguration2.ChangeOverSetting changeoversetting = iTimeBetweenChangeOver > 0 ? IDisplayConfiguration2.ChangeOverSetting.ACTIVATED : IDisplayConfiguration2.ChangeOverSetting.DEACTIVATED;
    m_DisplayConfig.getChangeOverSetting().setInitialValue(changeoversetting);
  }

  /**
   * Reads the display contrast from the passed device.
   * 
   * @param _cr The {@link ConfigReader} to access the config registers.
   */
  private void readDisplayContrast(ConfigReader _cr)
  {
    // Masked to 0 to 255; this reads through the ConfigReader, not the Modbus buffer.
    int iDisplayContrast = _cr.getByte(5000, 13) & 0xFF;
    m_DisplayConfig.getDisplayContrast().setInitialValue(iDisplayContrast);
  }

}
