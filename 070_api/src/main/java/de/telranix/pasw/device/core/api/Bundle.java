/*
 * Static accessors that turn resource keys into localized text through NetBeans' NbBundle,
 * resolved against the properties bundle in this class's package. Each method is package-private
 * and looks up its key on every call, so callers such as the ConnectionState constants get the
 * text for the current locale when they ask for it, not when they are loaded.
 */
package de.telranix.pasw.device.core.api;

import org.openide.util.NbBundle;

/**
 * Provides access to resource bundle entries.
 */
class Bundle {

    /**
     * The private constructor keeps the class a holder of static lookups; nothing in it creates an
     * instance.
     */
    private Bundle() {}

    /**
     * Method names mirror the key with the dot replaced by an underscore, e.g.
     * ConnectionState_Connected reads key ConnectionState.Connected. A key absent from the bundle
     * makes NbBundle throw MissingResourceException, so renaming only one side breaks the lookup.
     */
    static String ConnectionState_Connected() {
        return NbBundle.getMessage(Bundle.class, "ConnectionState.Connected");
    }
    static String ConnectionState_ConnectionFailed() {
        return NbBundle.getMessage(Bundle.class, "ConnectionState.ConnectionFailed");
    }
    static String ConnectionState_ConnectionTest() {
        return NbBundle.getMessage(Bundle.class, "ConnectionState.ConnectionTest");
    }
    static String ConnectionState_ConnectionUnknown() {
        return NbBundle.getMessage(Bundle.class, "ConnectionState.ConnectionUnknown");
    }
    static String ConnectionState_Disconnected() {
        return NbBundle.getMessage(Bundle.class, "ConnectionState.Disconnected");
    }
    static String ConnectionState_NotConnectable() {
        return NbBundle.getMessage(Bundle.class, "ConnectionState.NotConnectable");
    }
    static String RotationDirection_Left() {
        return NbBundle.getMessage(Bundle.class, "RotationDirection.Left");
    }
    static String RotationDirection_None() {
        return NbBundle.getMessage(Bundle.class, "RotationDirection.None");
    }
    static String RotationDirection_Right() {
        return NbBundle.getMessage(Bundle.class, "RotationDirection.Right");
    }
    /**
     * ValueSubType keys use upper-case suffixes, and bundle keys are case-sensitive, so a new
     * entry must match the properties key exactly.
     */
    static String ValueSubType_ACTMEASVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.ACTMEASVALUE");
    }
    static String ValueSubType_AVGVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.AVGVALUE");
    }
    static String ValueSubType_BITMAPSTATUS() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.BITMAPSTATUS");
    }
    static String ValueSubType_IDENTITYVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.IDENTITYVALUE");
    }
    static String ValueSubType_MAXAVGVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.MAXAVGVALUE");
    }
    static String ValueSubType_MAXVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.MAXVALUE");
    }
    static String ValueSubType_MEASVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.MEASVALUE");
    }
    static String ValueSubType_MINVALUE() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.MINVALUE");
    }
    static String ValueSubType_STATUS() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.STATUS");
    }
    /**
     * No method here supplies a fallback text, so a missing key fails when the method is called
     * rather than returning a default.
     */
    static String ValueSubType_UNKNOWN() {
        return NbBundle.getMessage(Bundle.class, "ValueSubType.UNKNOWN");
    }
}
