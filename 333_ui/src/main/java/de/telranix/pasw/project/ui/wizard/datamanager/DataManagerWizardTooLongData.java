/*
 * Wizard step for too-long data that relays panel changes to the wizard and keeps the wizard's
 * error line in sync. isValid runs the panel's validation, which signals failure by throwing. On
 * failure the message goes into the descriptor's error property, and on success that property is
 * cleared. readSettings remembers the descriptor for this purpose, and storeSettings copies the
 * panel's input only on Next.
 */
package de.telranix.pasw.project.ui.wizard.datamanager;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.HelpCtx;

public class DataManagerWizardTooLongData implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor>,
        ChangeListener {

    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    /**
     * This stays null until readSettings runs. Until then, isValid only returns its verdict and
     * leaves the error message alone.
     */
    private DataManagerWizardDescriptor m_WizardDescr = null;
    private DataManagerTooLongDataPanel m_Component;

    private DataManagerTooLongDataPanel getComponentInt() {
        if (m_Component == null) {
            m_Component = new DataManagerTooLongDataPanel();
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // The result starts as false, so any validation exception leaves the step invalid. For
        // example, an exception with message M yields false and sets the error property to M.
        boolean result = false;
        try {
            getComponentInt().validateInput();
            result = true;
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", null);
            }
        } catch (WizardValidationException ex) {
            if (m_WizardDescr != null) {
                m_WizardDescr.putProperty("WizardPanel_errorMessage", ex.getLocalizedMessage());
            }
        }
        return result;
    }

    @Override
    public void validate() throws WizardValidationException {
        getComponentInt().validateInput();
    }

    @Override
    public final void addChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.add(l);
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.remove(l);
        }
    }

    protected final void fireChangeEvent() {
        // The set is copied, so a listener may change it during notification. The walk itself
        // still runs while holding the set's monitor.
        synchronized (m_Listeners) {
            Iterator<ChangeListener> it = new HashSet<ChangeListener>(m_Listeners).iterator();
            ChangeEvent ev = new ChangeEvent(this);
            while (it.hasNext()) {
                it.next().stateChanged(ev);
            }
        }
    }

    @Override
    public void readSettings(DataManagerWizardDescriptor settings) {
        m_WizardDescr = settings;
        m_Component.readSettings(settings);
    }

    @Override
    public void storeSettings(DataManagerWizardDescriptor settings) {
        // only keep the input when the user moves on with "Next"
        Object option = settings.getValue();
        // Back, Cancel, Finish or no option at all leave the previously stored settings untouched.
        if (option != null && option.equals(WizardDescriptor.NEXT_OPTION)) {
            m_Component.storeSettings(settings);
        }
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        fireChangeEvent();
    }

}
