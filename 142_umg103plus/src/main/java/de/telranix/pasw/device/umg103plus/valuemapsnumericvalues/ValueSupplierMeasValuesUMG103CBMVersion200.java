/*
 * Declares crest-factor measurements read in float format, only for firmware releases that pass
 * the power-factor version check, by adding both the address range and each value's start address
 * within it.
 */
package de.telranix.pasw.device.umg103plus.valuemapsnumericvalues;

import de.telranix.pasw.device.umg103plusbase.valuemaps.versionfeatures.VersionConstants;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.BaseValueSupplier;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamdeclaration.ValueFormat;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Values;

public class ValueSupplierMeasValuesUMG103CBMVersion200 extends BaseValueSupplier {

  public ValueSupplierMeasValuesUMG103CBMVersion200() {
    // Every value this supplier declares uses float format.
    super(ValueFormat.Float);
  }

  @Override
  public void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    // Older releases get no range here; this check must match the one in addValueTypes so values
    // always have a range.
    if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
      maps.addAddressRange(new AddressRange(1282, 1293));
    }
  }

  @Override
  public void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    if (VersionConstants.hasPowerFactorAdded(fwRelease)) {
      // Start addresses 1282 and 1288 both lie inside the range 1282 to 1293 added above.
      maps.putValue3(Values.U_CrestFactor, 1282);
      maps.putValue3(Values.I_CrestFactor, 1288);
    }
  }

}
