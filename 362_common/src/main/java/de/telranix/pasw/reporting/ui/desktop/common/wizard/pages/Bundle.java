/*
 * Typed accessors for the localized texts of the wizard pages. Each method looks up one fixed key
 * through NbBundle in the resource bundle of this class's package, so callers use a method instead
 * of a raw key string. Only the nominal-value message takes an argument.
 */
package de.telranix.pasw.reporting.ui.desktop.common.wizard.pages;

import org.openide.util.NbBundle;

/**
 * Convenience class to make messages type safe
 */
@SuppressWarnings("all")
class Bundle {

    static String CostsConfigurationPage_DeviceDeleted() {
        return NbBundle.getMessage(Bundle.class, "CostsConfigurationPage.DeviceDeleted");
    }

    static String CostsConfigurationPage_DeviceIsOffline() {
        return NbBundle.getMessage(Bundle.class, "CostsConfigurationPage.DeviceIsOffline");
    }

    /**
     * @param Max_barrier_of_voltage_input_in_NominalValuesPage_for_Quality_Reports max barrier of voltage input in NominalValuesPage for Quality Reports
     */
    static String NominalValuesPage_MaxVoltage(Object Max_barrier_of_voltage_input_in_NominalValuesPage_for_Quality_Reports) {
        // The argument is formatted into the looked-up text, filling its {0} placeholder if the
        // text has one; for example, passing 400 puts 400 where {0} stands.
        return NbBundle.getMessage(Bundle.class, "NominalValuesPage.MaxVoltage", Max_barrier_of_voltage_input_in_NominalValuesPage_for_Quality_Reports);
    }

    static String OverviewConfigPage_Title() {
        return NbBundle.getMessage(Bundle.class, "OverviewConfigPage.Title");
    }

    static String StartEndTimePage_Title() {
        return NbBundle.getMessage(Bundle.class, "StartEndTimePage.Title");
    }

    static String StartEndTimePage_Start() {
        return NbBundle.getMessage(Bundle.class, "StartEndTimePage.Start");
    }

    static String StartEndTimePage_End() {
        return NbBundle.getMessage(Bundle.class, "StartEndTimePage.End");
    }

    static String StartEndTimePage_StartAfterEnd() {
        return NbBundle.getMessage(Bundle.class, "StartEndTimePage.StartAfterEnd");
    }

    /**
     * The private constructor keeps the class from being instantiated, since it offers only static
     * lookups.
     */
    private Bundle() {
    }
}
