package de.telranix.pasw.device.jasic.relevantvoltage;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRelevantVoltage;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;

public final class ConfigPersistence {
    /**
     * marker for value representing the relevant voltage configuration.
     * phase-mode value 0 (or less) represents a ULN voltage,
     * any greater phase-mode value represents a ULL voltage.
     */
    public static final String CONFIG_PHASE_MODE = "_phase_mode";

    private ConfigPersistence() {
    }

    /**
     * Any int is accepted: 0 or below gives LN and anything greater gives LL. A value written by
     * saveSetting reads back unchanged, since 1 gives LL and 0 gives LN.
     */
    public static IRelevantVoltage.RelevantVoltage readSettings(IConfigurationTextInput config) {
        int phaseMode = config.findLastInt(CONFIG_PHASE_MODE);
        return phaseMode <= 0 ? IRelevantVoltage.RelevantVoltage.LN : IRelevantVoltage.RelevantVoltage.LL;
    }

    /**
     *
     * @param config output for configuration settings
     * @param voltageMode relevant voltage to store; L/L is written as 1, anything else as 0
     */
    public static void saveSetting(IConfigurationTextOutput config, IRelevantVoltage.RelevantVoltage voltageMode) {
        // LL.equals tolerates a null voltageMode. Null is written as 0 and so reads back as LN.
        int phaseMode = IRelevantVoltage.RelevantVoltage.LL.equals(voltageMode) ? 1 : 0;
        config.setIntEntry(CONFIG_PHASE_MODE, phaseMode);
    }

}
