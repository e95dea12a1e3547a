package de.telranix.pasw.device.core.status.api.items;

import org.openide.util.NbBundle;

/**
 * Static accessors for localized texts. NbBundle resolves them from the Bundle properties of this
 * package, and each call performs a fresh lookup. A key absent from the properties throws
 * MissingResourceException at call time, not at class load, so renaming a key here needs the same
 * change in the properties files.
 */
class Bundle {

    /**
     *
     * @return the message for key {@code ERR}
     */
    static String ERR() {
        return NbBundle.getMessage(Bundle.class, "ERR");
    }

    /**
     *
     * @return the message for key {@code EventCounter}
     */
    static String EventCounter() {
        return NbBundle.getMessage(Bundle.class, "EventCounter");
    }

    /**
     *
     * @return the message for key {@code FlagCounter}
     */
    static String FlagCounter() {
        return NbBundle.getMessage(Bundle.class, "FlagCounter");
    }

    /**
     *
     * @return the message for key {@code RS232}
     */
    static String RS232() {
        return NbBundle.getMessage(Bundle.class, "RS232");
    }

    /**
     *
     * @return the message for key {@code RS485}
     */
    static String RS485() {
        return NbBundle.getMessage(Bundle.class, "RS485");
    }

    /**
     *
     * @return the message for key {@code RX}
     */
    static String RX() {
        return NbBundle.getMessage(Bundle.class, "RX");
    }

    /**
     *
     * @return the message for key {@code RecTime}
     */
    static String RecTime() {
        return NbBundle.getMessage(Bundle.class, "RecTime");
    }

    /**
     *
     * @return the message for key {@code SequenceCounter}
     */
    static String SequenceCounter() {
        return NbBundle.getMessage(Bundle.class, "SequenceCounter");
    }

    /**
     *
     * @return the message for key {@code TX}
     */
    static String TX() {
        return NbBundle.getMessage(Bundle.class, "TX");
    }

    /**
     *
     * @return the message for key {@code TransientCounter}
     */
    static String TransientCounter() {
        return NbBundle.getMessage(Bundle.class, "TransientCounter");
    }

    /**
     *
     * @return the message for key {@code UtcTime}
     */
    static String UtcTime() {
        return NbBundle.getMessage(Bundle.class, "UtcTime");
    }

    /**
     * This class only provides static methods, no instances required
     */
    private Bundle() {

    }
}
