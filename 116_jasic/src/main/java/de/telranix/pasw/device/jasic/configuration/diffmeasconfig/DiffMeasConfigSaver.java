/*
 * Writes the differential-current measurement settings of each input into a configuration text
 * output, as one named entry per parameter and input. saveConfig runs two passes over the same
 * inherited input list: first the compensation parameters, then the transformer connection check.
 * The position of an input in that list is the number that keys its entries. Missing elements or
 * values are replaced by defaults through the getNonNullValue overloads. The private save helpers
 * then build the entry name from a prefix and the input number and hand the value to the text
 * output, some of them scaling it by a factor first.
 */
package de.telranix.pasw.device.jasic.configuration.diffmeasconfig;

import com.google.common.base.Optional;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.List;

/**
 * Klasse, um die Konfigurationen für Differenzstrommessung in die lokale
 * Speicherstruktur zu bringen
 *
 */
public class DiffMeasConfigSaver extends BaseDiffMeasConfigTransmit {

    /**
     * The source of the per-input channel settings; it is only read here, never changed.
     */
    private final IDiffMeasConfig m_DiffMeasCfg;
    /**
     * Receives every entry that is written; all save helpers funnel into it.
     */
    private final IConfigurationTextOutput m_ConfigText;

    /**
     * Konstruktor für einen Saver
     *
     * @param diffMeasConfig Konfiguration DiffStromMessung
     * @param configText In / OutputConfiguration
     */
    public DiffMeasConfigSaver(final IDiffMeasConfig diffMeasConfig,
            final IConfigurationTextOutput configText) {
        m_DiffMeasCfg = diffMeasConfig;
        m_ConfigText = configText;
    }

    /**
     * Führt den eigentlichen Transfer der Konfig durch
     */
    public void saveConfig() {
        // The two passes are independent: each fetches the inputs again and looks up its own
        // channel.
        saveCompParams();
        saveTransfConnCheck();
    }

    /**
     * Saved die Konfigurationen für diffMeasConfig mit Jasic Bezeichner in
     * OutputConfiguration im Bezug auf die Speicherstruktur im Device
     */
    private void saveCompParams() {
        //Hol dir Channels
        List<InOutIndexTypesWrapperImpl> inputs = getInputs();
        // The loop index, not the input itself, becomes the number in each entry name, so the
        // order returned by getInputs decides which slot an input is written to.
        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl input = inputs.get(inputNr);
            //hol aus der Config für jeden Channel die Parameter raus und speicher die in den Text rein
            IDiffMeasConfigChannel channel = m_DiffMeasCfg.getConfigChannel(input);

            IDiffCompMode diffCompMode = channel.getDiffCompMode().getValue();
            // A missing mode is not skipped; it is wrapped as an absent Optional and handed to the
            // inherited code mapping.
            saveIntEntry(getJasicNameCompDiffType(), inputNr, diffcompmode2code(Optional.fromNullable(diffCompMode)));

            ValueType refValType = channel.getRefValueType().getValue();
            saveIntEntry(getJasicNameCompDiffRefAddr(), inputNr, refvaltype2code(Optional.fromNullable(refValType)));

            // The tolerance is not taken from the channel; zero is written for every input.
            saveFloatEntry(getJasicNameCurrTolerance(), inputNr, 0.0);

            // A zero current of this input's type serves as the fallback for every current-like
            // element of the channel below.
            ISingleValue defaultSingleValue = SingleValueFactory.createCurrentSV(0.0, input.getType());

            saveSingleValueEntry(getJasicNameCurrPerDevice(), inputNr, getNonNullValue(channel.getCurrPerDev(), defaultSingleValue));
            saveIntEntry(getJasicNameDeviceCount(), inputNr, getNonNullValue(channel.getDevCount(), 0));
            // This entry is scaled by 0.001 before writing, so a stored 5.0 is written as 0.005.
            saveSingleValueEntry(getJasicNameCurrPerUnit(), inputNr, getNonNullValue(channel.getCurrPerUnit(), defaultSingleValue), 0.001);
            saveSingleValueEntry(getJasicNameCurrOffset(), inputNr, getNonNullValue(channel.getCurrOffset(), defaultSingleValue));
            saveSingleValueEntry(getJasicNameWarnLevel(), inputNr, getNonNullValue(channel.getWarningLevel(), channel.getWarningLevel().getDefaultValue()));

            // Each step writes one element of two arrays at index stepNr, under names numbered by
            // the input. A channel with zero steps writes no step entries.
            for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
                Element<ISingleValue> stepThresholdEle = channel.getStepThreshold(stepNr);
                saveSingleValueArrayEntry(getJasicNameStepThreshold(), inputNr, stepNr, getNonNullValue(stepThresholdEle, defaultSingleValue));
                Element<Double> stepStageEle = channel.getStepValue(stepNr);
                // Step values are multiplied by 1000, so 0.25 becomes 250.0; a missing value
                // writes 0.0.
                saveFloatArrayEntry(getJasicNameStepValue(), inputNr, stepNr, getNonNullValue(stepStageEle, 0.0), 1000.0);
            }

