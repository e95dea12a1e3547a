/*
 * Wraps InstallEggVisualPanel1 as the first wizard step. The visual panel is created on first use,
 * validity is delegated to its valid(), settings pass straight through, and its change events are
 * relayed to the listeners registered here.
 */
package de.telranix.pasw.project.ui.installegg.wizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Wizard Panel 1
 *
 */
public class InstallEggWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener {

    /**
     * Guarded by its own lock. stateChanged copies it under that lock and notifies outside it, so
     * a listener may add or remove listeners while it is being notified.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    private InstallEggVisualPanel1 m_Component;
    private final List<DeviceInformationHolder> m_DeviceList;

    public InstallEggWizardPanel1(List<DeviceInformationHolder> devList) {
        m_DeviceList = devList;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Creates the visual panel once and registers this wrapper as its change listener. isValid
     * also goes through here, so a validity check creates the panel as well.
     */
    private InstallEggVisualPanel1 getComponentInt() {
        if (m_Component == null) {
            m_Component = new InstallEggVisualPanel1(m_DeviceList);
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
        return getComponentInt().valid();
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

    /**
     * Uses m_Component directly, so getComponent or isValid must already have created it;
     * otherwise m_Component is still null.
     */
    @Override
    public void readSettings(WizardDescriptor data) {
        m_Component.readSettings(data);
    }

    @Override
    public void storeSettings(WizardDescriptor data) {
        m_Component.storeSettings(data);
    }

    /**
     * Relays the visual panel's change events, unchanged, to a snapshot of the registered
     * listeners.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        while (it.hasNext()) {
            it.next().stateChanged(evt);
        }
    }

}
