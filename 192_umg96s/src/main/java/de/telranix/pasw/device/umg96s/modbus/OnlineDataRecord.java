package de.telranix.pasw.device.umg96s.modbus;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Online values of a UMG 96s, keyed by Modbus register address for decoding and by ValueType for
 * reading.
 */
public class OnlineDataRecord {
	private float m_FactorUprim = 1.0f;
	private float m_FactorUsec = 1.0f;
	/**
	 * One instance is shared by all voltage values, so a single setScaling call in getModbusValues
	 * rescales all of them.
	 */
	private final OnlineValue.ScaleFactor m_FactorU = new OnlineValue.ScaleFactor(1.0f);
	private float m_FactorIprim = 1.0f;
	private float m_FactorIsec = 1.0f;
	private final OnlineValue.ScaleFactor m_FactorI = new OnlineValue.ScaleFactor(1.0f);
	/**
	 * Power and energy values use the product of the current and voltage ratios.
	 */
	private final OnlineValue.ScaleFactor m_FactorP = new OnlineValue.ScaleFactor(1.0f);

	/**
	 * Both maps point at the same OnlineValue objects, so a value stored by address is read back
	 * by ValueType.
	 */
	private final Map<Integer, OnlineValue> m_Address2ValueMap;
	private final Map<ValueType, OnlineValue> m_ValueType2ValueMap;

	public OnlineDataRecord() {
		m_Address2ValueMap = new HashMap<Integer, OnlineValue>();
		m_ValueType2ValueMap = new HashMap<ValueType, OnlineValue>();
		fillValueMap();
	}

	/**
	 * Map the modbus registers to the values their calculations.
	 */
	private void fillValueMap() {
		ValueType vType = null;
		OnlineValue oValue = null;

		// UMG 96s specific phases
		Set<Types> phases = EnumSet.of(Types.L1, Types.L2, Types.L3);
		Set<Types> lineToLinePhases = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);

