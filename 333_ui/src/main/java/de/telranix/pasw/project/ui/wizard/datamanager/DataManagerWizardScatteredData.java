/*
 * Wraps a lazily built scattered-data panel as a wizard step. The step counts as valid only while
 * the panel reports a selection, and when the step is left the panel writes its choice into the
 * shared wizard descriptor. Change listeners are registered directly on the panel, so the panel
 * alone triggers the wizard's re-checks.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;

public class DataManagerWizardScatteredData implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor> {

    private DataManagerScatterdDataPanel m_Component;

    @Override
    public Component getComponent() {
        // The panel is created on first request and then reused, so its input survives moving back
        // and forth between steps.
        if (m_Component == null) {
            m_Component = new DataManagerScatterdDataPanel();
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        return m_Component.hasSelection();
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
