/*
 * Applies per-input data from a device's current-transformer deviation description, which is found
 * through the device lookup. The two use-prop helpers return a value computed from that
 * description only for inputs it lists as low-power, and the caller's default otherwise. The
 * setter rewrites the secondary value of each such listed input as a voltage single value.
 */
package de.telranix.pasw.device.umg103plusbase.configurationumg96pa.transformer;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.lowpower.ICurrentTransformerDeviation;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Optional;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;

public final class TransformerSettingTools {

	private TransformerSettingTools() {
	}

	public static double usePropFromDeviationDescription(IDevice device, IType input, ToDoubleFunction<ICurrentTransformerDeviation> func, double defValue) {
		ICurrentTransformerDeviation currTransformDeviation = device.getLookup().lookup(ICurrentTransformerDeviation.class);

		// Both conditions must hold: without a description, or for an input it does not list, the
		// function is never called and defValue is returned unchanged.
		if (currTransformDeviation != null && currTransformDeviation.getLowPowerInputs().contains(input)) {
			return func.applyAsDouble(currTransformDeviation);
		}

		return defValue;
	}

	/**
	 * Same rule as the double variant, for limits that are whole numbers.
	 */
	public static int usePropFromDeviationDescriptionInt(IDevice device, IType input, ToIntFunction<ICurrentTransformerDeviation> func, int defValue) {
		ICurrentTransformerDeviation currTransformDeviation = device.getLookup().lookup(ICurrentTransformerDeviation.class);

		if (currTransformDeviation != null && currTransformDeviation.getLowPowerInputs().contains(input)) {
			return func.applyAsInt(currTransformDeviation);
		}

		return defValue;
	}

	public static void setCurrSecFromDeviationDescription(
			IDevice device,
			ITransformer transformer,
			Function<Element<ISingleValue>, ISingleValue> getter,
			BiConsumer<Element<ISingleValue>, ISingleValue> setter) {

		ICurrentTransformerDeviation currTransformDeviation = device.getLookup().lookup(ICurrentTransformerDeviation.class);

		// Without a description nothing is read or written.
		if (currTransformDeviation != null) {
			transformer.getCurrentInputs().stream()
					.filter(input -> currTransformDeviation.getLowPowerInputs().contains(input))
					.forEach(input -> {
						Element<ISingleValue> ele = transformer.getCurrentSecondary(input);
						// A null from the getter stays null and is passed to the setter as is;
						// otherwise the number is kept and rewrapped as a voltage value tagged
						// with the input's mapped type.
						ISingleValue newSnglValue = Optional.ofNullable(getter.apply(ele))
								.map(snglValue -> SingleValueFactory.createVoltageSV(
								snglValue.getValue(), InputHelper.mapITypeToTypes(input)))
								.orElse(null);
						setter.accept(ele, newSnglValue);
					});
		}
	}
}
