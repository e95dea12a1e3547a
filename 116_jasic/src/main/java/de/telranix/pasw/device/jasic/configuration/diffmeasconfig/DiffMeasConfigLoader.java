/*
 * Reads each input's differential measurement settings from the config text and sets them as
 * initial values on the matching channels. loadConfig first puts every channel in AC mode, then
 * loads compensation parameters, then the transformer connection check flag. Values are found
 * under a prefix plus the input's position in getInputs. A read that gives an infinite double or
 * Integer.MIN_VALUE counts as missing and leaves the default. Current per unit is scaled by 1000
 * on the way in, and step values by 0.001.
 */
package de.telranix.pasw.device.jasic.configuration.diffmeasconfig;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.MeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.LoaderDiffMeasConfigCommon;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.diffmeasconfig.SingleValueRCMFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.util.List;
import java.util.function.Function;

public class DiffMeasConfigLoader extends BaseDiffMeasConfigTransmit {

	/**
	 * The first field is the config whose channels receive the values; the second is the text
	 * searched by variable name.
	 */
	private final IDiffMeasConfig m_DiffMeasCfg;
	private final IConfigurationTextInput m_ConfigText;

	public DiffMeasConfigLoader(IDiffMeasConfig diffMeasConfig, IConfigurationTextInput configText) {
		m_DiffMeasCfg = diffMeasConfig;
		m_ConfigText = configText;
	}

	/**
	 * The meas mode is set before anything else, so every channel loads as AC whatever the text
	 * holds.
	 */
	public void loadConfig() {
		for (InOutIndexTypesWrapperImpl input : getInputs()) {
			IDiffMeasConfigChannel channel = m_DiffMeasCfg.getConfigChannel(input);
			channel.getMeasMode().setInitialValue(MeasMode.MODE_AC.getIMeasMode());
		}

		loadCompParams();
		loadTransfConnCheck();
	}

	private void loadCompParams() {
		List<InOutIndexTypesWrapperImpl> inputs = getInputs();
		// inputNr is the input's list position and the suffix of every name read for it.
		for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
			InOutIndexTypesWrapperImpl input = inputs.get(inputNr);
			IDiffMeasConfigChannel channel = m_DiffMeasCfg.getConfigChannel(input);
			Integer intValue;

			// A missing entry gives null, which code2diffcompmode turns into the deactivated mode;
			// code2refvaltype below falls back the same way.
			intValue = loadIntEntry(getJasicNameCompDiffType(),		inputNr);
			channel.getDiffCompMode()		.setInitialValue(code2diffcompmode(intValue));

			intValue = loadIntEntry(getJasicNameCompDiffRefAddr(), inputNr);
			channel.getRefValueType().setInitialValue(code2refvaltype(intValue));

			loadSingleValueEntry(channel.getCurrPerDev(), val -> createSingleValueCurr(val, input.getType()),
								getJasicNameCurrPerDevice(), inputNr);

			loadIntEntry(channel.getDevCount(), getJasicNameDeviceCount(), inputNr);

			// The stored number is multiplied by 1000 before wrapping, e.g. 0.03 becomes a current
			// of 30.0.
			loadSingleValueEntry(channel.getCurrPerUnit(), val -> createSingleValueCurr(val, input.getType()),
								getJasicNameCurrPerUnit(), inputNr, 1000.0);

			loadSingleValueEntry(channel.getCurrOffset(), val -> createSingleValueCurr(val, input.getType()),
								getJasicNameCurrOffset(), inputNr);

			loadSingleValueEntry(channel.getWarningLevel(), val -> SingleValueRCMFactory.warningLevelValue(val, input.getType()),
								getJasicNameWarnLevel(), inputNr);
			// Each step reads element stepNr of the per-input step arrays. Step values are scaled
			// by 0.001, e.g. 500 becomes 0.5.
			for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
				loadSingleValueArrayEntry(channel.getStepThreshold(stepNr), input.getType(),
								getJasicNameStepThreshold(), inputNr, stepNr);
				loadFloatArrayEntry(channel.getStepValue(stepNr), getJasicNameStepValue(),
								inputNr, stepNr, .001);
			}
			loadSingleValueEntry(channel.getCurrThreshold(), val -> createSingleValueCurr(val, input.getType()),
								getJasicNameCurrThreshold(), inputNr);

			loadSingleValueEntry(channel.getMinimalThresholdExceedingTime(), val -> SingleValueRCMFactory.minThresholdExceedingTimeValue(val, input.getType()),
								getJasicNameMinTime(), inputNr);