		for (Types phase : phases) {
			// Index 0 to 2 assumes L1, L2 and L3 are consecutive constants of Types. The per-phase
			// registers are: U 200-202, I 206-208, P 209-211, Q 212-214, S 215-217, cos phi
			// 218-220.
			int index = phase.ordinal() - Types.L1.ordinal();

			// Effective Voltage
			vType = ValueType.valueOf(Values.U_Effective, phase);
			oValue = new OnlineValue(m_FactorU, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(200 + index, oValue);

			// Effective Current
			vType = ValueType.valueOf(Values.I_Effective, phase);
			oValue = new OnlineValue(m_FactorI, 0.001f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(206 + index, oValue);

			// active Power
			vType = ValueType.valueOf(Values.PowerActive, phase);
			oValue = new OnlineValue(m_FactorP, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(209 + index, oValue);

			// reactive Power
			vType = ValueType.valueOf(Values.PowerReactive, phase);
			oValue = new OnlineValue(m_FactorP, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(212 + index, oValue);

			// apparent Power
			vType = ValueType.valueOf(Values.PowerApparent, phase);
			oValue = new OnlineValue(m_FactorP, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(215 + index, oValue);

			// CosPhi_IND_CAP
			vType = ValueType.valueOf(Values.CosPhi_IND_CAP, phase);
			// No ScaleFactor is passed, so this value does not follow registers 600 to 603.
			oValue = new OnlineValue(null, 0.01f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(218 + index, oValue);
		}

		// line to line effective Voltage
		for (Types phase : lineToLinePhases) {
			// Assumes L2L1, L3L2 and L1L3 are consecutive. They fill 203 to 205, between the phase
			// voltages and currents.
			int counter = phase.ordinal() - Types.L2L1.ordinal();

			// Effective Voltage
			vType = ValueType.valueOf(Values.U_Effective, phase);
			oValue = new OnlineValue(m_FactorU, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(203 + counter, oValue);
		}

		// L1-L3 harmonic Voltages
		EnumSet<Values> OrderOdd = EnumSet.of(
				Values.Harmonic_U_0,
				Values.Harmonic_U_2,
				Values.Harmonic_U_4,
				Values.Harmonic_U_6,
				Values.Harmonic_U_8,
				Values.Harmonic_U_10,
				Values.Harmonic_U_12,
				Values.Harmonic_U_14);
		for (Types phase : phases) {
			int index = phase.ordinal() - Types.L1.ordinal();
			for (Values order : OrderOdd) {
				// Voltage harmonics start at 221 with 8 registers per phase. The listed orders are
				// assumed to lie two ordinals apart, so halving the ordinal gives a register step
				// of 1. Example: L2 with Harmonic_U_4 gives 221 + 8 + 2 = 231. The block spans 221
				// to 244 and ends just before the current harmonics at 245.
				int address = 200 + 21 + index * 8 + (order.ordinal() - Values.Harmonic_U_0.ordinal()) / 2;
				vType = ValueType.valueOf(order, phase);
				oValue = new OnlineValue(m_FactorU, 0.1f);
				m_ValueType2ValueMap.put(vType, oValue);
				m_Address2ValueMap.put(address, oValue);
			}
		}

		// L1-L3 harmonic Currents
		EnumSet<Values> OrderEven = EnumSet.of(
				Values.Harmonic_I_0,
				Values.Harmonic_I_2,
				Values.Harmonic_I_4,
				Values.Harmonic_I_6,
				Values.Harmonic_I_8,
				Values.Harmonic_I_10,
				Values.Harmonic_I_12,
				Values.Harmonic_I_14);
		for (Types phase : phases) {
			int index = phase.ordinal() - Types.L1.ordinal();
			for (Values order : OrderEven) {
				// Same layout as the voltage harmonics. Example: L3 with Harmonic_I_14 gives 245 +
				// 16 + 7 = 268, the last current harmonic register.
				int address = 245 + index * 8 + (order.ordinal() - Values.Harmonic_I_0.ordinal()) / 2;
				vType = ValueType.valueOf(order, phase);
				oValue = new OnlineValue(m_FactorI, 0.001f);
				m_ValueType2ValueMap.put(vType, oValue);
				m_Address2ValueMap.put(address, oValue);
			}
		}

		// L1-L3 Total harmonic disturbance TIF Voltage
		for (Types phase : phases) {
			int index = phase.ordinal() - Types.L1.ordinal();
			vType = ValueType.valueOf(Values.TotalHarmonicDisturbation_U, phase);
			oValue = new OnlineValue(null, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			// THD voltage uses 269-271 and THD current 272-274, directly after the harmonic
			// blocks.
			m_Address2ValueMap.put(269 + index, oValue);

			// L1-L3 Total harmonic disturbance TIF Current
			vType = ValueType.valueOf(Values.TotalHarmonicDisturbation_I, phase);
			oValue = new OnlineValue(null, 0.1f);
			m_ValueType2ValueMap.put(vType, oValue);
			m_Address2ValueMap.put(272 + index, oValue);
		}

		// Frequency
		vType = ValueType.valueOf(Values.Frequency, Types.Overall);
		oValue = new OnlineValue(null, 0.01f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(275, oValue);

		// cos phi
		vType = ValueType.valueOf(Values.CosPhi_IND_CAP, Types.SUM13);
		oValue = new OnlineValue(null, 0.01f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(276, oValue);

		// Direction of Rotation
		vType = ValueType.valueOf(Values.Dir_Drehfeld, Types.Overall);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(277, oValue);

		// Sum Current
		vType = ValueType.valueOf(Values.I_Effective, Types.SUM13);
		oValue = new OnlineValue(m_FactorI, 0.001f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(278, oValue);

		// Effective Sum active Power
		vType = ValueType.valueOf(Values.PowerActive, Types.SUM13);
		// Sum powers use a factor of 1.0, where per-phase powers use 0.1.
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(279, oValue);

		// Effective Sum reactive Power
		vType = ValueType.valueOf(Values.PowerReactive, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(280, oValue);

		// Sum apparent Power
		vType = ValueType.valueOf(Values.PowerApparent, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(281, oValue);

		// Comparator 1a
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator1A);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(386, oValue);

		// Comparator 1b
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator1B);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(387, oValue);

		// Comparator 1c
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator1C);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(388, oValue);

		// Sum Comparator 01
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator01);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(389, oValue);

		// Comparator 2a
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator2A);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(390, oValue);

		// Comparator 2B
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator2B);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(391, oValue);

		// Comparator 2c
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator2C);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(392, oValue);

		// Sum Comparator 02
		vType = ValueType.valueOf(Values.OutputStatus, Types.Comparator02);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(393, oValue);

		// Runtime intern
		vType = ValueType.valueOf(Values.RunTime, Types.Intern);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(394, oValue);

		// Activity time Comparator 1a
		vType = ValueType.valueOf(Values.ActivityTime, Types.Comparator1A);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(396, oValue);

		// Activity time Comparator 1b
		vType = ValueType.valueOf(Values.ActivityTime, Types.Comparator1B);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(398, oValue);

		// Activity time Comparator 1c
		vType = ValueType.valueOf(Values.ActivityTime, Types.Comparator1C);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(400, oValue);

		// Activity time Comparator 2a
		vType = ValueType.valueOf(Values.ActivityTime, Types.Comparator2A);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(402, oValue);

		// Activity time Comparator 2b
		vType = ValueType.valueOf(Values.ActivityTime, Types.Comparator2B);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(404, oValue);

		// Activity time Comparator 2c
		vType = ValueType.valueOf(Values.ActivityTime, Types.Comparator2C);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(406, oValue);

		// Internal temperature
		vType = ValueType.valueOf(Values.Temperature, Types.Temp_intern);
		oValue = new OnlineValue(null, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(408, oValue);

		// 1. intern analogue output
		vType = ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern1);
		oValue = new OnlineValue(null, 0.01f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(414, oValue);

		// 2. intern analogue output
		vType = ValueType.valueOf(Values.AnalogueOut, Types.AnalogueOut_Intern2);
		oValue = new OnlineValue(null, 0.01f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(415, oValue);

		// Sum active energy
		vType = ValueType.valueOf(Values.ActiveEnergy, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		// on the UMG96s sum and L1 are the same register
		m_ValueType2ValueMap.put(vType, oValue);
		// One OnlineValue is stored under two keys, so both ValueTypes return the same reading of
		// register 416.
		vType = ValueType.valueOf(Values.ActiveEnergy, Types.L1);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(416, oValue);

		// Sum reactive energy ind.
		vType = ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(418, oValue);

		// Sum active energy supply tariff 1| active energy tariff 1| active energy L2
		vType = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
		// The same object is stored under three keys, all fed by register 422.
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		vType = ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13);
		m_ValueType2ValueMap.put(vType, oValue);
		vType = ValueType.valueOf(Values.ActiveEnergy, Types.L2);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(422, oValue);

		// Sum active energy supply tariff 2| active energy tariff 2| active energy L3
		vType = ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		vType = ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13);
		m_ValueType2ValueMap.put(vType, oValue);
		vType = ValueType.valueOf(Values.ActiveEnergy, Types.L3);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(424, oValue);

		// Sum reactive energy ind. supply tariff 1| reactive energy ind. tariff 1| reactive energy cap
		vType = ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		vType = ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(426, oValue);

		// Sum reactive energy ind. supply tariff 2| reactive energy ind. tariff 2| reactive energy
		vType = ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		vType = ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(428, oValue);

		// Sum Apparent energy
		vType = ValueType.valueOf(Values.ApparentEnergy, Types.SUM13);
		oValue = new OnlineValue(m_FactorP, 1.0f);
		m_ValueType2ValueMap.put(vType, oValue);
		m_Address2ValueMap.put(430, oValue);
	}

	/**
	 * Decodes a block of raw registers from the buffer into the mapped values; the buffer is read,
	 * not filled. length is in bytes, and buffer index 0 holds the register at address. A trailing
	 * odd byte is ignored. Addresses without a map entry are skipped.
	 */
	public void getModbusValues(int address, int length, ByteBuffer outBufferByteOrdered) {
		// Modbus registers are big-endian. This call also changes the byte order of the caller's
		// buffer for any later reads.
		outBufferByteOrdered.order(ByteOrder.BIG_ENDIAN);
		int nextAddress = address + length / 2;
		for (int currentAddress = address; currentAddress < nextAddress; currentAddress++) {
			short valueS = 0;
			int valueI = 0;
			// Absolute offset from index 0, so the buffer's position is neither used nor moved.
			int Byteoffset = (currentAddress - address) * 2;
			switch (currentAddress) {
			case 386:// Comparator 1a
			case 387:// Comparator 1b
			case 388:// Comparator 1c
			case 389:// Sum Comparator 01
			case 390:// Comparator 2a
			case 391:// Comparator 2b
			case 392:// Comparator 2c
			case 393:// Sum Comparator 02
				valueS = outBufferByteOrdered.getShort(Byteoffset);
				// Only the low byte of the register is kept, so the stored value is 0 to 255.
				valueS &= 0xff;
				OnlineValue value = m_Address2ValueMap.get(currentAddress);
				if (value != null) {
					value.setValue(valueS);
				}
				break;
			case 394:// Runtime intern
			case 396:// Activity time Comparator 1a
			case 398:// Activity time Comparator 1b
			case 400:// Activity time Comparator 1c
			case 402:// Activity time Comparator 2a
			case 404:// Activity time Comparator 2b
			case 406:// Activity time Comparator 2c
			case 416:// Sum active energy
			case 418:// Sum reactive energy ind.
			case 422:// Sum active energy supply tariff 1
					 // active energy tariff 1
					 // active energy L2
			case 424:// Sum active energy supply tariff 2
					 // active energy tariff 2
					 // active energy L3
			case 426:// Sum reactive energy ind. supply tariff 1
					 // reactive energy ind. tariff 1
					 // reactive energy cap
			case 428:// Sum reactive energy ind. supply tariff 2
					 // reactive energy ind. tariff 2
					 // reactive energy
			case 430:// Sum Apparent energy
				// Reads two registers as one signed big-endian int, with the first register as the
				// high word.
				valueI = outBufferByteOrdered.getInt(Byteoffset);
				// value was declared in the case 386 branch. A switch body is one scope, so this
				// branch and the default branch reuse that declaration.
				value = m_Address2ValueMap.get(currentAddress);
				if (value != null) {
					value.setValue(valueI);
				}
				// 32 bit values occupy two registers
				currentAddress++;
				break;
			case 600:// Scaling factor current primary
				// The register is read as unsigned, 0 to 65535. A zero is raised to 1 so that it
				// is never used as a divisor.
				m_FactorIprim = outBufferByteOrdered.getShort(Byteoffset) & 0xffff;
				m_FactorIprim = Math.max(1.0f, m_FactorIprim);
				m_FactorI.setScaling(m_FactorIprim / m_FactorIsec);
				// Every factor is rebuilt from all four stored ratios, so registers 600 to 603 may
				// arrive in any order or in separate reads. Ratios not read yet stay at 1.
				// Example: Iprim 100, Isec 5, Uprim 400 and Usec 100 give current 20, voltage 4
				// and power 80.
				m_FactorP.setScaling(m_FactorIprim / m_FactorIsec * m_FactorUprim / m_FactorUsec);
				break;
			case 601:// Scaling factor current secondary
				m_FactorIsec = outBufferByteOrdered.getShort(Byteoffset) & 0xffff;
				m_FactorIsec = Math.max(1.0f, m_FactorIsec);
				m_FactorI.setScaling(m_FactorIprim / m_FactorIsec);
				m_FactorP.setScaling(m_FactorIprim / m_FactorIsec * m_FactorUprim / m_FactorUsec);
				break;
			case 602:// Scaling factor voltage primary
				m_FactorUprim = outBufferByteOrdered.getShort(Byteoffset) & 0xffff;
				m_FactorUprim = Math.max(1.0f, m_FactorUprim);
				m_FactorU.setScaling(m_FactorUprim / m_FactorUsec);
				m_FactorP.setScaling(m_FactorIprim / m_FactorIsec * m_FactorUprim / m_FactorUsec);
				break;
			case 603:// Scaling factor voltage secondary
				m_FactorUsec = outBufferByteOrdered.getShort(Byteoffset) & 0xffff;
				m_FactorUsec = Math.max(1.0f, m_FactorUsec);
				m_FactorU.setScaling(m_FactorUprim / m_FactorUsec);
				m_FactorP.setScaling(m_FactorIprim / m_FactorIsec * m_FactorUprim / m_FactorUsec);
				break;
			default:
				valueS = outBufferByteOrdered.getShort(Byteoffset);
				value = m_Address2ValueMap.get(currentAddress);
				if (value != null) {
					value.setValue(valueS);
				}
				break;
			}
		}
	}

	public float getValue(ValueType vty) {
		// NaN marks a ValueType that has no register on this device.
		float fValue = Float.NaN;
		OnlineValue oValue = m_ValueType2ValueMap.get(vty);
		if (oValue != null) {
			fValue = oValue.getValue();
		}
		return fValue;
	}
}
