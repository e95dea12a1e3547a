/*
 * Reads four unsigned 16-bit ratio settings starting at register 600 and turns them into current,
 * voltage and power scale factors. Until readScalings runs, all three factors stay at 1.0. The
 * getters always return the same ScaleFactor objects, and readScalings updates those objects in
 * place.
 */
package de.telranix.pasw.device.umg96s.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg96s.modbus.OnlineValue.ScaleFactor;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ScalingValues {

	private final ScaleFactor m_FactorU = new ScaleFactor(1.0F);
	private final ScaleFactor m_FactorI = new ScaleFactor(1.0F);
	private final ScaleFactor m_FactorP = new ScaleFactor(1.0F);
	private final ByteBuffer m_BbData = ByteBuffer.allocate(8);
	private final IDevice m_Device;

	public ScalingValues(final IDevice device) {
		m_Device = device;
	}

	public void readScalings() throws IOException {
		m_BbData.clear();
		IModbusService modbus = m_Device.getService(IModbusService.class);
		try {
			modbus.readData((short) 600, m_BbData, null);
		} finally {
			// Closed in finally, so a failed read still releases the service before the exception
			// propagates.
			modbus.closeService();
		}
		m_BbData.order(ByteOrder.BIG_ENDIAN);

		// Read in order Iprim, Isec, Uprim, Usec, each clamped to at least 1 to avoid division by
		// zero. Example: 100/5 gives I 20, 400/100 gives U 4, and P gets 20 x 4 = 80.
		float factorIprim = Math.max(1.0F, getUShortFactor());
		float factorIsec = Math.max(1.0F, getUShortFactor());
		float factorUprim = Math.max(1.0F, getUShortFactor());
		float factorUsec = Math.max(1.0F, getUShortFactor());

		m_FactorI.setScaling(factorIprim / factorIsec);
		m_FactorU.setScaling(factorUprim / factorUsec);
		m_FactorP.setScaling(factorIprim / factorIsec * factorUprim / factorUsec);
	}

	private float getUShortFactor() {
		// Masking with 0xFFFF maps the signed short onto 0..65535, so raw 0xFFFF yields 65535
		// rather than -1.
		return (float) (m_BbData.getShort() & 0xFFFF);
	}

	public ScaleFactor getScalingU() {
		return m_FactorU;
	}

	public ScaleFactor getScalingI() {
		return m_FactorI;
	}

	public ScaleFactor getScalingP() {
		return m_FactorP;
	}

}
