/*
 * Maps the device's online Modbus registers to value types. For every register address it builds
 * one OnlineValue that carries the voltage, current or power scale factor taken from ScalingValues
 * and a fixed scaling. The same object is stored in two maps, one keyed by address and one by
 * value type. getModbusValues decodes a raw register block and stores each number by address.
 * getValue then reads the result back by value type, so a register block must be decoded before
 * its values can be read.
 */
package de.telranix.pasw.device.umg96s.modbus.online;

import de.telranix.pasw.device.umg96s.modbus.OnlineValue;
import de.telranix.pasw.device.umg96s.modbus.OnlineValue.ScaleFactor;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Implementierung eines Modbus Online Datensatzes
 *
 */
public class OnlineDataRecord {
	private final Map<Integer, OnlineValue> m_Address2ValueMap = new HashMap<>();
	private final Map<ValueType, OnlineValue> m_ValueType2ValueMap = new HashMap<>();
	private final ScaleFactor m_FactorU;
	private final ScaleFactor m_FactorI;
	private final ScaleFactor m_FactorP;

	public OnlineDataRecord(ScalingValues scaleValues) {
		m_FactorU = scaleValues.getScalingU();
		m_FactorI = scaleValues.getScalingI();
		m_FactorP = scaleValues.getScalingP();

		fillValueMap();
	}

	/**
	 * Get all the Values and add them to the onlinevaluemap
	 */
	private void fillValueMap() {
		// The per-phase offsets come from the ordinal distance to L1 or L2L1. L-N voltages are at
		// 200 plus the offset, L-L voltages at 203 plus the offset, and so on.
		final Set<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3);
		final Set<Types> typesLL = EnumSet.of(Types.L2L1, Types.L3L2, Types.L1L3);

		for( final Types type : typesLN ){
			final int index = type.ordinal() - Types.L1.ordinal();

			addValue(Values.U_Effective, type, 200 + index, m_FactorU, 0.1f);
			addValue(Values.I_Effective, type, 206 + index, m_FactorI, 0.001f);
			addValue(Values.PowerActive, type, 209 + index, m_FactorP, 0.1f);
			addValue(Values.PowerReactivefund, type, 212 + index, m_FactorP, 0.1f);
			addValue(Values.PowerApparent, type, 215 + index, m_FactorP, 0.1f);
			addValue(Values.CosPhi_IND_CAP, type, 218 + index, null, 0.01f);
		}
		
		for( final Types type : typesLL ){
			final int index = type.ordinal() - Types.L2L1.ordinal();

			addValue(Values.U_Effective, type, 203 + index, m_FactorU, 0.1f);
		}

		final EnumSet<Values> fftUValues = EnumSet.of( Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
				Values.Harmonic_U_6, Values.Harmonic_U_8,
				Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14 );

		// Each of the three phases takes 8 registers. Voltage harmonics therefore cover 221 to 244
		// and current harmonics start right after them at 245.
		addFftValues(fftUValues, Values.Harmonic_U_0, 221, m_FactorU, 0.1f);

		final EnumSet<Values> fftIValues = EnumSet.of( Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4,
				Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10,
				Values.Harmonic_I_12, Values.Harmonic_I_14 );

		addFftValues(fftIValues, Values.Harmonic_I_0, 245, m_FactorI, 0.001f);

		for( final Types type : typesLN ){
			final int index = type.ordinal() - Types.L1.ordinal();

			addValue(Values.TotalHarmonicDisturbation_U, type, 269 + index, null, 0.1f);
			addValue(Values.TotalHarmonicDisturbation_I, type, 272 + index, null, 0.1f);
		}
		
		addValue(Values.Frequency, Types.Overall, 275, null, 0.01f);
		addValue(Values.CosPhi_IND_CAP, Types.SUM13, 276, null, 0.01f);
		addValue(Values.Dir_Drehfeld, Types.Overall, 277, null, 1f);
		addValue(Values.I_Effective, Types.SUM13, 278, m_FactorI, 0.001f);
		addValue(Values.PowerActive, Types.SUM13, 279, m_FactorP, 1f);
		addValue(Values.PowerReactivefund, Types.SUM13, 280, m_FactorP, 1f);
		addValue(Values.PowerApparent, Types.SUM13, 281, m_FactorP, 1f);
		
