/*
 * Loads the device's stored extreme and mean values and can ask the device to reset them. load
 * reads one data file, and where listed one time file, for each of four kinds. It pairs the n-th
 * 4-byte entry with the n-th value type from the device information and stores the results in one
 * map per kind, which getValue reads. Each load fetches the file service and closes it afterwards,
 * and the reset uses the basic service the same way.
 */
package de.telranix.pasw.device.jasic.services;

import de.telranix.pasw.device.IDevice;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.impl.BaseService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.services.FileInformation;
import de.telranix.pasw.device.services.IBasicService;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.services.IMinMaxService;
import de.telranix.pasw.device.values.MinMaxEnum;
import de.telranix.pasw.device.values.MinMaxValue;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public class MinMaxService extends BaseService implements IMinMaxService
 {
  /**
   * Kinds read by load, in the same order as the rows of FILES, so MIN_MAX[i] names what FILES[i]
   * holds.
   */
  private static final MinMaxEnum                    MIN_MAX[]    =
                                                                 {
    MinMaxEnum.Max
  , MinMaxEnum.Min
  , MinMaxEnum.Avg
  , MinMaxEnum.MaxAvg
                                                                 };

  /**
   * Each row is a data file and its time file; the mean row has no time file, so its values get
   * time 0.
   */
  private static final String[][] FILES        =
                                                                 {
    {
      "/data/online/maxwerte.dat"
    , "/data/online/maxwerte.time"
    }
  , {
      "/data/online/minwerte.dat"
    , "/data/online/minwerte.time"
    }
  , {
      "/data/online/mittelwerte.dat"
    , null
    }
  , {
      "/data/online/maxmittelwerte.dat"
    , "/data/online/maxmittelwerte.time"
    }
                                                                 };

  /**
   * Value types seen by any load, ordered by register number rather than file order; it only
   * grows.
   */
  private final Set<ValueType>                       m_ValueTypes =
                                                                   new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());
  /**
   * Holds one inner map per MinMaxEnum constant, created in the constructor, so a map exists for
   * every kind even before load.
   */
  private final Map<MinMaxEnum, Map<ValueType, MinMaxValue>> m_Values     =
                                                                         new HashMap<MinMaxEnum, Map<ValueType, MinMaxValue>>(2);

  public MinMaxService(IDevice a_Device)
   {
    super(a_Device);

    for (MinMaxEnum l_ME: MinMaxEnum.values())
     this.m_Values.put(l_ME, new HashMap<ValueType, MinMaxValue>());
   }

  /**
   * Each load replaces entries for the types it reads and leaves other entries in place. An
   * IOException from any file ends the load, leaving the kinds read so far updated, and the file
   * service is still closed.
   */
  @Override
  public void load() throws IOException
   {
    IFileService l_FileService = getDevice().getService(IFileService.class);
    try
     {
      List<ValueType> l_ValueTypes = getValueTypesInOrder();
      this.m_ValueTypes.addAll(l_ValueTypes);

      // read min max mean
      for (int l_Index = 0; l_Index < MIN_MAX.length; l_Index++)
       {
        ByteBuffer l_DatBuffer = loadFile(l_FileService, FILES[l_Index][0]);
        ByteBuffer l_TimeBuffer = (FILES[l_Index][1] == null) ? null : loadFile(l_FileService, FILES[l_Index][1]);
        readBuffer(l_DatBuffer, l_TimeBuffer, l_ValueTypes, MIN_MAX[l_Index]);
       }
      // for
     } finally
     {
      l_FileService.closeService();
     }
   }

  @Override
  public Set<ValueType> getValueTypes()
   {
    return Collections.unmodifiableSet(this.m_ValueTypes);
   }

  /**
   * Returns null when no load has stored this type for this kind, e.g. before load, or when the
   * file held fewer values than types.
   */
  @Override
  public MinMaxValue getValue(final ValueType a_ValueType, final MinMaxEnum a_Type)
   {
    return this.m_Values.get(a_Type).get(a_ValueType);
   }

  /**
   * Takes the device's value types in file order up to and including the stop type; if the stop
   * type is not in the list, all are taken.
   */
  private List<ValueType> getValueTypesInOrder()
   {
    List<ValueType> l_ListValueTypes = new ArrayList<ValueType>(60);
    IJasicDeviceInformation l_DeviceInformation = (IJasicDeviceInformation) getDevice().getDeviceInformation();
    for (ValueType l_ValueType: l_DeviceInformation.getMesswerteDateiValueTypes())
     {
      l_ListValueTypes.add(l_ValueType);
      if (l_ValueType.equals(l_DeviceInformation.getMinMaxMesswerteStopType()))
        break;
     }

    return l_ListValueTypes;
   }

  /**
   * Sizes the buffer from the file information and reads until the buffer is full or the stream
   * ends. flip then sets the limit to the bytes actually read, so a stream shorter than the
   * reported size yields fewer entries.
   */
  private ByteBuffer loadFile(final IFileService a_FileService, final String a_FileName) throws IOException
   {
    FileInformation l_FileInformation = a_FileService.getFileInformation(a_FileName);
    final InputStream l_InputStream = a_FileService.getFileStream(a_FileName);

    ByteBuffer l_ByteBuffer = ByteBuffer.allocate((int) l_FileInformation.getSize());
    // Device files are little-endian; without this, getFloat and getInt would read big-endian.
    l_ByteBuffer.order(ByteOrder.LITTLE_ENDIAN);
    try
     {
      final ReadableByteChannel l_ByteChannel = Channels.newChannel(l_InputStream);
      for (int l_Result = 0; l_ByteBuffer.hasRemaining() && l_Result >= 0; l_Result = l_ByteChannel.read(l_ByteBuffer))
       {
       }
     } finally
     {
      l_InputStream.close();
     }
    l_ByteBuffer.flip();
    return l_ByteBuffer;
   }

  /**
   * Stops at whichever runs out first: the data buffer, the time buffer or the type list. For
   * example, a 12-byte data file with 8 bytes of times gives two entries although three types are
   * listed. Times are read as unsigned 32-bit values and multiplied by 1,000,000,000 before they
   * are stored.
   */
  private void readBuffer(final ByteBuffer a_ValueBuffer,
                          final ByteBuffer a_TimeBuffer,
                          final List<ValueType> a_ValueTypes,
                          final MinMaxEnum a_MinMax)
   {
    Iterator<ValueType> l_ValueIterator = a_ValueTypes.iterator();
    while (a_ValueBuffer.remaining() >= 4 && (a_TimeBuffer == null || a_TimeBuffer.remaining() >= 4) && l_ValueIterator.hasNext())
     {
      ValueType l_ValueType = l_ValueIterator.next();

      float l_Value = a_ValueBuffer.getFloat();
      // Masking with 0xFFFFFFFFL keeps values with the top bit set positive.
      long l_Time = (a_TimeBuffer == null) ? 0 : a_TimeBuffer.getInt() & 0xFFFFFFFFL;

      MinMaxValue l_Result = new MinMaxValue(a_MinMax, l_ValueType, l_Value, l_Time * 1000000000L);
      this.m_Values.get(a_MinMax).put(l_ValueType, l_Result);
     }
   }

  /**
   * Sends the line "_init_max=1" to the basic service to run once, and closes that service even if
   * the send fails.
   */
  @Override
  public void resetMinMaxOnDevice() throws IOException
   {
    // reset max/min
    String l_InitMax = "_init_max=1\n";
    ByteBuffer l_JasicRun = IJasicDeviceInformation.DEVICE_CHARSET.encode(l_InitMax);

    IBasicService l_BasicService = getDevice().getService(IBasicService.class);
    try
     {
      l_BasicService.putRunOnceProgramm(l_JasicRun);
     } finally
     {
      l_BasicService.closeService();
     }
   }

 }
