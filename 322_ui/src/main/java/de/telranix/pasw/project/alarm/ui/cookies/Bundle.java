/*
 * Static accessors that return localized texts for this package, each resolving one fixed key
 * through NbBundle from the package's resource bundle.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import org.openide.util.NbBundle;

class Bundle {
    static String AlarmPlanWizard_Add_Title() {
        return NbBundle.getMessage(
                Bundle.class, "AlarmPlanWizard.Add.Title");
    }
    static String AlarmPlanWizard_Edit_Title() {
        return NbBundle.getMessage(
                Bundle.class, "AlarmPlanWizard.Edit.Title");
    }
    static String EmitterWizard_Add_ErrorTitle() {
        return NbBundle.getMessage(
                Bundle.class, "EmitterWizard.Add.ErrorTitle");
    }
    /**
     * Shown by the add-emitter worker when fetching alarm plans yields nothing.
     */
    static String EmitterWizard_Add_NoAlarmPlansConfigured() {
        return NbBundle.getMessage(
                Bundle.class, "EmitterWizard.Add.NoAlarmPlansConfigured");
    }
    static String EmitterWizard_Add_Title() {
        return NbBundle.getMessage(
                Bundle.class, "EmitterWizard.Add.Title");
    }
    static String EmitterWizard_Edit_Title() {
        return NbBundle.getMessage(
                Bundle.class, "EmitterWizard.Edit.Title");
    }
    static String Marker_End() {
        return NbBundle.getMessage(
                Bundle.class, "Marker.End");
    }
    static String Marker_Start() {
        return NbBundle.getMessage(
                Bundle.class, "Marker.Start");
    }
    static String NoHistoricalForAlarmDetailsGraph() {
        return NbBundle.getMessage(
                Bundle.class, "NoHistoricalForAlarmDetailsGraph");
    }
    /**
     * No instances: the class only serves as a holder for the static message methods.
     */
    private Bundle() {
    }
}
