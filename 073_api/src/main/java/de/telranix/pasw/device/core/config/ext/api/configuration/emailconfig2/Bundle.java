/*
 * Supplies the localized labels for the four e-mail authentication choices. Each method looks up
 * one fixed key through NbBundle.getMessage, with Bundle.class used to find this package's
 * resource bundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration.emailconfig2;

import org.openide.util.NbBundle;

@SuppressWarnings({"PMD.ClassNamingConventions", "all"})
class Bundle {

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

    // The private constructor stops instances, so the class is reached only through its static
    // lookups.
    private Bundle() {
    }

}
