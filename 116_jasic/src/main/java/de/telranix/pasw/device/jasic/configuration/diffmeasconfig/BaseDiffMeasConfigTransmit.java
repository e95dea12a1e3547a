/*
 * Holds the naming and coding rules shared by the code that reads and writes differential
 * measurement settings in the config text. Each setting is stored under a fixed prefix followed by
 * the input's position. Compensation mode and reference value type are stored as integer codes 0
 * to 3 and translated through two-way maps. Missing or unknown codes fall back to the defaults.
 */
package de.telranix.pasw.device.jasic.configuration.diffmeasconfig;

import com.google.common.base.Optional;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;

/**
 * base class for all diff meas config loader/writers
 */
public class BaseDiffMeasConfigTransmit {

	/**
	 * Name prefixes for config variables. getJasicNameConfigVar appends the input number to each,
	 * but the loader reads the meas-mode name unsuffixed, as an array.
	 */
	private static final String JASICNAME_IDIFF_MEAS_MODE = "_idiff_mode";
	private static final String JASICNAME_DIFFCOMP_TYPE = "_comp_diff_type";
	private static final String JASICNAME_DIFFCOMP_REFADDR = "_comp_diff_ref_addr";
	private static final String JASICNAME_DIFFCOMP_CURR_PER_DEVICE = "_comp_diff_per_dev";
	private static final String JASICNAME_DIFFCOMP_DEVICECOUNT = "_comp_diff_dev_cnt";
	private static final String JASICNAME_DIFFCOMP_CURR_PER_UNIT = "_comp_diff_cur_per";
	private static final String JASICNAME_DIFFCOMP_CURR_OFFSET = "_comp_diff_cur_offset";
	private static final String JASICNAME_DIFFCOMP_TOLERANCE = "_comp_diff_tolerance";
	private static final String JASICNAME_DIFFCOMP_MIN_TIME = "_comp_diff_min_time";
	private static final String JASICNAME_DIFFCOMP_CURR_THRESHOLD = "_comp_diff_cur_threshold";
	private static final String JASICNAME_DIFFCOMP_STEPS = "_comp_diff_steps";
	private static final String JASICNAME_DIFFCOMP_STEP_THRESHOLD = "_comp_diff_step_threshold";
	private static final String JASICNAME_DIFFCOMP_WARNLEVEL = "_comp_diff_warnlevel";

	/**
	 * These are the fallbacks for missing or unknown codes. Both also hold code 0 in their maps,
	 * so a written default reads back as itself.
	 */
	private static final ValueType DEFAULT_REFVALTYPE = ValueType.valueOf(Values.PowerActive, Types.SUM13);
	private static final IDiffCompMode DEFAULT_DIFFCOMPMODE = DiffCompMode.DIFFCOMP_DEACTIVATED.getIDiffCompMode();

	/**
	 * The Guava builder rejects a repeated key or value, so each of the four modes has its own
	 * code and inverse() can map a code back.
	 */
	private static final BiMap<IDiffCompMode, Integer> DIFFCOMPMODE2CODE =
		ImmutableBiMap.<IDiffCompMode, Integer>builder()
				.put(DEFAULT_DIFFCOMPMODE,				0)
				.put(DiffCompMode.DIFFCOMP_STATIC.getIDiffCompMode(),	1)
				.put(DiffCompMode.DIFFCOMP_DYNAMIC.getIDiffCompMode(),	2)
				.put(DiffCompMode.DIFFCOMP_STEPWISE.getIDiffCompMode(),	3)
				.build();

	/**
	 * Filled once by the static block below. HashBiMap.put refuses a value already bound to
	 * another key, so the codes 0 to 3 must stay distinct.
	 */
	private static final BiMap<ValueType, Integer> REFVALTYPE2CODE = HashBiMap.<ValueType, Integer>create(4);
	static {
		REFVALTYPE2CODE.put(DEFAULT_REFVALTYPE,					0);
		REFVALTYPE2CODE.put(ValueType.valueOf(Values.PowerActive,	Types.SUM14),	1);
		REFVALTYPE2CODE.put(ValueType.valueOf(Values.PowerApparent,	Types.SUM13),	2);
		REFVALTYPE2CODE.put(ValueType.valueOf(Values.PowerApparent,	Types.SUM14),	3);
	}

	
	/**
	 * An input's position in this list is the number that names its variables.
	 */
	protected List<InOutIndexTypesWrapperImpl> getInputs() {
		return DiffMeasHelper.getInputs();
	}

	protected String getJasicNameMeasMode() {
		return JASICNAME_IDIFF_MEAS_MODE;
	}

	protected String getJasicNameCompDiffType() {
		return JASICNAME_DIFFCOMP_TYPE;
	}

	protected String getJasicNameCompDiffRefAddr() {
		return JASICNAME_DIFFCOMP_REFADDR;
	}

	protected String getJasicNameCurrPerUnit() {
		return JASICNAME_DIFFCOMP_CURR_PER_UNIT;
	}

	protected String getJasicNameDeviceCount() {
		return JASICNAME_DIFFCOMP_DEVICECOUNT;
	}

	protected static String getJasicNameCurrPerDevice() {
		return JASICNAME_DIFFCOMP_CURR_PER_DEVICE;
	}

	protected String getJasicNameMinTime() {
		return JASICNAME_DIFFCOMP_MIN_TIME;
	}

	protected String getJasicNameCurrThreshold() {
		return JASICNAME_DIFFCOMP_CURR_THRESHOLD;
	}

	protected String getJasicNameStepValue() {
		return JASICNAME_DIFFCOMP_STEPS;
	}

	protected String getJasicNameStepThreshold() {
		return JASICNAME_DIFFCOMP_STEP_THRESHOLD;
	}

	protected String getJasicNameWarnLevel() {
		return JASICNAME_DIFFCOMP_WARNLEVEL;
	}

	protected String getJasicNameCurrOffset() {
		return JASICNAME_DIFFCOMP_CURR_OFFSET;
	}

	protected String getJasicNameCurrTolerance() {
		return JASICNAME_DIFFCOMP_TOLERANCE;
	}

	/**
	 * Appends the number with no separator, e.g. "_comp_diff_type" and 2 give "_comp_diff_type2".
	 */
	protected String getJasicNameConfigVar(String jasicNamePrefix, int inputNr) {
		return String.format("%s%d", jasicNamePrefix, inputNr);
	}

	/**
	 * A null code, or one outside 0 to 3 such as 7, finds nothing in the inverse map and yields
	 * PowerActive/SUM13.
	 */
	protected ValueType code2refvaltype(final Integer code) {
		ValueType result = REFVALTYPE2CODE.inverse().get(code);
		return Optional.fromNullable(result).or(DEFAULT_REFVALTYPE);
	}

	/**
	 * An absent type writes code 0, the same code as the default type, so absent and default are
	 * written alike.
	 */
	protected int refvaltype2code(Optional<ValueType> refValType) {
		return refValType.transform(REFVALTYPE2CODE::get).or(0);
	}

	/**
	 * Same fallback as code2refvaltype: a null or unknown code yields the deactivated mode.
	 */
	protected IDiffCompMode code2diffcompmode(final Integer code) {
		IDiffCompMode result = DIFFCOMPMODE2CODE.inverse().get(code);
		return Optional.fromNullable(result).or(DEFAULT_DIFFCOMPMODE);
	}

	protected int diffcompmode2code(Optional<IDiffCompMode> diffCompMode) {
		return diffCompMode.transform(DIFFCOMPMODE2CODE::get).or(0);
	}
}
