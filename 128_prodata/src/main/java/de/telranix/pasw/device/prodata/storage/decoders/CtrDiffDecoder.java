/*
 * Decodes counter-interval records (kinds 0, 7 and 8) into per-input counter differences. It
 * parses the same header and data layouts as the analogue decoder and maps each set mask bit to an
 * input counted from Input01. It aligns the record time to that input's timebase and writes the
 * raw value to BufferData. When StorageValueMapper supplies parameters for that counter and input,
 * a scaled copy is also written under the mapped value type.
 */
package de.telranix.pasw.device.prodata.storage.decoders;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;
import de.telranix.pasw.device.prodata.storage.recordvalues.BufferData;
import de.telranix.pasw.device.prodata.storage.recordvalues.RecordingParams;
import de.telranix.pasw.device.prodata.storage.recordvalues.StorageValueMapper;
import de.telranix.pasw.device.prodata.storage.recordvalues.ValueDataFormat;

import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

public class CtrDiffDecoder extends BaseDecoder
{
	private final RecordingParams m_RecordingParams;
	private final StorageValueMapper m_ValueMapper;
	private final BufferData m_BufferData;

	public CtrDiffDecoder(RecordingParams recordingParams, StorageValueMapper valueMapper, BufferData bufferData)
	{
		this.m_RecordingParams = recordingParams;
		this.m_ValueMapper = valueMapper;
		this.m_BufferData = bufferData;
	}

	public int decodeRecord(ByteBuffer bbuffer, int evtIndex)
	{
		final int evttype = bbuffer.getShort(evtIndex) & 0xFFFF;
		final long evttime = bbuffer.getInt(evtIndex + 2) & 0xFFFFFFFFL;

		Values ctrvalue = null;
		// The dispatcher only sends low bytes 0, 7 and 8 here; the byte picks which counter value
		// the record carries.
		switch (evttype & 0xFF) {
			case 0:
				ctrvalue = Values.BinInp_Counter_Intvl; // Summenzählern
				break;
			case 7:
				ctrvalue = Values.BinInp_Counter_Tariff1_Intvl; // Tarifzählerstand Tarif 1
				break;
			case 8:
				ctrvalue = Values.BinInp_Counter_Tariff2_Intvl; // Tarifzählerstand Tarif 2
				break;
		}
		List<Integer> indexlist;
		int datacount, dataindex;
		// Same layout bits as the analogue decoder; the single-value and count layouts give no
		// indices, so those records are only stepped over.
		switch (evttype & 0x0C00) {
			case 0x0C00:
				indexlist = Collections.emptyList();
				datacount = 1;
				dataindex = evtIndex + 6;
				break;
			case 0x0400:
				final long datamask16bit = bbuffer.getShort(evtIndex + 6) & 0xFFFF;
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
		int readIndex = dataindex;
		for (Integer ctrIndex : indexlist) {
			final long ctrIntvlValue = valuedataformat.decodevalue(bbuffer, readIndex);
			insertDiffCounter(ctrIndex, ctrIntvlValue, ctrvalue, evttime);
			readIndex += valuedataformat.getDataSize();
		}
		return dataindex + datacount * valuedataformat.getDataSize();
	}

	private void insertDiffCounter(int ctrIndex, long ctrIntvlValue, Values ctrvalue, long evttime)
	{
		// Mask bit n selects the nth type after Input01, e.g. bit 2 gives the type at Input01's
		// ordinal + 2.
		final Types type = Types.values()[Types.Input01.ordinal() + ctrIndex];
		final ValueType vtypeCtr = ValueType.valueOf(ctrvalue, type);
		long starttime, endtime;
		int timebase = m_RecordingParams.getTBCtrDiff(ctrIndex);
		// A timebase of 0 or 0xFF00..0xFF0F counts as events or impulses: it is stored as 0, with
		// a one-second interval ending at the record time.
		if (timebase >= 0xFF00 && timebase <= 0xFF0F || timebase == 0) //Events, Impulse
		{
			timebase = 0;
			endtime = evttime * 1000000000L;
			starttime = endtime - 1000000000L;
		} else {
			// Otherwise the end rounds up to the next timebase multiple: evttime 1000 with
			// timebase 300 gives (3 + 1) * 300 = 1200 s and start 900 s, while evttime 900 stays
			// 900.
			if (evttime % timebase != 0) {
				endtime = (evttime / timebase + 1) * timebase;
			} else {
				endtime = evttime;
			}
			endtime *= 1000000000L;
			starttime = (endtime - timebase * 1000000000L);
		}
		m_BufferData.insertcountervaluediff(vtypeCtr, timebase, starttime, endtime, evttime * 1000000000L, ctrIntvlValue);
		// Runs after the raw insert, so a mapped counter yields two BufferData entries for one
		// record.
		addMappedValue(ctrvalue, timebase, ctrIndex, starttime, endtime, evttime, ctrIntvlValue);
	}

	private void addMappedValue(Values ctrValue, int timebase, int ctrIndex, long starttime, long endtime, long evttime, long ctrIntvlValue)
	{
		final DigitalInParameters diginparams = m_ValueMapper.getCountervalueValueType(ctrValue, ctrIndex);
		if (diginparams != null) {
			// Example: raw 250 with scale factor 0.01 gives 2.5.
			final float scaledValue = ctrIntvlValue * diginparams.getScaleFactor();
			m_BufferData.insertcountervaluediff(diginparams.getValueType(), timebase, starttime, endtime, evttime * 1000000000L, scaledValue);
		}
	}
}
