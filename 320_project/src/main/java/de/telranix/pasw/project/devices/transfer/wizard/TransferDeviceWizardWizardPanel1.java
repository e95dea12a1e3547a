package de.telranix.pasw.project.devices.transfer.wizard;

import java.awt.Component;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Wizard step wrapping TransferDeviceWizardVisualPanel1. It forwards the page's change events and
 * reports a missing selection as the error message.
 */
public class TransferDeviceWizardWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor> {

    /**
     * Set by readSettings. Until then, isValid reports validity without writing an error message.
     */
    private WizardDescriptor m_Settings = null;
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);
    private TransferDeviceWizardVisualPanel1 m_Page;

    private String m_Name;

    public TransferDeviceWizardWizardPanel1(String name) {
        m_Name = name;
    }

    // Get the visual component for the panel. The component is created
    // lazily: if the wizard is created but never displayed, or not all
    // panels are displayed, only those which really need to be visible
    // are created.
    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Creates the page once. The page's changes are relayed to the wizard's listeners, so the
     * wizard re-queries isValid.
     */
    public TransferDeviceWizardVisualPanel1 getComponentInt() {
        if (m_Page == null) {
            m_Page = new TransferDeviceWizardVisualPanel1(m_Name);
            m_Page.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    m_ChangeSupport.fireChange();
                }
            });
        }
        return m_Page;
    }

    @Override
    public HelpCtx getHelp() {
        // Show no Help button for this panel:
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // Valid as soon as a server is selected; otherwise the error message
        // is shown in the wizard.
        boolean result = false;

        try {
            getComponentInt().validateSelection();
            result = true;
            if (m_Settings != null) {
                // Clears any previous message once a server is selected.
                m_Settings.putProperty("WizardPanel_errorMessage", null);
            }

        } catch (WizardValidationException ex) {
            result = false;
            if (m_Settings != null) {
                m_Settings.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
            }
        }

        return result;
    }

    @Override
    public final void addChangeListener(ChangeListener cl) {
        m_ChangeSupport.addChangeListener(cl);
    }

    @Override
    public final void removeChangeListener(ChangeListener cl) {
        m_ChangeSupport.removeChangeListener(cl);
    }

    @Override
    public void readSettings(WizardDescriptor data) {
        m_Settings = data;
        // Remembers the descriptor before filling the page, so isValid and storeSettings can use
        // it.
        getComponentInt().readSettings(data);
    }

    @Override
    public void storeSettings(WizardDescriptor data) {
        // Writes into the descriptor remembered by readSettings. readSettings must therefore have
        // run first.
        getComponentInt().storeSettings(m_Settings);
    }
}
