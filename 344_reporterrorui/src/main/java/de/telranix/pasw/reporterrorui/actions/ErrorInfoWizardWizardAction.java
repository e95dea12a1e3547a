/*
 * Opens the error-report wizard when the action fires. An ErrorInfoCreator supplies the wizard's
 * steps, and the dialog title comes from the CTL_ErrorReportAction bundle key. After the dialog
 * returns, any error report the wizard stored under ErrorInfoCreator.REPORT is closed.
 */
package de.telranix.pasw.reporterrorui.actions;

import de.telranix.pasw.reporterror.api.IErrorReport;
import de.telranix.pasw.reporterrorui.ErrorInfoCreator;

import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import org.openide.DialogDisplayer;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

@SuppressWarnings("PMD.UseUtilityClass")
public final class ErrorInfoWizardWizardAction implements ActionListener {

    private WizardDescriptor.Panel[] panels;

    @Override
    @SuppressWarnings("unchecked")
    public void actionPerformed(ActionEvent ev) {
        WizardDescriptor wiz = new WizardDescriptor(new ErrorInfoCreator());
        // The format uses only the first argument, so the dialog shows just the title set below.
        wiz.setTitleFormat(new MessageFormat("{0}"));//NOI18N
        wiz.setTitle(NbBundle.getMessage(ErrorInfoWizardWizardAction.class, "CTL_ErrorReportAction"));
        Dialog dialog = DialogDisplayer.getDefault().createDialog(wiz);
        dialog.setVisible(true);
        dialog.toFront();
        boolean cancelled = wiz.getValue() != WizardDescriptor.FINISH_OPTION;
        Object errorreport = wiz.getProperty(ErrorInfoCreator.REPORT);
        // The report is closed whether the user finished or cancelled; anything stored under
        // REPORT that is not an IErrorReport is left alone.
        if (errorreport != null && errorreport instanceof IErrorReport) {
            ((IErrorReport) errorreport).close();
        }
    }

}
