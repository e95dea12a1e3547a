/*
 * Reads a stream of transient records and hands the results to the storage values of the base
 * reader. Each record is a 64-byte little-endian header followed by one checksummed block of
 * 16-bit samples per decoded value type. readDataIntern drives the loop. readTransient decodes the
 * time, phase and flag and stores a Transient for each matching flag bit. readSequences then
 * continues reading the same m_Header buffer where readTransient stopped, and with readBuffer
 * turns each sample block into a scaled float waveform Sequence. Records no newer than the last
 * sync time are still read through but not stored, and the newest accepted time becomes the new
 * sync point.
 */
package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.storage.api.storage.TimeInFutureException;
import de.telranix.pasw.device.jasic.relevantvoltage.LineTranslator;
import de.telranix.pasw.device.jasic.storage.StorageParameters;
import de.telranix.pasw.device.jasic.valuereader.api.Problems;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.core.measure.api.TransientType;
import de.telranix.pasw.value.impl.measure.impl.Sequence;
import de.telranix.pasw.value.impl.measure.impl.Transient;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

public class TransientReader extends BaseTransientReader
{
    /**
     * Header layout, little-endian: time long (8), phase and flag ints (8), mode, stop and start
     * bytes plus one spare byte (4), then sample count, pretrigger and sample rate ints (12), and
     * eight scale floats (32), 64 bytes in total.
     */
    private static final int TRANS_HEADERSIZE = 64;
    /**
     * Index i matches flag bit i of each pattern in decodeTransientFlag: entries 0 to 3 are
     * voltage L1 to L4, entries 4 to 7 current L1 to L4.
     */
    private static final ValueType[] VALUE_TYPES_REASON = new ValueType[]
    {
        ValueType.valueOf(Values.U_Effective, Types.L1),
        ValueType.valueOf(Values.U_Effective, Types.L2),
        ValueType.valueOf(Values.U_Effective, Types.L3),
        ValueType.valueOf(Values.U_Effective, Types.L4),
        ValueType.valueOf(Values.I_Effective, Types.L1),
        ValueType.valueOf(Values.I_Effective, Types.L2),
        ValueType.valueOf(Values.I_Effective, Types.L3),
        ValueType.valueOf(Values.I_Effective, Types.L4)
    };
    /**
     * Each pattern is the lowest of eight consecutive flag bits, one per entry of
     * VALUE_TYPES_REASON: absolute uses bits 0 to 7, slope 16 to 23, envelope 24 to 31.
     */
    private static final int FLAG_ABSOLUTE = 0x1;
    private static final int FLAG_SLOPE = 0x10000;
    private static final int FLAG_ENVELOP = 0x1000000;

    public final static Logger                  LOGGER                = Logger.getLogger(TransientReader.class.getName());

    /**
     * Reused for every record and cleared before each read; readTransient and readSequences must
     * consume its fields in layout order.
     */
    private final ByteBuffer                    m_Header = ByteBuffer.allocate(TRANS_HEADERSIZE);

    private final IModeDecoder                  m_ModeDecoder;
    private final boolean                       m_IsULLSetInConfiguration;

