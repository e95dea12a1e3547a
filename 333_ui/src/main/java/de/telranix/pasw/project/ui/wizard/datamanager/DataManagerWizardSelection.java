/*
 * Exposes a selection panel as a wizard step that is always valid and does no extra validation.
 * The panel is built once in the constructor and change listeners are forwarded to it. When the
 * step is left, the panel stores its state into the wizard descriptor; nothing is read back from
 * the descriptor when the step is shown.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;

public class DataManagerWizardSelection implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor> {

    private final DataManagerSelectionPanel m_Component;

    public DataManagerWizardSelection() {
        m_Component = new DataManagerSelectionPanel();
    }

    @Override
    public Component getComponent() {
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // Any state of the selection panel is accepted, so this step never blocks Next.
        return true;
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        m_Component.addChangeListener(l);
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        m_Component.removeChangeListener(l);
    }

    @Override
    public void validate() throws WizardValidationException {
    }

    @Override
    public void readSettings(DataManagerWizardDescriptor settings) {
    }

    @Override
    public void storeSettings(DataManagerWizardDescriptor settings) {
        m_Component.storeSettings(settings);
    }

}
