package de.telranix.pasw.device.umg96pql.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Set;

public class MinMaxTimeListBuilder {

	private static final int START_REG_HARM_U_MAX_1_40 = 9440;

	private static final int START_REG_HARM_I_MAX_1_40 = 9680;

	private static final int START_REG_HARM_U_MIN_1_40 = 10160;

	private static final int START_REG_HARM_U_MAX_41_65 = 17900;

	private static final int START_REG_HARM_I_MAX_41_65 = 18050;

	private static final int START_REG_HARM_U_MIN_41_65 = 18350;

	private static final HarmonicsAdder HARMONICS_ADDER_MAX = new HarmonicsAdder.HarmonicsAdderBuilder(ValueSubType.MAXVALUE)
	                                                                             .setStartRegU1To40(START_REG_HARM_U_MAX_1_40)
	                                                                             .setStartRegU41To65(START_REG_HARM_U_MAX_41_65)
	                                                                             .setStartRegI1To40(START_REG_HARM_I_MAX_1_40)
	                                                                             .setStartRegI41To65(START_REG_HARM_I_MAX_41_65)
	                                                                             .build();

	/**
	 * The min adder has no current harmonics, so only voltage harmonic minima get timestamps.
	 */
	private static final HarmonicsAdder HARMONICS_ADDER_MIN = new HarmonicsAdder.HarmonicsAdderBuilder(ValueSubType.MINVALUE)
	                                                                             .setStartRegU1To40(START_REG_HARM_U_MIN_1_40)
	                                                                             .setStartRegU41To65(START_REG_HARM_U_MIN_41_65)
	                                                                             .build();

	private static final int REGNR_INTEGERVALUE = 2;

	private final Set<IAdditionalTimeStampSupplier> m_TimeStampSuppliers;

	/**
	 * Konstruktor.
	 * 
	 * @param timeStampSuppliers
	 *            Liste von IAdditionalTimeStampSupplier.
	 */
	public MinMaxTimeListBuilder(final Set<IAdditionalTimeStampSupplier> timeStampSuppliers) {
		// The set is kept as given. Each supplier is called twice per fillValueList, once for
		// address ranges and once for values, in the set's iteration order. A null set fails on
		// first use, and an empty set yields only the base registers.
		m_TimeStampSuppliers = timeStampSuppliers;
	}

