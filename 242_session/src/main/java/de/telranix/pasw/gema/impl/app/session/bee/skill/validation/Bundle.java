/*
 * Looks up the localized text for validation messages. Each static method passes a fixed key to
 * NbBundle.getMessage, which reads it from the resource bundle named Bundle in this package. If a
 * key has no entry there, the call fails with a MissingResourceException. The validators put the
 * short text into a message's message field and the longer text into its tool tip. Methods that
 * take arguments hand them to NbBundle, which formats them into the text's numbered placeholders.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill.validation;

import org.openide.util.NbBundle;

/**
 * Provides the localized messages used by the validators.
 */
class Bundle {
    /**
     * Each key is the method name with dots in place of underscores, so a new method must use the
     * exact dotted key that the properties entry uses.
     */
    static String Error_ValidatorModbusResource_AppsConflict_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorModbusResource.AppsConflict.Message");
    }

    /**
     * The first argument fills placeholder {0} and the second fills {1}. ValidatorModbusRanges
     * passes the two conflicting app ids, with the app that gets the message first.
     */
    static String Error_ValidatorModbusResource_AppsConflict_ToolTip(Object name_of_first_app, Object name_of_second_app) {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorModbusResource.AppsConflict.ToolTip", name_of_first_app, name_of_second_app);
    }

    static String Error_ValidatorModbusResource_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorModbusResource.Message");
    }

    /**
     * Placeholders {0} and {1} take the start and end of a register range. ValidatorModbusRanges
     * passes getFrom and getTo of the range in the selected app, not of the installed range it
     * hit.
     */
    static String Error_ValidatorModbusResource_ToolTip(Object start_of_required_register_range, Object end_of_required_register_range) {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorModbusResource.ToolTip", start_of_required_register_range, end_of_required_register_range);
    }

    static String Error_ValidatorPro_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorPro.Message");
    }

    static String Error_ValidatorPro_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorPro.ToolTip");
    }

    static String Error_ValidatorSerialNumber_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorSerialNumber.Message");
    }

    static String Error_ValidatorSerialNumber_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorSerialNumber.ToolTip");
    }

    static String Error_ValidatorSlots_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorSlots.Message");
    }

    static String Error_ValidatorSlots_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorSlots.ToolTip");
    }

    /**
     * Keys without arguments are returned as stored, with no values passed for formatting.
     */
    static String Error_ValidatorStandalone_BlockedByStandaloneApp_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorStandalone.BlockedByStandaloneApp.Message");
    }

    static String Error_ValidatorStandalone_BlockedByStandaloneApp_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorStandalone.BlockedByStandaloneApp.ToolTip");
    }

    static String Error_ValidatorStandalone_InstallMultipleApp_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorStandalone.InstallMultipleApp.Message");
    }

    static String Error_ValidatorStandalone_InstallMultipleApp_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorStandalone.InstallMultipleApp.ToolTip");
    }

    static String Error_ValidatorStandalone_InstallStandaloneApp_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorStandalone.InstallStandaloneApp.Message");
    }

    static String Error_ValidatorStandalone_InstallStandaloneApp_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorStandalone.InstallStandaloneApp.ToolTip");
    }

    static String Error_ValidatorVariables_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorVariables.Message");
    }

    /**
     * The single argument fills placeholder {0} of the tool tip text.
     */
    static String Error_ValidatorVariables_ToolTip(Object variable_type) {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorVariables.ToolTip", variable_type);
    }

    static String Error_ValidatorVersion_Message() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorVersion.Message");
    }

    static String Error_ValidatorVersion_ToolTip() {
        return NbBundle.getMessage(Bundle.class, "Error.ValidatorVersion.ToolTip");
    }

    /**
     * The Validation keys pair a FailureMessageShort, which ValidatorDeviceType puts into message,
     * with a longer FailureMessage, which goes into the tool tip.
     */
    static String Validation_DeviceType_FailureMessage() {
        return NbBundle.getMessage(Bundle.class, "Validation.DeviceType.FailureMessage");
    }

    static String Validation_DeviceType_FailureMessageShort() {
        return NbBundle.getMessage(Bundle.class, "Validation.DeviceType.FailureMessageShort");
    }

    static String Validation_Firmware_FailureMessage() {
        return NbBundle.getMessage(Bundle.class, "Validation.Firmware.FailureMessage");
    }

    static String Validation_Firmware_FailureMessageShort() {
        return NbBundle.getMessage(Bundle.class, "Validation.Firmware.FailureMessageShort");
    }

    static String Validation_ValidatorInstallable_FailureMessage() {
        return NbBundle.getMessage(Bundle.class, "Validation.ValidatorInstallable.FailureMessage");
    }

    static String Validation_ValidatorInstallable_FailureMessageShort() {
        return NbBundle.getMessage(Bundle.class, "Validation.ValidatorInstallable.FailureMessageShort");
    }

    static String ValidatorVariables_VariableType_GraphRecords() {
        return NbBundle.getMessage(Bundle.class, "ValidatorVariables.VariableType.GraphRecords");
    }

    static String ValidatorVariables_VariableType_HistoricalRecords() {
        return NbBundle.getMessage(Bundle.class, "ValidatorVariables.VariableType.HistoricalRecords");
    }

    static String ValidatorVariables_VariableType_Records() {
        return NbBundle.getMessage(Bundle.class, "ValidatorVariables.VariableType.Records");
    }

    /**
     * The private constructor keeps outside code from making an instance, because the class only
     * offers static lookups.
     */
    private Bundle() {
    }
}
