/*
 * Extends the average-value map builder with the RCM-module values. The superclass gets one
 * Version200 average supplier, and each hook override runs the superclass step before adding its
 * own five values and the one register range that covers them. AvgValueMapUMG96PAWithModuleRCM
 * builds its singleton with this class.
 */
package de.telranix.pasw.device.umg96pa.valuemapsnumericvalues.modulercm;

import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.AvgValueMapBuilder;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.IAdditionalValuesSupplier;
import de.telranix.pasw.device.umg103plusbase.valuemapsnumericvalues.devicetypedependent.ValueSupplierAvgValuesVersion200;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.AddressRange;
import de.telranix.pasw.device.valuelist.valuemapshelper.MapsCreatorSubTyped;
import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelper;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * Class specifying the average value map for UMG96
 *
 */
public class AvgValueMapBuilderUMG96PAWithModuleRCM extends AvgValueMapBuilder {


	/**
	 * A single-element immutable set shared by every instance, so each superclass constructor
	 * receives the same supplier object.
	 */
	private static final Set<IAdditionalValuesSupplier> VALUES_SUPPLIERS = Collections.singleton(new ValueSupplierAvgValuesVersion200());
	
	public AvgValueMapBuilderUMG96PAWithModuleRCM(){
		super(VALUES_SUPPLIERS);

	}

	@Override
	protected void addValueTypes(MapsCreatorSubTyped<ValueParams> maps, float fwRelease) {
		super.addValueTypes(maps, fwRelease);

		// The addresses step by two: 20305, 20307, 20309, 20311, 20313.
		maps.putValue(Values.I_Effective, Types.L4, 20305);
		maps.putValue(Values.I_Effective, Types.L5, 20307);
		maps.putValue(Values.I_Effective, Types.L6, 20309);
		maps.putValue(Values.U_Effective, Types.L6, 20311);
		maps.putValue(Values.Temperature, Types.Temp_Extern, 20313);
	}

	@Override
	protected void addAddressRanges(ValueMapsHelper<ValueParams> maps, float fwRelease) {
		super.addAddressRanges(maps, fwRelease);

		// The range ends at 20314 so that it includes the second register of the last value, which
		// starts at 20313. The min and max builders use the next blocks, starting at 20315 and
		// 20325.
		maps.addAddressRange(new AddressRange(20305, 20314));
	}

}
