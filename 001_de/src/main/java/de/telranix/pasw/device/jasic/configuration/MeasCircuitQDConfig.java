/*
 * Offers main and aux circuit modes as enum ranges and converts between these modes, the relevant
 * voltage and three integer entries in a ConfigurationText. Two unmodifiable tables fix the
 * integer code of each mode. Saving looks up the code for a mode, and loading searches the table
 * for the mode whose code matches the stored integer. The static routines act only when an
 * IMeasCircuitQDConfig item is present.
 */
package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.IMeasCircuitQDConfig;
import de.telranix.pasw.device.configuration.impl.BaseMeasCircuitQDConfig;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Handles the Quality Data Configuration of the device.
 */
public class MeasCircuitQDConfig extends BaseMeasCircuitQDConfig {
    /**
     * Entry keys shared by loading and saving, one each for relevant voltage, main mode and aux
     * mode.
     */
    public static final String CONFIG_PHASE_MODE = "_phase_mode";
    public static final String CONFIG_CON_MODE = "_con_mode";
    public static final String CONFIG_CON_AUX_MODE = "_con_aux_mode";

    /**
     * EnumSet.range takes every constant between the two endpoints in declaration order, so these
     * sets depend on how the enums order their constants, not on the code tables.
     */
    private static final Set<MainCircuitMode> MAIN_MODES = Collections.unmodifiableSet(EnumSet.range(MainCircuitMode.Mode_4w3m, MainCircuitMode.Mode_2w2m));

    private static final Set<AuxCircuitMode> AUX_MODES = Collections.unmodifiableSet(EnumSet.range(AuxCircuitMode.Mode_4w1m, AuxCircuitMode.Mode_2w1n));

    /**
     * Mode-to-code tables filled and wrapped as unmodifiable in the static block below.
     */
    private static final Map<MainCircuitMode, Integer> MAIN_MODE_MAP;
    private static final Map<AuxCircuitMode, Integer> AUX_MODE_MAP;

    /**
     * Sets the Default Values for the Main and Aux Circuit Modes
     */
    public void setDefaults() {
        getMainCircuitMode().setDefaultValue(MainCircuitMode.Mode_4w3m);
        getAuxCircuitMode().setDefaultValue(AuxCircuitMode.Mode_4w1m);
        getRelevantVoltage().setDefaultValue(RelevantVoltage.LN);
    }

    @Override
    public boolean validate(IConfigurationItem configurationItem) {
        // Every item passes; no value is checked.
        return true;
    }

    @Override
    public Set<MainCircuitMode> getMainCircuitModes() {
        return MAIN_MODES;
    }

    @Override
    public Set<AuxCircuitMode> getAuxCircuitModes() {
        return AUX_MODES;
    }

    static {
        // Map of Main Modes to integers
        Map<MainCircuitMode, Integer> mainList = new HashMap<MainCircuitMode, Integer>();
        // Codes 0 to 9, one per main mode and each used once, so a stored code matches at most one
        // mode.
        mainList.put(MainCircuitMode.Mode_4w3m, 0);
        mainList.put(MainCircuitMode.Mode_4w2m, 1);
        mainList.put(MainCircuitMode.Mode_4w2u, 2);
        mainList.put(MainCircuitMode.Mode_4w2i, 3);
        mainList.put(MainCircuitMode.Mode_3w3m, 4);
        mainList.put(MainCircuitMode.Mode_3w2m, 5);
        mainList.put(MainCircuitMode.Mode_3w2u, 6);
        mainList.put(MainCircuitMode.Mode_3w2i, 7);
        mainList.put(MainCircuitMode.Mode_2w2m, 8);
        mainList.put(MainCircuitMode.Mode_2w1m, 9);
        MAIN_MODE_MAP = Collections.unmodifiableMap(mainList);

        // Map of Aux Modes to integers
        Map<AuxCircuitMode, Integer> auxList = new HashMap<AuxCircuitMode, Integer>();
        // Aux codes run 0 to 2, with the default Mode_4w1m stored as 2.
        auxList.put(AuxCircuitMode.Mode_2w1n, 0);
        auxList.put(AuxCircuitMode.Mode_3w1m, 1);
        auxList.put(AuxCircuitMode.Mode_4w1m, 2);
        AUX_MODE_MAP = Collections.unmodifiableMap(auxList);
    }

