package de.telranix.pasw.device.jasic.valuereader;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.services.IFileService;
import de.telranix.pasw.device.storage.IStorageValues;
import de.telranix.pasw.device.storage.StorageException;
import de.telranix.pasw.device.storage.TimeInFutureException;
import de.telranix.pasw.device.values.Sequence;
import de.telranix.pasw.device.values.SequenceReason;
import de.telranix.pasw.device.values.SequenceType;
import de.telranix.pasw.device.values.Transient;
import de.telranix.pasw.device.values.TransientType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.Collection;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * <pre>
 * These are Transient values. They have the following format:
 * Offset  Name             Type                Size
 * +0      startTime        unsigned long long  8
 * +8      id               unsigned int        4
 * +12     info             unsigned int        4
 *
 * +16     measuringMode    unsigned char       1
 * +17     period           unsigned char       1
 * +18     limit            unsigned char       1
 * +19     ...              1
 * +20     storageCount     unsigned int        4
 * +24     pretrigger       unsigned int        4
 * +28     samplerate       unsigned int        4
 * +32     factor           float[8]            32
 *
 * +64     ...                                  storageCount*2 per value type
 *
 *
 * <b>startTime</b>
 * trigger time
 * <b>id</b>
 * passed to the mode decoder
 * <b>info</b>
 * <pre>
 * bit  0-7   Absolute: U L1-L4, I L1-L4
 * bit 16-23  Slope: U L1-L4, I L1-L4
 * bit 24-31  Envelope: U L1-L4, I L1-L4
 * </pre>
 * <b>measuringMode</b>
 * recording mode, passed to the mode decoder
 * <b>pretrigger</b>
 * Point in Array (trigger)
 * <b>storageCount</b>
 * Count of samples in data (n)
 * <b>factor</b>
 * Scalings for U L1, I L1, U L2, I L2, U L3, I L3, U L4, I L4
 * <b>....</b>
 * data (16 bit samples)
 * <b>checksum</b>
 * Sum of all data (16 bit)
 * </pre>
 */
public class TransientReader implements IValueReader
{
	/**
	 * Key of the sync time; transients starting at or before it are not stored on the next read.
	 */
	private static final String TRANSIENTS_LAST_SYNC_NAME = "transients";
	/**
	 * Order of the info bit groups: voltages L1-L4, then currents L1-L4, unlike the interleaved
	 * VALUE_TYPES_UI.
	 */
	private static final ValueType[] VALUE_TYPES_REASON =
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

	private final IFileService m_FileService;
	private final IStorageValues m_Storage;
	private final ByteBuffer m_Header;
	private final Set<Problems> m_Problems = EnumSet.noneOf(Problems.class);
	private final IModeDecoder m_ModeDecoder;

	private String m_FileName;

	public TransientReader(IFileService fileService, IStorageValues storage, IModeDecoder modeDecoder)
	{
		// Fixed 64-byte header. readTransient reads the first 16 bytes and readSequences the rest.
		this.m_Header = ByteBuffer.allocateDirect(64);
		this.m_Header.order(ByteOrder.LITTLE_ENDIAN);
		this.m_FileService = fileService;
		this.m_Storage = storage;
		this.m_ModeDecoder = modeDecoder;
	}

	@Override
	public void setFileName(String fileName)
	{
		this.m_FileName = fileName;
	}

	@Override
	public void readData() throws IOException, StorageException
	{
		ReadableByteChannel input = Channels.newChannel(this.m_FileService.getFileStream(this.m_FileName));
		long lastDbSync = this.m_Storage.getLastSync(TRANSIENTS_LAST_SYNC_NAME);
		long newTime = lastDbSync;
		int s = 0;
		try
		{
			while (s >= 0)
			{
				// read header
				this.m_Header.clear();
				while (this.m_Header.hasRemaining() && s >= 0)
					s = input.read(this.m_Header);

				// An incomplete header at the end of the file is ignored.
				if (!this.m_Header.hasRemaining())
				{
					// readTransient returns -1 after a TimeInFutureException, so such a transient
					// never moves the sync time forward.
					newTime = Math.max(readTransient(input, lastDbSync), newTime);
				}
			}
			this.m_Storage.setLastSync(TRANSIENTS_LAST_SYNC_NAME, newTime);
		}
		finally
		{
			input.close();
		}
	}

