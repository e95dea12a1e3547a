package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Input;

import java.util.Set;

/**
 * Per-input choice of the relevant voltage. It applies only to the inputs returned by getInputs.
 */
public interface IRelevantVoltage extends IConfigurationItem {
    public static final String PROPERTY_RELEVANTVOLTAGE = "IRelevantVoltage.RELEVANTVOLTAGE";

    /**
     * Returns the Inputs to which eHZ can be assigned
     * @return the Inputs to which eHZ can be assigned
     */
    Set<Input> getInputs();

    /**
     * Returns the Element containing the relevant Voltage for the input
     * @param input the Input for which the Elemest containing the relevant Voltage is requested
     * @return the Element containing the relevant Voltage for the input
     */
    Element<RelevantVoltage> getRelevantVoltage(Input input);

    /**
     * Returns the hint (additional information)
     * @param eHZInput the Input to which eHZ can be assigned
     * @return the String containing additional information
     */
    String getHint(Input eHZInput);

    /**
     * Only two choices. There is no toString override, so the display text is the bare constant
     * name.
     */
    enum RelevantVoltage {

        LN,
        LL;
    }
}
