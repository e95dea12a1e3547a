/*
 * Wraps the TransmitJasicVisualPanel2 for the device at one index of the shared list as a wizard
 * step and builds it lazily on first use. isValid, readSettings and storeSettings go straight to
 * that component. Its change events are relayed to the wizard's listeners, so the wizard checks
 * isValid again whenever the selection or the loaded list changes.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class TransmitJasicWizardPanel2 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener
{
    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    private TransmitJasicVisualPanel2 m_Component = null;
    private final List<TransmitInfoHolder> m_DeviceList;
    /**
     * Index into the device list, handed to the visual panel; the holder at this index must exist
     * when the component reads or stores settings.
     */
    private final int m_DeviceIndex;

    public TransmitJasicWizardPanel2(final List<TransmitInfoHolder> devList, final int deviceindex)
    {
        this.m_DeviceList = devList;
        this.m_DeviceIndex = deviceindex;
    }

    @Override
    public Component getComponent()
    {
        return getComponentInt();
    }

    private TransmitJasicVisualPanel2 getComponentInt()
    {
        if (m_Component == null)
        {
            m_Component = new TransmitJasicVisualPanel2(this.m_DeviceList, this.m_DeviceIndex);
            // Without this registration, selection changes in the component would not reach the
            // wizard.
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp()
    {
        // Show no Help button for this panel:
        return HelpCtx.DEFAULT_HELP;
    }

    @Override
    public boolean isValid()
    {
        return getComponentInt().valid();
    }

    @Override
    public final void addChangeListener(ChangeListener l)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.add(l);
        }
    }

    @Override
    public final void removeChangeListener(ChangeListener l)
    {
        synchronized (m_Listeners)
        {
            m_Listeners.remove(l);
        }
    }

    protected final void fireChangeEvent()
    {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners)
        {
            // The listener set is copied under the lock and called outside it, so a listener may
            // change the set during its callback.
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext())
        {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void readSettings(WizardDescriptor data)
    {
        getComponentInt().readSettings(data);
    }

    @Override
    public void storeSettings(WizardDescriptor data)
    {
        getComponentInt().storeSettings(data);
    }

    /**
     * Relays the visual panel's event unchanged, so its source stays the visual panel rather than
     * this wizard panel.
     */
    @Override
    public void stateChanged(ChangeEvent e)
    {
        Iterator<ChangeListener> iter;
        synchronized (m_Listeners)
        {
            iter = new HashSet<ChangeListener>(m_Listeners).iterator();
        }

        while (iter.hasNext())
        {
            iter.next().stateChanged(e);
        }
    }
}
