package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BasePhaseMappingConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.transformer.InputHelper;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.value.core.api.tag.IType;

import java.util.List;
import java.util.Set;

/**
 * Class representing the Phase Mapping config for devices with up to 4 phases.
 */
public class PhaseMappingConfiguration extends BasePhaseMappingConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile {

    /**
     * The same four types L1 to L4 serve as both voltage and current inputs.
     */
    private static final Set<IType> INPUT_SET = InputHelper.getImmutableTypesSortedLN4();
    /**
     * The array order fixes the "_CH_MAP" layout: input i has its voltage code at 2*i and its
     * current code at 2*i+1.
     */
    private static final IType[] INPUT_ARRAY = { 
            InputHelper.getTypeL1(), 
            InputHelper.getTypeL2(), 
            InputHelper.getTypeL3(),
            InputHelper.getTypeL4()};
    private static final String KEY_CHMAP = "_CH_MAP";
    
    public PhaseMappingConfiguration() {
        super(INPUT_SET, INPUT_SET);
    }

    public boolean validate() {
        return true;
    }

    @Override
    public void setDefaults() {
        for (final IType input : INPUT_SET) {

            //for every input -> mapping itself
            getMappingI(input).setDefaultValue(input);
            getMappingU(input).setDefaultValue(input);
            //I_invert -> false
            getInvertI(input).setDefaultValue(false);
        }
    }

    @Override
    public void loadDeviceConfig(final IConfigurationTextInput configText, final IJasicDeviceInformation devInfo, 
            final IValueNameResolverService resolver, final List<String> errMessages) {
        for (int i = 0; i < INPUT_ARRAY.length; i++) {
            //try to retrive mapping from config file
            final int pmU = configText.findLastIntArray(KEY_CHMAP, (i * 2));
            final int pmI = configText.findLastIntArray(KEY_CHMAP, (i * 2) + 1);

            final Element<IType> mappingU = getMappingU(INPUT_ARRAY[i]);
            final Element<IType> mappingI = getMappingI(INPUT_ARRAY[i]);
            final Element<Boolean> invertI = getInvertI(INPUT_ARRAY[i]);
            
            // if no voltage was found -> disable input
            if (Integer.MIN_VALUE == pmU) {
                mappingU.setEnabled(false);
            } else {
                mappingU.setEnabled(true);
                mappingU.setInitialValue(convertToInput(pmU));
            }

            // if no voltage or no current was found -> deactivate current mapping too
            if (Integer.MIN_VALUE == pmU || Integer.MIN_VALUE == pmI) {
                invertI.setEnabled(false);
                mappingI.setEnabled(false);
            } else {
                invertI.setEnabled(true);
                mappingI.setEnabled(true);
                // invert_I is true, if found value is negative
                invertI.setInitialValue((pmI < 0));
                // map channel to the number in the absolute value
                mappingI.setInitialValue(convertToInput(pmI));
            }
        }
    }

    /**
     * Converts an integer mappping to an {@link IType}.
     * 
     * @param phase the mapping
     * @return {@link IType} the {@link IType} for the given mapping
     */
    private IType convertToInput(final int phase) {
    	// Decoding rule: a non-negative code c maps to index c/2, and a negative code c maps to
    	// (-c-1)/2. For example, 4 gives L3, 3 gives L2 and -4 gives L2.
    	int apos = phase;
    	if (phase < 0) {
            apos *= -1;
            apos--;
        }
        apos /= 2; 
        // Only codes from -8 to 7 give an index inside INPUT_ARRAY.
        return INPUT_ARRAY[apos];
    }

    @Override
    public void saveDeviceConfig(final IConfigurationTextOutput result, final IJasicDeviceInformation devInfo, 
            final IValueNameResolverService resolver) {

        for (int i = 0; i < INPUT_ARRAY.length; i++) {
            final Element<IType> mappingU = getMappingU(INPUT_ARRAY[i]);
            final Element<IType> mappingI = getMappingI(INPUT_ARRAY[i]);
            final Element<Boolean> invertI = getInvertI(INPUT_ARRAY[i]);
            
            // Disabled mappings are not written, so their "_CH_MAP" entries keep whatever the
            // output already holds.
            if (mappingU.isEnabled()) {
                //recalculate array position into mapping value
                final IType pmU = mappingU.getValue();
                result.setIntArrayEntry(KEY_CHMAP, i * 2, getVoltagePhase(pmU));
            }

            // save mapping for current only if it is enabled
            if (mappingI.isEnabled()) {
                //recalculate array position into mapping value
                final IType pmI = mappingI.getValue();
                int phaseI = getCurrentPhase(pmI);

                if (invertI.getValue()) {
                    phaseI = invertPhase(phaseI);
                }
                result.setIntArrayEntry(KEY_CHMAP, i * 2 + 1, phaseI);
            }
        }
    }

    /**
     * Returns the current phase for a {@link IType} input.
     * 
     * @param input the input to lookup the current phase from
     * @return int the phase
     */
    private int getCurrentPhase(final IType input) {
        // Current codes are the voltage code plus one: L1 1, L2 3, L3 5, L4 7.
        return getVoltagePhase(input) + 1;
    }

    /**
     * Inverts the given phase to a negative value.
     * 
     * @param phase a positive value to invert to a negative
     * @return int the inverted phase
     */
    private int invertPhase(final int phase) {
        // An inverted current becomes -(code+1), e.g. 3 becomes -4. convertToInput decodes that
        // back to L2, and the sign marks the inversion.
        return (phase + 1) * -1;
    }

    /**
     * Lookup a voltage phase from a {@link IType}. 
     * 
     * @param input the input to lookup the phase for
     * @return int the phase on the input
     */
    private static int getVoltagePhase(final IType input) {
    	// An input not in INPUT_ARRAY yields 0, the code for L1.
    	int result = 0;
        for (int inputIndex = 0; inputIndex < INPUT_ARRAY.length; inputIndex++) {
            if (INPUT_ARRAY[inputIndex].equals(input)) {
                result = inputIndex * 2;
            }
        }
        return result;
    }

}
