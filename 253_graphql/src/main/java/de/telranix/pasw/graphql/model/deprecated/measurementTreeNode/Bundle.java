/*
 * Static accessors that resolve localized strings through NbBundle, by key, relative to this
 * class. The enums in this package hold method references to them, so each lookup runs when a
 * display name is requested.
 */
package de.telranix.pasw.graphql.model.deprecated.measurementTreeNode;

import org.openide.util.NbBundle;

class Bundle {
    static String EMeasurementTree_AllValues() {
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.AllValues");
    }
    static String EMeasurementTree_EnergySources() {
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.EnergySources");
    }
    static String EMeasurementTree_MeasurementValues() {
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.MeasurementValues");
    }
    static String EMeasurementTree_Values() {
        return NbBundle.getMessage(Bundle.class, "EMeasurementTree.Values");
    }
    static String EValueKind_All() {
        return NbBundle.getMessage(Bundle.class, "EValueKind.All");
    }
    static String EValueKind_EnergySources() {
        return NbBundle.getMessage(Bundle.class, "EValueKind.EnergySources");
    }
    /**
     * The private constructor leaves only the static accessors usable.
     */
    private Bundle() {
    }
}