	/**
	 * Reads one block per value type, in the decoder's order: storageCount 16-bit samples plus a
	 * 16-bit checksum. Blocks are consumed whether stored or not, so the channel reaches the next
	 * header. At end of file the remaining types read nothing.
	 */
	private void readBuffer(Collection<ValueType> valueTypes, ReadableByteChannel input,
			Map<ValueType, Float> factors, long startTime, long lastDbSync, Sequence seq,
			int storageCount) throws IOException
	{
		byte shortBuffer[] = new byte[(storageCount * 2) + 2];
		ByteBuffer valueBuffer = ByteBuffer.wrap(shortBuffer);
		valueBuffer.order(ByteOrder.LITTLE_ENDIAN);
		// 4 bytes per sample for the big-endian float output. The same array and Sequence are
		// reused for every type.
		byte[] valueBytes = new byte[storageCount * 4];

		for (ValueType valueType : valueTypes)
		{
			// try to read as much data as defined in storageCount
			valueBuffer.clear();
			int r = 0;
			while (valueBuffer.hasRemaining() && r >= 0)
				r = input.read(valueBuffer);

			// it should be possible to read one value per storageCount and a checksum value
			if (!valueBuffer.hasRemaining())
			{
				// checksum and bytes are okay
				if (checkAndScaleTransient(shortBuffer, factors.get(valueType), valueBytes))
				{
					if (startTime > lastDbSync)
					{
						seq.setBytes(valueBytes);
						seq.setValueType(valueType);
						this.m_Storage.storeSequence(seq);
					}
				}
			}
		}
	}

	private long readTransient(ReadableByteChannel input, long lastDbSync) throws IOException,
			StorageException
	{
		this.m_Header.flip();
		// Scaled by 1000; readSequences treats the result as nanoseconds.
		long startTime = this.m_Header.getLong() * 1000l;
		int id = this.m_Header.getInt();
		int info = this.m_Header.getInt();

		// Transient entries are written only for triggers newer than the last sync.
		if (startTime > lastDbSync)
		{
			try
			{
				putTransient(startTime, info);
			}
			catch (TimeInFutureException e)
			{
				this.m_Problems.add(Problems.TimesInFuture);
				startTime = -1;
			}
		}
		try
		{
			// Called even after a failed putTransient so the sample blocks are still consumed.
			readSequences(id, startTime, input, lastDbSync);
		}
		catch (TimeInFutureException e)
		{
			this.m_Problems.add(Problems.TimesInFuture);
			startTime = -1;
		}

		return startTime;
	}

	private void readSequences(int id, long startTime, ReadableByteChannel input, long lastDbSync)
			throws IOException, StorageException
	{
		Map<ValueType, Float> factors = new HashMap<>(8);
		// Header bytes 16-18 are unsigned; masking keeps them in 0-255.
		int measuringMode = this.m_Header.get() & 0xFF;
		int period = this.m_Header.get() & 0xFF;
		int limit = this.m_Header.get() & 0xFF;
		this.m_Header.get(); // unused
		// Accepted range is 512-29999 samples; anything else is flagged as not plausible.
		int storageCount = this.m_Header.getInt();

		// storageCount is plausible
		if (storageCount < 30000 && storageCount >= 512)
		{
			int pretrigger = this.m_Header.getInt();
			int sampleRate = this.m_Header.getInt();
			// timePerSample is in seconds, so we have to multiply with 1 billion
			long timeDelta = (long) ((1 / (double) sampleRate) * 1000000000);
			// endTime is the time of the first sample, pretrigger samples before the trigger. With
			// pretrigger 100 and 50000 ns it lies 5 ms before startTime. lastTime then adds
			// storageCount samples.
			long endTime = startTime - (pretrigger * timeDelta);
			long lastTime = endTime + (storageCount * timeDelta);

			// Eight factors in VALUE_TYPES_UI order: U L1, I L1, and so on up to I L4.
			for (int i = 0; i < 8; ++i)
			{
				float factor =  this.m_Header.getFloat();
				factors.put(IModeDecoder.VALUE_TYPES_UI[i], factor);
			}

			Collection<ValueType> valueTypesForMeasurePeriod =
					this.m_ModeDecoder.decodeMode(id, measuringMode, limit, period);

			// One Sequence is shared by all value types of this transient; only the bytes and the
			// value type change per block.
			Sequence seq = new Sequence();
			seq.setType(SequenceType.Waveform);
			seq.setReason(SequenceReason.Transient);
			seq.setPretrigger(pretrigger);
			seq.setStartTime(endTime);
			seq.setEndTime(lastTime);
			seq.setSampleRate(sampleRate);

			readBuffer(valueTypesForMeasurePeriod, input, factors, startTime, lastDbSync, seq,
					storageCount);
		}
		else
		{
			this.m_Problems.add(Problems.DatasetNotPlausible);
		}
	}

