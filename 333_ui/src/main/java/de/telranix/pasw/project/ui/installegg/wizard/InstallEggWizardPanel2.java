/*
 * Wraps InstallEggVisualPanel2 as the second wizard step and lets that visual panel decide whether
 * Finish is offered here. The visual panel is created on first use; validity, settings and finish
 * state are delegated to it; and its change events are relayed to the listeners registered on this
 * wrapper.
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
 * Wizard Panel 2
 *
 */
public class InstallEggWizardPanel2 implements WizardDescriptor.Panel<WizardDescriptor>,
        WizardDescriptor.FinishablePanel<WizardDescriptor>,
        ChangeListener {

    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    private InstallEggVisualPanel2 m_Component;
    private final List<DeviceInformationHolder> m_DeviceList;

    public InstallEggWizardPanel2(List<DeviceInformationHolder> devList) {
        m_DeviceList = devList;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Public, unlike in the other panel wrappers. It creates the visual panel once and registers
     * this wrapper as its listener.
     */
    public InstallEggVisualPanel2 getComponentInt() {
        if (m_Component == null) {
            m_Component = new InstallEggVisualPanel2(m_DeviceList);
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

    /**
     * Delegates to the visual panel, creating it if needed, so whether Finish is offered can
     * change with the visual panel's state.
     */
    @Override
    public boolean isFinishPanel() {
        return getComponentInt().isFinishPanel();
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
     * Relies on getComponent, getComponentInt, isValid or isFinishPanel having created m_Component
     * first.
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
     * Copies the listener set under its lock, then forwards the event outside the lock so
     * listeners can change their registrations in the meantime.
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
