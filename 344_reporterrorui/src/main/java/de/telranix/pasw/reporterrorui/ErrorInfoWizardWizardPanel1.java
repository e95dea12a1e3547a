package de.telranix.pasw.reporterrorui;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Step one of the error report wizard: mail address, subject and details. They are stored in the
 * wizard under {@link ErrorInfoCreator#EMAIL}, {@link ErrorInfoCreator#SUBJECT} and
 * {@link ErrorInfoCreator#DETAILS}.
 */
public class ErrorInfoWizardWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor> {

    private ErrorInfoWizardVisualPanel1 m_Component;

    @Override
    public ErrorInfoWizardVisualPanel1 getComponent() {
        if (m_Component == null) {
            m_Component = new ErrorInfoWizardVisualPanel1();
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        return true;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    @Override
    public void readSettings(WizardDescriptor wiz) {
    }

    @Override
    public void storeSettings(WizardDescriptor wiz) {
        wiz.putProperty(ErrorInfoCreator.EMAIL, getComponent().getEMail());
        wiz.putProperty(ErrorInfoCreator.SUBJECT, getComponent().getSubject());
        wiz.putProperty(ErrorInfoCreator.DETAILS, getComponent().getDetails());
    }
}
