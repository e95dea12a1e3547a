/*
 * Reads recorded interval data from the device over Modbus, one request and response at a time,
 * and passes each response to a RecordingProcessorMID, which decodes, collects and persists the
 * records. setStorageParameters must be called first, because it creates the TimeStampHolder that
 * readValues and the rewind and persist methods need. The first request asks for records from a
 * start timestamp, taken from the last synced time or else from the configured readout start. Each
 * later request asks by the record number the processor returned, until it returns empty or the
 * cancel poll reports cancellation. Collected data is persisted when the stored time passes the
 * last sync by more than twelve hours, and once more at the end.
 */
package de.telranix.pasw.device.umg96pamid.modbus.storage;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IService;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageType;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.modbus.deviceversioninfo.IDeviceFWAndHWInfo;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReader;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.IStorageReaderFactory;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.ReadoutStarttimeParameter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.StorageParameters;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.log.TimestampFormatter;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar.ProgressbarLogic;
import de.telranix.pasw.device.umg103plusbase.modbus.storage.readoutcheck.DeviceRunStateCheckTools;
import de.telranix.pasw.device.umg103plusbase.modbus.storagedeclarations.CancelState;
import de.telranix.pasw.device.umg103plusbase.modbus.timesetting.TimeReader;
import de.telranix.pasw.device.umg96pamid.midrelevantconfig.MIDType;
import de.telranix.pasw.device.umg96pamid.modbus.deviceversioninfo.DeviceVersionInfoReaderUMG96PAMID;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.time.Duration;
import java.time.Instant;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

public class RecordingReaderMID implements IStorageReader
{
  /**
   * Shared by all devices; each createNew call builds a new reader bound to one device.
   */
  private static final IStorageReaderFactory FACTORY = new Factory();

  /**
   * Used as both the write and the read register in readwriteData: the request goes out and a
   * block of records comes back.
   */
  private static final int MODBUS_REG_RECORD_READ_DATA = 6456;

  /**
   * Read as one 4-byte big-endian int, which is then used as a length in seconds for interval
   * rounding.
   */
  private static final int MODBUS_REG_INTERVAL_LENGTH = 6458;

  /**
   * Sentinel for nextbyteOpt: while it is set, the send buffer still holds the initial
   * start-timestamp request and must not be replaced by a record-number request.
   */
  private static final int NEXTBYTE_STARTREADING = -2;

  /**
   * 12 hours in nanoseconds
   */
  private static final long LENGTH_HALFDAY_IN_NANOSECS =
    Duration.ofHours(12).toNanos();

  private final DeviceVersionInfoReaderUMG96PAMID m_VersionInfoReader;

  /**
   * Stays null until setStorageParameters is called.
   */
  private StorageParameters m_StorageParameters = null;

  private TimeStampHolder m_TimeStampHolder = null;

  private final IDevice m_Device;

  private TimestampLogger m_TimestampLogger;

  /**
   * From this firmware release on, readSuggestedSyncTime asks the device for a start time, and the
   * start-time workaround may apply.
   */
  private static final int FW_VERSION_NEW_MID_PROFILE_LOAD = 209;

  /**
   * The workaround applies only to firmware releases from 209 up to, but not including, this
   * value.
   */
  private static final int FW_VERSION_SWT = 300;

  private static final int SECONDS_PER_DAY            = 86400;
  private static final int SECONDS_PER_TWO_YEARS      = 2 * 365 * SECONDS_PER_DAY; // 63072000
  private static final int SECONDS_PER_HALF_YEAR      = 186 * SECONDS_PER_DAY; //  16070400

  /**
   * Instances are created only through the factory.
   */
  private RecordingReaderMID(IDevice device)
  {
    m_Device = device;
    m_VersionInfoReader = new DeviceVersionInfoReaderUMG96PAMID(device);
  }

  public static IStorageReaderFactory getFactory()
  {
    return FACTORY;
  }

  @Override
  public void setStorageParameters(StorageParameters storParams)
  {
    m_StorageParameters = storParams;
    // A new holder is built each time, so it always reflects the parameters just set.
    m_TimeStampHolder = new TimeStampHolder(m_StorageParameters);
  }