    /**
     * Loads the Quality Data Configuration from 'devConfig' into 'configuration'
     *
     * @param devConfig qualifies the source from where to load the config
     */
    public static void loadMeasCircuitConfig(IConfiguration configuration, ConfigurationText devConfig) {
        if (configuration.hasConfigurationItem(IMeasCircuitQDConfig.class)) {
            IMeasCircuitQDConfig measCircuit = configuration.getConfigurationItem(IMeasCircuitQDConfig.class);
            // Only a stored 0 gives LN; any other value, such as 1 or 7, gives LL.
            int phaseMode = devConfig.findLastInt(CONFIG_PHASE_MODE);
            int mainModeInt = devConfig.findLastInt(CONFIG_CON_MODE);
            int auxModeInt = devConfig.findLastInt(CONFIG_CON_AUX_MODE);

            // Load Relevant Voltage
            measCircuit.getRelevantVoltage().setInitialValue(phaseMode == 0 ? RelevantVoltage.LN : RelevantVoltage.LL);

            // Unknown values keep the default mode
            MainCircuitMode mainMode = MainCircuitMode.Mode_4w3m;
            // Linear search of the table by value. For example, code 5 gives Mode_3w2m, and code
            // 12 matches nothing, so the default stays.
            for (Map.Entry<MainCircuitMode, Integer> entry : MAIN_MODE_MAP.entrySet()) {
                if (entry.getValue().equals(mainModeInt)) {
                    mainMode = entry.getKey();
                    break;
                }
            }
            measCircuit.getMainCircuitMode().setInitialValue(mainMode);

            // For example, code 0 gives Mode_2w1n; an unmatched code keeps Mode_4w1m.
            AuxCircuitMode auxMode = AuxCircuitMode.Mode_4w1m;
            for (Map.Entry<AuxCircuitMode, Integer> entry : AUX_MODE_MAP.entrySet()) {
                if (entry.getValue().equals(auxModeInt)) {
                    auxMode = entry.getKey();
                    break;
                }
            }
            measCircuit.getAuxCircuitMode().setInitialValue(auxMode);
        }
    }


    /**
     * Saves the Quality Data Configuration of 'configuration' into 'devConfig'
     */
    public static void saveMeasCircuitConfig(IConfiguration configuration, ConfigurationText devConfig) {
        if (configuration.hasConfigurationItem(IMeasCircuitQDConfig.class)) {
            IMeasCircuitQDConfig measCircuit = configuration.getConfigurationItem(IMeasCircuitQDConfig.class);
            // Save relevant Voltage
            int phaseMode = 0;
            Element<RelevantVoltage> measMode = measCircuit.getRelevantVoltage();
            // A null or LN value writes 0; only LL writes 1.
            if (RelevantVoltage.LL.equals(measMode.getValue())) {
                phaseMode = 1;
            }
            devConfig.setIntEntry(CONFIG_PHASE_MODE, phaseMode);

            // Save Main and Aux Circuit Mode
            Element<MainCircuitMode> mainCircMode = measCircuit.getMainCircuitMode();
            // For example, Mode_3w2m is written as 5, which loading maps back to Mode_3w2m.
            devConfig.setIntEntry(CONFIG_CON_MODE, MAIN_MODE_MAP.get(mainCircMode.getValue()));

            Element<AuxCircuitMode> auxCircMode = measCircuit.getAuxCircuitMode();
            // For example, Mode_4w1m is written as 2 and Mode_2w1n as 0.
            devConfig.setIntEntry(CONFIG_CON_AUX_MODE, AUX_MODE_MAP.get(auxCircMode.getValue()));
        }
    }
}
