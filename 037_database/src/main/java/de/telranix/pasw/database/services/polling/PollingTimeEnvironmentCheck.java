/*
 * Reports whether the system property FE equals a fixed code string; Objects.equals makes an unset
 * property return false.
 */
package de.telranix.pasw.database.services.polling;

import java.util.Objects;

public final class PollingTimeEnvironmentCheck {
    // private const strings
    private static final String PROPNAME_SYSTEM_FE = "FE";
    private static final String CODESTRING_FE_ACTIVATION = "ExampleVendor";

    private PollingTimeEnvironmentCheck(){
        // deactivate ctor
    }

    public static boolean isFEOptionEnabled() {
        return Objects.equals(System.getProperty(PROPNAME_SYSTEM_FE), CODESTRING_FE_ACTIVATION);
    }
}
