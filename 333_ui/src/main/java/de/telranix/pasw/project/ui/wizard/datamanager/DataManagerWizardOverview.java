/*
 * Final wizard step that only displays information. It builds the overview panel lazily with the
 * question text and fills it from the descriptor's infos in readSettings. It never writes to the
 * descriptor, it always reports itself valid, and its validation never throws.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import de.telranix.pasw.project.ui.tools.ResourceTool;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;

/**
 * Last wizard step: shows a summary of the choices before the data is deleted.
 */
public class DataManagerWizardOverview implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor> {

    private DataManagerOverviewPanel m_Component;

    @Override
    public Component getComponent() {
        // The panel is created on first use. readSettings calls getComponent first, so m_Component
        // is never null when it is used there.
        if (m_Component == null) {
            m_Component = new DataManagerOverviewPanel(ResourceTool.getResource("DataManagerOverviewPanel.Question"));
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // The step has no input, so there is nothing that could be invalid.
        return true;
    }

    /**
     * Validity never changes, so listeners are neither stored nor notified.
     */
    @Override
    public void addChangeListener(ChangeListener l) {
    }

    @Override
    public void removeChangeListener(ChangeListener l) {
    }

    @Override
    public void validate() throws WizardValidationException {
    }

    @Override
    public void readSettings(DataManagerWizardDescriptor settings) {
        // Makes sure the panel exists before it is filled.
        getComponent();
        m_Component.readSettings(settings.getInfos());
    }

    @Override
    public void storeSettings(DataManagerWizardDescriptor settings) {
    }
}
