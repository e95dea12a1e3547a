/*
 * Returns localized texts for the peripherals configuration by looking up fixed keys in the
 * NbBundle resources that belong to this class. Each static method serves one key, with the key's
 * dots written as underscores in the method name, and the private constructor keeps the class from
 * being instantiated.
 */
package de.telranix.pasw.device.umg806.configuration.peripherals;

class Bundle {

    private Bundle() {
    }

    static String UMG806_PeripheralsConfiguration_configName() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG806.PeripheralsConfiguration.configName");
    }
    static String UMG806_PeripheralsConfiguration_energyPulseOutput() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG806.PeripheralsConfiguration.energyPulseOutput");
    }
    static String UMG806_PeripheralsConfiguration_temperature_channelName() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG806.PeripheralsConfiguration.temperature.channelName");
    }
    static String UMG806_PeripheralsConfiguration_temperature_offsetOutOfBounds() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "UMG806.PeripheralsConfiguration.temperature.offsetOutOfBounds");
    }
}
