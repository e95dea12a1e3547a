/*
 * Converts a ProData II recording configuration between an IRecording and the 16-bit word layout
 * exchanged with the device. A record starts with three header words: recorded-value flags plus an
 * external-sync bit, the timebase, and the value count. Each value then takes two words. The
 * loadFromBuffer overloads read that layout from the buffer's current position and either build a
 * new Recording or fill a given one. saveToBuffer writes it into a fixed-length, zero-padded block
 * and flips the buffer for sending. decodeFlags and encodeFlags map between the flag bits and the
 * RecordedValues set, and the two getters give a record's address and byte length.
 */
package de.telranix.pasw.device.prodata2.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.device.prodata2.recordings.RecordingVTypeMapper;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.nio.ByteBuffer;
import java.util.EnumSet;
import java.util.Optional;
import java.util.Set;

public final class RecordingTools
{
	private RecordingTools()
	{
	}

	/**
	 * Returns null when the count word is zero. Otherwise it returns a new Recording whose
	 * defaults are overwritten by the decoded values and which is validated before return. Either
	 * way the buffer advances 6 + 4 × count bytes.
	 */
	public static IRecording loadFromBuffer(ByteBuffer confBuffer)
	{
		// Masking with 0xFFFF reads each word as unsigned, so a stored 0xFFFF becomes 65535 rather
		// than -1.
		int flag = ((int)confBuffer.getShort()) & 0xFFFF;
		int timebase = ((int)confBuffer.getShort()) & 0xFFFF;
		int valcount = ((int)confBuffer.getShort()) & 0xFFFF;

		Recording recording = null;

		if (valcount > 0)
		{
			recording = new Recording();
			recording.setDefaults();

			recording.getRecordedValues().setInitialValue(decodeFlags(flag));
			boolean isExtSync = (flag & FLAG_EXTSYNC) == FLAG_EXTSYNC;

			recording.getExternalSynchronized().setInitialValue(isExtSync);
			recording.getTimebase().setInitialValue(timebase);
			recording.getType().setInitialValue(RecordingType.ValuesOverTime);

			UniqueOrderedCollection collection = new UniqueOrderedCollection();
			// Of each entry's two words only the second, a Modbus address, is used. Addresses the
			// mapper returns null for are dropped, so the collection can hold fewer types than
			// valcount.
			for (int i = 0; i < valcount; i++)
			{
				confBuffer.getShort(); // not used
				short modbusAddr = confBuffer.getShort();

				ValueType vType = RecordingVTypeMapper.modbusAddr2ValueType(modbusAddr);

				if (vType != null)
				{
					collection.add(vType);
				}
			}
			recording.getValueTypes().setInitialValue(collection);
			recording.validate();
		}
		return recording;
	}

	/**
	 * A positive count marks the recording enabled and validates it. A zero count resets it to
	 * defaults and disables it, which is the state an all-zero record from saveToBuffer produces.
	 */
	public static void loadFromBuffer(ByteBuffer confBuffer, IRecording recording)
	{
		int flag = ((int)confBuffer.getShort()) & 0xFFFF;
		int timebase = ((int)confBuffer.getShort()) & 0xFFFF;
		int valcount = ((int)confBuffer.getShort()) & 0xFFFF;

		if (valcount > 0)
		{
			recording.getRecordedValues().setInitialValue(decodeFlags(flag));
			boolean isExtSync = (flag & FLAG_EXTSYNC) == FLAG_EXTSYNC;
			recording.getExternalSynchronized().setInitialValue(isExtSync);
			recording.getTimebase().setInitialValue(timebase);
			recording.getType().setInitialValue(RecordingType.ValuesOverTime);

			UniqueOrderedCollection collection = new UniqueOrderedCollection();

			for (int i = 0; i < valcount; i++)
			{
				confBuffer.getShort(); // not used
				short modbusAddr = confBuffer.getShort();

				ValueType vType = RecordingVTypeMapper.modbusAddr2ValueType(modbusAddr);

				if (vType != null)
				{
					collection.add(vType);
				}
			}
			recording.getValueTypes().setInitialValue(collection);
			recording.getEnabled().setValue(true);

			recording.validate();
		}
		else if (recording != null)
		{
			recording.initWithDefaults();
			recording.getEnabled().setValue(false);
		}
	}

	/**
	 * Example: 2050 (2 | 2048) first adds Avg, then the SQR_AVG bit swaps it for RMSAvg, giving
	 * {RMSAvg}. 13 (1 + 4 + 8) lacks the AVG bit and gives {Min, Max, Smp}.
	 */
	private static Set<RecordedValues> decodeFlags(int flag)
	{
		EnumSet<RecordedValues> recedSet = EnumSet.noneOf(RecordedValues.class);

		// An all-zero flag word still records the plain average.
		if (flag == 0 || (flag & FLAG_AVG) != 0)
		{
			recedSet.add(RecordedValues.Avg);
		}

		if ((flag & FLAG_MIN) != 0)
		{
			recedSet.add(RecordedValues.Min);
		}

		if ((flag & FLAG_MAX) != 0)
		{
			recedSet.add(RecordedValues.Max);
		}

		// Smp and RMS average each replace Avg, because encodeFlags writes RMSAvg together with
		// the AVG bit.
		if ((flag & FLAG_SMP) != 0)
		{
			recedSet.remove(RecordedValues.Avg);
			recedSet.add(RecordedValues.Smp);
		}

		if ((flag & FLAG_SQR_AVG) != 0)
		{
			recedSet.remove(RecordedValues.Avg);
			recedSet.add(RecordedValues.RMSAvg);
		}

		return recedSet;
	}