    public TransientReader(final Lookup paramLookup)
    {
        super(paramLookup);
        // All header fields are little-endian; the default big-endian order would garble them.
        m_Header.order(ByteOrder.LITTLE_ENDIAN);
        m_ModeDecoder = paramLookup.lookup(IModeDecoder.class);
        m_IsULLSetInConfiguration = paramLookup.lookup(StorageParameters.class).isULL();
    }
    @Override
    protected void readDataIntern(ReadableByteChannel inChannel)
            throws IOException
    {
        // Starting the maximum at the previous sync time means an empty stream or only old records
        // leave the sync time unchanged.
        long lastTrans = getLastSyncTransients();
        long maxTransTime = lastTrans;
        int readResult = 0;

        while (readResult >= 0)
        {
            m_Header.clear();
            // A read may return fewer bytes than asked, so reading repeats until the header is
            // full or the channel reports end of stream with -1.
            while (m_Header.hasRemaining() && readResult >= 0)
            {
                readResult = inChannel.read(m_Header);
            }
            // A partial header at the end of the stream is dropped without a problem entry; the
            // outer loop then ends because readResult is negative.
            if (!m_Header.hasRemaining())
            {
                maxTransTime = Math.max(readTransient(inChannel, lastTrans), maxTransTime);
            }
        }
        setLastSyncTransients(maxTransTime);
    }
    /**
     * Reads one sample block per type, in the order decodeMode returned them, since that is the
     * order of the blocks in the stream. The same Sequence object is updated and stored once per
     * type.
     */
    private void readBuffer(Collection<ValueType> types, ReadableByteChannel inChannel, Map<ValueType, Float> scale, long trnsTime, final long lastTrans, final Sequence sequence, final int count, final int flag) throws IOException 
    {
        // Each block is count little-endian 16-bit samples plus a trailing 16-bit checksum, e.g.
        // count 1024 gives 2050 bytes.
        byte[] trnsData = new byte[count * 2 + 2];
        ByteBuffer trnsDataBuffer = ByteBuffer.wrap(trnsData);
        trnsDataBuffer.order(ByteOrder.LITTLE_ENDIAN);
        // Four bytes per sample because each one becomes a float.
        byte[] blobData = new byte[count * 4];
        for (ValueType type : types) 
        {
            int readResult = 0;
            trnsDataBuffer.clear();
            while (trnsDataBuffer.hasRemaining() && readResult >= 0) 
            {
                readResult = inChannel.read(trnsDataBuffer);
            }
            // A short block at end of stream or a bad checksum skips only this type; the loop
            // still tries the following types.
            if (!trnsDataBuffer.hasRemaining() && checkAndScaleTransient(trnsData, scale.get(type), blobData))
            {
                // The block was read either way so the channel stays on the next block; only
                // records newer than lastTrans are stored.
                if (trnsTime > lastTrans) 
                {
                    sequence.setBytes(blobData);
                    // The flag and the configured ULL setting, passed through
                    // RelevantVoltageDecoder, decide how LineTranslator maps the value type before
                    // storing.
                    final ValueType valueTypeAccordingToRelevantVoltage = LineTranslator.translateAccordingToRelevantVoltage(type, RelevantVoltageDecoder.isULL(flag, m_IsULLSetInConfiguration,"transient"));
                    sequence.setValueType(valueTypeAccordingToRelevantVoltage);
                    getStorageValues().storeSequence(sequence);
                }
            }
        }
    }
    private long readTransient(ReadableByteChannel inChannel, final long lastTrans) throws IOException
    {
        m_Header.flip();
        // The stored time is multiplied by 1000 before it is compared with lastTrans or used for
        // sequence times.
        long trnsTime = m_Header.getLong() * 1000L;
        final int phase = m_Header.getInt();
        final int flag = m_Header.getInt();

        if (trnsTime > lastTrans)
        {
            try
            {
                putTransient(trnsTime, flag);
            }
            catch (final TimeInFutureException tifException)
            {
                LOGGER.log(Level.FINE, "Failed to put transient.", tifException);
                addProblem(Problems.TimesInFuture);
                // -1 keeps this record from raising the sync maximum and, while lastTrans is -1 or
                // larger, keeps its sequences from being stored; the sample blocks are still read
                // so the stream stays aligned.
                trnsTime = -1;
            }
        }
        try
        {
            readSequences(phase, trnsTime, inChannel, lastTrans, flag);
        }
        catch (final TimeInFutureException tifException)
        {
            LOGGER.log(Level.FINE, "Error reading sequences.", tifException);
            addProblem(Problems.TimesInFuture);
            trnsTime = -1;
        }
        return trnsTime;
    }
    private void readSequences(final int phase, final long trnsTime, ReadableByteChannel inChannel, final long lastTrans,final int flag) throws IOException
    {
        final Map<ValueType, Float> scale = new HashMap<>(8);
        // Unsigned masking gives mode, stop and start in the range 0 to 255.
        int mode = m_Header.get() & 0xFF;
        final int stop = m_Header.get() & 0xFF;
        final int start = m_Header.get() & 0xFF;
        m_Header.get();     // skip one byte
        final int count = m_Header.getInt();
        final int pre;
        final int freq;
        final long deltaT;
        final long startTime;
        final long endTime;
        
        // A count outside 128 to 16384 marks the record implausible and returns before the rest of
        // the header or any sample block is read.
        if ((count < 128) || (count > 16384))
        {
            addProblem(Problems.DatasetNotPlausible);
            return;
        }
        pre = m_Header.getInt();
        freq = m_Header.getInt();
        // Period is 1E9 divided by the rate, truncated: freq 10000 gives 100000. With pre 256 the
        // start lies 25,600,000 before trnsTime, and count 1024 puts the end 102,400,000 after the
        // start.
        deltaT = (long)((1.0 / freq) * 1E9);
        startTime = trnsTime - pre * deltaT;
        endTime = startTime + count * deltaT;
        // The eight scale floats fill the rest of the header, keyed by the value type
        // BaseModeDecoder returns for each index; readBuffer later looks the factor up by type.
        for (int i = 0; i < 8; i++)
        {
            scale.put(BaseModeDecoder.getValueType(i), m_Header.getFloat());
        }
        // The decoder chooses from phase, mode, start and stop which value types have sample
        // blocks and in what order.
        Collection<ValueType> types = m_ModeDecoder.decodeMode(phase, mode, start, stop);
        final Sequence sequence = new Sequence();
        sequence.setType(SequenceType.Waveform);
        sequence.setReason(SequenceReason.Transient);
        sequence.setPretrigger(pre);
        sequence.setStartTime(startTime);
        sequence.setEndTime(endTime);
        sequence.setSampleRate(freq);
        readBuffer(types, inChannel, scale, trnsTime, lastTrans, sequence, count, flag);
    }

