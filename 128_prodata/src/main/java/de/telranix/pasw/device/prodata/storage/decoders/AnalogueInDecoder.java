/*
 * Decodes one analogue-input record and returns the offset of the record after it. The type word's
 * 0x0C00 bits give the layout and its 0xF000 bits the value format, and a seconds timestamp
 * follows at offset 2. Each set mask bit maps to a channel and statistic. Each value is scaled
 * with the RecordingParams scaling factors and written to BufferData over one channel timebase.
 * Channel 0 is written a second time as a 20 mA current value.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.prodata.modbus.ScalingFactors;
import de.telranix.pasw.device.prodata.storage.recordvalues.BufferData;
import de.telranix.pasw.device.prodata.storage.recordvalues.RecordingParams;
import de.telranix.pasw.device.prodata.storage.recordvalues.ValueDataFormat;
import de.telranix.pasw.device.values.MinMaxEnum;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class AnalogueInDecoder extends BaseDecoder
{
	/**
	 * Channel numbers; each channel owns three consecutive mask bits, so channel = bit / 3.
	 */
	private static final int INDEX_20mAInput = 0;
	private static final int INDEX_TEMPEXTERN = 1;
	private static final int INDEX_TEMPINTERN = 2;
	private static final float FACTOR_SCALECORRECT = 1000f;

	private final RecordingParams m_RecordingParams;
	private final IDeviceValueService m_DeviceValueService;
	private final BufferData m_BufferData;

	public AnalogueInDecoder(RecordingParams recordingParams, IDeviceValueService deviceValueService, BufferData bufferData)
	{
		this.m_RecordingParams = recordingParams;
		this.m_DeviceValueService = deviceValueService;
		this.m_BufferData = bufferData;
	}

	public int decodeRecord(ByteBuffer bbuffer, int evtIndex)
	{
		List<Integer> indexlist;
		int datacount, dataindex;
		final int evttype = bbuffer.getShort(evtIndex) & 0xFFFF;
		final long evttime = bbuffer.getInt(evtIndex + 2) & 0xFFFFFFFFL;
		// Bits 0x0C00 pick the layout: 0x0C00 is one value right after the header, 0x0400 a 16-bit
		// mask, 0x0800 a 32-bit mask, 0x0000 a 16-bit count. Only the mask layouts produce channel
		// indices, so single-value and count records are stepped over without inserting anything.
		switch (evttype & 0x0C00) {
			case 0x0C00:
				indexlist = Collections.emptyList();
				datacount = 1;
				dataindex = evtIndex + 6;
				break;
			case 0x0400:
				final long datamask16bit = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
				// Example: mask 0x0011 sets bits 0 and 4, giving indices [0, 4] and datacount 2.
				indexlist = getIndexList(datamask16bit);
				datacount = indexlist.size();
				dataindex = evtIndex + 8;
				break;
			case 0x0800:
				final long datamask32bit = bbuffer.getInt(evtIndex + 6) & 0xFFFFFFFFL;
				indexlist = getIndexList(datamask32bit);
				datacount = indexlist.size();
				dataindex = evtIndex + 10;
				break;
			case 0x0000:
				indexlist = Collections.emptyList();
				datacount = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
				dataindex = evtIndex + 8;
				break;
			default:
				indexlist = Collections.emptyList();
				datacount = 0;
				dataindex = evtIndex + 6;
				break;
		}
		final ValueDataFormat valuedataformat = getValueDataFormat(evttype);
		int readindex = dataindex;
		for (Integer valueIndex : indexlist) {
			final long longvalue = valuedataformat.decodevalue(bbuffer, readindex);
			insertAnalogInValue(valueIndex, longvalue, evttime);
			readindex += valuedataformat.getDataSize();
		}
		// The end offset uses datacount rather than readindex, so it also covers the count layout.
		// Example: two set bits in a 16-bit mask with a 4-byte format end at evtIndex + 8 + 8.
		return dataindex + datacount * valuedataformat.getDataSize();
	}

	private void insertAnalogInValue(int index, long storedvalue, long evttime)
	{
		// Bit index 4 gives channel 1 (external temperature) and 4 % 3 = 1, Min; a null type,
		// possible for user-defined channels without a device value service, drops the value.
		final int analogvalueindex = index / 3;
		final ValueType vtype = getAnalogueInValueType(analogvalueindex);
		final MinMaxEnum minmax = getAnalogueInMinMax(index % 3);
		if (vtype != null && minmax != null) {
			final int timebase = m_RecordingParams.getTBAnaval(analogvalueindex);
			// The timestamp is in seconds and becomes nanoseconds; the interval is one timebase
			// ending at the record time, e.g. evttime 100 with timebase 60 covers 40 s to 100 s.
			final long endtime = evttime * 1000000000L;
			final long starttime = endtime - timebase * 1000000000L;
			saveAnalogueValue(analogvalueindex, vtype, minmax, timebase, starttime, endtime, evttime, storedvalue);
			if (analogvalueindex == INDEX_20mAInput) {
				saveCurr20mA(minmax, timebase, starttime, endtime, evttime, storedvalue);
			}
		}
	}

	private void saveAnalogueValue(int analogvalueindex, ValueType vtype, MinMaxEnum minmax, int timebase, long starttime, long endtime, long evttime, long storedvalue)
	{
		// calculation of analog values
		final ScalingFactors scalingfactors = m_RecordingParams.getScalingFactors();
		float analogvalue = storedvalue;
		// Example: stored 500 with scale 1000 gives 0.5; for channel 0 with SclLo 0 and SclHi 100
		// this becomes 0.5 * 100 + 0 = 50.
		analogvalue /= scalingfactors.getScaleAnaint(analogvalueindex);
		if (analogvalueindex == INDEX_20mAInput) {
			// only for the analogue 0..20mA input
			analogvalue *= scalingfactors.getCur20maSclHi() - scalingfactors.getCur20maSclLo();
			analogvalue += scalingfactors.getCur20maSclLo();
		}
		// insert the value
		m_BufferData.insertanalogvalue(vtype, minmax, timebase, starttime, endtime, evttime * 1000000000L, analogvalue);
	}

	private void saveCurr20mA(MinMaxEnum minmax, int timebase, long starttime, long endtime, long evttime, long storedvalue)
	{
		final ScalingFactors scalingfactors = m_RecordingParams.getScalingFactors();
		final ValueType vtype20mA = ValueType.valueOf(Values.AnalogueIn, Types.AnalogueIn20mA);
		final float analogvalue20mA = calc20mAValue(storedvalue, scalingfactors);
		// insert the value
		m_BufferData.insertanalogvalue(vtype20mA, minmax, timebase, starttime, endtime, evttime * 1000000000L, analogvalue20mA);
	}

	/**
	 * Uses the same raw value with the Cur20maLo/Hi range instead of the user scale, then
	 * multiplies by 1000. Example: 500 / 1000 * (20 - 4) + 4 = 12, giving 12000.
	 */
	private float calc20mAValue(long storedvalue, final ScalingFactors scalingfactors)
	{
		float analogvalue20mA;
		analogvalue20mA = storedvalue;
		analogvalue20mA /= scalingfactors.getScaleAnaint(INDEX_20mAInput);
		analogvalue20mA *= scalingfactors.getCur20maHi() - scalingfactors.getCur20maLo();
		analogvalue20mA += scalingfactors.getCur20maLo();
		analogvalue20mA *= FACTOR_SCALECORRECT;
		return analogvalue20mA;
	}

	private MinMaxEnum getAnalogueInMinMax(int index)
	{
		MinMaxEnum minmax;
		switch (index % 3) {
			case 0:
				minmax = MinMaxEnum.Avg;
				break;
			case 1:
				minmax = MinMaxEnum.Min;
				break;
			case 2:
				minmax = MinMaxEnum.Max;
				break;
			default:
				minmax = null;
				break;
		}
		return minmax;
	}

	private ValueType getAnalogueInValueType(int analogueInIndex)
	{
		ValueType vtype;
		// Channel 0 and channels 3 and above are user values; channel 0 takes its unit from the
		// scaling factors, the others get an empty unit.
		switch (analogueInIndex) {
			case INDEX_20mAInput:
				final ScalingFactors scalingfactors = m_RecordingParams.getScalingFactors();
				vtype = findUserDefValue(analogueInIndex, scalingfactors.getCur20maUnit());
				break;
			case INDEX_TEMPEXTERN:
				vtype = ValueType.valueOf(Values.Temperature, Types.Temp_Extern1);
				break;
			case INDEX_TEMPINTERN:
				vtype = ValueType.valueOf(Values.Temperature, Types.Temp_intern);
				break;
			default:
				vtype = findUserDefValue(analogueInIndex, "");
				break;
		}
		return vtype;
	}

	private ValueType findUserDefValue(int analogueInIndex, String varUnitString)
	{
		// Names are 1-based with two digits, so channel 0 becomes "_AnalogIn_01".
		final String varString = String.format("_AnalogIn_%02d", analogueInIndex + 1);
		IUserValue userVal = null;
		if (m_DeviceValueService != null) {
			userVal = m_DeviceValueService.getUserValue(varString);
			if (userVal == null) {
				// A missing user value is created; an existing one has its unit overwritten for
				// every decoded value.
				userVal = m_DeviceValueService.addUserValue(varString, varString, varUnitString);
			} else {
				userVal.setUnit(varUnitString);
			}
		}
		return userVal == null ? null : userVal.getValueType();
	}
}
