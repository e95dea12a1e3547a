/*
 * Maps an energy value type to the localized unit label for the S0 output pulse weight. A static
 * table sends five energy values to three label suppliers, and the label text is read only when a
 * lookup runs.
 */
package de.telranix.pasw.device.umg96rm.configuration.s0outconfig;

import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;

public class S0OutUnitTools {

	private static final Map<Values,Supplier<String>> S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS;

	static {
		// Suppliers put off the bundle lookup until getS0OutPulseWeightUnit runs, so each call
		// reads the label afresh.
		Map<Values,Supplier<String>> map = new EnumMap<> (Values.class);
		map.put (Values.ActiveEnergyConsumed, Bundle::Device_S0Out_WhImp);
		map.put (Values.ActiveEnergySupplied, Bundle::Device_S0Out_WhImp);
        map.put (Values.ReactiveEnergyInd, Bundle::Device_S0Out_VarhImp);
        map.put (Values.ReactiveEnergyCap, Bundle::Device_S0Out_VarhImp);
        map.put (Values.ApparentEnergy, Bundle::Device_S0Out_VAhImp);
        S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS = map;
	}

	private S0OutUnitTools() {}

    /**
     * Returns empty when vType is null, when its value is null, or when that value is not one of
     * the five keys. For example, ReactiveEnergyCap yields the VarhImp label and ApparentEnergy
     * yields the VAhImp label.
     */
    public static Optional<String> getS0OutPulseWeightUnit (ValueType vType) {
        return Optional.ofNullable(vType)
                       .map(ValueType::getValue)
                       .map(S0OUT_PULSEWEIGHT_UNIT_SUPPLIERS::get)
                       .map(Supplier::get);
    }

}
