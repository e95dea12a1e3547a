/*
 * Adds the timestamp entries and address ranges for power factor max/min values and for the min
 * values of current THD, current, fundamental reactive power and apparent power. Both methods
 * check hasPowerFactorAdded, so entries and their ranges appear together or not at all.
 */
package de.telranix.pasw.device.umg103plusbase.minmaxtime;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.valuelist.minmaxtime.TimeMapsHelper;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

/**
 * Supplies the timestamps added in version 2.00
 *
 */
public class TimeStampSupplierVersion200 implements IAdditionalTimeStampSupplier {

	@Override
	public void addValueTypes(TimeMapsHelper timeMapsHelper, float fwRelease) {
		// all these values are only supported by firmware with the power factor added
		if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
			// Same layout as the builder's putValue4: three phase entries from 3570, then the
			// SUM13 entry three 2-register slots later at 3576.
			timeMapsHelper.putValue3(Values.Powerfactor, ValueSubType.MAXVALUE, 3570);
			timeMapsHelper.putValue(Values.Powerfactor, Types.SUM13, ValueSubType.MAXVALUE, 3576);

			timeMapsHelper.putValue3(Values.Powerfactor, ValueSubType.MINVALUE, 4320);
			timeMapsHelper.putValue(Values.Powerfactor, Types.SUM13, ValueSubType.MINVALUE, 4326);
			// No SUM13 entry here, so the next block starts six registers on, at 4334.
			timeMapsHelper.putValue3(Values.TotalHarmonicDisturbation_I, ValueSubType.MINVALUE, 4328);
			timeMapsHelper.putValue3(Values.I_Effective, ValueSubType.MINVALUE, 4334);
			timeMapsHelper.putValue(Values.I_Effective, Types.SUM13, ValueSubType.MINVALUE, 4340);
			timeMapsHelper.putValue3(Values.PowerReactivefund, ValueSubType.MINVALUE, 4342);
			timeMapsHelper.putValue(Values.PowerReactivefund, Types.SUM13, ValueSubType.MINVALUE, 4348);
			timeMapsHelper.putValue3(Values.PowerApparent, ValueSubType.MINVALUE, 4350);
			timeMapsHelper.putValue(Values.PowerApparent, Types.SUM13, ValueSubType.MINVALUE, 4356);
		}
	}

	@Override
	public void addAddressRanges(TimeMapsHelper timeMapsHelper, float fwRelease) {
		// ranges for multi-phase values, and min-/max-values of scalar values
		if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
			// The range runs to 3577 so that the 2-register SUM13 entry at 3576 is fully covered.
			timeMapsHelper.addAddressRange(new AddressRange(3570, 3577)); // 3576
			timeMapsHelper.addAddressRange(new AddressRange(4320, 4357)); // 4356
		}
	}

}