		// These registers are added without a scale factor and with a fixed scaling of 1.
		addValue(Values.OutputStatus, Types.Comparator1A, 386);
		addValue(Values.OutputStatus, Types.Comparator1B, 387);
		addValue(Values.OutputStatus, Types.Comparator1C, 388);
		addValue(Values.OutputStatus, Types.Comparator01, 389);
		addValue(Values.OutputStatus, Types.Comparator2A, 390);
		addValue(Values.OutputStatus, Types.Comparator2B, 391);
		addValue(Values.OutputStatus, Types.Comparator2C, 392);
		addValue(Values.OutputStatus, Types.Comparator02, 393);
		addValue(Values.RunTime, Types.Intern, 394);
		addValue(Values.ActivityTime, Types.Comparator1A, 396);
		addValue(Values.ActivityTime, Types.Comparator1B, 398);
		addValue(Values.ActivityTime, Types.Comparator1C, 400);
		addValue(Values.ActivityTime, Types.Comparator2A, 402);
		addValue(Values.ActivityTime, Types.Comparator2B, 404);
		addValue(Values.ActivityTime, Types.Comparator2C, 406);
		addValue(Values.Temperature, Types.Temp_intern, 408);
		addValue(Values.AnalogueOut, Types.AnalogueOut_Intern1, 414, null, 0.01f);
		addValue(Values.AnalogueOut, Types.AnalogueOut_Intern2, 415, null, 0.01f);