	public TimeMapsHelper fillValueList(final float fwRelease) {
		final TimeMapsHelper maps = new TimeMapsHelper();
		// The fixed ranges set here cover every fixed register assigned below. Keep them in step
		// when a value is added or moved.
		setAddressRanges(maps, fwRelease);

		// U max L1L2L3
		maps.putValue3(Values.U_Effective, ValueSubType.MAXVALUE, 3300);
		// UL-L max L1-L2, L2-L3, L3-L1
		maps.putValue3LL(Values.U_Effective, ValueSubType.MAXVALUE, 3306);

		// I max L1L2L3, NE, Sys
		putValue4(maps, Values.I_Effective, ValueSubType.MAXVALUE, 3312);
		// PW max L1L2L3, NE, Sys
		putValue4(maps, Values.PowerActive, ValueSubType.MAXVALUE, 3320);
		// PB max L1L2L3, NE, Sys
		putValue4(maps, Values.PowerReactivefund, ValueSubType.MAXVALUE, 3328);
		// SW max L1L2L3, NE, Sys
		putValue4(maps, Values.PowerApparent, ValueSubType.MAXVALUE, 3336);
		// CosPhi max L1L2L3, NE, Sys
		putValue4(maps, Values.CosPhi, ValueSubType.MAXVALUE, 3344);

		// WNBmax L1, L2, L3
		maps.putValue3(Values.PowerActivefund, ValueSubType.MAXVALUE, 3352);

		// THDUmax L1, L2, L3
		maps.putValue3(Values.TotalHarmonicDisturbation_U, ValueSubType.MAXVALUE, 3514);
		// THDImax L1, L2, L3
		maps.putValue3(Values.TotalHarmonicDisturbation_I, ValueSubType.MAXVALUE, 3520);

		// F max Sys netto
		maps.putValue(Values.Frequency, Types.Overall, ValueSubType.MAXVALUE, 3526);

		// U0max
		// U1max
		// U2max
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3528);
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3530);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, ValueSubType.MAXVALUE, 3532);
		// I0max
		// I1max
		// I2max
		maps.putValue(Values.ZeroPhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3534);
		maps.putValue(Values.PositivePhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3536);
		maps.putValue(Values.NegativePhaseSeq_I, Types.Overall, ValueSubType.MAXVALUE, 3538);

		// Pverzerrung max L1L2L3, Sys
		putValue4(maps, Values.PowerDistortion, ValueSubType.MAXVALUE, 3540);

		// I max 1Min L1L2L3, NE, Sys
		putValue4(maps, Values.I_Effective, ValueSubType.MAXAVGVALUE, 3548);
		// PW max 1Min L1L2L3, NE, Sys
		putValue4(maps, Values.PowerActive, ValueSubType.MAXAVGVALUE, 3556);
		// TDDmax L1, L2, L3
		maps.putValue3(Values.TDD, ValueSubType.MAXVALUE, 3564);

		// Cymax L1, L2, L3
		maps.putValue3(Values.Powerfactor, ValueSubType.MAXVALUE, 3570);
		// CyNEmax SysNetto
		maps.putValue(Values.Powerfactor, Types.SUM13, ValueSubType.MAXVALUE, 3576);

		// U min L1L2L3
		maps.putValue3(Values.U_Effective, ValueSubType.MINVALUE, 4200);
		// UL-L min L1-L2, L2-L3, L3-L1
		maps.putValue3LL(Values.U_Effective, ValueSubType.MINVALUE, 4206);
		// CosPhimin L1L2L3, NE,
		putValue4(maps, Values.CosPhi, ValueSubType.MINVALUE, 4212);
		// THDUmin L1, L2, L3
		maps.putValue3(Values.TotalHarmonicDisturbation_U, ValueSubType.MINVALUE, 4298);
		// F min
		maps.putValue(Values.Frequency, Types.Overall, ValueSubType.MINVALUE, 4304);
		// U0min
		// U1min
		// U2min
		maps.putValue(Values.ZeroPhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4306);
		maps.putValue(Values.PositivePhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4308);
		maps.putValue(Values.NegativePhaseSeq, Types.Overall, ValueSubType.MINVALUE, 4310);

		// PW min L1L2L3, Sys
		putValue4(maps, Values.PowerActive, ValueSubType.MINVALUE, 4312);
		// Cymin L1, L2, L3
		maps.putValue3(Values.Powerfactor, ValueSubType.MINVALUE, 4320);
		// CyNEmin SysNetto
		maps.putValue(Values.Powerfactor, Types.SUM13, ValueSubType.MINVALUE, 4326);
		// THDImin L1, L2, L3
		maps.putValue3(Values.TotalHarmonicDisturbation_I, ValueSubType.MINVALUE, 4328);
		// I min L1, L2, L3
		maps.putValue3(Values.I_Effective, ValueSubType.MINVALUE, 4334);
		// I min sys
		maps.putValue(Values.I_Effective, Types.SUM13, ValueSubType.MINVALUE, 4340);
		// PB min L1, L2, L3
		maps.putValue3(Values.PowerReactivefund, ValueSubType.MINVALUE, 4342);
		// PB min Sys
		maps.putValue(Values.PowerReactivefund, Types.SUM13, ValueSubType.MINVALUE, 4348);
		// SW min L1, L2, L3
		maps.putValue3(Values.PowerApparent, ValueSubType.MINVALUE, 4350);

		// SW min Sys
		maps.putValue(Values.PowerApparent, Types.SUM13, ValueSubType.MINVALUE, 4356);

		addHarmonicsValueTypes(maps);
		m_TimeStampSuppliers.forEach(supplier -> supplier.addValueTypes(maps, fwRelease));
		return maps;
	}

	/**
	 * Füge die Harmonischen im Holding-Registerbereich für alle Phasen max bzw. min den Maps hinzu.
	 *
	 * @param maps
	 */
	private static void addHarmonicsValueTypes(final TimeMapsHelper maps) {
		HARMONICS_ADDER_MAX.addHarmonicsTimestamps(maps);
		HARMONICS_ADDER_MIN.addHarmonicsTimestamps(maps);
	}

	/**
	 * Helfermethode, um für alle vier FollListen(L1, L2, L3, Netto) den gleiche Wert und deren Zeitstempel zu setzen.
	 * 
	 * @param maps
	 *            In diese Maps werden die Konfigurationen der Werte hinzugefügt.
	 * @param value
	 *            Hinzuzufügender Wert.
	 * @param vSubType
	 *            Maximum oder Minimum als Variante des Wertes.
	 * @param baseAddr
	 *            Startadresse des Wertes der Phase 1, 2, 3.
	 */
	private static void putValue4(final TimeMapsHelper maps, final Values value, final ValueSubType vSubType, final int baseAddr) {
		maps.putValue3(value, vSubType, baseAddr);
		maps.putValue(value, Types.SUM13, vSubType, baseAddr + REGNR_L1L2L3);
	}

	/**
	 * Offset from the L1 register to the system value, past three line values of two registers
	 * each.
	 */
	private static final int REGNR_L1L2L3 = 6;

	private void setAddressRanges(final TimeMapsHelper maps, final float fwRelease) {
		// Inclusive ranges. 3300-3357 ends with WNB max at 3352-3357, 3514-3569 ends with TDD max
		// at 3564-3569, and 3570-3577 ends with CyNE max at 3576-3577.
		maps.addAddressRange(new AddressRange(3300, 3357));
		maps.addAddressRange(new AddressRange(3514, 3569));
		maps.addAddressRange(new AddressRange(3570, 3577));

		// 4200-4219 ends with the CosPhi min system value at 4218, 4298-4319 ends with the PW min
		// system value at 4318, and 4320-4357 ends with SW min system at 4356-4357, just before
		// the class S block at 4358.
		maps.addAddressRange(new AddressRange(4200, 4219));
		maps.addAddressRange(new AddressRange(4298, 4319));
		maps.addAddressRange(new AddressRange(4320, 4357));

		addHarmonicsAddressRanges(maps);
		m_TimeStampSuppliers.forEach(supplier -> supplier.addAddressRanges(maps, fwRelease));
	}

	/**
	 * Füge die Adressbereiche der Harmonischen im Holding-Registerbereich für alle Phasen max bzw. min den Maps hinzu.
	 *
	 * @param maps
	 */
	private void addHarmonicsAddressRanges(final TimeMapsHelper maps) {
		HARMONICS_ADDER_MAX.addHarmonicsAddressRanges(maps);
		HARMONICS_ADDER_MIN.addHarmonicsAddressRanges(maps);
	}

}
