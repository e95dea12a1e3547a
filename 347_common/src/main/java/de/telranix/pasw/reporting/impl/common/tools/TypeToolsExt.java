package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.NominalValuesEnum;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListSet;

public class TypeToolsExt extends TypeTools {

	/**
	 * Kept ordered by constant name rather than declaration order; weakly consistent iteration
	 * tolerates changes made while callers iterate.
	 */
	private final Set<Types> m_ExtTypes = new ConcurrentSkipListSet<Types>(ENUMTYPENAME_ORDER);
	private final Set<Input> m_ExtInputs = EnumSet.noneOf(Input.class);

	/**
	 * Instantiates a new (extended) type tools.
	 * Note: IReportConfiguration is contained in super-class.
	 * @param repCfg
	 */
	public TypeToolsExt(IReportConfiguration repCfg) {
		super(repCfg);
	}

	@Override
	public void setupTypes() {
		// Starts from the base types and inputs, then adds one entry per phase input enabled in
		// the report configuration.
		TypesAndInputs typesAndInputs = buildTypes();
		m_ExtTypes.addAll(typesAndInputs.getTypes());
		m_ExtInputs.addAll(typesAndInputs.getInputs());

		if (checkReportConfig(KeyFactory.getINPUT_L1())) {
			addType(Types.L1, Types.L1L3);
		}
		if (checkReportConfig(KeyFactory.getINPUT_L2())) {
			addType(Types.L2, Types.L2L1);
		}
		if (checkReportConfig(KeyFactory.getINPUT_L3())) {
			addType(Types.L3, Types.L3L2);
		}
		if (checkReportConfig(KeyFactory.getINPUT_L4())) {
			// L4 has no line-to-line form, so null always adds plain L4.
			addType(Types.L4, null);
		}
	}

	/**
	 * If the type needs to be added in it's LL-form then typeLL must be != null, the type in its normal form otherwise
	 * @param typeLN
	 * @param typeLL can be null
	 */
	public void addType(Types typeLN, Types typeLL) {
		String relevantTypeKey = NominalValuesEnum.LN.getRelevantTypeKey();
		// The LL form is chosen only when one is given and the LN relevant-type key is not set.
		// For example, with the key unset, L1 adds L1L3; with it set, L1 adds L1.
		m_ExtTypes.add(typeLL != null && !checkReportConfig(relevantTypeKey) ? typeLL : typeLN);
		// The input always comes from typeLN's name, so Input needs a constant with that name, or
		// valueOf throws IllegalArgumentException.
		m_ExtInputs.add(Input.valueOf(typeLN.name()));
	}

	/**
	 * Conversions of types for the extended type tools instance.
	 * @param valService
	 * @param value
	 * @param type
	 */
	@Override
	public Types convertType(IValuesService valService, Values value, Types type) {
		Types result = getConvertedType(valService, value, type);
		// Swap only on an actual change, so the set never holds both the original and the
		// converted type.
		if (!Objects.equals(type, result)) {
			m_ExtTypes.remove(type);
			m_ExtTypes.add(result);
		}
		return result;
	}

	@Override
	public Set<Types> getTypes() {
		// Live read-only view: later setupTypes or convertType changes show through.
		return Collections.unmodifiableSet(m_ExtTypes);
	}

	    /** Read-only access to inputs */
	@Override
	public Set<Input> getInputs() {
		return Collections.unmodifiableSet(m_ExtInputs);
	}
}
