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
import de.telranix.pasw.value.impl.measure.impl.Sequence;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.ReadableByteChannel;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Helper class to read halfwave values from an incoming file.
 */
public class HalfWaveValueReader extends BaseHalfWaveValueReader {

	/**
	 * An array used to decide which value type is read.
	 */
	private static final ValueType[] VALUE_TYPES = {ValueType.valueOf(Values.U_Effective, Types.L1), ValueType.valueOf(Values.I_Effective, Types.L1),
		ValueType.valueOf(Values.U_Effective, Types.L2), ValueType.valueOf(Values.I_Effective, Types.L2), ValueType.valueOf(Values.U_Effective, Types.L3),
		ValueType.valueOf(Values.I_Effective, Types.L3), ValueType.valueOf(Values.U_Effective, Types.L4), ValueType.valueOf(Values.I_Effective, Types.L4)};

	/**
	 * The header is 32 bytes: start and end (long each), reason, dataCount, pretrigger (int each)
	 * and scale (float), all little-endian.
	 */
	private final ByteBuffer m_Header = ByteBuffer.allocate(32);
	
	private final boolean m_IsULL;


	/**
	 * @param lookup The Lookup which contains the services used by this reader.
	 */
	public HalfWaveValueReader(final Lookup lookup) {
		
		super(lookup);
		this.m_Header.order(ByteOrder.LITTLE_ENDIAN);
		this.m_IsULL = lookup.lookup(StorageParameters.class).isULL();
	}

	/**
	 * Gets the last synced HalfWaveValue time from the local data Map.
	 * Checks the included HalfWaveValues for plausibility and creates new ISequences from them.
	 * Saves all new ISequences created from the current data. After every save, a new
	 * maxHWWTime is calculated. Sets the new maxHWWTime as last sync HalfWaveValue time
	 * in the data Map.
	 *
	 * @param inChannel The channel object used to read the data.
	 * @throws IOException
	 */
	@Override
	protected void readDataIntern(final ReadableByteChannel inChannel) throws IOException {

		final long lastHWW = this.getLastSyncHWWAll();
		long maxHWWTime = lastHWW;

		int readResult = 0;

		while (readResult >= 0) {
			this.m_Header.clear();
			while (this.m_Header.hasRemaining() && readResult >= 0) {
				readResult = inChannel.read(this.m_Header);
			}

			// A partial header at the end of the data is ignored.
			if (!this.m_Header.hasRemaining()) {

				try {
					// Skipped records return 0, which leaves maxHWWTime unchanged.
					maxHWWTime = Math.max(maxHWWTime, this.saveHalfWaveValue(inChannel, lastHWW));
				} catch (TimeInFutureException timeInFutureException) {
					Logger.getLogger(HalfWaveValueReader.class.getName()).log(Level.FINE, "Error computing maxHWWTime.", timeInFutureException);
					this.addProblem(Problems.TimesInFuture);
				}
			}

			// After an implausible record the stream position can no longer be trusted. Any
			// DatasetNotPlausible already in the problem set ends the loop, not only one from this
			// record.
			if (this.getProblems().contains(Problems.DatasetNotPlausible)) {
				break;
				// (dt) Nach einem nicht plausiblen Datensatz weiter einlesen macht wenig Sinn!
			}
		}

		this.setLastSyncHWWAll(maxHWWTime);
	}


