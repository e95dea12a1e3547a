package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.EnumSet;
import java.util.Set;

/**
 * Configuration for selecting the relevant voltage to report errors of an input.
 * Since devices may have different option on how to report an error based on
 * the normal counter behavior. The device may report things like "If it
 * exceeds the threshold for L1, report an error" or "If it exceeds the
 * threshold for 2 lines". this is handled by the device on its own and should be
 * taken over by PASWlab.
 *
 */
public interface IRelevantVoltage extends IConfigurationItem {

    /**
     * Two joined literals form a compile-time constant, so the value is exactly
     * 'IRelevantVoltage.RELEVANTVOLTAGE' and can be used in annotations.
     */
    public static final String PROPERTY_RELEVANTVOLTAGE = "IRelevantVoltage." + "RELEVANTVOLTAGE";

    /**
     * The Relevant voltage to be calculated
     *
     * @style Line-Neutral : Line to Neutral (f.e. L1-0)
     *        Line-Line : Line to Line (f.e. L1-L2)
     */
    public static enum RelevantVoltage implements IElementContentDisplayer {

        LN, //Line-Neutral
        LL; //Line-Line

        @Override
        public String getIDString() {
            // The ID and the display string are both the constant name. Renaming LN or LL
            // therefore changes the stored ID as well as the label.
            return name();
        }

        @Override
        public String getDisplayString() {
            return getIDString();
        }

        @Override
        public String toString() {
            return getDisplayString();
        }
    }

    /**
     * @return list of every possible input which can be configured
     */
    public Set<Input> getInputs();

    /**
     * @return list of all possible values for relevant voltage, depending on
     * the selected input
     */
    default public Set<RelevantVoltage> getSupportedRelevantVoltages() {
        // The default offers both LN and LL for every input. EnumSet.allOf builds a new set on
        // each call, so a device limited to one option must override this.
        return EnumSet.allOf(RelevantVoltage.class);
    }

    /**
     * @param input The input whose configuration is read out
     * @return currently set RelevantVoltage, depending on the input.
     */
    @ElementSelectionSource(method = "getSupportedRelevantVoltages")
    @ElementIteratedBy(method = "getInputs")
    public Element<RelevantVoltage> getRelevantVoltage(final Input input);

    /**
     * @param input The input whose hint shall be returned.
     * @return A hint for given input.
     *
     */
    @ElementIteratedBy(method = "getInputs")
    public String getHint(Input input);
}
