package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IFileService;

import java.io.IOException;
import java.io.InputStream;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implement an online data file on jasic-devices.
 * 
 * There are online-datafiles on jasic.
 */
public class OnlineDataFile
{
  /** The values in the file in order of file. */
  private final Set<ValueTypeInFile> m_Values = new LinkedHashSet<ValueTypeInFile>(50);

  /** The values in the file in order of file. */
  private final Set<ValueType> m_ValueTypes = new LinkedHashSet<ValueType>(50);

  /** {@link FileInformation} of this file-date, once read! */
  private FileInformation m_FileInfo = null;

  /** {@link ByteBuffer} to hold data during transfer. */
  private ByteBuffer m_bbData = ByteBuffer.allocate(0);

  /** {@link IFileService} to transfer files. */
  private final IFileService m_FileService;

  /** Name of the online-data-file. */
  private String m_Name;

  /**
   * Constructor.
   * 
   * @param fileservice
   */
  public OnlineDataFile(final IFileService fileservice)
  {
    m_FileService = fileservice;
  }

  /**
   * @param name
   *          Name to set
   */
  public void setName(final String name)
  {
    m_Name = name;
  }

  /**
   * @return the name
   */
  public String getName()
  {
    return m_Name;
  }

  /**
   * ADd a value to this file.
   * 
   * @param valuetype
   * @param valuekind
   */
  public void addValueType(final ValueType valuetype, final ValueKind valuekind)
  {
    // Insertion order is file order, and getValues decodes in this order.
    m_Values.add(new ValueTypeInFile(valuetype, valuekind));
    m_ValueTypes.add(valuetype);
  }

  /**
   * 
   * @return The {@link ValueType}s contained in this file.
   */
  public Set<ValueType>  getValueTypes()
  {
    // Returns the live set, not a copy.
    return m_ValueTypes;
  }
  
  /**
   * Get values from file. The values are in the order the {@link ValueType}s were added.
   * 
   * @return Array containing values.
   * 
   * @throws IOException
   */
  public float[] getValues() throws IOException
  {
    final int valueSize = m_Values.size();
    final float[] result = new float[valueSize];

    // File information is fetched once and cached, so a later size change on the device is not
    // picked up. While it is null, it is asked for again on each call.
    if (m_FileInfo == null)
    {
      m_FileInfo = m_FileService.getFileInformation(m_Name);
    }
    int myvalueindex = 0;
    if (m_FileInfo != null)
    {

      // After clear, remaining equals capacity, so the buffer is reallocated only when the file
      // size differs.
      m_bbData.clear();

      if (m_bbData.remaining() != m_FileInfo.getSize())
      {
        m_bbData = ByteBuffer.allocate((int)m_FileInfo.getSize());
        m_bbData.order(ByteOrder.LITTLE_ENDIAN);
      }
      readFile();

      // The limit becomes the number of bytes actually read.
      m_bbData.flip();

      final ValueTypeInFile[] valuetypes = m_Values.toArray(new ValueTypeInFile[m_Values.size()]);

      // Each kind consumes its own width, so the kinds added must match the file layout exactly.
      try
      {
        while (m_bbData.hasRemaining() && myvalueindex < valuetypes.length)
        {
          final ValueKind valuekind = valuetypes[myvalueindex].getValueKind();

          result[myvalueindex] = getValue(valuekind);
          myvalueindex++;
        }
      }
      catch (final BufferUnderflowException e)
      {
        // a value wider than the bytes left ends the data as well
      }
    }
    // Values past the end of the data are NaN, or all of them when no file information is
    // available.
    while (myvalueindex < result.length)
    {
      result[myvalueindex] = Float.NaN;
      myvalueindex++;
    }
    return result;
  }

  /**
   * Read a value from the bytebuffer. Ensure the buffer is at the correct position.
   * 
   * @param valueKind
   * @return the value read, converted to float
   */
  private float getValue(final ValueKind valueKind)
  {
    float result = Float.NaN;
    switch (valueKind)
    {
      // Reads 8 bytes, narrowed to float.
      case DoubleValue:
        {
          result = (float)m_bbData.getDouble();
          break;
        }
      case FloatValue:
        {
          result = m_bbData.getFloat();
          break;
        }
      case LongLongValue:
        {
          // Reads an 8-byte long. float holds integers exactly only up to 2^24, so 16777217
          // becomes 16777216.
          final long mylong = m_bbData.getLong();
          result = mylong;
          break;
        }
      case ShortValue:
        {
          // Reads 2 bytes, signed.
          final short myShort = m_bbData.getShort();
          result = myShort;
          break;
        }
      case UnsignedIntValue:
        {
          // Reads 4 bytes as unsigned: FF FF FF FF gives 4294967295.
          final long mylong = m_bbData.getInt() & 0xFFFFffffL;
          result = mylong;
          break;
        }
      default:
        {
          // Any other kind is read as a 4-byte float.
          result = m_bbData.getFloat();
        }
    }
    return result;
  }

  /**
   * Read file into {@link #m_bbData}.
   * 
   * @throws IOException
   */
  private void readFile() throws IOException
  {
    // Fills m_bbData from its current position until it is full or the stream ends.
    final InputStream inputstream = m_FileService.getFileStream(m_Name);

    // Update the Values

    try
    {
      final ReadableByteChannel inChannel = Channels.newChannel(inputstream);
      int readResult = 0;
      // Read until all data has been read or error occured
      while (m_bbData.hasRemaining() && readResult >= 0)
      {
        readResult = inChannel.read(m_bbData);
      }
    }
    finally
    {
      inputstream.close();
    }
  }
}
