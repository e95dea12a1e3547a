/*
 * Reads a versioned transient file as a series of records. Each record is an 8-byte file type and
 * version, a 56-byte little-endian record header, an optional header checksum, then one block of
 * interleaved 16-bit samples with optional per-data-set checksums. readHeader,
 * checkFileTypeAndVersion and readHeaderContent fill and validate m_Header, readTransient decodes
 * it, and readSequences and readSequenceBuffer split the samples into one scaled waveform Sequence
 * per value type. A shared ReaderInfo carries the end-of-data and bad-file state between these
 * steps, and each validation failure ends the loop in readDataIntern. Records no newer than the
 * last sync time are read but not stored.
 */
package de.telranix.pasw.device.jasic.valuereader;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.device.jasic.valuereader.common.CRC16CheckSumTools;
import de.telranix.pasw.device.jasic.valuereader.common.ReaderInfo;
import de.telranix.pasw.device.jasic.valuereader.common.StorageFormatDescriptor;
import de.telranix.pasw.tools.crc16.ContinuationCRC16;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;
import de.telranix.pasw.value.impl.measure.impl.Transient;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class TransientReader2 extends BaseTransientReader
{
    
    /**
     * Flag bit layout: bits 0 to 3 mark current transients per line, bits 4 to 7 voltage absolute,
     * bits 16 to 19 voltage slope, bits 24 to 27 voltage envelope, bit 12 a plain event, and bit
     * 14 (TRANSIENT_LL_BIT) line-to-line voltages.
     */
    private static final int FLAG_CURRENT_ABS                = 0x1;          //current transient
    private static final int FLAG_VOLTAGE_ABS                = 0x10;         //Voltage transient
    private static final int FLAG_VOLTAGE_DELTA              = 0x10000;
    private static final int FLAG_VOLTAGE_ENVELOP            = 0x1000000;
    private static final int FLAG_EVENT                      = 0x1000;       //no trns
    
    private static final int FILETYPE_TRNS                   = 1;
    private static final int FILEVERSION_ACTUAL              = 10;
    /**
     * Only versions 1 and 10 are accepted; versions above 10 are reported as too new, others such
     * as 5 as unknown.
     */
    private static final List<Integer> FILEVERSIONS_VALID    = Lists.newArrayList(1, FILEVERSION_ACTUAL);
    private static final int FILEVERSION_ATLEAST_FORCHECKSUM = FILEVERSION_ACTUAL;

    /**
     * File type and version ints (8) plus the time long, flag, count, pretrigger and rate ints and
     * eight scale floats (56) make the 64-byte header; checksum bytes follow only when the format
     * has a checksum.
     */
    private static final int TRANS_FILEVERSIONSIZE           =  8;
    private static final int TRANS_RECSIZE                   = 56;
    private static final int TRANS_HEADERSIZE                = TRANS_FILEVERSIONSIZE + TRANS_RECSIZE;
    private static final int TRANS_HEADERSIZE_WITH_CHECKSUM  = TRANS_HEADERSIZE  +  CRC16CheckSumTools.getBytesCheckSum();
    private static final int TRANSIENT_LL_BIT                = 14;
    /**
     * Sized for the largest header; fillReadBuffer lowers its limit to the bytes wanted in each
     * step.
     */
    private final ByteBuffer                    m_Header = ByteBuffer.allocate(TRANS_HEADERSIZE_WITH_CHECKSUM);
    private final IModeDecoder                  m_ModeDecoder;

    public TransientReader2(final Lookup paramLookup)
    {
        super (paramLookup);
        m_Header.order(ByteOrder.LITTLE_ENDIAN);
        m_ModeDecoder = paramLookup.lookup(IModeDecoder.class);
    }

    @Override
    protected void readDataIntern(final ReadableByteChannel inChannel) throws IOException
    {
        final long lastTrans      = getLastSyncTransients();
        long maxTransTime   = lastTrans;
        ReaderInfo readerInfo     = new ReaderInfo(true, false);  //initial the ReaderInfo

        // Each step below that detects end of data or a bad file updates readerInfo, which ends
        // this loop.
        while(readerInfo.isFileOK() && !readerInfo.isFinish())
        {
            StorageFormatDescriptor storFormat = readHeader(readerInfo, inChannel);
            if (storFormat != null)
            {
                // A null descriptor means end of data or a failed check, and readerInfo then stops
                // the loop.
                maxTransTime = Math.max(maxTransTime, readTransient(inChannel, storFormat, readerInfo, lastTrans));
            }

        }
        setLastSyncTransients(maxTransTime);
    }

    private StorageFormatDescriptor readHeader(final ReaderInfo readerInfo, final ReadableByteChannel inChannel) throws IOException {
        StorageFormatDescriptor result = null;
        m_Header.clear();   //move position to first position
        fillReadBuffer(m_Header, TRANS_FILEVERSIONSIZE, inChannel);                  //read fileVersion Size
        // Fewer than 8 bytes means the channel ended: no bytes at all is a normal end, some bytes
        // a truncated record.
        readerInfo.setFinish(m_Header.hasRemaining());                      //test if next reading necessary
        if (!readerInfo.isFinish())                                               //read next
        {
            // After this check the position is 8, so readHeaderContent appends the rest of the
            // header right after the two ints.
            final StorageFormatDescriptor storFormat = checkFileTypeAndVersion(readerInfo);
            if (storFormat != null)
            {
                result = readHeaderContent(storFormat, inChannel, readerInfo);
            }
        }
        else                                                                     //File isn't Full
        {
            if (m_Header.position() > 0)                                          //partial header read?
            {
                readerInfo.setFileOK(false);                                        //File incorrect
                addProblem(Problems.DatasetNotPlausible);
            }
            //No else necessary finish of reading
        }
        return result;
    }

    private StorageFormatDescriptor readHeaderContent(final StorageFormatDescriptor storFormat, final ReadableByteChannel inChannel,
                                                        final ReaderInfo readerInfo) throws IOException 
    {
        StorageFormatDescriptor result = null;
        // fillReadBuffer sets an absolute limit, so this reads from byte 8 up to the full header
        // size into the same buffer.
        int headerSize = storFormat.hasCheckSum() ? TRANS_HEADERSIZE_WITH_CHECKSUM : TRANS_HEADERSIZE;
        fillReadBuffer(m_Header, headerSize, inChannel);
        readerInfo.setFinish(m_Header.hasRemaining());
        if(!readerInfo.isFinish())  //else at the end of range
        {
            // The header bytes held in m_Header are checked against their checksum as the
            // descriptor's format requires.
            if(!CRC16CheckSumTools.proofCheckSumTotal(m_Header, storFormat))
            {
                addProblem(Problems.WrongChecksum);
                readerInfo.setFileOK(false);
            }
            else
            {
                result = storFormat;  //successfully read header
            }
        }
        else
        {
            readerInfo.setFileOK(false);
            addProblem(Problems.DatasetNotPlausible);
        }
        return result;
    }

    /**
     * The limit is set as an absolute index, not relative to the position, and reading repeats
     * until it is reached or read returns -1; callers test hasRemaining afterwards to detect a
     * short read.
     */
    private void fillReadBuffer(ByteBuffer buffer, final int bytesToRead, final ReadableByteChannel inChannel) throws IOException
    {
        buffer.limit(bytesToRead);
        int readResult = 0;
        while (buffer.hasRemaining() && readResult >= 0)
        {
            readResult = inChannel.read(buffer);
        }
    }

    private StorageFormatDescriptor checkFileTypeAndVersion(final ReaderInfo readerInfo)
    {
        StorageFormatDescriptor result = null;
        // Flip exposes the eight bytes just read as two little-endian ints.
        m_Header.flip();
        int fileType    = m_Header.getInt();     //read fileType
        int fileVersion = m_Header.getInt();     //read fileVersion

        if(fileType != FILETYPE_TRNS)
        {
            addProblem(Problems.WrongFileType);
            readerInfo.setFileOK(false);
        }
        else if(fileVersion > FILEVERSION_ACTUAL)
        {
            addProblem(Problems.FileVersionTooNew);
            readerInfo.setFileOK(false);
        }
        else if(!FILEVERSIONS_VALID.contains(fileVersion))
        {
            addProblem(Problems.FileVersionUnknown);
            readerInfo.setFileOK(false);
        }
        else
        {
            result = new StorageFormatDescriptor(fileType, fileVersion, createCheckSumCalc(fileVersion));
        }
        return result;
    }

    /**
     * Only version 10 or later gets a CRC16 calculator, so of the accepted versions version 1 has
     * none.
     */
    private Optional<ContinuationCRC16> createCheckSumCalc(final int fileVersion)
    {
        Optional<ContinuationCRC16> result = Optional.<ContinuationCRC16>empty();
        if(fileVersion >= FILEVERSION_ATLEAST_FORCHECKSUM)
        {
            result = Optional.of(new ContinuationCRC16());
        }
        return result;
    }

    
    private long readTransient(ReadableByteChannel inChannel, StorageFormatDescriptor storFormat, final ReaderInfo readerInfo, final long lastTrans) throws IOException
    {
        final float[] scaleBuffer = new float[8];
        // Flip makes the whole header readable from offset 0, so type and version are read again
        // and skipped.
        m_Header.flip();
        m_Header.getInt();          //skip fileType
        m_Header.getInt();          //skip fileVersion
        // The stored time is doubled; every later comparison and sequence time uses this doubled
        // value.
        long trnsTime = m_Header.getLong() * 1L * 2L;      //read transient time
        int flag = m_Header.getInt(); //read transient flag

        int dataCount = m_Header.getInt();
        int preCount  = m_Header.getInt();
        int sampleRate = m_Header.getInt();

        for (int i = 0; i < 8; i++) {
            scaleBuffer[i] = m_Header.getFloat();
        }

        // Records with the event bit set store no Transient entries; their samples are still read
        // and stored as Event sequences.
        if (trnsTime > lastTrans && isSaveableTransient(flag))
        {
            try
            {
                putTransient(trnsTime, flag);
            }
            catch (final TimeInFutureException tifException)
            {
                Logger.getLogger(TransientReader2.class.getName()).log(Level.FINE, "Failed to put transient.", tifException);
                addProblem(Problems.TimesInFuture);
                // -1 stops this record from raising the sync maximum and, for lastTrans of -1 or
                // more, from storing its sequences, while the samples are still read to keep the
                // channel aligned.
                trnsTime = -1;
            }
        }
        try
        {
            this.readSequences(
                    trnsTime,
                    dataCount,
                    preCount,
                    sampleRate,
                    scaleBuffer,
                    inChannel,
                    storFormat,
                    readerInfo,
                    lastTrans,
                    flag
            );
        }
        catch (final TimeInFutureException tifException)
        {
            Logger.getLogger(TransientReader2.class.getName()).log(Level.FINE, "Error reading sequences.", tifException);
            addProblem(Problems.TimesInFuture);
            trnsTime = -1;
        }
        return trnsTime;
    }

    private void readSequences(final long trnsTime, final int dataCount, final int preCount, 
                                final int sampleFreq, final float[] scaleBuffer, 
                                final ReadableByteChannel inChannel, final StorageFormatDescriptor storFormat, final ReaderInfo readerInfo, final long lastTrans, final int transientFlag) 
                                                                                    throws IOException
    {
        final Map<ValueType, Float> scale = new HashMap<>(8);
        // Example: sampleFreq 20000 gives deltaT 50000; preCount 100 puts the start 5,000,000
        // before trnsTime, and dataCount 1000 puts the end 49,950,000 after the start, at the last
        // sample rather than one period past it.
        final long deltaT = (long) ((1.0d / sampleFreq) * 1E9); // sample period
        final long startTime = trnsTime - preCount * deltaT; // sequence start
        final long endTime = startTime + ((dataCount - 1) * deltaT); // sequence end
        
        // With the line-to-line bit set the fixed VALUE_TYPES_LL order is used, otherwise the mode
        // decoder supplies the types; the list order must match the sample order in each data set
        // and the order of the scale floats.
        final List<ValueType> types = isLLFlagSet(transientFlag) ? TransientReader2.VALUE_TYPES_LL : m_ModeDecoder.decodeMode(-1, 2, 0, 3);
        // The i-th scale float belongs to the i-th type; floats beyond the list size are ignored.
        for (int i = 0; i < types.size(); i++)    
        {
            scale.put(types.get(i), scaleBuffer[i]);
        }
        final Sequence sequence = new Sequence();
        sequence.setType(SequenceType.Waveform);
        // Event records still produce waveforms, tagged with the Event reason instead of
        // Transient.
        sequence.setReason(getSequenceType(transientFlag));
        sequence.setPretrigger(preCount);
        sequence.setStartTime(startTime);
        sequence.setEndTime(endTime);
        sequence.setSampleRate(sampleFreq);
        readSequenceBuffer(types, inChannel, storFormat, readerInfo, scale, trnsTime, lastTrans, sequence, dataCount);
    }

    private boolean isLLFlagSet(int transientFlag)
    {
            // True when bit 14 (0x4000) of the flag is set; testBit works on the two's complement
            // value, so negative flags are tested the same way.
            return BigInteger.valueOf(transientFlag).testBit(TRANSIENT_LL_BIT);
    }

    private void readSequenceBuffer(final List<ValueType> types, final ReadableByteChannel inChannel, 
                                    final StorageFormatDescriptor storFormat, final ReaderInfo readerInfo, final Map<ValueType, Float> scale, 
                                    final long trnsTime, final long lastTrans, final Sequence sequence, final int count) 
                                            throws IOException
    {
        
        // Samples are interleaved: each data set holds one 16-bit value per type in list order,
        // then the checksum when the format has one. Without checksum, 8 types give 16 bytes per
        // set.
        final int bytesPerDataSet = storFormat.hasCheckSum() ? (types.size() * 2) + CRC16CheckSumTools.getBytesCheckSum() : types.size() * 2;
        // Rejects a negative count and any count whose byte size, count times 4 for a float blob
        // or count times bytesPerDataSet for the raw block, would overflow an int.
        if (count < 0 || count > Integer.MAX_VALUE / 4
                || (bytesPerDataSet > 0 && count > Integer.MAX_VALUE / bytesPerDataSet))
        {
            addProblem(Problems.DatasetNotPlausible);
            readerInfo.setFileOK(false);
            return;
        }
        final byte[] trnsData = new byte[count * bytesPerDataSet];
        final ByteBuffer trnsDataBuffer = ByteBuffer.wrap(trnsData);
        trnsDataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        trnsDataBuffer.clear();     //move position to first position
        // The block for all types is read at once; a short read marks the end and is reported
        // below as implausible.
        fillReadBuffer(trnsDataBuffer, trnsDataBuffer.limit(), inChannel);
        readerInfo.setFinish(trnsDataBuffer.hasRemaining());
        if(!readerInfo.isFinish())
        {
            // Each data set is checked against its own checksum as the descriptor's format
            // requires.
            if(!CRC16CheckSumTools.proofCheckSumDatasetWise(trnsDataBuffer, count, bytesPerDataSet, storFormat))
            {
                addProblem(Problems.WrongChecksum);
                readerInfo.setFileOK(false);
            }
            else if(trnsTime > lastTrans)
            {
                for (int valueIndex = 0; valueIndex < types.size(); ++valueIndex)
                {
                    final ValueType type = types.get(valueIndex);
                    // A fresh blob per type; the shared Sequence gets the new bytes and value type
                    // before each store.
                    final byte[] blobData = new byte[count * 4];
                    final ByteBuffer blobBuffer = ByteBuffer.wrap(blobData);
                    setSequenceValues(trnsDataBuffer, valueIndex, bytesPerDataSet,scale.get(type), blobBuffer);
                    sequence.setBytes(blobData);
                    sequence.setValueType(type);
                    getStorageValues().storeSequence(sequence);
                }
            }
        }
        else
        {
            addProblem(Problems.DatasetNotPlausible);
        }
    }
    private void setSequenceValues(final ByteBuffer transDataBuffer, int valueIndex, int bytesPerDataSet, final float scale, final ByteBuffer blobBuffer) 
    {
        // Absolute getShort reads leave the buffer position alone, so each type is pulled from the
        // same filled buffer. Starting at valueIndex times 2 and stepping by bytesPerDataSet
        // yields exactly count samples, e.g. index 3 with 16-byte sets reads offsets 6, 22, 38 and
        // so on.
        int readPos = valueIndex * 2;
        while( transDataBuffer.limit() > readPos)
        {
            final short value = transDataBuffer.getShort(readPos);
            // Samples are read little-endian, but blobBuffer keeps the default big-endian order
            // from wrap for the floats.
            blobBuffer.putFloat(value * scale);
            readPos += bytesPerDataSet;
        }
    }

    /**
     * Voltage absolute, current absolute, voltage slope and voltage envelope are decoded in turn
     * into one reused Transient; each matching bit stores it with the current type and value type.
     */
    private void putTransient(final long time, final int flag) throws StorageException
    {
        Transient trns = new Transient();
        trns.setStartTime(time);
        trns.setEndTime(time);
        decodeTransientFlag(trns, TransientType.Absolute, flag, FLAG_VOLTAGE_ABS, Values.U_Effective);
        decodeTransientFlag(trns, TransientType.Absolute, flag, FLAG_CURRENT_ABS, Values.I_Effective);
        decodeTransientFlag(trns, TransientType.Slope, flag, FLAG_VOLTAGE_DELTA, Values.U_Effective);
        decodeTransientFlag(trns, TransientType.Envelope, flag, FLAG_VOLTAGE_ENVELOP, Values.U_Effective);
    }

    /**
     * Tests four bits starting at flagPattern, bit i meaning line i+1. For voltage causes with the
     * line-to-line bit set, L1 to L3 become L2L1, L3L2 and L1L3 while L4 stays L4. Example: flag
     * 0x4012 stores voltage Absolute for L2L1 (0x10) and current Absolute for L2 (0x2).
     */
    private void decodeTransientFlag(final Transient trns, final TransientType transType, final int flag, final int flagPattern, final Values causeValue) throws StorageException
    {
        trns.setType(transType);
        final Types [] typesArrayLN = new Types[]{Types.L1, Types.L2, Types.L3, Types.L4};
        final Types [] typesArrayLL = new Types[]{Types.L2L1, Types.L3L2, Types.L1L3, Types.L4};
        for(int i=0; i < typesArrayLN.length; i++)
        {
            final int flagPatternType = flagPattern << i;
            if((flag & flagPatternType) == flagPatternType)
            {
                final Types types = Values.U_Effective.equals(causeValue) && isLLFlagSet(flag) ? typesArrayLL[i] : typesArrayLN[i] ;
                trns.setValueType(ValueType.valueOf(causeValue, types));
                getStorageValues().storeTransient(trns);
            }
        }
    }

    private boolean isSaveableTransient(int transientFlag)
    {
        // Bit 12 (0x1000) marks an event rather than a transient.
        return (transientFlag & FLAG_EVENT) == 0;
    }

    private SequenceReason getSequenceType(int transientFlag)
    {
        return (transientFlag & FLAG_EVENT) == 0 ? SequenceReason.Transient : SequenceReason.Event;
    }

    /**
     * Voltage and current alternate per line, the order the samples and scale floats appear in
     * when the line-to-line bit is set.
     */
    private static final List<ValueType> VALUE_TYPES_LL = ImmutableList.of(
                                                                        ValueType.valueOf(Values.U_Effective, Types.L2L1),
                                                                        ValueType.valueOf(Values.I_Effective, Types.L1),
                                                                        ValueType.valueOf(Values.U_Effective, Types.L3L2),
                                                                        ValueType.valueOf(Values.I_Effective, Types.L2),
                                                                        ValueType.valueOf(Values.U_Effective, Types.L1L3),
                                                                        ValueType.valueOf(Values.I_Effective, Types.L3),
                                                                        ValueType.valueOf(Values.U_Effective, Types.L4),
                                                                        ValueType.valueOf(Values.I_Effective, Types.L4)
    );
}