		Set<ValueType> vTypes = new HashSet<>(3);
		vTypes.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ActiveEnergy, Types.L1));
		// One register pair at 416 feeds both the summed and the L1 active energy, because
		// addValueMultiple gives them a single shared OnlineValue.
		addValueMultiple(vTypes, 416, m_FactorP, 1f);

		addValue(Values.ReactiveEnergyInd, Types.SUM13, 418, m_FactorP, 1f);

		{
			final Types[] diginArray = { Types.DigitalIn1, Types.DigitalIn2 };
			for( int i = 0; i < diginArray.length; i++ ){
				addValue(Values.BinInp_State, diginArray[i], 420 + i, null, 1f);
			}
		}

		vTypes = new HashSet<>(3);
		vTypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ActiveEnergy, Types.L2));
		addValueMultiple(vTypes, 422, m_FactorP, 1f);

		vTypes = new HashSet<>(3);
		vTypes.add(ValueType.valueOf(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ActiveEnergySupplied, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ActiveEnergy, Types.L3));
		addValueMultiple(vTypes, 424, m_FactorP, 1f);

		vTypes = new HashSet<>( 2);
		vTypes.add(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff1, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ReactiveEnergyCap, Types.SUM13));
		addValueMultiple(vTypes, 426, m_FactorP, 1f);

		vTypes = new HashSet<>(2);
		vTypes.add(ValueType.valueOf(Values.ReactiveEnergyInd_Tariff2, Types.SUM13));
		vTypes.add(ValueType.valueOf(Values.ReactiveEnergy, Types.SUM13));
		addValueMultiple(vTypes, 428, m_FactorP, 1f);

		addValue(Values.ApparentEnergy, Types.SUM13, 430, m_FactorP, 1f);
	}

	private void addFftValues(	EnumSet<Values> fftValues,
							  	Values startValue,
							  	int startAddress,
							  	ScaleFactor scaleFactor,
							  	float scaling) {

		final Set<Types> typesLN = EnumSet.of(Types.L1, Types.L2, Types.L3);

		for( final Types type : typesLN ){
			final int phase = type.ordinal() - Types.L1.ordinal();

			for( final Values value : fftValues ){
				// only every second harmonic is mapped, each phase occupies 8 registers
				final int index = (value.ordinal() - startValue.ordinal()) / 2;
				// For example, L2 has phase 1. A value whose ordinal is 4 past Harmonic_U_0 gets
				// index 2, which gives address 221 + 8 + 2 = 231.
				final int address = startAddress + phase * 8 + index;

				addValue(value, type, address, scaleFactor, scaling);
			}
		}
	}

	private void addValue(Values value, Types type, int address) {
		addValue(value, type, address, null, 1.f);
	}

	private void addValue(Values value, Types type, int address, ScaleFactor scalingTransf, float scalingFix) {
		final ValueType vtype = ValueType.valueOf(value, type);
		final OnlineValue onlinevalue = new OnlineValue(scalingTransf, scalingFix);

		// Map.put replaces any existing entry. If a value type or address is registered twice,
		// only the later OnlineValue stays reachable under that key.
		m_ValueType2ValueMap.put(vtype, onlinevalue);
		m_Address2ValueMap.put(address, onlinevalue);
	}

	private void addValueMultiple(
			Set<ValueType> vTypes,
			int address,
			ScaleFactor scalingTransf,
			float scalingFix) {

		// Every value type in the set refers to this one instance. A single setValue by address
		// therefore updates all of them at once.
		final OnlineValue onlinevalue = new OnlineValue(scalingTransf, scalingFix);

		for( final ValueType vType : vTypes )
			m_ValueType2ValueMap.put(vType, onlinevalue);

		m_Address2ValueMap.put(address, onlinevalue);
	}

	/**
	 * Iterate over the databuffer, get the address, transform it to short or integer, and store it.
	 */
	public void getModbusValues(int startaddress, int numberbytes, ByteBuffer bbuffer) {
		// getModbusValues sets the buffer to big-endian byte order before any reads, whatever
		// order the buffer had before.
		bbuffer.order(ByteOrder.BIG_ENDIAN);

		// numberbytes / 2 is the number of registers. For example, start 386 with 16 bytes gives
		// end 394. The addresses 386 to 393 are then each read as one register.
		final int endaddress = startaddress + numberbytes / 2;
		for( int address = startaddress; address < endaddress; ){
			final int arrayindex = (address - startaddress) * 2;

			switch( address ){
				case 386:
				case 387:
				case 388:
				case 389:
				case 390:
				case 391:
				case 392:
				case 393:

				case 420:
				case 421:
					// These registers are status values. Only their low byte is used.
					getUnsignedByteValue(bbuffer, arrayindex, address);
					address++;
					break;

				case 394:
				case 396:
				case 398:
				case 400:
				case 402:
				case 404:
				case 406:

				case 416:
				case 418:

				case 422:
				case 424:
				case 426:
				case 428:
				case 430:
					// Each of these values takes two registers, so the address moves forward by 2.
					// The block has to include both registers, because getInt reads four bytes
					// starting at arrayindex.
					getIntegerValue(bbuffer, arrayindex, address);
					address += 2;
					break;

				default:
					// Any register not named above is read as a signed 16-bit value. If its
					// address has no mapping, setValue ignores it.
					getShortValue(bbuffer, arrayindex, address);
					address++;
			}
		}

	}

	public float getValue(ValueType valuetype) {
		OnlineValue onlinevalue = m_ValueType2ValueMap.get(valuetype);

		// A value type with no mapping returns NaN instead of throwing.
		return onlinevalue == null ? Float.NaN : onlinevalue.getValue();
	}

	/**
	 * Reads two registers at the given index as an integer and stores it in the OnlineValue of the address.
	 */
	private void getIntegerValue(ByteBuffer bbuffer, int arrayindex, int address) {
		// With big-endian order, the first register supplies the high 16 bits of the result.
		final int value = bbuffer.getInt(arrayindex);
		setValue(address, value);
	}

	/**
	 * Reads the low byte of the register as an unsigned value. getShort will provide signed values!
	 */
	private void getUnsignedByteValue(ByteBuffer bbuffer, int arrayindex, int address) {
		// The mask keeps only the second byte of the register. For example, a register 0x0102
		// gives 2.
		final int valueshort = bbuffer.getShort(arrayindex) & 0xFF;
		setValue(address, valueshort);
	}

	private void getShortValue(ByteBuffer bbuffer, int arrayindex, int address) {
		final int valueshort = bbuffer.getShort(arrayindex);
		// The short is sign-extended, so a register 0xFFFF is stored as -1.
		setValue(address, valueshort);
	}

	private void setValue(int address, int valueshort) {
		final OnlineValue onlinevalue = m_Address2ValueMap.get(address);
		// A decoded address that has no OnlineValue is dropped without any error.
		if( onlinevalue != null )
			onlinevalue.setValue(valueshort);
	}
}
