package de.telranix.pasw.device.umg806.modbus.services.serialization;

import org.openide.util.NbBundle;

@javax.annotation.Generated(value="org.netbeans.modules.openide.util.NbBundleProcessor")
class Bundle {
    /**
     *  Unable to send Transformer configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingTransformerConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingTransformerConfig");
    }

    /**
     *  Unable to read Peripherals configuration from device.
     * @return the key's value
     */
    static String UMG806_ConfigurationService_ErrorReadingPeripheralsConfig() {
        return NbBundle.getMessage(Bundle.class, "UMG806.ConfigurationService.ErrorReadingPeripheralsConfig");
    }

    /**
     *  Unable to read Value Adjustment configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingValueAdjustmentConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingValueAdjustmentConfig");
    }

    /**
     *  Unable to read Measuring circuit configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingMeasCircuitConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingMeasCircuitConfig");
    }

    /**
     *  Unable to send IP configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingIPConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingIPConfig");
    }

    /**
     *  Unable to read Input assignment configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingInputAssignmentConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingInputAssignmentConfig");
    }

    /**
     *  Unable to read Frequency configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingFrequencyConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingFrequencyConfig");
    }

    /**
     *  Unable to send Input assignment configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingInputAssignmentConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingInputAssignmentConfig");
    }

    /**
     *  Unable to read Temperature monitoring configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingTemperatureConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingTemperatureConfig");
    }

    /**
     *  Unable to send Temperature configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingTemperatureConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingTemperatureConfig");
    }

    /**
     *  Unable to send Drag indicator configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingDragIndicatorConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingDragIndicatorConfig");
    }

    /**
     *  Unable to send Identification configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingIdentityConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingIdentityConfig");
    }

    /**
     *  Unable to read Relay information configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingRelayConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingRelayConfig");
    }

    /**
     *  Unable to read Transformer information configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingTransformerConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingTransformerConfig");
    }

    /**
     *  Unable to send Value Adjustment configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingValueAdjustmentConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingValueAdjustmentConfig");
    }

    /**
     *  Unable to read IP configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingIPConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingIPConfig");
    }

    /**
     *  Unable to read Drag indicator configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingDragIndicatorConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingDragIndicatorConfig");
    }

    /**
     *  Unable to send Peripherals configuration.
     * @return the key's value
     */
    static String UMG806_ConfigurationService_ErrorSendingPeripheralsConfig() {
        return NbBundle.getMessage(Bundle.class, "UMG806.ConfigurationService.ErrorSendingPeripheralsConfig");
    }

    /**
     *  Unable to read Identification configuration from device.
     * @return the key's value
     */
    static String ConfigurationService_ErrorReadingIdentityConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorReadingIdentityConfig");
    }

    /**
     *  Unable to send Measuring circuit configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingMeasCircuitConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingMeasCircuitConfig");
    }

    /**
     *  Unable to send Frequency configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingFrequencyConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingFrequencyConfig");
    }

    /**
     *  Unable to send Relay information configuration.
     * @return the key's value
     */
    static String ConfigurationService_ErrorSendingRelayConfig() {
        return NbBundle.getMessage(Bundle.class, "ConfigurationService.ErrorSendingRelayConfig");
    }

    private Bundle() {
    }
}
