/*
 * Supplies the localized message texts used in Identity and SerialPortConfiguration validation;
 * each static method fetches one fixed key through NbBundle.getMessage from the resource bundle of
 * this class's package, and the two restriction texts serve as String.format patterns that receive
 * a length limit.
 */
package de.telranix.pasw.device.emd485shared.configuration;

import org.openide.util.NbBundle;

class Bundle {

    static String Configuration_Identity_DescriptionTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DescriptionTooLong");
    }

    static String Configuration_Identity_DevDescrRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevDescrRstrctns");
    }

    static String Configuration_Identity_DevNameRstrctns() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.DevNameRstrctns");
    }

    static String Configuration_Identity_NameTooLong() {
        return NbBundle.getMessage(Bundle.class, "Configuration.Identity.NameTooLong");
    }

    static String EMD485_SerialPortConfig_StopBitsParityHint() {
        return NbBundle.getMessage(Bundle.class, "EMD485.SerialPortConfig.StopBitsParityHint");
    }

    private Bundle() {}
}
