/*
 * Static accessors that fetch localized strings by fixed key through NetBeans NbBundle, looked up
 * relative to this class's package. ErrorTypeEnum builds its messages from these strings, and the
 * palette service in ImageController reads the title and description from them.
 */
package de.telranix.pasw.topology.impl.imagewidget;

import org.openide.util.NbBundle;

class Bundle {
    static String BoundsNotValidated() {
        // Each call looks the key up again and returns nothing cached here; NbBundle.getMessage
        // throws a MissingResourceException if the key is absent from the bundle.
        return NbBundle.getMessage(Bundle.class, "BoundsNotValidated");
    }

    static String DeviceNotFound() {
        return NbBundle.getMessage(Bundle.class, "DeviceNotFound");
    }

    static String GapsDetected() {
        return NbBundle.getMessage(Bundle.class, "GapsDetected");
    }

    static String Item() {
        return NbBundle.getMessage(Bundle.class, "Item");
    }

    static String NoItems() {
        return NbBundle.getMessage(Bundle.class, "NoItems");
    }

    static String NoValueType() {
        return NbBundle.getMessage(Bundle.class, "NoValueType");
    }

    static String OnlineImage_Description() {
        // The resource key contains a dot, while the method name uses an underscore because a dot
        // is not allowed in a Java identifier.
        return NbBundle.getMessage(Bundle.class, "OnlineImage.Description");
    }

    static String OnlineImage_Title() {
        return NbBundle.getMessage(Bundle.class, "OnlineImage.Title");
    }

    static String OverlappingPeriods() {
        return NbBundle.getMessage(Bundle.class, "OverlappingPeriods");
    }

    static String Reconfigure2Confirm() {
        return NbBundle.getMessage(Bundle.class, "Reconfigure2Confirm");
    }

    static String ReconfigureOrInsertInfinity() {
        return NbBundle.getMessage(Bundle.class, "ReconfigureOrInsertInfinity");
    }

    static String StartEndLimited() {
        return NbBundle.getMessage(Bundle.class, "StartEndLimited");
    }

    static String TooMuchInfinityItems() {
        return NbBundle.getMessage(Bundle.class, "TooMuchInfinityItems");
    }

    static String ValidationAbort() {
        return NbBundle.getMessage(Bundle.class, "ValidationAbort");
    }

    static String ValueTypeNotFound() {
        return NbBundle.getMessage(Bundle.class, "ValueTypeNotFound");
    }

    /**
     * A private constructor keeps this holder of static methods from being instantiated.
     */
    private Bundle() {}
}
