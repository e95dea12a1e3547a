/*
 * Adds the unbalance max and min timestamp registers and their read ranges, but only when the
 * firmware release meets the Class S feature condition; otherwise both methods add nothing. Each
 * block holds the voltage unbalance entry at its base register and the current unbalance entry two
 * registers later.
 */
package de.telranix.pasw.device.umg96pql.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.minmaxtime.IAdditionalTimeStampSupplier;
import de.telranix.pasw.device.umg96pql.devicefeatures.DeviceFeatures;
import de.telranix.pasw.device.umg96pql.devicefeatures.FeatureFWRelCheck;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

public class MinMaxClassSTimeSupplier implements IAdditionalTimeStampSupplier {
	// UB_max L1, L2, L3
	private static final int REG_TIME_MAX_ASYMMETRY = 3578;

	// UB_min L1, L2, L3
	private static final int REG_TIME_MIN_ASYMMETRY = 4358;

	/**
	 * Re-evaluated on every call, so the value types and the address ranges use the same check for
	 * the same fwRelease.
	 */
	private static boolean isClassSActivated(final float fwRelease) {
		return FeatureFWRelCheck.getInstance().isConditionMetForFeature(DeviceFeatures.CLASS_S_SUPPORT, fwRelease);
	}

	@Override
	public void addValueTypes(final TimeMapsHelper maps, final float fwRelease) {
		if (isClassSActivated(fwRelease)) {
			maps.putValue(Values.Unbalance, Types.Overall, ValueSubType.MAXVALUE, REG_TIME_MAX_ASYMMETRY);
			// The current unbalance max timestamp sits at 3580, two registers after the voltage
			// one.
			maps.putValue(Values.Unbalance_I, Types.Overall, ValueSubType.MAXVALUE, REG_TIME_MAX_ASYMMETRY + REGNR_INTEGERVALUE);

			// UB_min L1, L2, L3
			maps.putValue(Values.Unbalance, Types.Overall, ValueSubType.MINVALUE, REG_TIME_MIN_ASYMMETRY);
			maps.putValue(Values.Unbalance_I, Types.Overall, ValueSubType.MINVALUE, REG_TIME_MIN_ASYMMETRY + REGNR_INTEGERVALUE);
		}
	}

	private static final int REGNR_INTEGERVALUE = 2;

	@Override
	public void addAddressRanges(final TimeMapsHelper maps, final float fwRelease) {
		if (isClassSActivated(fwRelease)) {
			// UB_max und UB_min L1, L2, L3
			maps.addAddressRange(new AddressRange(REG_TIME_MAX_ASYMMETRY, REG_TIME_MAX_ASYMMETRY + 1 + REGNR_INTEGERVALUE));
			// The inclusive range 4358–4361 covers both two-register entries, 4358 and 4360; the
			// max range above likewise covers 3578–3581.
			maps.addAddressRange(new AddressRange(REG_TIME_MIN_ASYMMETRY, REG_TIME_MIN_ASYMMETRY + 1 + REGNR_INTEGERVALUE));
		}
	}

}
