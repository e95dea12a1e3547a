package de.telranix.pasw.reporterrorui;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Last step of the error report wizard: how the report is delivered. The choice is stored in the
 * wizard under {@link ErrorInfoCreator#METHODE}.
 */
public class ErrorInfoWizardWizardPanel3 implements WizardDescriptor.Panel<WizardDescriptor> {

    private ErrorInfoWizardVisualPanel3 m_Component;

    @Override
    public ErrorInfoWizardVisualPanel3 getComponent() {
        if (m_Component == null) {
            m_Component = new ErrorInfoWizardVisualPanel3();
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
        wiz.putProperty(ErrorInfoCreator.METHODE, getComponent().getMethode());
    }
}
