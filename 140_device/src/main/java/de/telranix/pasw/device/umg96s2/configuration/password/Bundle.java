package de.telranix.pasw.device.umg96s2.configuration.password;

import org.openide.util.NbBundle;

/**
 * Message accessors for this package; each one reads its key from the package resource bundle
 * through NbBundle.
 */
class Bundle {
    private Bundle() {}

    /**
     * @param number_of_digits Object
     * @param minimum_number Object
     * @param maximum_number Object
     * @return String &lt;html&gt;INFO: enter &lt;b&gt;%1$d&lt;/b&gt; digits (&lt;b&gt;%2$s&lt;/b&gt; to &lt;b&gt;%3$s&lt;/b&gt;)&lt;/html&gt;
     */
    static String UMG96S2_DevicePassword_PasswordHint(Object number_of_digits, Object minimum_number, Object maximum_number) {
        // Arguments go in the order digit count, minimum, maximum, matching the hint's three
        // placeholders.
        return NbBundle.getMessage(Bundle.class, "UMG96S2.DevicePassword.PasswordHint", number_of_digits, minimum_number, maximum_number);
    }
}
