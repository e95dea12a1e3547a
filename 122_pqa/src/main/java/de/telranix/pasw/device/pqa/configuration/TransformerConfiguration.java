package de.telranix.pasw.device.pqa.configuration;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITransformer;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseTransformer;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.common.values.Type;
import de.telranix.pasw.value.core.fluent.builder.TypeBuilder;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.stream.Stream;

/**
 * Transformer ratio validation for the current and voltage inputs of this device.
 */
public class TransformerConfiguration extends BaseTransformer implements ITransformer, IConfigItemDefaultSetter {

	private static final int CURRENT_TRANSFORMER_PRIM_LOWER_LIMIT = 1;
	private static final int CURRENT_TRANSFORMER_PRIM_UPPER_LIMIT = 1000000;
	private static final int CURRENT_TRANSFORMER_SEC_LOWER_LIMIT = 1;
	private static final int CURRENT_TRANSFORMER_SEC_UPPER_LIMIT = 5;

	private static final int VOLTAGE_TRANSFORMER_PRIM_LOWER_LIMIT = 100;
	private static final int VOLTAGE_TRANSFORMER_PRIM_UPPER_LIMIT = 60000;
	private static final int VOLTAGE_TRANSFORMER_SEC_LOWER_LIMIT = 100;
	private static final int VOLTAGE_TRANSFORMER_SEC_UPPER_LIMIT = 400;

	private static final Set<IType> ITYPES_WITH_L4;

	static {
		// LinkedHashSet keeps the order as overall first, then L4. The unmodifiable wrapper stops
		// callers from changing this shared static set.
		Set<IType> iTypesCurrent = new LinkedHashSet<>();
		iTypesCurrent.add(ITYPE_OVERALL);
		iTypesCurrent.add(TypeBuilder.of(Type.L4).build());
		ITYPES_WITH_L4 = Collections.unmodifiableSet(iTypesCurrent);
	}

	protected final IDevice m_Device;

	/**
	 * @param device Geraet
	 */
	TransformerConfiguration(IDevice device) {
		m_Device = device;
	}

	@Override
	public boolean validate() {
		final Stream<IType> currentInputs = getCurrentInputs().stream();
		// map evaluates every input before reduce combines the results, so all inputs are
		// validated even after one fails. An empty set gives true.
		boolean result = currentInputs
				.map(input -> validateCurrentInput(this, input))
				.reduce(true, (accumulator, _item) -> accumulator && _item);

		// Seeded with the current result, so this is false if any current or voltage input failed.
		result = getVoltageInputs().stream()
				.map(input -> validateVoltageInput(this, input))
				.reduce(result, (accumulator, _item) -> accumulator && _item);

		return result;
	}

	/**
	 * Ueberprüfung der Eingabe fuer Strom.
	 * Primary muss zwischen 1 und 1000000 A und secondary zwischen 1 und 5 liegen.
	 * @param trans Object
	 * @param input Eingangstyp
	 * @return true, if all Constraints are valid, else returns false
	 */
	protected boolean validateCurrentInput(ITransformer trans, IType input) {
		boolean result = CheckTools.validateNumericRange(
				trans.getCurrentPrimary(input),
				CURRENT_TRANSFORMER_PRIM_LOWER_LIMIT,
				CURRENT_TRANSFORMER_PRIM_UPPER_LIMIT,
				"A");
		// &= does not short-circuit, so the secondary value is checked even when the primary value
		// failed.
		result &= CheckTools.validateNumericRange(
				trans.getCurrentSecondary(input),
				CURRENT_TRANSFORMER_SEC_LOWER_LIMIT,
				CURRENT_TRANSFORMER_SEC_UPPER_LIMIT,
				"A");
		return result;
	}

	/**
	 * Überprüfung der Eingabe für Spannungen.
	 * Primary muss zwischen 100 und 60000 V und secondary zwischen 100 und 400 liegen.
	 * @param trans	Object
	 * @param input Eingangstyp
	 * @return true, if all Constraints are valid, else returns false
	 */
	protected boolean validateVoltageInput(ITransformer trans, IType input) {
		boolean result = CheckTools.validateNumericRange(
				trans.getVoltagePrimary(input),
				VOLTAGE_TRANSFORMER_PRIM_LOWER_LIMIT,
				VOLTAGE_TRANSFORMER_PRIM_UPPER_LIMIT,
				"V");
		// &= does not short-circuit, so the secondary value is checked even when the primary value
		// failed.
		result &= CheckTools.validateNumericRange(
				trans.getVoltageSecondary(input),
				VOLTAGE_TRANSFORMER_SEC_LOWER_LIMIT,
				VOLTAGE_TRANSFORMER_SEC_UPPER_LIMIT,
				"V");
		return result;
	}

	/**
	 * Strom-Eingangstypen des Geraets
	 * @return Set der Eingangstypen
	 */
	@Override
	public Set<IType> getCurrentInputs() {
		// The current inputs are fixed to overall and L4 and never change per instance. Voltage
		// inputs come from the base class.
		return ITYPES_WITH_L4;
	}
}
