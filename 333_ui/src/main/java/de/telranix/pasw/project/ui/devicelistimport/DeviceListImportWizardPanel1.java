/*
 * Wizard step that wraps DeviceListImportVisualPanel1. It creates the visual panel lazily, passes
 * validity checks and the reading and storing of wizard settings to it, and forwards the panel's
 * change events to the listeners registered here so the wizard re-checks isValid.
 */
package de.telranix.pasw.project.ui.devicelistimport;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class DeviceListImportWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener {

    /**
     * Guarded by synchronizing on the set itself; being a HashSet, a listener added twice is held
     * only once.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    // The visual component is created lazily, only when it is first needed.
    private DeviceListImportVisualPanel1 m_Component;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    private DeviceListImportVisualPanel1 getComponentInt() {
        if (m_Component == null) {
            m_Component = new DeviceListImportVisualPanel1();
            // Registered only once, because the panel is created only once.
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        // Show no Help button for this panel:
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid() {
        // Valid as soon as the visual panel's input is complete
        return getComponentInt().valid();
    }

    public final void addChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.add(l);
        }
    }

    public final void removeChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.remove(l);
        }
    }

    protected final void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            // Listeners are called on a copy taken under the lock, so they run outside the lock
            // and can add or remove listeners without disturbing the loop.
            it = new HashSet<>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void readSettings(WizardDescriptor settings) {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(WizardDescriptor settings) {
        getComponentInt().storeSettings(settings);
    }

    @Override
    public void stateChanged(ChangeEvent e) {
        fireChangeEvent();
    }
}
