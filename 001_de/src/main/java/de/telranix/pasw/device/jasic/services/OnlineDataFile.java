/*
 * Reads one device file that holds a fixed sequence of typed binary values and returns them as
 * floats. Callers set the name and register the value types in the order they are stored.
 * getValues then looks up the file size once and reads the whole file into a reusable
 * little-endian buffer. It decodes one value per registered entry and fills NaN where the data
 * runs out.
 */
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

public class OnlineDataFile
 {
  /**
   * Layout of the file in insertion order; getValues decodes the entries in this order.
   */
  private final Set<ValueTypeInFile> m_Values     = new LinkedHashSet<ValueTypeInFile>(50);
  private final Set<ValueType>       m_ValueTypes = new LinkedHashSet<ValueType>(50);
  private final IFileService         m_FileService;
  private FileInformation            m_FileInfo   = null;
  /**
   * Reused between calls and reallocated only when the file size differs from its capacity.
   */
  private ByteBuffer                 m_bbData     = ByteBuffer.allocate(0);

  private String                     m_Name;

  public OnlineDataFile(final IFileService a_FileService)
   {
    this.m_FileService = a_FileService;
   }

  public void setName(final String a_Name)
   {
    this.m_Name = a_Name;
   }

  public String getName()
   {
    return this.m_Name;
   }

  public void addValueType(final ValueType a_ValueType, final ValueKind a_ValueKind)
   {
    this.m_Values.add(new ValueTypeInFile(a_ValueType, a_ValueKind));
    this.m_ValueTypes.add(a_ValueType);
   }

  public Set<ValueType> getValueTypes()
   {
    return this.m_ValueTypes;
   }

  /**
   * Example: with entries Float, Double, Short over a 10-byte file, the float is read, the double
   * needs 8 of the 6 remaining bytes and underflows, so the result is value, NaN, NaN. When no
   * file information is found, every entry is NaN.
   */
  public float[] getValues() throws IOException
   {
    final float b_Values[] = new float[this.m_Values.size()];
    int l_Index = 0;

    // Looked up once; later calls keep using the size found here.
    if (this.m_FileInfo == null)
      this.m_FileInfo = this.m_FileService.getFileInformation(this.m_Name);

    if (this.m_FileInfo != null)
     {
      // clear sets the limit to the capacity, so remaining equals the current capacity for the
      // size test.
      this.m_bbData.clear();
      if (this.m_bbData.remaining() != this.m_FileInfo.getSize())
       {
        this.m_bbData = ByteBuffer.allocate((int) this.m_FileInfo.getSize());
        this.m_bbData.order(ByteOrder.LITTLE_ENDIAN);
       }
      readFile();
      // flip limits decoding to the bytes actually read.
      this.m_bbData.flip();

      final ValueTypeInFile b_ValueTypeInFile[] = this.m_Values.toArray(new ValueTypeInFile[this.m_Values.size()]);
      try
       {
        for (; this.m_bbData.hasRemaining() && l_Index < b_ValueTypeInFile.length; l_Index++)
          b_Values[l_Index] = getValue(b_ValueTypeInFile[l_Index].getValueKind());
       } catch (final BufferUnderflowException e)
       {
        // a value wider than the bytes left ends the data as well
       }
     }

    /* values not read from the file */
    for (; l_Index < b_Values.length; l_Index++)
      b_Values[l_Index] = Float.NaN;

    return b_Values;
   }

  /**
   * Each kind consumes its own width: 8 bytes for double and long long, 4 for float and unsigned
   * int, 2 for short, and any other kind is read as a 4-byte float. Results are narrowed to float,
   * so large long values lose precision.
   */
  private float getValue(final ValueKind a_ValueKind)
   {
    float l_Value = Float.NaN;

    switch (a_ValueKind)
     {
      case DoubleValue:
        l_Value = (float) this.m_bbData.getDouble();
        break;

      case FloatValue:
        l_Value = this.m_bbData.getFloat();
        break;

      case LongLongValue:
        l_Value = (float)this.m_bbData.getLong();
        break;

      case ShortValue:
        l_Value = this.m_bbData.getShort();
        break;

      case UnsignedIntValue:
        // The mask widens to long so a value with the top bit set stays positive, e.g. all four
        // bytes 0xFF give 4294967295 before the conversion to float.
        l_Value = this.m_bbData.getInt() & 0x00000000FFFFFFFFL;
        break;
      default:
        l_Value = this.m_bbData.getFloat();
     }
    return l_Value;
   }

  /**
   * Fills m_bbData from its current position until it is full or the stream ends, and closes the
   * stream in either case.
   */
  private void readFile() throws IOException
   {
    final InputStream l_InputStream = this.m_FileService.getFileStream(this.m_Name);
    try
     {
      final ReadableByteChannel l_ByteChannel = Channels.newChannel(l_InputStream);
      for (int l_Result = 0; this.m_bbData.hasRemaining() && l_Result >= 0; l_Result = l_ByteChannel.read(this.m_bbData))
       {
       }
     } finally
     {
      l_InputStream.close();
     }
   }

 }