	/**
	 * Converts a Recording(Object) to a byte buffer that will be sent to the device
	 */
	public static void saveToBuffer(IRecording recording, ByteBuffer confBuffer)
	{
		// Clearing resets the position, and the limit fixes the output at 122 bytes whatever the
		// capacity. A buffer smaller than that makes limit throw IllegalArgumentException.
		confBuffer.clear();
		confBuffer.limit(getLengthRecordBuffer());

		// A null or disabled recording writes nothing here, so the padding loop produces an
		// all-zero record that loadFromBuffer reads back as count 0.
		if (recording != null && hasRecordingEnabledSettingsTrueOrAlwaysTrue(recording))
		{

			Element<Set<RecordedValues>> recedSetEle = recording.getRecordedValues();
			int flagTemp = recedSetEle == null ? 0 : encodeFlags(recedSetEle.getValue());

			Element<Boolean> extSyncEle = recording.getExternalSynchronized();

			int flag;
			if (extSyncEle != null && Boolean.TRUE.equals(extSyncEle.getValue()))
			{
				// encodeFlags never sets bit 1024, so the addition has the same effect as a
				// bitwise OR.
				flag = flagTemp + FLAG_EXTSYNC;
			}
			else
			{
				flag = flagTemp;
			}
			confBuffer.putShort((short)flag);

			Element<Integer> timebaseEle = recording.getTimebase();
			int timebase = timebaseEle == null || timebaseEle.getValue() == null ? 0 : timebaseEle.getValue().intValue();

			// Timebases above 32767 become negative shorts but keep the same 16 bits, which the
			// unsigned read on load restores.
			confBuffer.putShort((short)timebase);

			Element<IUniqueOrderedCollection<ValueType>> vtypeEle = recording.getValueTypes();
			int valCount = vtypeEle == null || vtypeEle.getValue() == null || vtypeEle.getValue().isEmpty() ? 0 : vtypeEle.getValue().size();

			confBuffer.putShort((short)valCount);

			if (valCount > 0)
			{
				IUniqueOrderedCollection<ValueType> valTypes = vtypeEle.getValue();
				// Each type is written as descriptor index then Modbus address, the pair
				// loadFromBuffer reads back (it skips the first word).
				for (ValueType vType: valTypes)
				{
					int descrIndex = RecordingVTypeMapper.valuetype2descrindex(vType);
					int modbusAddr = RecordingVTypeMapper.valuetype2modbusAddr(vType);
					confBuffer.putShort((short)descrIndex);
					confBuffer.putShort((short)modbusAddr);
				}
			}
		}

		// After padding, position equals the limit of 122. flip then sets the limit to 122 and the
		// position to 0, so the caller reads the whole record from the start.
		while (confBuffer.hasRemaining())
		{
			confBuffer.putShort((short)0);
		}
		confBuffer.flip();
	}

	/**
	 * Calculates the value of a flag. The flag can directly be applied to the response in the device configuration.
	 * 
	 * @param recedSet The selected kinds that should be recorded.
	 * @return smp = 1; avg = 2; min = 4; max = 8; RMS avg = 2 | 2048
	 */
	private static int encodeFlags(Set<RecordedValues> recedSet)
	{
		// A null set yields 0, which decodeFlags turns back into {Avg}.
		int flag = 0;

		flag |= recedSet != null && recedSet.contains(RecordedValues.Avg) ? FLAG_AVG : 0;
		flag |= recedSet != null && recedSet.contains(RecordedValues.Min) ? FLAG_MIN : 0;
		flag |= recedSet != null && recedSet.contains(RecordedValues.Max) ? FLAG_MAX : 0;
		flag |= recedSet != null && recedSet.contains(RecordedValues.RMSAvg) ? (FLAG_AVG | FLAG_SQR_AVG) : 0;
		flag |= recedSet != null && recedSet.contains(RecordedValues.Smp) ? FLAG_SMP : 0;

		return flag;
	}

	/**
	 * A missing enabled element counts as enabled. A present one counts only when its value is
	 * Boolean.TRUE, so a null value means disabled.
	 */
	private static Boolean hasRecordingEnabledSettingsTrueOrAlwaysTrue(IRecording recording)
	{
		return Optional.ofNullable(recording.getEnabled())
			.map(ele -> Boolean.TRUE.equals(ele.getValue()))
			.orElse(true);
	}

	/**
	 * Bit masks of the flag word; FLAG_AVG and FLAG_SQR_AVG are both set for an RMS average.
	 */
	private static final int FLAG_SMP = 1;
	private static final int FLAG_AVG = 2;
	private static final int FLAG_MIN = 4;
	private static final int FLAG_MAX = 8;
	private static final int FLAG_EXTSYNC = 1024; // extern synchronized
	private static final int FLAG_SQR_AVG = 2048;

	/**
	 * Example: record 2 starts at 1200 + 2 × 61 = 1322, so consecutive records sit 61 registers
	 * apart.
	 */
	public static int getModbusAddrRecording(int recNr)
	{
		// Modbus or Serial port Address PASW: 1200 + n * (sizeof(myTRecord) / 2)
		return 1200 + (recNr * 61);
	}

	/**
	 * 61 words are 122 bytes. Three header words plus 29 two-word entries fill it exactly (3 + 58
	 * = 61), which matches the largest limit in RecordingValidator.getMaxRecordedValues.
	 */
	public static int getLengthRecordBuffer()
	{
		return (61 * 2);
	}
}