    private static short bitsToShort(final byte[] bytes, final int offset)
    {
        // Builds a signed 16-bit value from two little-endian bytes, e.g. 0x34 then 0x12 gives
        // 0x1234.
        return (short) ((bytes[offset] & 0xFF) | ((bytes[1 + offset] & 0xFF) << 8));
    }

    /**
     * Converts every word but the last, count of them, to scaled floats in blobData and compares
     * the unsigned 16-bit sum of those samples with the last word. Example: samples 0xFFFF and
     * 0x0002 sum to 0x10001, whose low 16 bits 0x0001 must equal the stored checksum. The floats
     * are written even when the check fails.
     */
    private boolean checkAndScaleTransient(final byte[] transData, final float scale, final byte[] blobData)
    {
        int chk = 0;
        int pos = 0;
        // wrap keeps the default big-endian order, so the floats land in blobData big-endian.
        ByteBuffer blobBuffer = ByteBuffer.wrap(blobData);
        for (; pos < transData.length / 2 - 1; pos++)
        {
            short value = bitsToShort(transData, 2 * pos);
            blobBuffer.putFloat(value * scale);
            chk += (value & 0xFFFF);
        }
        short value = bitsToShort(transData, 2 * pos);
        int originalChk = value & 0xFFFF;
        if (originalChk != (chk & 0xFFFF))
        {
            addProblem(Problems.WrongChecksum);
        }
        return originalChk == (chk & 0xFFFF);
    }
    /**
     * One Transient object is reused: each decodeTransientFlag call sets its type, then every
     * matching bit sets the value type and stores it.
     */
    private void putTransient(final long time, final int flag) throws StorageException
    {
        final Transient trns = new Transient();

        trns.setStartTime(time);
        trns.setEndTime(time);
        decodeTransientFlag(trns, TransientType.Absolute, flag, FLAG_ABSOLUTE);
        decodeTransientFlag(trns, TransientType.Slope, flag, FLAG_SLOPE);
        decodeTransientFlag(trns, TransientType.Envelope, flag, FLAG_ENVELOP);
    }
    /**
     * Tests the eight bits starting at flagPattern, bit i selecting VALUE_TYPES_REASON[i].
     * Example: flag 0x00010005 stores Absolute for voltage L1 and L3 and Slope for voltage L1.
     */
    private void decodeTransientFlag(Transient trns, TransientType transientType, int flag, int flagPattern) throws StorageException
    {
        trns.setType(transientType);
        for(int i=0; i < VALUE_TYPES_REASON.length; i++)
        {
            if((flag & (flagPattern << i)) == (flagPattern << i))
            {
                ValueType valueType = VALUE_TYPES_REASON[i];
                final ValueType valueTypeAccordingToRelevantVoltage = LineTranslator.translateAccordingToRelevantVoltage(valueType, RelevantVoltageDecoder.isULL(flag, m_IsULLSetInConfiguration,"transient"));
                trns.setValueType(valueTypeAccordingToRelevantVoltage);
                getStorageValues().storeTransient(trns);
            }
        }
    }
}
