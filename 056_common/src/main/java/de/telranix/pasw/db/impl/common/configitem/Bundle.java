/*
 * Static accessors that fetch localized texts for the configuration items in this package. Each
 * method looks up one key in the package resource bundle through NbBundle.getMessage and returns
 * the text. Methods that take arguments pass them on in declaration order, so they fill the {0},
 * {1} and further placeholders of the message. ConfigurationItemChangeDevices and
 * ConfigurationItemChangeDevicesHint use these texts for their display names and summaries. A key
 * missing from the bundle makes NbBundle throw MissingResourceException when the method is called,
 * not when the class loads.
 */
package de.telranix.pasw.db.impl.common.configitem;

import org.openide.util.NbBundle;

class Bundle {

    static String Config_Plural() {
        return NbBundle.getMessage(Bundle.class, "Config.Plural");
    }

    static String Config_Singular() {
        return NbBundle.getMessage(Bundle.class, "Config.Singular");
    }

    static String ConfigurationItemDeleteMeasuringValue_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemDeleteMeasuringValue.DisplayName");
    }

    static String ConfigurationItemValueChangeDeviceHint_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemValueChangeDeviceHint.DisplayName");
    }

    static String ConfigurationItemValueChangeDevice_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemValueChangeDevice.DisplayName");
    }

    /**
     * The four arguments fill {0} to {3} in order. ConfigurationItemChangeDevices passes the
     * device description, the device id, the target device type and the serial number for each
     * summary line.
     */
    static String ConfigurationItemValueChangeDevice_Summary(Object Placeholder_for_the_Measurement_point, Object Placeholder_for_the_Device_ID, Object Placeholder_for_the_new_devicetype, Object Placeholder_for_the_serialnumber) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemValueChangeDevice.Summary", Placeholder_for_the_Measurement_point, Placeholder_for_the_Device_ID, Placeholder_for_the_new_devicetype, Placeholder_for_the_serialnumber);
    }

    /**
     * The single argument becomes {0}. The change-device item passes the size of its row list, so
     * three rows give a title formatted with 3.
     */
    static String ConfigurationItemValueChangeDevice_SummaryTitle(Object Placeholder_for_the_number_of_selected_devices) {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemValueChangeDevice.SummaryTitle", Placeholder_for_the_number_of_selected_devices);
    }

    static String ConfigurationItemValuePeriodTimebase_DisplayName() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationItemValuePeriodTimebase.DisplayName");
    }

    static String DeletionInformation_OlderThan() {
        return NbBundle.getMessage(Bundle.class, "DeletionInformation.OlderThan");
    }

    static String DeletionInformation_Period() {
        return NbBundle.getMessage(Bundle.class, "DeletionInformation.Period");
    }

    static String DeletionInformation_ToDelete() {
        return NbBundle.getMessage(Bundle.class, "DeletionInformation.ToDelete");
    }

    static String DeviceAndMeasurementGroups_Plural() {
        return NbBundle.getMessage(Bundle.class, "DeviceAndMeasurementGroups.Plural");
    }

    static String DeviceAndMeasurementGroups_Singular() {
        return NbBundle.getMessage(Bundle.class, "DeviceAndMeasurementGroups.Singular");
    }

    static String Device_Plural() {
        return NbBundle.getMessage(Bundle.class, "Device.Plural");
    }

    static String Device_Singular() {
        return NbBundle.getMessage(Bundle.class, "Device.Singular");
    }

    static String Hint_MoreDevices() {
        return NbBundle.getMessage(Bundle.class, "Hint.MoreDevices");
    }

    static String MeasuringValue_Plural() {
        return NbBundle.getMessage(Bundle.class, "MeasuringValue.Plural");
    }

    static String MeasuringValue_Singular() {
        return NbBundle.getMessage(Bundle.class, "MeasuringValue.Singular");
    }

    static String PeriodTimebaseInformation_Label() {
        return NbBundle.getMessage(Bundle.class, "PeriodTimebaseInformation.Label");
    }

    static String SelectAtLeastOneValue() {
        return NbBundle.getMessage(Bundle.class, "SelectAtLeastOneValue");
    }

    static String SimpleTimerange_Accu_Label() {
        return NbBundle.getMessage(Bundle.class, "SimpleTimerange.Accu.Label");
    }

    static String SimpleTimerange_Label() {
        return NbBundle.getMessage(Bundle.class, "SimpleTimerange.Label");
    }

    /**
     * The argument is inserted as {0}. The parameter name suggests an already formatted period
     * text such as a number of days.
     */
    static String SimpleTimespan(Object Placeholder_for_a_time_period_e_g_3_days_) {
        return NbBundle.getMessage(Bundle.class, "SimpleTimespan", Placeholder_for_a_time_period_e_g_3_days_);
    }

    /**
     * The configuration number is inserted as {0}. Because the value is an Object, NbBundle's
     * formatting decides how a number is rendered.
     */
    static String Topic_Configuration(Object Number_of_the_configuration) {
        return NbBundle.getMessage(Bundle.class, "Topic.Configuration", Number_of_the_configuration);
    }

    static String Topic_MeasuringValuesToAccumulate() {
        return NbBundle.getMessage(Bundle.class, "Topic.MeasuringValuesToAccumulate");
    }

    static String Topic_MeasuringValuesToDelete() {
        return NbBundle.getMessage(Bundle.class, "Topic.MeasuringValuesToDelete");
    }

    /**
     * The first argument fills {0} with the configuration count and the second fills {1} with the
     * device count. Swapping them would put the counts in the wrong slots of the message.
     */
    static String Topic_SelectedDevices(Object Placeholder_for_a_number_of_configurations_e_g_2_configurations_, Object Placeholder_for_a_number_of_devices_e_g_5_devices_) {
        return NbBundle.getMessage(Bundle.class, "Topic.SelectedDevices", Placeholder_for_a_number_of_configurations_e_g_2_configurations_, Placeholder_for_a_number_of_devices_e_g_5_devices_);
    }

    /**
     * This works like Topic_SelectedDevices. {0} receives the configuration count and {1} the
     * measuring value count.
     */
    static String Topic_SelectedMeasuringValues(Object Placeholder_for_a_number_of_configurations_e_g_2_configurations_, Object Placeholder_for_a_number_of_measuring_values_e_g_5_measuring_values_) {
        return NbBundle.getMessage(Bundle.class, "Topic.SelectedMeasuringValues", Placeholder_for_a_number_of_configurations_e_g_2_configurations_, Placeholder_for_a_number_of_measuring_values_e_g_5_measuring_values_);
    }

    /**
     * The private constructor prevents instances, so the class is only reached through its static
     * methods.
     */
    private Bundle() {
    }
}
