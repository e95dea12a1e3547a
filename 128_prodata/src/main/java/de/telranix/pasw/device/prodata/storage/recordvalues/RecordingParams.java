/*
 * Holds the device's recording timebases, which readParams reads over Modbus. There is one
 * difference timebase per counter, one per analog value and one absolute-counter timebase, plus
 * the scaling factors. Until readParams is called, every timebase is 0.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.prodata.modbus.ScalingFactors;
import de.telranix.pasw.device.services.IModbusService;

import java.io.IOException;
import java.nio.ByteBuffer;

public class RecordingParams {
	private static final int NUMBER_COUNTERS = 16;
	private static final int NUMBER_ANALOGVALUES = 10;
	private final int[] m_TBCtrDiff = new int[NUMBER_COUNTERS];
	private final int[] m_TBAnaval = new int[NUMBER_ANALOGVALUES];
	private int m_TBCtrAbs = 0;
	private final ScalingFactors m_ScalingFactors = new ScalingFactors();

	public int getTBCtrAbs() {
		return m_TBCtrAbs;
	}

	public int getNumberCounters() {
		return NUMBER_COUNTERS;
	}

	public int getTBAnaval(int index) {
		// Out-of-range indices return -1 instead of throwing, both here and in getTBCtrDiff.
		return ((index >= 0) && (index < NUMBER_ANALOGVALUES)) ? m_TBAnaval[index] : -1;
	}

	public int getTBCtrDiff(int index) {
		return ((index >= 0) && (index < NUMBER_COUNTERS)) ? m_TBCtrDiff[index] : -1;
	}

	public void readParams(IModbusService modbusService) throws IOException {
		ByteBuffer bbuffer = ByteBuffer.allocate(300);
		bbuffer.clear();
		// 118 bytes are requested from address 0x2000 into a buffer in the default big-endian
		// order. The reads below use absolute offsets, so the buffer position does not matter.
		bbuffer.limit(118);
		modbusService.readData((short) 0x2000, bbuffer, 3);
		for (int i = 0; i < NUMBER_COUNTERS; i++) {
			// Counter timebases are unsigned 16-bit words at offsets 0 to 30, the analog ones sit
			// at 96 to 114, and the absolute-counter timebase sits at 116.
			int timebase = bbuffer.getShort(i * 2) & 0xffff;
			m_TBCtrDiff[i] = timebase;
		}
		for (int i = 0; i < NUMBER_ANALOGVALUES; i++) {
			int timebase = bbuffer.getShort(96 + i * 2) & 0xffff;
			m_TBAnaval[i] = timebase;
		}
		m_TBCtrAbs = bbuffer.getShort(116) & 0xffff;
		m_ScalingFactors.readScalings(modbusService);
	}

	public ScalingFactors getScalingFactors() {
		return m_ScalingFactors;
	}
}
