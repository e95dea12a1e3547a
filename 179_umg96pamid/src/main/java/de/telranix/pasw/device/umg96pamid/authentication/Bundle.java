package de.telranix.pasw.device.umg96pamid.authentication;

import org.openide.util.NbBundle;

class Bundle {

    /**
     * The password needs Integer digits
     * <i>(only digits [0-9] and number patterns [1,2,3,4,5] are valid)</i>
     *
     * Digits: {0}
     * Lowest valid password: {1}
     * Greatest valid password: {2}
     * @return the message
     */
    static String Device_Connection_PasswordHint(Object number_of_digits, Object minimum_number, Object maximum_number) {
        // The arguments fill {0}, {1} and {2} in that order: digit count, lowest and greatest
        // valid password.
        return NbBundle.getMessage(Bundle.class, "Device.Connection.PasswordHint", number_of_digits, minimum_number, maximum_number);
    }

    /**
     * Password missing for connection type authentication.
     * @return the message
     */
    static String Device_Connection_PasswordMissing() {
        return NbBundle.getMessage(Bundle.class, "Device.Connection.PasswordMissing");
    }

    /**
     * Holds only static message accessors and is never instantiated.
     */
    private Bundle() {
    }
}