  @Override
  public void close()
  {
    // do nothing
  }

  @Override
  public Integer readSuggestedSyncTime(IModbusService modbusService) throws IOException
  {
    if(fwVersion() < FW_VERSION_NEW_MID_PROFILE_LOAD)
    {
      return null;
    }

    long lastSyncTime = m_TimeStampHolder.getLastSyncSec();

    if(lastSyncTime == 0)
    {
      return null;
    }
    
    TimeLogReader timeLogReader = new TimeLogReader(modbusService);
    int suggestedTime = timeLogReader.readSuggestedSyncTime(Math.toIntExact(lastSyncTime));
    if(suggestedTime < lastSyncTime)
    {
      Logger.getLogger(RecordingReaderMID.class.getName()).log(Level.INFO,
                                                               () -> String.format("last timestamp from previous readout was %s, device suggests to start read with timestamp=%s",
                                                                                   TimestampFormatter.formatDateTimeStampSeconds(Math.toIntExact(lastSyncTime)),
                                                                                   TimestampFormatter.formatDateTimeStampSeconds(suggestedTime)));
    }
    return suggestedTime < lastSyncTime ? suggestedTime : null;
  }

  /**
   * Each call reads the version info from the device again.
   */
  private int fwVersion() throws IOException
  {
    IDeviceFWAndHWInfo fwAndHWInfo = m_VersionInfoReader.readDeviceVersionInfo();
    return fwAndHWInfo.getFWRelease();
  }

  private void checkStorageParameters()
  {
    // This is only checked when assertions are enabled.
    assert Objects.nonNull(m_StorageParameters) :
        "Instance of StorageParameters required";
  }

  private IService getParentService()
  {
    checkStorageParameters();
    return m_StorageParameters.getParentService();
  }

  private ReadoutStarttimeParameter getReadOutStarttimeParameter()
  {
    checkStorageParameters();
    return m_StorageParameters.getStarttimeParameter();
  }

  private TimeStampHolder getTimeStampHolder()
  {
    if(m_TimeStampHolder == null)
    {
      throw new IllegalStateException("not initialied");
    }
    return m_TimeStampHolder;
  }

  /**
   * Leading invalid records are trimmed only on the first readout of a device whose MIDType is
   * UMG96PAMIDPlus, that is, when no last sync in seconds is greater than 0.
   */
  private RecordingProcessorMID.FilterOptions getFilterOptionsForLeadingInvalidRecords() throws StorageException
  {
    boolean hasReadBefore = isSet(getPreviousLastSync(getTimeStampHolder()));
    return !hasReadBefore && isDeviceMIDPlus() ? RecordingProcessorMID.FilterOptions.TRIM_LEADING_INVALID_RECORDS : RecordingProcessorMID.FilterOptions.ACCEPT_LEADING_INVALID_RECORD;
  }

  private boolean isDeviceMIDPlus()
  {
    return MIDType.UMG96PAMIDPlus.equals(m_Device.getLookup().lookup(MIDType.class));
  }