	/**
	 * Little-endian 16-bit value, sign-extended: bytes 0x34 0x12 give 0x1234, and 0xFF 0xFF give
	 * -1.
	 */
	private static short bitsToShort(byte[] data, int offset)
	{
		int a = data[0 + offset] & 0xFF;
		int b = data[1 + offset] & 0xFF;
		return (short) (a | (b << 8));
	}

	/**
	 * Scales every sample into valueBytes and compares the sum of the unsigned samples, modulo
	 * 65536, with the last 16-bit value. valueBytes is written even when the checksum fails, but
	 * it is then not stored.
	 */
	private boolean checkAndScaleTransient(byte[] shortBuffer, float factor, byte[] valueBytes)
	{
		int checksum = 0;
		int i = 0;
		// Leaves i at storageCount, the index of the checksum.
		for (i = 0; i < (shortBuffer.length / 2) - 1; ++i)
		{
			int value = bitsToShort(shortBuffer, i * 2);
			// The factor applies to the signed sample, while the checksum uses the unsigned one,
			// so -1 counts as 0xFFFF.
			int fvalue = Float.floatToRawIntBits(value * factor);
			valueBytes[i * 4] = (byte) ((fvalue >> 24) & 0xff);
			valueBytes[(i * 4) + 1] = (byte) ((fvalue >> 16) & 0xff);
			valueBytes[(i * 4) + 2] = (byte) ((fvalue >> 8) & 0xff);
			valueBytes[(i * 4) + 3] = (byte) ((fvalue >> 0) & 0xff);

			checksum += (value & 0xFFFF);
		}
		// read in the sent checksum.
		int sentChecksum = (bitsToShort(shortBuffer, i * 2) & 0xFFFF);

		if (sentChecksum != (checksum & 0xFFFF))
		{
			this.m_Problems.add(Problems.WrongChecksum);
		}
		return (sentChecksum == (checksum & 0xFFFF));
	}

	/**
	 * Stores one Absolute, Slope or Envelope entry per set bit in info, reusing the same Transient
	 * object. Example: info 0x01000003 gives Absolute for U L1 and U L2, and Envelope for U L1.
	 * Bits 8-15 are not read.
	 */
	private void putTransient(long startTime, int info) throws StorageException
	{
		Transient transientEntry = new Transient();
		transientEntry.setStartTime(startTime);
		transientEntry.setEndTime(startTime);
		transientEntry.setType(TransientType.Absolute);
		for (short valueTypeId = 0; valueTypeId < VALUE_TYPES_REASON.length; ++valueTypeId)
		{
			if ((info & (1 << valueTypeId)) == (1 << valueTypeId))
			{
				transientEntry.setValueType(VALUE_TYPES_REASON[valueTypeId]);
				this.m_Storage.storeTransient(transientEntry);
			}
		}

		transientEntry.setType(TransientType.Slope);
		for (short valueTypeId = 0; valueTypeId < VALUE_TYPES_REASON.length; ++valueTypeId)
		{
			if ((info & (1 << (16 + valueTypeId))) == (1 << (16 + valueTypeId)))
			{
				transientEntry.setValueType(VALUE_TYPES_REASON[valueTypeId]);
				this.m_Storage.storeTransient(transientEntry);
			}
		}

		transientEntry.setType(TransientType.Envelope);
		for (short valueTypeId = 0; valueTypeId < VALUE_TYPES_REASON.length; ++valueTypeId)
		{
			if ((info & (1 << (24 + valueTypeId))) == (1 << (24 + valueTypeId)))
			{
				transientEntry.setValueType(VALUE_TYPES_REASON[valueTypeId]);
				this.m_Storage.storeTransient(transientEntry);
			}
		}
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
