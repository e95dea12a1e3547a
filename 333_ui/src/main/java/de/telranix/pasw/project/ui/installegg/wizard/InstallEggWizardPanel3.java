/*
 * Wraps one InstallEggVisualPanel3 for the device at a fixed index in the shared device list; the
 * iterator creates one wrapper per device index. The visual panel is created on first use,
 * validity and settings are delegated to it, and its change events are relayed to the listeners
 * registered here.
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
 * Wizard Panel für die Auswahl eines Jasic, der in einem bestimmten Device
 * installiert wird.
 *
 */
public class InstallEggWizardPanel3 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener {


    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    private InstallEggVisualPanel3 m_Component;
    private final List<DeviceInformationHolder> m_DeviceList;
    /**
     * Index into m_DeviceList, passed unchanged to the visual panel; it is not checked against the
     * list size here.
     */
    private final int m_DeviceIndex;

    public InstallEggWizardPanel3(List<DeviceInformationHolder> devList, int deviceindex) {
        m_DeviceList = devList;
        m_DeviceIndex = deviceindex;
    }

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Builds the visual panel lazily with the list and the index, then subscribes to its changes.
     */
    private InstallEggVisualPanel3 getComponentInt() {
        if (m_Component == null) {
            m_Component = new InstallEggVisualPanel3(m_DeviceList, m_DeviceIndex);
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
    public final void addChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.add(listener);
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener listener) {
        synchronized (m_Listeners) {
            m_Listeners.remove(listener);
        }
    }

    /**
     * Needs m_Component to have been created earlier by getComponent or isValid. The visual panel
     * then reads the egg file and starts loading the Jasic list.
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
     * Forwards each change, such as a new selection or a finished worker, to a copy of the
     * listener set taken under its lock.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        Iterator<ChangeListener> iter;
        synchronized (m_Listeners) {
            iter = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        while (iter.hasNext()) {
            iter.next().stateChanged(evt);
        }
    }

}
