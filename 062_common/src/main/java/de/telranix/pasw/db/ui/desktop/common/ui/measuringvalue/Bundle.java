/*
 * Static accessors that load localized strings by key from this package's NetBeans resource
 * bundle, for the timerange property label and description and the first outline column label.
 */
package de.telranix.pasw.db.ui.desktop.common.ui.measuringvalue;

import org.openide.util.NbBundle;

class Bundle
{
    
    static String Desc_Timerange() {
        return NbBundle.getMessage(Bundle.class,
                "Desc.Timerange");
    }
    
    static String Disp_Timerange() {
        return NbBundle.getMessage(Bundle.class,
                "Disp.Timerange");
    }
    
    static String Outline_MeasureValues_ColumnName() {
        return NbBundle.getMessage(Bundle.class,
                "Outline.MeasureValues.ColumnName");
    }
    
    private void Bundle() {
    }
    
}
