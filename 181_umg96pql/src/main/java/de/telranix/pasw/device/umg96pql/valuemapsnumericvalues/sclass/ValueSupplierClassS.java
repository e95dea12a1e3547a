/*
 * Declares the Class S register layout: interharmonic orders 0 to 64 of current and voltage for
 * L1, L2 and L3; long-term, short-term and Pf5 flicker per phase; voltage and current unbalance;
 * and U_rcf. addValueTypes binds each value and phase to its starting register as a Float.
 * addAddressRanges lists the register blocks to read and splits each 130-register interharmonic
 * block into two packets. Both methods repeat the same firmware check, so a release without Class
 * S support adds nothing to either map.
 */
package de.telranix.pasw.device.umg96pql.valuemapsnumericvalues.sclass;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierClassS implements IAdditionalValuesSupplier {

	/**
	 * Each interharmonic block holds 65 two-register floats, which is 130 registers, so
	 * consecutive starts are 130 apart and the six blocks run without gaps from 21000 to 21779.
	 */
	private static final int START_REG_IHARM_I_L1    = 21000;
	private static final int START_REG_IHARM_U_L1    = 21130;
	private static final int START_REG_IHARM_I_L2    = 21260;
	private static final int START_REG_IHARM_U_L2    = 21390;
	private static final int START_REG_IHARM_I_L3    = 21520;
	private static final int START_REG_IHARM_U_L3    = 21650;
	private static final int NR_REGS_FOR_FLOAT       = 2;

	/**
	 * The three flicker kinds sit back to back, each with three phase floats: LT at 1303-1308, ST
	 * at 1309-1314 and Pf5 at 1315-1320.
	 */
	private static final int START_REG_FLICKER_LT    = 1303;
	private static final int START_REG_FLICKER_ST    = 1309;
	private static final int START_REG_FLICKER_PF5   = 1315;

	/**
	 * Inclusive bounds of the single range covering all nine flicker floats; they must agree with
	 * the three START_REG_FLICKER_* constants above.
	 */
	private static final int START_REG_FLICKER       = 1303;
	private static final int LAST_REG_FLICKER        = 1320;

	private static final int REG_ASYMMETRY           = 1329;
	private static final int REG_U_RCF               = 1335;

	private static boolean isClassSActivated(float fwRelease) {
		return FeatureFWRelCheck.getInstance().isConditionMetForFeature(DeviceFeatures.CLASS_S_SUPPORT, fwRelease);
	}

	@Override
	public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		if (isClassSActivated(fwRelease)) {
			// The 65 iterations cover orders 0 to 64; this count must match the 130-register block
			// size that the address ranges assume.
			for (int harmIndex = 0; harmIndex < 65; harmIndex++) {
				// Two registers per float, e.g. harmIndex 10 gives offset 20, so current L1 order
				// 10 sits at 21020 and voltage L3 order 10 at 21670.
				int registerOffset = 2 * harmIndex;

				// Hack to access the different, consecutive interharmonic Values by array index.
				// Relies on the interharmonic Values being declared in harmonic order (offset 0 to 64).
				Values valueI = Values.values()[Values.interHarmonic_I_0.ordinal() + harmIndex];
				// The voltage value for the same order comes from the same ordinal offset, and
				// both values are reused for all three phases below.
				Values valueU = Values.values()[Values.interHarmonic_U_0.ordinal() + harmIndex];

				maps.putValue(valueI, Types.L1,      Integer.valueOf(START_REG_IHARM_I_L1 + registerOffset), ValueFormat.Float);
				maps.putValue(valueU, Types.L1,      Integer.valueOf(START_REG_IHARM_U_L1 + registerOffset), ValueFormat.Float);
				maps.putValue(valueI, Types.L2,      Integer.valueOf(START_REG_IHARM_I_L2 + registerOffset), ValueFormat.Float);
				maps.putValue(valueU, Types.L2,      Integer.valueOf(START_REG_IHARM_U_L2 + registerOffset), ValueFormat.Float);
				maps.putValue(valueI, Types.L3,      Integer.valueOf(START_REG_IHARM_I_L3 + registerOffset), ValueFormat.Float);
				maps.putValue(valueU, Types.L3,      Integer.valueOf(START_REG_IHARM_U_L3 + registerOffset), ValueFormat.Float);
			}

			// Phase n of a flicker kind sits at its start plus n times NR_REGS_FOR_FLOAT, e.g.
			// FlickerLT L3 at 1303 + 4 = 1307.
			maps.putValue(Values.FlickerLT,       Types.L1, Integer.valueOf(START_REG_FLICKER_LT    + 0 * NR_REGS_FOR_FLOAT), ValueFormat.Float);
			maps.putValue(Values.FlickerLT,       Types.L2, Integer.valueOf(START_REG_FLICKER_LT    + 1 * NR_REGS_FOR_FLOAT), ValueFormat.Float);
			maps.putValue(Values.FlickerLT,       Types.L3, Integer.valueOf(START_REG_FLICKER_LT    + 2 * NR_REGS_FOR_FLOAT), ValueFormat.Float);

			maps.putValue(Values.FlickerST,       Types.L1, Integer.valueOf(START_REG_FLICKER_ST    + 0 * NR_REGS_FOR_FLOAT), ValueFormat.Float);
			maps.putValue(Values.FlickerST,       Types.L2, Integer.valueOf(START_REG_FLICKER_ST    + 1 * NR_REGS_FOR_FLOAT), ValueFormat.Float);
			maps.putValue(Values.FlickerST,       Types.L3, Integer.valueOf(START_REG_FLICKER_ST    + 2 * NR_REGS_FOR_FLOAT), ValueFormat.Float);

			maps.putValue(Values.FlickerPf5,      Types.L1, Integer.valueOf(START_REG_FLICKER_PF5   + 0 * NR_REGS_FOR_FLOAT), ValueFormat.Float);
			maps.putValue(Values.FlickerPf5,      Types.L2, Integer.valueOf(START_REG_FLICKER_PF5   + 1 * NR_REGS_FOR_FLOAT), ValueFormat.Float);
			maps.putValue(Values.FlickerPf5,      Types.L3, Integer.valueOf(START_REG_FLICKER_PF5   + 2 * NR_REGS_FOR_FLOAT), ValueFormat.Float);

			maps.putValue(Values.Unbalance,       Types.Overall, Integer.valueOf(REG_ASYMMETRY), ValueFormat.Float);
			// Unbalance_I follows Unbalance directly, at 1331.
			maps.putValue(Values.Unbalance_I,     Types.Overall, Integer.valueOf(REG_ASYMMETRY + NR_REGS_FOR_FLOAT), ValueFormat.Float);

			// U_rcf gets only a bare start register here; the address range below reserves three
			// floats from it, 1335 to 1340.
			maps.putValue3(Values.U_rcf,                         REG_U_RCF);
		}
	}

	@Override
	public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
		if (isClassSActivated(fwRelease)) {
			// Each block is read in two packets: for 21000 the first covers 21000-21065 (orders 0
			// to 32) and the second 21066-21129 (orders 33 to 64).
			maps.addAddressRange(calcFirstPacketAddressRange(START_REG_IHARM_I_L1));
			maps.addAddressRange(calcSecondPacketAddressRange(START_REG_IHARM_I_L1));

			maps.addAddressRange(calcFirstPacketAddressRange(START_REG_IHARM_U_L1));
			maps.addAddressRange(calcSecondPacketAddressRange(START_REG_IHARM_U_L1));

			maps.addAddressRange(calcFirstPacketAddressRange(START_REG_IHARM_I_L2));
			maps.addAddressRange(calcSecondPacketAddressRange(START_REG_IHARM_I_L2));

			maps.addAddressRange(calcFirstPacketAddressRange(START_REG_IHARM_U_L2));
			maps.addAddressRange(calcSecondPacketAddressRange(START_REG_IHARM_U_L2));

			maps.addAddressRange(calcFirstPacketAddressRange(START_REG_IHARM_I_L3));
			maps.addAddressRange(calcSecondPacketAddressRange(START_REG_IHARM_I_L3));

			maps.addAddressRange(calcFirstPacketAddressRange(START_REG_IHARM_U_L3));
			maps.addAddressRange(calcSecondPacketAddressRange(START_REG_IHARM_U_L3));

			maps.addAddressRange(new AddressRange(START_REG_FLICKER, LAST_REG_FLICKER));

			// 1329 to 1332 covers two floats, Unbalance and Unbalance_I.
			maps.addAddressRange(new AddressRange(REG_ASYMMETRY, REG_ASYMMETRY + 2 * NR_REGS_FOR_FLOAT - 1));

			maps.addAddressRange(new AddressRange(REG_U_RCF,     REG_U_RCF + 3 * NR_REGS_FOR_FLOAT - 1));
		}
	}

	/**
	 * The inclusive end lies one below the second packet's start, so the two packets meet without
	 * overlap.
	 */
	private static AddressRange calcFirstPacketAddressRange(int startAddress) {
		return new AddressRange(startAddress, calcSecondPacketStartRegister(startAddress) - 1);
	}

	private static AddressRange calcSecondPacketAddressRange(int startAddress) {
		// 0x82 is 130, the block length, so the end is the block's last register, e.g. 21000 + 130
		// - 1 = 21129.
		return new AddressRange(calcSecondPacketStartRegister(startAddress), startAddress + 0x82 - 1);
	}

	/**
	 * 66 registers (33 floats) go into the first packet, and the remaining 64 registers (32
	 * floats) go into the second.
	 */
	private static int calcSecondPacketStartRegister(int startAddress) {
		return startAddress + 66;
	}
}
