/*
 * Supplies localized labels for scaling types: each static accessor asks NbBundle for one fixed
 * key, looked up in the Bundle properties of this class's package and chosen by the current
 * locale.
 */
package de.telranix.pasw.device.core.api.values.tools;

import org.openide.util.NbBundle;

class Bundle {
    /**
     * The private constructor keeps this holder of static accessors from being instantiated.
     */
    private Bundle() {}
        /**
         * Each key must exist in the package's Bundle properties, since NbBundle.getMessage throws
         * MissingResourceException for an absent key.
         */
        static String Values_ScalingType_AUTO() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.AUTO");
        }
        static String Values_ScalingType_GW() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.GW");
        }
        static String Values_ScalingType_GWH() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.GWH");
        }
        static String Values_ScalingType_KW() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.KW");
        }
        static String Values_ScalingType_KWH() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.KWH");
        }
        static String Values_ScalingType_MW() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.MW");
        }
        static String Values_ScalingType_MWH() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.MWH");
        }
        static String Values_ScalingType_NONE() {
            return NbBundle.getMessage(Bundle.class, "Values.ScalingType.NONE");
        }
}
