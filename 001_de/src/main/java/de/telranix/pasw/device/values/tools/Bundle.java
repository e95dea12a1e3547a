/*
 * Static accessors that each return one localized ScalingType label by passing a fixed key,
 * Values.ScalingType followed by the constant name, to NbBundle.getMessage for this package. The
 * keys match the ones ScalingType.toString builds, but here a missing key is not caught, so the
 * MissingResourceException from getMessage reaches the caller.
 */
package de.telranix.pasw.device.values.tools;

class Bundle {

    static String Values_ScalingType_AUTO() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.AUTO");
    }

    static String Values_ScalingType_GW() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.GW");
    }

    static String Values_ScalingType_GWH() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.GWH");
    }

    static String Values_ScalingType_KW() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.KW");
    }

    static String Values_ScalingType_KWH() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.KWH");
    }

    static String Values_ScalingType_MW() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.MW");
    }

    static String Values_ScalingType_MWH() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.MWH");
    }

    static String Values_ScalingType_NONE() {
        return org.openide.util.NbBundle.getMessage(Bundle.class, "Values.ScalingType.NONE");
    }

    private void Bundle() {
    }
}
