/*
 * Static accessors return the localized label for each scaling value from the resource bundle that
 * belongs to this class. Each key is "Values.ScalingType." followed by the constant name, the same
 * pattern ScalingType.toString builds at runtime.
 */
package de.telranix.pasw.topology.project.api;

import org.openide.util.NbBundle;

class Bundle {

    static String Values_ScalingType_GW(){
        // NbBundle.getMessage throws MissingResourceException when the key is absent, and nothing
        // here catches it.
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.GW");
    }
    static String Values_ScalingType_GWH(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.GWH");
    }
    static String Values_ScalingType_Inherited(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.Inherited");
    }
    static String Values_ScalingType_KW(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.KW");
    }
    static String Values_ScalingType_KWH(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.KWH");
    }
    static String Values_ScalingType_MW(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.MW");
    }
    static String Values_ScalingType_MWH(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.MWH");
    }
    static String Values_ScalingType_NONE(){
        return NbBundle.getMessage(Bundle.class, "Values.ScalingType.NONE");
    }
    /**
     * The private constructor blocks instances, because every member is static.
     */
    private Bundle() {
    }
}
