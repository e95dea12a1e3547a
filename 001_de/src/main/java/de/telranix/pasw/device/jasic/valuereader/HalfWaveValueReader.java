package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.EnumSet;
import java.util.Set;

/**
 * <pre>
 * These are data groups of Half Wave values. They have the following format:
 * Offset  Name              Type                Size
 * +0      beginTime         unsigned long long  8
 * +8      endTime           unsigned long long  8
 * +16     id                unsigned int        4
 * +20     valueCount        int                 4
 * +24     pretrigger        int                 4
 * +28     factor            float               4
 * +32     ...               int                 valueCount*4
 * +32+n*4 checksum          int                 4
 *
 *
 *
 * <b>beginTime</b>
 * time of first value
 * <b>endTime</b>
 * time of last value
 * <b>id</b>
 * Bit   16-19 Userdefined reason (only for ids from 2^30 on)
 *  0-3  MeasuringPoint
 * <b>valueCount</b>
 * Count of values in data (n)
 * <b>pretrigger</b>
 * Point in Array (trigger)
 * <b>factor</b>
 * Scaling factor for the square root of each value
 * <b>....</b>
 * data
 * <b>checksum</b>
 * Sum of all data
 * </pre>
 */
public class HalfWaveValueReader implements IValueReader
{
	/**
	 * Key under which the sync time is kept; records starting at or before it are skipped on the
	 * next read.
	 */
	private static final String HWW_LAST_SYNC_NAME = "hwws";

	private static final ValueType[] VALUE_TYPES =
	{
			ValueType.valueOf(Values.U_Effective, Types.L1),
			ValueType.valueOf(Values.I_Effective, Types.L1),
			ValueType.valueOf(Values.U_Effective, Types.L2),
			ValueType.valueOf(Values.I_Effective, Types.L2),
			ValueType.valueOf(Values.U_Effective, Types.L3),
			ValueType.valueOf(Values.I_Effective, Types.L3),
			ValueType.valueOf(Values.U_Effective, Types.L4),
			ValueType.valueOf(Values.I_Effective, Types.L4)
	};

	private final IFileService m_FileService;
	private final IStorageValues m_Storage;
	private final ByteBuffer m_Header;
	private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
	private String m_FileName;

	public HalfWaveValueReader(IFileService fileService, IStorageValues storage)
	{
		// 32 bytes is exactly the fixed header up to factor. The values and checksum go into a
		// separate buffer sized per record, and this buffer is reused for every record.
		this.m_Header = ByteBuffer.allocateDirect(32);
		this.m_Header.order(ByteOrder.LITTLE_ENDIAN);
		this.m_FileService = fileService;
		this.m_Storage = storage;
	}

	@Override
	public void setFileName(String fileName)
	{
		this.m_FileName = fileName;
	}

	@Override
	public void readData() throws IOException
	{
		ReadableByteChannel input = Channels.newChannel(this.m_FileService
			.getFileStream(this.m_FileName));
		long lastDbSync = this.m_Storage.getLastSync(HWW_LAST_SYNC_NAME);
		long newTime = lastDbSync;
		int s = 0;

		Sequence sequence = new Sequence();

		try
		{
			// Runs until the channel reports end of stream (-1).
			while (s >= 0)
			{
				// read header
				this.m_Header.clear();
				while (this.m_Header.hasRemaining() && s >= 0)
					s = input.read(this.m_Header);

				// skip an incomplete header at the end of the file
				if (!this.m_Header.hasRemaining())
				{
					// A TimeInFutureException from one record is recorded as a problem, and
					// reading continues with the next record.
					try
					{
						saveHalfWaveValue(input, sequence, lastDbSync);
						// The sync time only moves forward: it is the largest start time seen and
						// never lower than the value loaded at the start.
						newTime = Math.max(newTime, sequence.getStartTime());
					}
					catch (TimeInFutureException e)
					{
						this.m_Problems.add(Problems.TimesInFuture);
					}
				}

				// After an implausible value count the length of the data block is unknown, so the
				// rest of the file cannot be aligned and reading stops.
				if (this.m_Problems.contains(Problems.DatasetNotPlausible))
				{
					break;
				}
			}
			// Only reached when the loop ends without an exception, so a failed read leaves the
			// stored sync time unchanged.
			this.m_Storage.setLastSync(HWW_LAST_SYNC_NAME, newTime);
		}
		finally
		{
			input.close();
		}
	}

