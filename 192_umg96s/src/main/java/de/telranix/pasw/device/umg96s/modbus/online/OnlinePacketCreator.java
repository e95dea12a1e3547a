/*
 * Builds the fixed set of register blocks for live readings: createOnlineDataPackets appends four
 * OnlineDataPacket objects, all bound to the same device, to the caller's list. Each block gets a
 * first and last register, then value/type pairs added in the order written here. The blocks cover
 * registers 200-244, 245-281, 386-431 and the single register 413. The list is never cleared, so
 * calling this twice on one list appends a second set of four.
 */
package de.telranix.pasw.device.umg96s.modbus.online;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.List;

public final class OnlinePacketCreator {

	/**
	 * Explicit L1, L2, L3 order for the harmonic loops, where the outer phase loop decides which
	 * eight-entry group is added first.
	 */
	private static final Types[] TYPES_LN = { Types.L1, Types.L2, Types.L3 };

	private OnlinePacketCreator() {
		// keep constructor so javadoc doesn't add a public one
	}

	@SuppressWarnings("unused")
	public static void createOnlineDataPackets(final List<OnlineDataPacket> onlineDataPackets, final IDevice device) {
		// EnumSet.range takes every Types constant declared from L1 through L3 and iterates in
		// declaration order, so the per-phase loops follow the enum's declaration rather than the
		// order written here.
		final EnumSet<Types> typesLN = EnumSet.range(Types.L1, Types.L3);
		// Same rule for the line-to-line types: the set spans L2L1 to L1L3 in the enum's
		// declaration order.
		final EnumSet<Types> typesLL = EnumSet.range(Types.L2L1, Types.L1L3);
		// 200 - 244
		OnlineDataPacket onlinedatapacket = new OnlineDataPacket(device);
		onlinedatapacket.setStartRegister(200);
		onlinedatapacket.setLastRegister(244);
		// The list holds a reference, so adding the packet before filling it still leaves the
		// filled packet in the list.
		onlineDataPackets.add(onlinedatapacket);
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.U_Effective, type);
		}
		for (final Types type : typesLL) {
			onlinedatapacket.addValueType(Values.U_Effective, type);
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.I_Effective, type);
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.PowerActive, type);
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.PowerReactivefund, type);
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.PowerApparent, type);
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.CosPhi_IND_CAP, type);
		}
		// EnumSet iterates in the declaration order of Values, not the order given to EnumSet.of.
		// With eight distinct constants the nested loop adds 3 x 8 = 24 pairs: all eight for L1,
		// then L2, then L3.
		EnumSet<Values> harmonic = EnumSet.of(Values.Harmonic_U_0, Values.Harmonic_U_2, Values.Harmonic_U_4,
				Values.Harmonic_U_6, Values.Harmonic_U_8, Values.Harmonic_U_10, Values.Harmonic_U_12, Values.Harmonic_U_14);
		for (final Types type : TYPES_LN) {
			for (final Values value : harmonic) {
				onlinedatapacket.addValueType(value, type);
			}
		}

		// Second block: current harmonics in the same phase-major order, then distortion per
		// phase, then single entries with Types.Overall or SUM13 instead of a phase.
		onlinedatapacket = new OnlineDataPacket(device);
		onlinedatapacket.setStartRegister(245);
		onlinedatapacket.setLastRegister(281);
		onlineDataPackets.add(onlinedatapacket);
		// 245 - 281
		harmonic = EnumSet.of(Values.Harmonic_I_0, Values.Harmonic_I_2, Values.Harmonic_I_4,
				Values.Harmonic_I_6, Values.Harmonic_I_8, Values.Harmonic_I_10, Values.Harmonic_I_12, Values.Harmonic_I_14);
		for (final Types type : TYPES_LN) {
			for (final Values value : harmonic) {
				onlinedatapacket.addValueType(value, type);
			}
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.TotalHarmonicDisturbation_U, type);
		}
		for (final Types type : typesLN) {
			onlinedatapacket.addValueType(Values.TotalHarmonicDisturbation_I, type);
		}
		onlinedatapacket.addValueType(Values.Frequency, Types.Overall);
		onlinedatapacket.addValueType(Values.CosPhi_IND_CAP, Types.SUM13);
		onlinedatapacket.addValueType(Values.Dir_Drehfeld, Types.Overall);
		onlinedatapacket.addValueType(Values.I_Effective, Types.SUM13);
		onlinedatapacket.addValueType(Values.PowerActive, Types.SUM13);
		onlinedatapacket.addValueType(Values.PowerReactivefund, Types.SUM13);
		onlinedatapacket.addValueType(Values.PowerApparent, Types.SUM13);

		// Third block holds comparator states and times, run time, temperature, analogue outputs,
		// digital inputs and SUM13 energies. It is added to the list only after filling, which
		// gives the same result as adding it first.
		onlinedatapacket = new OnlineDataPacket(device);
		onlinedatapacket.setStartRegister(386);
		onlinedatapacket.setLastRegister(431);
		// 386
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator1A);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator1B);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator1C);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator01);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator2A);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator2B);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator2C);
		onlinedatapacket.addValueType(Values.OutputStatus, Types.Comparator02);
		onlinedatapacket.addValueType(Values.RunTime, Types.Intern);
		onlinedatapacket.addValueType(Values.ActivityTime, Types.Comparator1A);
		onlinedatapacket.addValueType(Values.ActivityTime, Types.Comparator1B);
		onlinedatapacket.addValueType(Values.ActivityTime, Types.Comparator1C);
		onlinedatapacket.addValueType(Values.ActivityTime, Types.Comparator2A);
		onlinedatapacket.addValueType(Values.ActivityTime, Types.Comparator2B);
		onlinedatapacket.addValueType(Values.ActivityTime, Types.Comparator2C);
		onlinedatapacket.addValueType(Values.Temperature, Types.Temp_intern);
		onlinedatapacket.addValueType(Values.AnalogueOut, Types.AnalogueOut_Intern1);
		onlinedatapacket.addValueType(Values.AnalogueOut, Types.AnalogueOut_Intern2);
		onlinedatapacket.addValueType(Values.ActiveEnergy, Types.SUM13);
		onlinedatapacket.addValueType(Values.ReactiveEnergyInd, Types.SUM13);
		// Status der Digitalen Eingänge
		onlinedatapacket.addValueType(Values.BinInp_State, Types.DigitalIn1);
		onlinedatapacket.addValueType(Values.BinInp_State, Types.DigitalIn2);
		onlinedatapacket.addValueType(Values.ActiveEnergyConsumed, Types.SUM13);
		onlinedatapacket.addValueType(Values.ActiveEnergyConsumed_Tariff1, Types.SUM13);
		onlinedatapacket.addValueType(Values.ActiveEnergySupplied, Types.SUM13);
		onlinedatapacket.addValueType(Values.ActiveEnergyConsumed_Tariff2, Types.SUM13);
		onlinedatapacket.addValueType(Values.ReactiveEnergyCap, Types.SUM13);
		onlinedatapacket.addValueType(Values.ReactiveEnergyInd_Tariff1, Types.SUM13);
		onlinedatapacket.addValueType(Values.ReactiveEnergy, Types.SUM13);
		onlinedatapacket.addValueType(Values.ReactiveEnergyInd_Tariff2, Types.SUM13);
		onlinedatapacket.addValueType(Values.ApparentEnergy, Types.SUM13);
		onlineDataPackets.add(onlinedatapacket);

		// 413 Status der Strom und Spannungswächter
		onlinedatapacket = new OnlineDataPacket(device);
		// The fourth block covers register 413 alone, which also lies inside the third block's
		// 386-431 range. It carries I_Violation and U_Violation for L1, L2, L3 and Total.
		onlinedatapacket.setStartRegister(413);
		onlinedatapacket.setLastRegister(413);
		onlinedatapacket.addValueType(Values.I_Violation, Types.L1);
		onlinedatapacket.addValueType(Values.I_Violation, Types.L2);
		onlinedatapacket.addValueType(Values.I_Violation, Types.L3);
		onlinedatapacket.addValueType(Values.I_Violation, Types.Total);
		onlinedatapacket.addValueType(Values.U_Violation, Types.L1);
		onlinedatapacket.addValueType(Values.U_Violation, Types.L2);
		onlinedatapacket.addValueType(Values.U_Violation, Types.L3);
		onlinedatapacket.addValueType(Values.U_Violation, Types.Total);
		onlineDataPackets.add(onlinedatapacket);
	}

}
