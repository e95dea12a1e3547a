/*
 * Reads a binary file of half-wave records and stores their contents as value sequences. Each
 * record is a header followed by a block of fixed-size datasets. readDataIntern loops over the
 * records. For each one, readHeader fills the shared m_Header buffer, and saveHalfWaveValue parses
 * the trigger counts and scale factors into m_ScaleValues and m_ScaleTimes, then reads and checks
 * the datasets. decodeHalfWaveValue splits the datasets into per-value lists, and saveSequences
 * stores one sequence per value type. Version 10 records carry CRC16 checksums on the header and
 * on each dataset, while version 2 records carry none.
 */
package de.telranix.pasw.device.jasic.valuereader;

import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.device.jasic.valuereader.common.CRC16CheckSumTools;
import de.telranix.pasw.device.jasic.valuereader.common.ReaderInfo;
import de.telranix.pasw.device.jasic.valuereader.common.StorageFormatDescriptor;
import de.telranix.pasw.device.jasic.valuereader.halfwavevalues2.BaseSequenceCreator;
import de.telranix.pasw.device.jasic.valuereader.halfwavevalues2.SequenceCreator;
import de.telranix.pasw.device.jasic.valuereader.halfwavevalues2.SequenceCreatorFreq;
import de.telranix.pasw.device.jasic.valuereader.halfwavevalues2.TimeList;
import de.telranix.pasw.tools.crc16.ContinuationCRC16;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class HalfWaveValueReader2 extends BaseHalfWaveValueReader {
  private static final Logger LOG = Logger.getLogger(HalfWaveValueReader2.class.getName());

  private static final Set<Types> TYPES_LN = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4);
  private static final Set<Types> TYPES_LL = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);
  private static final int FILETYPE_HWW = 3;
  private static final int FILEVERSION_ACTUAL = 10;
  /**
   * Only versions 2 and 10 pass; checkFileTypeAndVersion rejects versions above 10 as too new and
   * any other version as unknown.
   */
  private static final List<Integer> FILEVERSIONS_VALID = Lists.newArrayList(2, FILEVERSION_ACTUAL);
  private static final int FILEVERSION_ATLEAST_FORCHECKSUM = 10;
  /**
   * The first eight bytes of every record are the file type and the file version, each a
   * little-endian int.
   */
  private static final int HWW_FILEVERSIONSIZE = Integer.BYTES + Integer.BYTES;
  /**
   * Header bytes after type and version: two longs and three ints (28 bytes) plus 26 float scale
   * factors (104 bytes).
   */
  private static final int HWW_HEADERDATASIZE = 132;
  /** HeaderData + FileType + FileVersion */
  private static final int HWW_HEADERSIZE = HWW_HEADERDATASIZE + HWW_FILEVERSIONSIZE;
  private static final int HWW_HEADERSIZE_WITH_CHECKSUM = HWW_HEADERSIZE + CRC16CheckSumTools.getBytesCheckSum();
  private static final List<Values> VALUES_LN;
  static {
    VALUES_LN = new ArrayList<>(4);
    VALUES_LN.add(Values.U_Effective);
    VALUES_LN.add(Values.I_Effective);
    VALUES_LN.add(Values.PowerActive);
    VALUES_LN.add(Values.PowerReactive);
  }
  private static final List<Values> VALUES_LL = Collections.singletonList(Values.U_Effective);
  /**
   * 19 values per dataset: 4 line-to-neutral types times 4 values, plus 3 line-to-line types times
   * U_Effective.
   */
  private static final int NUMBER_VALUES = TYPES_LN.size() * VALUES_LN.size() + TYPES_LL.size() * VALUES_LL.size();
  private static final int NUMBER_TIMES = TYPES_LN.size() + TYPES_LL.size();
  /**
   * Dataset size without checksum is 19 shorts (38 bytes) plus 7 ints (28 bytes), 66 bytes.
   */
  private static final int BYTECOUNT_DATASET = (NUMBER_VALUES * Short.BYTES) + (NUMBER_TIMES * Integer.BYTES);
  private static final int BYTECOUNT_DATASET_WITH_CHECKSUM =
    BYTECOUNT_DATASET + CRC16CheckSumTools.getBytesCheckSum();

  /**
   * Scale factors of the current record, overwritten by every header; the same keys are written
   * each time, so no entry from an earlier record survives.
   */
  private final Map<ValueType, Float> m_ScaleValues = new HashMap<>(NUMBER_VALUES);
  private final Map<Types, Float> m_ScaleTimes = new HashMap<>(NUMBER_TIMES);
  /** MemoryBuffer für den Header des Datensatzes */
  private final ByteBuffer m_Header;

  public HalfWaveValueReader2(Lookup paramLookup) {
    super(paramLookup);
    // Sized for the larger header so one buffer serves both versions; little-endian order applies
    // to every int, long and float read from it.
    m_Header = ByteBuffer.allocate(HWW_HEADERSIZE_WITH_CHECKSUM);
    m_Header.order(ByteOrder.LITTLE_ENDIAN);
  }

  @Override
  protected void readDataIntern(ReadableByteChannel inChannel) throws IOException {
    final long lastHWW = getLastSyncHWWAll();
    /** höchste gefundene HWW-Zeit, wird als LastSync gespeichert */
    long maxHWWTime = lastHWW;
    // Each pass reads one record; the loop ends as soon as the file is marked faulty or the
    // channel is exhausted.
    ReaderInfo readerInfo = new ReaderInfo(true, false);
    while (readerInfo.isFileOK() && !readerInfo.isFinish()) {
      StorageFormatDescriptor storFormat = readHeader(readerInfo, inChannel);
      if (storFormat != null) {
        try {
          // Records that are rejected, truncated or fail their checksum return 0, so only fully
          // read records can raise the maximum.
          maxHWWTime = Math.max(maxHWWTime, saveHalfWaveValue(inChannel, storFormat, readerInfo, lastHWW));
        } catch (TimeInFutureException tif) {
          Logger.getLogger(HalfWaveValueReader2.class.getName()).log(Level.FINE, "Error computing maxHWWTime.", tif);
          addProblem(Problems.TimesInFuture);
        }
        // Problems accumulate across records, so once any record was found not plausible the loop
        // stops after this pass.
        if (getProblems().contains(Problems.DatasetNotPlausible)) {
          readerInfo.setFileOK(false);
        }
      }
    }
    // Written even when the file turned out faulty, so the times of sequences stored before the
    // fault are kept.
    setLastSyncHWWAll(maxHWWTime);
  }

  private StorageFormatDescriptor readHeader(ReaderInfo readerInfo, ReadableByteChannel inChannel) throws IOException {
    StorageFormatDescriptor result = null;
    // Resets position and limit so every header is read starting at offset 0.
    m_Header.clear();
    // Only type and version are read first, because the version decides whether a checksum follows
    // and therefore how long the header is.
    fillReadBuffer(m_Header, HWW_FILEVERSIONSIZE, inChannel);
    // Bytes still remaining mean the channel ended before eight bytes arrived.
    readerInfo.setFinish(m_Header.hasRemaining());
    if (!readerInfo.isFinish()) {
      StorageFormatDescriptor storFormat = checkFileTypeAndVersion(readerInfo);
      if (storFormat != null) {
        result = readHeaderContent(storFormat, inChannel, readerInfo);
      }
    } else {
      // a partly read header means a truncated file, no bytes at all is a regular end
      if (m_Header.position() > 0) {
        readerInfo.setFileOK(false);
        addProblem(Problems.DatasetNotPlausible);
      }
    }
    return result;
  }

  private StorageFormatDescriptor readHeaderContent(StorageFormatDescriptor storFormat,
    ReadableByteChannel inChannel, ReaderInfo readerInfo) throws IOException {
    StorageFormatDescriptor result;
    int headerSize = HWW_HEADERSIZE;
    if (storFormat.hasCheckSum()) {
      headerSize = HWW_HEADERSIZE_WITH_CHECKSUM;
    }
    // Continues from position 8, where checkFileTypeAndVersion left the buffer, up to the full
    // header size, e.g. 140 bytes for version 2.
    fillReadBuffer(m_Header, headerSize, inChannel);
    readerInfo.setFinish(m_Header.hasRemaining());
    if (!readerInfo.isFinish()) {
      // Its result decides whether the record's datasets are read at all; a failing check marks
      // the whole file faulty.
      if (!CRC16CheckSumTools.proofCheckSumTotal(m_Header, storFormat)) {
        addProblem(Problems.WrongChecksum);
        readerInfo.setFileOK(false);
        result = null;
      } else {
        result = storFormat;
      }
    } else {
      readerInfo.setFileOK(false);
      addProblem(Problems.DatasetNotPlausible);
      result = null;
    }
    return result;
  }

  /**
   * Reads from the channel until the buffer is filled up to <code>bytesToRead</code> or the channel ends.
   * 
   * @param buffer target buffer, its limit is set to <code>bytesToRead</code>
   * @param bytesToRead limit up to which the buffer is filled
   * @param inChannel source channel
   * @throws IOException if a read error occurs
   */
  private void fillReadBuffer(ByteBuffer buffer, int bytesToRead, ReadableByteChannel inChannel)
    throws IOException {
    // The limit is absolute, not relative to the position, so bytes already in the buffer stay and
    // only the gap up to bytesToRead is filled.
    buffer.limit(bytesToRead);
    int readResult = 0;
    // A result of -1 marks end of stream and stops the loop; callers detect the shortfall through
    // hasRemaining.
    while ((buffer.hasRemaining()) && (readResult >= 0)) {
      readResult = inChannel.read(buffer);
    }
  }

  private StorageFormatDescriptor checkFileTypeAndVersion(ReaderInfo readerInfo) {
    StorageFormatDescriptor result;
    // After flip and the two getInt calls the position is 8, which readHeaderContent relies on
    // when it fills the rest of the header.
    m_Header.flip();
    int fileType = m_Header.getInt();
    int fileVersion = m_Header.getInt();
    if (fileType != FILETYPE_HWW) {
      result = null;
      addProblem(Problems.WrongFileType);
      readerInfo.setFileOK(false);
    } else if (fileVersion > FILEVERSION_ACTUAL) {
      result = null;
      addProblem(Problems.FileVersionTooNew);
      readerInfo.setFileOK(false);
    } else if (!FILEVERSIONS_VALID.contains(fileVersion)) {
      // either version 2 or version 10 anything else would be an inconsistent state
      result = null;
      addProblem(Problems.FileVersionUnknown);
      readerInfo.setFileOK(false);
    } else {
      result = new StorageFormatDescriptor(fileType, fileVersion, createCheckSumCalc(fileVersion));
    }
    return result;
  }

  private Optional<ContinuationCRC16> createCheckSumCalc(int fileVersion) {
    Optional<ContinuationCRC16> result;
    // Version 2 gets no calculator and has no checksum bytes; version 10 gets a fresh calculator
    // for every record.
    if (fileVersion < FILEVERSION_ATLEAST_FORCHECKSUM) {
      result = Optional.empty();
    } else {
      // with checksum
      result = Optional.ofNullable(new ContinuationCRC16());
    }
    return result;
  }

  /**
   * Werte aus Datei lesen und speichern
   * 
   * @return die höchste Startzeit der gespeicherten Sequenzen oder 0
   */
  private long saveHalfWaveValue(ReadableByteChannel ch, StorageFormatDescriptor storFormat, ReaderInfo readerInfo,
    long lastHWWAll)
    throws IOException {
    long result;
    // Makes the filled header readable again from offset 0.
    m_Header.flip();
    // skip header fields that are not needed here
    m_Header.getInt();
    m_Header.getInt();
    /** EventTime */
    long eventTime = m_Header.getLong() * 2;
    m_Header.getLong();
    m_Header.getInt();
    // preTrigger and postTrigger count datasets, and their sum is the number of datasets in this
    // record.
    int preTrigger = m_Header.getInt();
    int postTrigger = m_Header.getInt();
    // Scale factors follow the dataset layout: the four line-to-neutral types in EnumSet order
    // with four value scales and one time scale each, then the three line-to-line types with one
    // of each, 26 floats in all.
    for (boolean ll : new boolean[] {
      false,
      true
    }) {
      for (Types type : getTypesForLinetype(ll)) {
        for (Values value : getValuesForLinetype(ll)) {
          m_ScaleValues.put(ValueType.valueOf(value, type), m_Header.getFloat());
        }
        m_ScaleTimes.put(type, m_Header.getFloat());
      }
    }
    int bytesPerDataSet;
    if (storFormat.hasCheckSum()) {
      bytesPerDataSet = BYTECOUNT_DATASET_WITH_CHECKSUM;
    } else {
      bytesPerDataSet = BYTECOUNT_DATASET;
    }
    // Checked before allocating because both counts come straight from the file.
    if (isDataCountPlausible(preTrigger, postTrigger, bytesPerDataSet)) {
      int dataCount = preTrigger + postTrigger;
      // E.g. 100 pre-trigger and 200 post-trigger datasets without checksum need 300 * 66 = 19800
      // bytes.
      ByteBuffer data = ByteBuffer.allocate(dataCount * bytesPerDataSet);
      data.order(ByteOrder.LITTLE_ENDIAN);
      fillReadBuffer(data, data.limit(), ch);
      // If the channel ends inside the block, reading finishes and this record stores nothing.
      readerInfo.setFinish(data.hasRemaining());
      if (!readerInfo.isFinish()) {
        // Checksums are verified before any value is decoded; if the check fails, the whole record
        // is discarded.
        if (!CRC16CheckSumTools.proofCheckSumDatasetWise(data, dataCount, bytesPerDataSet, storFormat)) {
          addProblem(Problems.WrongChecksum);
          result = 0;
        } else {
          result = decodeHalfWaveValue(data, dataCount, preTrigger, eventTime, lastHWWAll, storFormat.hasCheckSum());
        }
      } else {
        result = 0;
      }
    } else {
      addProblem(Problems.DatasetNotPlausible);
      result = 0;
    }

    return result;
  }

  private static boolean isDataCountPlausible(int preTrigger, int postTrigger, int bytesPerDataSet) {
    // Summed as a long so two large ints cannot wrap to a small or negative count; the upper bound
    // keeps dataCount * bytesPerDataSet within int, e.g. at most 32537631 datasets of 66 bytes.
    long dataCount = (long) preTrigger + postTrigger;
    return preTrigger >= 0 && postTrigger >= 0 && dataCount > 0
      && dataCount <= Integer.MAX_VALUE / bytesPerDataSet;
  }

  private long decodeHalfWaveValue(ByteBuffer data, int dataCount, int preTrigger, long evtTime, long lastHWWAll,
    boolean hasChecksum) throws StorageException {
    // Capacities 19 and 7 match NUMBER_VALUES and NUMBER_TIMES.
    Map<ValueType, List<Short>> bufferValues = new HashMap<>(19);
    Map<Types, TimeList> bufferTimes = new HashMap<>(7);
    initDataArrays(dataCount, bufferValues, bufferTimes);
    // Rewinds the fully read block so decoding starts at its first dataset.
    data.flip();
    readDataArrays(dataCount, data, bufferValues, bufferTimes, hasChecksum);
    return saveSequences(evtTime, preTrigger, bufferTimes, bufferValues, lastHWWAll);
  }

  private static List<Values> getValuesForLinetype(boolean ll) {
    return ll ? VALUES_LL : VALUES_LN;
  }

  private static Set<Types> getTypesForLinetype(boolean ll) {
    return ll ? TYPES_LL : TYPES_LN;
  }

  private void initDataArrays(int dataCount, Map<ValueType, List<Short>> bufferValues, Map<Types, TimeList> bufferTimes) {

    for (boolean ll : new boolean[] {
      false,
      true
    }) {
      for (Types type : getTypesForLinetype(ll)) {
        for (Values value : getValuesForLinetype(ll)) {
          bufferValues.put(ValueType.valueOf(value, type), new ArrayList<>(dataCount));
        }
        bufferTimes.put(type, new TimeList(dataCount));
      }
    }
  }

  private void readDataArrays(int dataCount, ByteBuffer data, Map<ValueType, List<Short>> bufferValues,
    Map<Types, TimeList> bufferTimes, boolean hasCheckSum) {
    // Reads in the header's scale order: for each type its shorts, then one timestamp, then an
    // optional trailing checksum per dataset.
    for (int i = 0; i < dataCount; i++) {
      for (boolean ll : new boolean[] {
        false,
        true
      }) {
        for (Types type : getTypesForLinetype(ll)) {
          for (Values value : getValuesForLinetype(ll)) {
            List<Short> dataArray = bufferValues.get(ValueType.valueOf(value, type));
            dataArray.add(Short.valueOf(data.getShort()));
          }
          TimeList timeArray = bufferTimes.get(type);
          timeArray.readTimeStampFromBuffer(data);
        }
      }
      if (hasCheckSum) {
        // skip checksum, has been read before already
        data.getShort();
      }
    }
  }

  private long saveSequences(long evtTime, int preTrigger, Map<Types, TimeList> bufferTimes,
    Map<ValueType, List<Short>> bufferValues, long lastHWWAll) throws StorageException {
    long newMaxHWWTime = lastHWWAll;
    for (boolean ll : new boolean[] {
      false,
      true
    }) {
      for (Types type : getTypesForLinetype(ll)) {
        // Copied so the shared static lists stay unchanged; adding Frequency gives each type a
        // frequency sequence as well, 26 sequences per record.
        List<Values> valuesForLinetype = new ArrayList<>(getValuesForLinetype(ll));
        valuesForLinetype.add(Values.Frequency);
        for (Values value : valuesForLinetype) {
          ValueType vType = ValueType.valueOf(value, type);
          // Each value type's own stored sync time goes to its creator alongside the overall one.
          long lastHWWForVType = getLastSyncVTypeHWW(vType);
          BaseSequenceCreator sequenceCreator =
            createSequenceCreator(vType, bufferTimes.get(type), bufferValues.get(vType), lastHWWAll, lastHWWForVType,
              evtTime, preTrigger);
          Sequence sequence = sequenceCreator.createSequence();
          // A null sequence stores nothing, is only logged, and leaves both sync times unchanged.
          if (sequence != null) {
            getStorageValues().storeSequence(sequence);
            // Max keeps the per-type time from moving backwards when this sequence starts earlier
            // than one already stored.
            setLastSyncVTypeHWW(vType, Math.max(sequence.getStartTime(), lastHWWForVType));
            newMaxHWWTime = Math.max(newMaxHWWTime, sequence.getStartTime());
          } else {
            LOG.warning(() -> "No sequence from SequenceCreator");
          }
        }
      }
    }
    return newMaxHWWTime;
  }

  private BaseSequenceCreator createSequenceCreator(ValueType vType, TimeList bufferTimes, List<Short> bufferValues,
    long lastHWWAll, long lastHWWForVType, long evtTime, int preTrigger) {
    BaseSequenceCreator sequenceCreator;
    // The frequency creator takes only the timestamps and the type's time scale, so the absent
    // Frequency entries in bufferValues and m_ScaleValues are never read.
    if (Values.Frequency.equals(vType.getValue())) {
      sequenceCreator = new SequenceCreatorFreq(
        vType,
        bufferTimes,
        m_ScaleTimes.get(vType.getType()).floatValue(),
        lastHWWAll,
        lastHWWForVType,
        evtTime,
        preTrigger);
    } else {
      sequenceCreator = new SequenceCreator(
        vType,
        bufferTimes,
        bufferValues,
        m_ScaleTimes.get(vType.getType()).floatValue(),
        m_ScaleValues.get(vType).floatValue(),
        lastHWWAll,
        lastHWWForVType,
        evtTime,
        preTrigger);
    }
    return sequenceCreator;
  }

  private long getLastSyncVTypeHWW(ValueType vType) throws StorageException {
    String lsName = getLastSyncNameVType(vType);
    return getStorageValues().getLastSync(lsName);
  }

  private void setLastSyncVTypeHWW(ValueType vType, long newMaxHWWTime) throws StorageException {
    String lsName = getLastSyncNameVType(vType);
    getStorageValues().setLastSync(lsName, newMaxHWWTime);
  }

  private String getLastSyncNameVType(ValueType vType) {
    // E.g. U_Effective on L1 gives the key <prefix>_U_Effective_L1, one storage key per value and
    // type.
    return String.format("%s_%s_%s", getLastSyncNamePrefix(), vType.getValue().name(), vType.getType().name());
  }
}
