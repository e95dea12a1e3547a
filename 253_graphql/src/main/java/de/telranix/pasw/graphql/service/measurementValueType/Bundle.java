package de.telranix.pasw.graphql.service.measurementValueType;

import org.openide.util.NbBundle;

/**
 * Provides the localized messages of this package.
 */
class Bundle {
    //--------------------------------------------------------------------------
    // Localized resource key constants
    //--------------------------------------------------------------------------
    static String EMeasurementTree_AllValues(){
        // Looks the key up on every call instead of caching it, so the text follows the locale in
        // effect when called. A key missing from the package's Bundle properties throws
        // MissingResourceException only at that call.
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.AllValues");
    }
    static String EMeasurementTree_EnergySources(){
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.EnergySources");
    }
    static String EMeasurementTree_MeasurementValues(){
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.MeasurementValues");
    }
    static String EMeasurementTree_Values(){
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.Values");
    }
    static String EValueKind_All(){
        return NbBundle.getMessage(Bundle.class, "EValueKind.All");
    }
    static String EValueKind_EnergySources(){
        return NbBundle.getMessage(Bundle.class, "EValueKind.EnergySources");
    }
    // End of localized resource key constants
    
    
    /**
     * Private constructor to disable instantiation.
     * <p>
     * This class is designed to provide localized resources.
     * These resources can best be accessed using the static methods of this
     * class. Since the resources are static constants, instances of this
     * class have absolutely no meaning.
     */
    private Bundle() {
        // Do nothing...
    }
}