	/**
	 * Parses one record whose header is already in m_Header and consumes its values and checksum
	 * from input. The sequence is stored only if the checksum matches, it is newer than lastSync,
	 * and both type and reason are known. The passed Sequence is reused for every record.
	 */
	private void saveHalfWaveValue(ReadableByteChannel input, Sequence sequence, long lastSync)
			throws IOException
	{
		this.m_Header.flip();
		// The scaled times are treated as nanoseconds: the duration below divides by 1e9 to get
		// seconds.
		long beginTime = this.m_Header.getLong() * 1000l;
		long endTime = this.m_Header.getLong() * 1000l;
		int id = this.m_Header.getInt();
		int valueCount = this.m_Header.getInt();
		// Caps the value buffer at 400004 bytes. A count of 0 or less, or above 100000, marks the
		// dataset as not plausible.
		if (valueCount <= 100000 && valueCount > 0)
		{
			double duration = (endTime - beginTime) / 1e9; // s.
			// Values per second over the record, e.g. 100 values over 1 s give 100. A zero or
			// negative duration falls back to 50.
			float sampleRate = (duration > 0.0f) ? (float) (valueCount / duration) : 50.0f;
			int pretrigger = this.m_Header.getInt();
			float factor = this.m_Header.getFloat();

			sequence.setType(SequenceType.EffectiveValues);
			sequence.setStartTime(beginTime);
			sequence.setEndTime(endTime);
			sequence.setPretrigger(pretrigger);
			sequence.setSampleRate(sampleRate);

			// value[] = sqrt(value[]) * factor

			ByteBuffer valueBuffer = ByteBuffer.allocateDirect((valueCount * 4) + 4);
			byte[] valueBytes = new byte[valueCount * 4];
			valueBuffer.order(ByteOrder.LITTLE_ENDIAN);
			// The buffer holds valueCount ints plus the trailing checksum. A short read at end of
			// file leaves it unfilled and the record is dropped.
			int r = 0;
			while (valueBuffer.hasRemaining() && r >= 0)
				r = input.read(valueBuffer);

			if (!valueBuffer.hasRemaining())
			{
				if (checkHalfWaveValue(valueBuffer))
				{
					// The data is read and checked even for records already synced, so the channel
					// stays at the next header.
					if (sequence.getStartTime() > lastSync)
					{
						// prepare the cache for values
						valueBuffer.flip();
						// checkHalfWaveValue already consumed the buffer; the flip above rewinds
						// it to the first value.
						int offset = 0;
						// Stops before the trailing checksum int.
						while (valueBuffer.remaining() > 4)
						{
							// E.g. a raw 400 with factor 0.5 gives sqrt(400) * 0.5 = 10.
							double value = Math.sqrt(valueBuffer.getInt());
							value = value * factor;

							// Written big-endian, although the input is little-endian.
							int fvalue = Float.floatToRawIntBits((float) value);
							valueBytes[offset++] = ((byte) ((fvalue >> 24) & 0xff));
							valueBytes[offset++] = ((byte) ((fvalue >> 16) & 0xff));
							valueBytes[offset++] = ((byte) ((fvalue >> 8) & 0xff));
							valueBytes[offset++] = ((byte) ((fvalue >> 0) & 0xff));
						}
						sequence.setBytes(valueBytes);

						// The low four bits pick the channel; only 0-7 exist in VALUE_TYPES, so
						// 8-15 are not stored.
						int typeIndex = id & 0x0F;
						SequenceReason reason;
						// ids below 2^30 are events, all others are user defined events
						if (id >= 0 && id < (1 << 30))
						{
							reason = SequenceReason.Event;
						}
						else
						{
							// interpret bit 16-19 as reason for user defined events
							int enumStart = SequenceReason.Userdefined0.ordinal();
							// Bits 16-19 give an offset of 0-15 from Userdefined0. Example: id
							// 0x40030002 gives Userdefined0+3 on U L2.
							int enumOffset = (id & 0xF0000) >> 16;
							SequenceReason[] reasons = SequenceReason.values();
							int reasonIndex = enumStart + enumOffset;
							// Offsets past the end of SequenceReason give null, and the record is
							// not stored.
							reason = (reasonIndex < reasons.length) ? reasons[reasonIndex] : null;
						}
						if (typeIndex < VALUE_TYPES.length && reason != null)
						{
							sequence.setValueType(VALUE_TYPES[typeIndex]);
							sequence.setReason(reason);
							this.m_Storage.storeSequence(sequence);
						}
					}
				}
			}
		}
		else
		{
			this.m_Problems.add(Problems.DatasetNotPlausible);
		}
	}

	/**
	 * Sums all ints but the last, with int overflow wrapping, and compares the sum with the last
	 * int. Leaves the position at the end of the buffer.
	 */
	private boolean checkHalfWaveValue(ByteBuffer valueBuffer)
	{
		int checksum = 0;
		valueBuffer.flip();
		while (valueBuffer.remaining() > 4)
			checksum += valueBuffer.getInt();
		int transmittedChecksum = valueBuffer.getInt();
		if (transmittedChecksum != checksum)
		{
			this.m_Problems.add(Problems.WrongChecksum);
		}
		return checksum == transmittedChecksum;
	}

	@Override
	public Set<Problems> getProblems()
	{
		return this.m_Problems;
	}

	@Override
	public void resetProblems()
	{
		this.m_Problems.clear();
	}
}
