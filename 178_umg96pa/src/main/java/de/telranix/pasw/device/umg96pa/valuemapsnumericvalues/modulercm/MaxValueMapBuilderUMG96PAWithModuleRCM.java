/*
 * Extends the max-value map builder with the RCM-module values. The superclass gets one Version200
 * max supplier, and each hook override runs the superclass step before adding its own entries. The
 * five extra values sit at 20325 to 20333 in steps of two, right after the min block, and
 * MaxValueMapUMG96PAWithModuleRCM builds its singleton from this class.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.MaxValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierMaxValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

public class MaxValueMapBuilderUMG96PAWithModuleRCM extends MaxValueMapBuilder {

  /**
   * A shared single-element immutable set, so each builder instance passes the same supplier to
   * the superclass.
   */
  private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections
          .singleton(new ValueSupplierMaxValuesVersion200());

  public MaxValueMapBuilderUMG96PAWithModuleRCM() {
    super(VALUES_SUPPLIERS);
  }

  @Override
  protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
    super.addValueTypes(maps, fwRelease);

    maps.putValue(Values.I_Effective, Types.L4, 20325);
    maps.putValue(Values.I_Effective, Types.L5, 20327);
    maps.putValue(Values.I_Effective, Types.L6, 20329);
    maps.putValue(Values.U_Effective, Types.L6, 20331);
    maps.putValue(Values.Temperature, Types.Temp_Extern, 20333);
  }

  @Override
  protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
    super.addAddressRanges(maps, fwRelease);

    // The end 20334 includes the second register of the value that starts at 20333.
    maps.addAddressRange(new AddressRange(20325, 20334));
  }

}
