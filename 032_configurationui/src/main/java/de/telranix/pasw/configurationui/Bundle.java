/*
 * Looks up localized texts for this package through NbBundle, with one static method per bundle
 * key; the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.configurationui;

import org.openide.util.NbBundle;

class Bundle {

    static String SelectItemWrapper_none() {
        return NbBundle.getMessage(Bundle.class, "SelectItemWrapper.none");
    }

    /**
     * Reads key "OutlineElementEditor.Values.ColumnName" from this package's bundle.
     */
    static String OutlineElementEditor_Values_ColumnName() {
        return NbBundle.getMessage(Bundle.class, "OutlineElementEditor.Values.ColumnName");
    }

    private Bundle() {
    }

}
