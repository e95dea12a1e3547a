/*
 * Adapts a time-range panel to the wizard. The panel is created lazily, and this class listens to
 * it and relays each panel change to its own listeners so the wizard recomputes isValid. isValid
 * uses the panel's quick check. validate runs the stricter input check when the user leaves the
 * step and turns the panel's error text into a WizardValidationException. Settings are loaded into
 * the panel and saved from it through the descriptor.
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

public class DataManagerWizardTimeRange implements WizardDescriptor.ValidatingPanel<DataManagerWizardDescriptor>,
        ChangeListener {

    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    private DataManagerTimeRangePanel m_Component;

    /**
     * This class registers as the panel's listener only once, at creation, so each panel change is
     * relayed exactly once.
     */
    private void createComponent() {
        if (m_Component == null) {
            m_Component = new DataManagerTimeRangePanel();
            m_Component.addChangeListener(this);
        }
    }

    @Override
    public Component getComponent() {
        createComponent();
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        createComponent();
        return m_Component.valid();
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
        Iterator<ChangeListener> it;
        // The listener set is copied under the lock and walked outside it. A listener may
        // therefore add or remove listeners during notification without causing a
        // ConcurrentModificationException.
        synchronized (m_Listeners) {
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void validate() throws WizardValidationException {
        if (!m_Component.isInputValid()) {
            throw new WizardValidationException(m_Component, "", m_Component.getErrorString());
        }
    }

    @Override
    public void readSettings(DataManagerWizardDescriptor settings) {
        m_Component.readSettings(settings);
    }

    @Override
    public void storeSettings(DataManagerWizardDescriptor settings) {
        m_Component.storeSettings(settings);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        fireChangeEvent();
    }

}