  @Override
  public boolean readValues(IModbusService modbusService, CancelState cancelStatePoll, ProgressbarLogic progressBar) throws IOException
  {
    TimeStampHolder timeStampHolder = getTimeStampHolder();

    boolean result = false;
    // Both buffers hold 300 bytes, and readBufferFromDevice limits the receive buffer to 4 + 8
    // records. Received data is decoded little-endian, while the request ints are written
    // big-endian.
    ByteBuffer recvbuffer = ByteBuffer.allocate(300);
    ByteBuffer sendbuffer = ByteBuffer.allocate(300);
    recvbuffer.order(ByteOrder.LITTLE_ENDIAN);
    sendbuffer.order(ByteOrder.BIG_ENDIAN);

    // This uses recvbuffer before the loop; readIntervalLength switches its order to big-endian
    // only for this read and restores it afterwards.
    int intervalLength = readIntervalLength(recvbuffer, modbusService);

    // Math.toIntExact throws ArithmeticException if a seconds value does not fit into an int.
    TimestampLogger timestampLogger =
      new TimestampLogger(intervalLength,
                          Math.toIntExact(getPreviousLastSync(timeStampHolder)),
                          Math.toIntExact(getReadOutStarttimeParameter().getStartTime()));

    RecordingProcessorMID dataproc =
        new RecordingProcessorMID(m_StorageParameters, intervalLength,
                                  timeStampHolder, m_Device, timestampLogger,
                                  getFilterOptionsForLeadingInvalidRecords(),
                                  (int)TimeReader.readTimeDiff(modbusService));

    // The processor must be initialized before its first findStartTime or decodeBuffer call.
    dataproc.initialize();

    // Starting with the sentinel makes the first pass send the initial request exactly as prepared
    // below.
    Optional<Integer> nextbyteOpt = Optional.of(NEXTBYTE_STARTREADING);

    setupInitialSendBuffer(sendbuffer, timeStampHolder, intervalLength, timestampLogger);
    // With no usable start (none known, or computed start <= 0) on firmware 209 to 299, a probe
    // read finds the first record's time. The request is then rebuilt with an earlier corrected
    // start.
    if(needToReadFromStart(timeStampHolder, intervalLength) && hasFirmwareNeedingWorkaround())
    {
      readBufferFromDevice(modbusService, recvbuffer, sendbuffer);
      RecordingProcessorMID.INextAndEndTime startTime = dataproc.findStartTime(recvbuffer);
      timestampLogger.checkAndLogTimestamp(startTime.endTime());
      int correctedStartTime = calcStarttimeForWorkaround(startTime.endTime(), fwVersion(), intervalLength);
      timestampLogger.logCorrectedTimestamp(correctedStartTime);
      setupInitialSendBufferWithStart(sendbuffer, correctedStartTime, timestampLogger);
    }

    boolean isReadOutDone;
    do
    {
      assert nextbyteOpt.isPresent() : "next record number required";

      // After the first pass, each request has start -1 followed by the record number from the
      // previous decode, so the logger's requested timestamp is cleared.
      if(!isStartReading(nextbyteOpt))
      {
        sendbuffer.clear();
        sendbuffer.putInt(-1);
        sendbuffer.putInt(nextbyteOpt.get());
        timestampLogger.clearTimestampRequested();
      }

      readBufferFromDevice(modbusService, recvbuffer, sendbuffer);

      // The response is checked for device irregularities before it is decoded.
      DeviceRunStateCheckTools.checkForDeviceIrregularity(recvbuffer, modbusService);

      nextbyteOpt = decodeData(dataproc, recvbuffer, cancelStatePoll, progressBar);
      isReadOutDone = isLastReading(nextbyteOpt);

      // Example: for a last sync at hour 0, data is persisted as soon as the holder stores a time
      // after hour 12, or when the readout ends.
      long newlastsync = timeStampHolder.getLastSyncNanoSec() + LENGTH_HALFDAY_IN_NANOSECS;
      if(timeStampHolder.hasStoredTimeLaterThan(newlastsync) || isReadOutDone)
      {
        if(dataproc.hasUnpersistedData())
        {
          dataproc.persistCollectedData();
        }
      }
    }while(!isReadOutDone && !cancelStatePoll.isCanceled());

    // True only if the processor persisted something during this readout.
    return dataproc.hasPersistedData();
  }

  /**
   * True for firmware releases 209 through 299.
   */
  private boolean hasFirmwareNeedingWorkaround() throws IOException
  {
    int firmwareVersion = fwVersion();
    return firmwareVersion >= FW_VERSION_NEW_MID_PROFILE_LOAD && firmwareVersion < FW_VERSION_SWT;
  }

  /**
   * @return corrected start timestamp in seconds, moved back before the given start
   */
  private int calcStarttimeForWorkaround(int startTimestamp, int fwVersion, int intervalLength)
  {
    // For a UMG96PAMIDPlus device, the result is whichever is earlier: start minus 186 days, or
    // the current time rounded to the next interval end minus two years. Any other device moves
    // back by a fixed 432000 seconds.
    if(isDeviceMIDPlus() && fwVersion < FW_VERSION_SWT)
    {
       // Current epoch seconds rounded up to the next interval boundary.
       int nowInSecondsAlignedToRecording = calcAlignedTimestamp(Math.toIntExact(Instant.now().getEpochSecond()), intervalLength);

       return Math.min(startTimestamp - SECONDS_PER_HALF_YEAR, nowInSecondsAlignedToRecording - SECONDS_PER_TWO_YEARS);
    }
         
    return startTimestamp - 432000;
    
  }
  