			// This runs last for the channel, after every step threshold and value above has been
			// set.
			LoaderDiffMeasConfigCommon.loadAndInitializeStepEnableToChannel(channel);
		}
	}

	/**
	 * creates an effective current single value for the given input type
	 */
	private ISingleValue createSingleValueCurr(double value, Types input) {
		return new SingleValue(
			value, value,
			ValueType.valueOf(Values.I_Effective, input)
		);
	}

	/**
	 * Reads the unsuffixed meas-mode name as an array indexed by inputNr. A missing entry or a
	 * positive code enables the check; zero or a negative code disables it, e.g. 0 gives false.
	 */
	private void loadTransfConnCheck() {
		List<InOutIndexTypesWrapperImpl> inputs = getInputs();
		for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
			InOutIndexTypesWrapperImpl input = inputs.get(inputNr);
			IDiffMeasConfigChannel channel = m_DiffMeasCfg.getConfigChannel(input);
			Integer intValue;

			intValue = loadIntArrayEntry(getJasicNameMeasMode(), inputNr);
			boolean boolValue = intValue == null || intValue > 0;
			Element<Boolean> connCheckEle = channel.getTransformerConnCheckEnabled();
			connCheckEle.setInitialValue(boolValue);
		}
	}

	private void loadFloatEntry(Element<Double> doubleEle, String jasicNamePrefix, int inputNr) {
		double floatValue = m_ConfigText.findLastDouble(getJasicNameConfigVar(jasicNamePrefix, inputNr));
		if (Double.isInfinite(floatValue)) {
			doubleEle.initWithDefault();
		} else {
			doubleEle.setInitialValue(floatValue);
		}
	}

	private Double loadFloat(String jasicNamePrefix, int inputNr, Double defaultValue) {
		double floatValue = m_ConfigText.findLastDouble(getJasicNameConfigVar(jasicNamePrefix, inputNr));
		if (Double.isInfinite(floatValue)) {
			return defaultValue;
		} else {
			return floatValue;
		}
	}

	/**
	 * Reads element arrayIndex of the per-input array and multiplies it by factor; an infinite
	 * read leaves the default.
	 */
	private void loadFloatArrayEntry(Element<Double> doubleEle, String jasicNamePrefix, int inputNr, int arrayIndex, double factor) {
		double floatValue = m_ConfigText.findLastDoubleArray(getJasicNameConfigVar(jasicNamePrefix, inputNr), arrayIndex);
		if (Double.isInfinite(floatValue)) {
			doubleEle.initWithDefault();
		} else {
			doubleEle.setInitialValue(floatValue * factor);
		}
	}

	/**
	 * This is the unscaled variant, with factor 1.0.
	 */
	private void loadSingleValueEntry(Element<ISingleValue> singleValueEle, Function<Double, ISingleValue> snglValueFactory, String jasicNamePrefix, int inputNr) {
		loadSingleValueEntry(singleValueEle, snglValueFactory, jasicNamePrefix, inputNr, 1.0);
	}

	/**
	 * The factor is applied before the factory, so the factory receives the already scaled number.
	 */
	private void loadSingleValueEntry(Element<ISingleValue> singleValueEle, Function<Double, ISingleValue> snglValueFactory, String jasicNamePrefix, int inputNr, double factor) {
		double floatValue = m_ConfigText.findLastDouble(getJasicNameConfigVar(jasicNamePrefix, inputNr));
		if (Double.isInfinite(floatValue)) {
			singleValueEle.initWithDefault();
		} else {
			singleValueEle.setInitialValue(snglValueFactory.apply(floatValue * factor));
		}
	}

	/**
	 * Always builds an effective current for the input type, with no scaling.
	 */
	private void loadSingleValueArrayEntry(Element<ISingleValue> singleValueEle, Types input, String jasicNamePrefix, int inputNr, int arrayIndex) {
		double floatValue = m_ConfigText.findLastDoubleArray(getJasicNameConfigVar(jasicNamePrefix, inputNr), arrayIndex);
		if (Double.isInfinite(floatValue)) {
			singleValueEle.initWithDefault();
		} else {
			singleValueEle.setInitialValue(createSingleValueCurr(floatValue, input));
		}
	}

	/**
	 * Here Integer.MIN_VALUE is treated as a missing entry and leaves the element at its default.
	 */
	private void loadIntEntry(Element<Integer> intEle, String jasicNamePrefix, int inputNr) {
		int intValue = m_ConfigText.findLastInt(getJasicNameConfigVar(jasicNamePrefix, inputNr));
		if (intValue == Integer.MIN_VALUE) {
			intEle.initWithDefault();
		} else {
			intEle.setInitialValue(intValue);
		}
	}

	/**
	 * Returns null instead of defaulting an element, so the caller picks the fallback through a
	 * code converter.
	 */
	private Integer loadIntEntry(String jasicNamePrefix, int inputNr) {
		int intValue = m_ConfigText.findLastInt(getJasicNameConfigVar(jasicNamePrefix, inputNr));
		return intValue == Integer.MIN_VALUE ? null : intValue;
	}

	private Integer loadIntArrayEntry(String jasicNamePrefix, int inputNr) {
		// the input number is used as array index of the unsuffixed name
		int intValue = m_ConfigText.findLastIntArray(jasicNamePrefix, inputNr);
		return intValue == Integer.MIN_VALUE ? null : intValue;
	}

}
