/*
 * Gives each localised text of this package a typed static accessor, so callers never spell
 * resource keys themselves. Each method passes one key to NbBundle.getMessage, with this class as
 * the anchor. NbBundle resolves the key in the Bundle resource of this package when the method is
 * called. A missing key therefore fails only when that accessor runs, not when the class loads.
 * Method names mirror the keys, with each dot in a key written as an underscore.
 */
package de.telranix.pasw.alarm.impl.configuration.items;

import org.openide.util.NbBundle;

/**
 * Utility class for NLS support.
 */
class Bundle {

    static String ActionConfigurationItem_InvalidSelection() {
        // This class keeps no copies of the texts; every call asks NbBundle again.
        return NbBundle.getMessage(Bundle.class, "ActionConfigurationItem.InvalidSelection");
    }
    static String ActionConfigurationItem_Select() {
        return NbBundle.getMessage(Bundle.class, "ActionConfigurationItem.Select");
    }
    /**
     * This key contains no dot, so the method name matches the key exactly.
     */
    static String AlarmPlanSelectionIsMandatory() {
        return NbBundle.getMessage(Bundle.class, "AlarmPlanSelectionIsMandatory");
    }
    static String ConfigurationItemAlarmAckDescription_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmAckDescription.DisplayName");
    }
    static String ConfigurationItemAlarmAckDescription_Invalid() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmAckDescription.Invalid");
    }
    static String ConfigurationItemAlarmPlan_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemAlarmPlan.DisplayName");
    }
    static String ConfigurationItemCommandLineWorkingDir_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemCommandLineWorkingDir.DisplayName");
    }
    static String ConfigurationItemCommandLineWorkingDir_InvalidCommandLine() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemCommandLineWorkingDir.InvalidCommandLine");
    }
    static String ConfigurationItemCommandLineWorkingDir_InvalidWorkingDir() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemCommandLineWorkingDir.InvalidWorkingDir");
    }
    static String ConfigurationItemEmail_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemEmail.DisplayName");
    }
    static String ConfigurationItemEmail_InvalidRecipients() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemEmail.InvalidRecipients");
    }
    static String ConfigurationItemMinutes_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinutes.DisplayName");
    }
    /**
     * Used by ConfigurationItemMinutes for both negative and missing minute values.
     */
    static String ConfigurationItemMinutes_MinMustBePositiv() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemMinutes.MinMustBePositiv");
    }
    static String ConfigurationSetItemAlarmPlan_Select() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationSetItemAlarmPlan.Select");
    }
    static String EmitterConfigurationItem_InvalidSelection() {
        return NbBundle.getMessage(Bundle.class, "EmitterConfigurationItem.InvalidSelection");
    }
    static String EmitterConfigurationItem_Select() {
        return NbBundle.getMessage(Bundle.class, "EmitterConfigurationItem.Select");
    }
    static String EscalatorConfigurationItem_InvalidSelection() {
        return NbBundle.getMessage(Bundle.class, "EscalatorConfigurationItem.InvalidSelection");
    }
    static String EscalatorConfigurationItem_Select() {
        return NbBundle.getMessage(Bundle.class, "EscalatorConfigurationItem.Select");
    }

    /**
     * Private so the class serves only as a holder of static accessors.
     */
    private Bundle() {
    }
}