  private int calcAlignedTimestamp(int timeStamp, int intervalLength)
  {
    return Math.toIntExact(calcEndNextIntervalInSeconds(timeStamp, intervalLength));
  }

  /**
   * Reads the interval length as a 4-byte big-endian int. The finally block restores the caller's
   * byte order even if the read throws.
   */
  private int readIntervalLength(ByteBuffer recvbuffer, IModbusService modbusService) throws IOException
  {
    final ByteOrder oldOrder = recvbuffer.order();

    recvbuffer.order(ByteOrder.BIG_ENDIAN);
    try
    {
      recvbuffer.clear();
      recvbuffer.limit(4);
      modbusService.readData((short)MODBUS_REG_INTERVAL_LENGTH, recvbuffer, null);
      return recvbuffer.getInt();
    }
    finally
    {
      recvbuffer.order(oldOrder);
    }
  }

  /**
   * Problems are forwarded after every decoded block, not only at the end.
   */
  private Optional<Integer> decodeData(RecordingProcessorMID dataproc, ByteBuffer recvbuffer, CancelState cancelStatePoll, ProgressbarLogic progressBar) throws IOException
  {
    Optional<Integer> nextbyteOpt = dataproc.decodeBuffer(recvbuffer, cancelStatePoll, progressBar);
    signalErrors(dataproc);
    return nextbyteOpt;
  }

  private boolean isStartReading(Optional<Integer> nextbyteOpt)
  {
    // True only while nextbyteOpt still holds the sentinel value -2.
    return nextbyteOpt.filter(value -> value == NEXTBYTE_STARTREADING).isPresent();
  }

  private boolean isLastReading(Optional<Integer> nextbyteOpt)
  {
    // An empty result from the processor means no further records remain.
    return !nextbyteOpt.isPresent();
  }

  private boolean needToReadFromStart(TimeStampHolder timeStampHolder, int intervalLength) throws StorageException
  {
    // True when no start timestamp can be derived, or when the derived one is 0 or negative.
    return findTimestampNextIntervalInSeconds(timeStampHolder, intervalLength).map(time -> time <= 0).orElse(true);
  }

  /**
   * When no start is known, -1 is sent; TimestampLogger treats a requested -1 as reading from the
   * beginning.
   */
  private void setupInitialSendBuffer(ByteBuffer sendbuffer,
                                      TimeStampHolder timeStampHolder,
                                      int intervalLength,
                                      TimestampLogger timestampLogger) throws StorageException
  {
    Optional<Long> startTimeOpt = findTimestampNextIntervalInSeconds(timeStampHolder, intervalLength);
    setupInitialSendBufferWithStart(sendbuffer,
                                    startTimeOpt.map(Long::intValue).orElse(-1),
                                    timestampLogger);
  }

  /**
   * Writes the request as two big-endian ints: the start time, then -1 in place of a record
   * number. The requested time is remembered for logging.
   */
  private void setupInitialSendBufferWithStart(ByteBuffer sendbuffer,
                                               int startTime,
                                               TimestampLogger timestampLogger) throws StorageException
  {
    sendbuffer.clear();
    sendbuffer.putInt(startTime);
    sendbuffer.putInt(-1);
    timestampLogger.setTimestampRequested(startTime);
  }