            saveSingleValueEntry(getJasicNameCurrThreshold(), inputNr, getNonNullValue(channel.getCurrThreshold(), defaultSingleValue));
            saveSingleValueEntry(getJasicNameMinTime(), inputNr, getNonNullValue(channel.getMinimalThresholdExceedingTime(), channel.getMinimalThresholdExceedingTime().getDefaultValue()));
        }
    }

    /**
     * Saved für jeden Channel ab, ob der Transformer Messmodus selektiert ist
     */
    private void saveTransfConnCheck() {
        List<InOutIndexTypesWrapperImpl> inputs = getInputs();
        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl input = inputs.get(inputNr);
            //hol aus der Config für jeden Channel die Parameter raus und speicher die in den Text rein
            IDiffMeasConfigChannel channel = m_DiffMeasCfg.getConfigChannel(input);
            Element<Boolean> connCheckEle = channel.getTransformerConnCheckEnabled();
            Boolean boolValue = connCheckEle.getValue();
            //Nur ein explizites FALSE ergibt 0, sonst (auch bei null) wird 1 übergeben
            int intValue = (Boolean.FALSE.equals(boolValue)) ? 0 : 1;
            // Unlike the other entries, the name here is the bare prefix and the input number is
            // the array index, so all inputs fill one shared array entry.
            saveIntArrayEntry(getJasicNameMeasMode(), inputNr, intValue);

        }
    }

    /**
     * Returns the default when either the element or its value is null, and the other two
     * overloads follow the same rule. For example, a null element with default 0 yields 0, while
     * an element holding 3 yields 3.
     */
    private Integer getNonNullValue(Element<Integer> intEle, int defaultValue) {
        if (intEle == null) {
            return defaultValue;
        }
        return Optional.fromNullable(intEle.getValue()).or(defaultValue);
    }

    private Double getNonNullValue(Element<Double> doubleEle, double defaultValue) {
        if (doubleEle == null) {
            return defaultValue;
        }
        return Optional.fromNullable(doubleEle.getValue()).or(defaultValue);
    }

    private ISingleValue getNonNullValue(Element<ISingleValue> singleValueEle, ISingleValue defaultValue) {
        if (singleValueEle == null) {
            return defaultValue;
        }
        ISingleValue sv = singleValueEle.getValue();
        return Optional.fromNullable(sv).or(defaultValue);
    }

    private void saveFloatEntry(String jasicNamePrefix, int inputNr, double value) {
        m_ConfigText.setFloatEntry(getJasicNameConfigVar(jasicNamePrefix, inputNr), value);
    }

    private void saveFloatArrayEntry(String jasicNamePrefix, int inputNr, int arrayIndex, double floatValue, double factor) {
        // Only the written value is scaled; the stored setting stays as it is.
        m_ConfigText.setFloatArrayEntry(getJasicNameConfigVar(jasicNamePrefix, inputNr), arrayIndex, floatValue * factor);
    }

    private void saveSingleValueEntry(String jasicNamePrefix, int inputNr, ISingleValue singleValue) {
        // Delegates with factor 1.0, so the value is written unscaled.
        saveSingleValueEntry(jasicNamePrefix, inputNr, singleValue, 1.0);
    }

    private void saveSingleValueEntry(String jasicNamePrefix, int inputNr, ISingleValue singleValue, double factor) {
        // Only the numeric part of the ISingleValue is written; its value type is dropped.
        double floatValue = singleValue.getValue();
        m_ConfigText.setFloatEntry(getJasicNameConfigVar(jasicNamePrefix, inputNr), floatValue * factor, 8);
    }

    private void saveSingleValueArrayEntry(String jasicNamePrefix, int inputNr, int arrayIndex, ISingleValue singleValue) {
        double floatValue = singleValue.getValue();
        // This array variant takes no factor, so step thresholds are written unscaled.
        m_ConfigText.setFloatArrayEntry(getJasicNameConfigVar(jasicNamePrefix, inputNr), arrayIndex, floatValue, 8);
    }

    private void saveIntEntry(String jasicNamePrefix, int inputNr, int intValue) {
        m_ConfigText.setIntEntry(getJasicNameConfigVar(jasicNamePrefix, inputNr), intValue);

    }

    private void saveIntArrayEntry(String jasicNamePrefix, int arrayIndex, int intValue) {
        m_ConfigText.setIntArrayEntry(jasicNamePrefix, arrayIndex, intValue);
    }
}