	/**
	 * Saves a new HalfWaveValue Sequence of the decoded data.
	 *
	 * @param inChannel The channel object used to read the data.
	 * @param lastHWW The long value of the last HalfWaveValue.
	 * @return The start time of the saved sequence, 0 if nothing was saved.
	 * @throws de.telranix.pasw.device.core.api.storage.StorageException
	 * @throws java.io.IOException
	 */
	private long saveHalfWaveValue(final ReadableByteChannel inChannel, final long lastHWW) throws IOException {

		this.m_Header.flip();
		final long startTime = this.m_Header.getLong() * 1000L;
		final long endTime = this.m_Header.getLong() * 1000L;
		final int reason = this.m_Header.getInt();
		final int dataCount = this.m_Header.getInt();
		final long lastHWWForChannel = this.getLastSyncChannelHWW(reason);
		// The channel's own last sync time is used when it has one (non-zero), otherwise the
		// overall one.
		final long ignoretime = lastHWWForChannel == 0L ? lastHWW : lastHWWForChannel;

		// This returns before the data block is read, so later bytes are misaligned, and the flag
		// set here stops the outer loop. The bounds also cap the allocation below at 400004 bytes.
		if (dataCount > 100000 || dataCount <= 0) {
			this.addProblem(Problems.DatasetNotPlausible);
			return 0L;
		}

		final double timeDiff = (endTime - startTime) / 1e9;
		// For example, end minus start of 2e9 gives a timeDiff of 2.0, and a dataCount of 100
		// gives 50. If end is not after start, the rate falls back to 50.
		final float sampleRate = timeDiff > 0.0d ? (float) (dataCount / timeDiff) : 50f;
		final int pretrigger = this.m_Header.getInt();
		final float scale = this.m_Header.getFloat();

		final Sequence sequence = new Sequence();
		sequence.setType(SequenceType.EffectiveValues);
		sequence.setStartTime(startTime);
		sequence.setEndTime(endTime);
		sequence.setPretrigger(pretrigger);
		sequence.setSampleRate(sampleRate);

		// The buffer holds 4 bytes per value plus a trailing int checksum, so a dataCount of 100
		// gives 404 bytes.
		final ByteBuffer data = ByteBuffer.allocateDirect(dataCount * 4 + 4); // (dt) +4 for the check sum.
		final byte[] blobData = new byte[dataCount * 4];
		data.order(ByteOrder.LITTLE_ENDIAN);

		int readResult = 0;
		while (data.hasRemaining() && readResult >= 0) {
			readResult = inChannel.read(data);
		}

		final long result;
		// The data is read even for old records so the next header starts at the right position.
		// The checksum is checked before the time, so wrong checksums are reported for old records
		// too.
		if (!data.hasRemaining() && this.checkHalfWaveValue(data) && sequence.getStartTime() > ignoretime) {
			if (isReasonKnown(reason)) {
				this.decodeHalfWaveValue(data, scale, blobData, sequence, reason, lastHWWForChannel);
				result =  sequence.getStartTime();
			} else {
				// An unknown reason also stops the outer loop after this record.
				this.addProblem(Problems.DatasetNotPlausible);
				result =  0L;
			}
		} else {
			result =  0L;
		}

		return result;
	}

	/**
	 * Converts the raw values to scaled floats, stores the sequence and updates
	 * the last synchronised time of the channel.
	 *
	 * @param data The buffer containing the raw values and the checksum.
	 * @param scale The scale factor applied to each value.
	 * @param blobData The target array for the converted values.
	 * @param sequence The sequence to fill and store.
	 * @param reason The reason field of the record header.
	 * @param lastHWWForChannel The last synchronised time of the channel.
	 * @throws StorageException
	 */
	private void decodeHalfWaveValue(final ByteBuffer data, final float scale, final byte[] blobData, final Sequence sequence, final int reason, final long lastHWWForChannel)
		throws StorageException {

		// checkHalfWaveValue has consumed the whole buffer, so this flip acts as a rewind with an
		// unchanged limit.
		data.flip();
		int pos = 0;
		// Using > 4 leaves the trailing checksum int unread.
		while (data.remaining() > 4) {
			// Each raw value is square-rooted and then scaled. For example, raw 400 with scale 0.5
			// gives 10.
			final float value = (float) (Math.sqrt(data.getInt()) * scale);
			final int bits = Float.floatToRawIntBits(value);			
			// The float bits are stored big-endian, unlike the little-endian input.
			blobData[pos++] = (byte) ((bits >> 24) & 0xff);
			blobData[pos++] = (byte) ((bits >> 16) & 0xff);
			blobData[pos++] = (byte) ((bits >> 8) & 0xff);
			blobData[pos++] = (byte) (bits & 0xff);
		}
		sequence.setBytes(blobData);
		sequence.setValueType(this.translateLine(VALUE_TYPES[reason & 0x0000000f], reason));
		
		// Values below bit 30 count as events. Otherwise bits 16 to 19
		// select a user-defined reason: 0x40030002 gives Userdefined0+3 with value type index 2.
		if (reason >= 0 && reason < (1 << 30)) {		
			sequence.setReason(SequenceReason.Event);
		} else {
			final int userReason = SequenceReason.Userdefined0.ordinal() + ((reason & 0x000F0000) >> 16);
			sequence.setReason(SequenceReason.values()[userReason]);
		}
		this.getStorageValues().storeSequence(sequence);
		// The per-channel key uses the whole reason int, not only its channel bits.
		this.setLastSyncChannelHWW(reason, Math.max(sequence.getStartTime(), lastHWWForChannel));
	}


