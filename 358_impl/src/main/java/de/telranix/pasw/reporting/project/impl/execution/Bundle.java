/*
 * Resolves localized texts for the report execution classes through NbBundle, with one static
 * method per message key. The Report_Running method passes its argument as the message's first
 * parameter, and the private constructor keeps the class from being instantiated.
 */
package de.telranix.pasw.reporting.project.impl.execution;

import org.openide.util.NbBundle;

class Bundle {

    static String ReportExportPanel_CreateReport() {
        return NbBundle.getMessage(Bundle.class, "ReportExportPanel.CreateReport"); //NOI18N
    }

    static String ReportExportPanel_FillData() {
        return NbBundle.getMessage(Bundle.class, "ReportExportPanel.FillData"); //NOI18N
    }

    static String ReportExportPanel_GetData() {
        return NbBundle.getMessage(Bundle.class, "ReportExportPanel.GetData"); //NOI18N
    }

    static String ReportExportPanel_GetParas() {
        return NbBundle.getMessage(Bundle.class, "ReportExportPanel.GetParas"); //NOI18N
    }

    static String Report_Running(Object name_of_the_report_currently_executing) {
        return NbBundle.getMessage(Bundle.class, "Report.Running", name_of_the_report_currently_executing); //NOI18N
    }

    private Bundle() {
    }
}
