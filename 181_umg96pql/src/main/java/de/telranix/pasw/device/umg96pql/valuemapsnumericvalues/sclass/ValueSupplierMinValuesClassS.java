/*
 * Maps Unbalance and Unbalance_I, each a Float under Types.Overall, onto two consecutive
 * two-register slots starting at 0x103e, and declares the four-register block that holds them.
 * addValueTypes and addAddressRanges each run the same firmware check on their own. For a release
 * without Class S support, neither map receives anything, so the value map and the address ranges
 * stay consistent.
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

public class ValueSupplierMinValuesClassS implements IAdditionalValuesSupplier {
	private static final int REG_ASYMMETRY = 0x103e;
	private static final int REGS_PER_FLOAT = 2;

	/**
	 * Both public methods call this afresh instead of caching it, so the result always follows the
	 * release passed to that call.
	 */
	private static boolean isClassSActivated(float fwRelease) {
		return FeatureFWRelCheck.getInstance().isConditionMetForFeature(DeviceFeatures.CLASS_S_SUPPORT, fwRelease);
	}

	@Override
	public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		if (isClassSActivated(fwRelease)) {
			maps.putValue(Values.Unbalance, Types.Overall, Integer.valueOf(REG_ASYMMETRY), ValueFormat.Float);
			// Each float takes REGS_PER_FLOAT registers, so Unbalance_I starts at 0x1040, right
			// after Unbalance at 0x103e-0x103f.
			maps.putValue(Values.Unbalance_I, Types.Overall, Integer.valueOf(REG_ASYMMETRY + REGS_PER_FLOAT), ValueFormat.Float);
		}
	}

	@Override
	public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
		if (isClassSActivated(fwRelease)) {
			// The end bound is inclusive: 0x103e + 3 = 0x1041 covers both floats, 0x103e-0x103f
			// and 0x1040-0x1041.
			maps.addAddressRange(new AddressRange(REG_ASYMMETRY, REG_ASYMMETRY + 3));
		}
	}
}
