/*
 * Static accessors returning localized labels for four email authentication types from this
 * package's NbBundle resource, under the same keys EmailAuthentType.toString builds.
 */
package de.telranix.pasw.device.configuration.emailconfig2;

import org.openide.util.NbBundle;

/**
 * Silences IDE inspections for unnecessary boxing and unused declarations.
 */
@SuppressWarnings({"UnnecessaryBoxing", "UnusedDeclaration"})
class Bundle {

    // Throws MissingResourceException when the key is absent, with no fallback.
    static String EmailConfig_AuthentificationType_CramMD5() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.AuthentificationType.CramMD5");
    }
    static String EmailConfig_AuthentificationType_Login() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.AuthentificationType.Login");
    }
    static String EmailConfig_AuthentificationType_None() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.AuthentificationType.None");
    }
    static String EmailConfig_AuthentificationType_Plain() {
        return NbBundle.getMessage(Bundle.class, "EmailConfig.AuthentificationType.Plain");
    }
    private void Bundle() {}
}