  /**
   * A stored last sync takes precedence; the configured start is used only when nothing was synced
   * before. Either value is rounded up to the next interval end. Example: last sync 1000 with
   * interval 900 gives 1800.
   */
  private Optional<Long> findTimestampNextIntervalInSeconds(TimeStampHolder timeStampHolder, int intervalLength) throws StorageException
  {
    long lastStoredIntervalEnd = getPreviousLastSync(timeStampHolder);
    if(isSet(lastStoredIntervalEnd))
    {
      checkAndLogIgnoredReadoutStart(lastStoredIntervalEnd);
      return Optional.of(calcEndNextIntervalInSeconds(lastStoredIntervalEnd, intervalLength));
    }

    if(getReadOutStarttimeParameter().getStartTime() != 0)
    {
      long configuredStartTime = getReadOutStarttimeParameter().getStartTime();
      long startTime = calcEndNextIntervalInSeconds(configuredStartTime, intervalLength);

      Logger.getLogger(RecordingReaderMID.class.getName()).log(Level.INFO,
                                                               () -> String.format("read out start was specified and device not readout before : earliest date to read=%s, will start to read from %s (rounded up to next interval end)",
                                                                                   TimestampFormatter.formatDateTimeStampSeconds(Math.toIntExact(configuredStartTime)),
                                                                                   TimestampFormatter.formatDateTimeStampSeconds(Math.toIntExact(startTime))));

      return Optional.of(startTime);
    }

    return Optional.empty();
  }

  /**
   * Logs only when a configured start is later than the stored data, since the stored data wins.
   */
  private void checkAndLogIgnoredReadoutStart(long lastStoredIntervalEnd)
  {
    long configuredStartTime = getReadOutStarttimeParameter().getStartTime();
    if(configuredStartTime != 0 && configuredStartTime > lastStoredIntervalEnd)
    {
      Logger.getLogger(RecordingReaderMID.class.getName())
            .log(Level.INFO,
                 () -> String.format("read out start was specified=%s  (but was ignored due to data already stored in DB with tinestamp=%s) ",
                                     TimestampFormatter.formatDateTimeStampSeconds(Math.toIntExact(configuredStartTime)),
                                     TimestampFormatter.formatDateTimeStampSeconds(Math.toIntExact(lastStoredIntervalEnd))));
    }
  }

  private long getPreviousLastSync(TimeStampHolder timeStampHolder) throws StorageException
  {
    // Converts nanoseconds to whole seconds and truncates any fraction.
    return timeStampHolder.getLastSyncNanoSec() / 1_000_000_000L;
  }

  private boolean isSet(long lastEvt)
  {
    // Zero or a negative value means there was no previous sync.
    return lastEvt > 0;
  }

  private long calcEndNextIntervalInSeconds(long lastStoredIntervalEnd, int intervalLength)
  {
    // Always moves strictly forward. Example with interval 900: 1000 becomes 1800, and the exact
    // boundary 1800 becomes 2700.
    return (lastStoredIntervalEnd / intervalLength + 1) * intervalLength;
  }

  private void readBufferFromDevice(IModbusService modbusService,
                                    ByteBuffer recvbuffer,
                                    ByteBuffer sendbuffer) throws IOException
  {
    // flip makes the request just written readable for sending. The receive limit is 4 bytes plus
    // eight records.
    sendbuffer.flip();
    recvbuffer.clear();
    recvbuffer.limit(4 + RecordingProcessorMID.getRecordSize() * 8);
    modbusService.readwriteData((short) MODBUS_REG_RECORD_READ_DATA, sendbuffer, (short) MODBUS_REG_RECORD_READ_DATA, recvbuffer, null);
  }

  private void signalErrors(RecordingProcessorMID dataproc)
  {
    // Each problem is sent to the parent service as a SoftError message, then the list is reset so
    // nothing is sent twice.
    List<String> problems = dataproc.getProblems();
    if(!problems.isEmpty())
    {
      IService parentService = getParentService();
      problems.stream().map(msg -> new Message(MessageType.SoftError, msg)).forEach(parentService::sendMessage);
      dataproc.resetProblems();
    }
  }

  @Override
  public void rewindLastSyncTimeStampTo(int syncTimeInSeconds) throws StorageException
  {
    // Throws IllegalStateException if setStorageParameters was never called.
    getTimeStampHolder().rewindLastSyncTimeStampToInSeconds(syncTimeInSeconds);
  }

  @Override
  public void persistLastSyncForGUI() throws StorageException
  {
    getTimeStampHolder().storeLastSyncForGUI();
  }

  private static class Factory implements IStorageReaderFactory
  {
    @Override
    public IStorageReader createNew(IDevice device)
    {
      return new RecordingReaderMID(device);
    }
  }

}