	/**
	 * Checks whether the value type and the sequence reason encoded in the reason field are known.
	 *
	 * @param reason The reason field of the record header.
	 * @return True if both can be decoded.
	 */
	private static boolean isReasonKnown(final int reason) {
		// These checks mirror decodeHalfWaveValue, so the array indexing there stays in range.
		if ((reason & 0x0000000f) >= VALUE_TYPES.length) {
			return false;
		}
		return (reason >= 0 && reason < (1 << 30))
			|| SequenceReason.Userdefined0.ordinal() + ((reason & 0x000F0000) >> 16) < SequenceReason.values().length;
	}


	private ValueType translateLine(final ValueType vType, final int reason) {
		return LineTranslator.translateAccordingToRelevantVoltage(vType, RelevantVoltageDecoder.isULL(reason, this.m_IsULL, "halfwave"));
	}


	/**
	 * Helper method verifying the checksum of a HalfWaveValue data buffer.
	 *
	 * @param data The ByteBuffer containing the data.
	 * @return True if the checksum matches. False if not.
	 */
	private boolean checkHalfWaveValue(final ByteBuffer data) {

		data.flip();
		int calcChk = 0;
		// The checksum is the int sum of all values, with wrap-around on overflow. For example, 1,
		// 2 and 3 need a checksum of 6.
		while (data.remaining() > 4) {
			final int dataInt = data.getInt();
			calcChk += dataInt;
		}
		final int origialChk = data.getInt();
		if (origialChk != calcChk) {
			this.addProblem(Problems.WrongChecksum);
		}
		return calcChk == origialChk;
	}


	/**
	 * Helper method getting the last synchronised HalfWaveValue time from the storage
	 * of the current channel.
	 *
	 * @param channel The current channel.
	 * @return The time of the last synchronised HalfWaveValue.
	 * @throws de.telranix.pasw.device.core.api.storage.StorageException
	 */
	private long getLastSyncChannelHWW(final int channel) throws StorageException {

		final String lsName = this.getLastSyncNameChannel(channel);
		return this.getStorageValues().getLastSync(lsName);
	}


	/**
	 * Helper method setting the last synchronised HalfWaveValue time for
	 * the current channel.
	 *
	 * @param channel The current channel.
	 * @param newMaxHWWTime The new time to be set.
	 * @throws de.telranix.pasw.device.core.api.storage.StorageException
	 */
	private void setLastSyncChannelHWW(final int channel, final long newMaxHWWTime) throws StorageException {

		final String lsName = this.getLastSyncNameChannel(channel);
		this.getStorageValues().setLastSync(lsName, newMaxHWWTime);
	}


	/**
	 * Helper method determining the last synchronised HalfWaveValue time name.
	 *
	 * @param channel The current channel.
	 * @return The last sync name for the current channel.
	 */
	private String getLastSyncNameChannel(final int channel) {
		// The suffix is the reason int in decimal.
		return this.getLastSyncNamePrefix() + channel;
	}

}
