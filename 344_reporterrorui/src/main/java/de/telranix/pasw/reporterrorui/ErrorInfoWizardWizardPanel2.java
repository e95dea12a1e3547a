package de.telranix.pasw.reporterrorui;

import de.telranix.pasw.reporterror.api.IErrorReport;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Step two of the error report wizard: collects the report, shows its files and asks the user to
 * accept the terms. The report is stored in the wizard under {@link ErrorInfoCreator#REPORT}.
 */
public class ErrorInfoWizardWizardPanel2 implements WizardDescriptor.Panel<WizardDescriptor> {

    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    private ErrorInfoWizardVisualPanel2A m_Component;

    private volatile IErrorReport m_ErrorReport;

    @Override
    public ErrorInfoWizardVisualPanel2A getComponent() {
        if (m_Component == null) {
            m_Component = new ErrorInfoWizardVisualPanel2A(this);
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Valid once the user accepted the terms; the checkbox is enabled only after the report has
     * been collected.
     */
    @Override
    public boolean isValid() {
        return getComponent().isUserAcceptingTerms();
    }

    /**
     * Called by the visual panel once the report has been collected.
     */
    void setErrorReport(IErrorReport report) {
        m_ErrorReport = report;
        fireChangeEvent();
    }

    void fireChangeEvent() {
        m_ChangeSupport.fireChange();
    }

    @Override
    public void addChangeListener(ChangeListener l) {
        m_ChangeSupport.addChangeListener(l);
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
        m_ChangeSupport.removeChangeListener(l);
    }

    @Override
    public void readSettings(WizardDescriptor wiz) {
    }

    @Override
    public void storeSettings(WizardDescriptor wiz) {
        if (m_ErrorReport != null) {
            wiz.putProperty(ErrorInfoCreator.REPORT, m_ErrorReport);
        }
    }
}
