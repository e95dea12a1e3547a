/*
 * Takes the place of the connection settings step when license checks fail. It shows a
 * NotLicensedPanel with the given message, created on first use, and always reports invalid, so
 * the wizard cannot proceed.
 */
package de.telranix.pasw.device.ui.wizard.create;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;

public class NotLicensedWizardPanel implements WizardDescriptor.Panel<TemplateWizard> {

    private NotLicensedPanel m_Component;
    private final String m_Msg;

    public NotLicensedWizardPanel(String msg) {
        m_Msg = msg;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private synchronized NotLicensedPanel getComponentInt() {
        if (m_Component == null) {
            m_Component = new NotLicensedPanel(m_Msg);
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return new HelpCtx("erste_schritte_neues_ger\u00e4t_anlegen");
    }

    @Override
    public boolean isValid() {
        // Validity is constant, so no change event is ever needed. This is also why listener
        // registration and settings transfer do nothing here.
        return false;
    }

    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    @Override
    public void readSettings(TemplateWizard settings) {
    }

    @Override
    public void storeSettings(TemplateWizard settings) {
    }

}
