/*
 * Wraps TransmitJasicVisualPanel1 as the first wizard step and creates it on first use with the
 * shared device list. isValid, readSettings and storeSettings are passed straight to the visual
 * panel. Change events from the visual panel are forwarded to this panel's own listeners, so the
 * wizard checks isValid again.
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

public class TransmitJasicWizardPanel1 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener
{

    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);
    /**
     * Created lazily by getComponentInt and kept for the life of this panel, so every call reaches
     * the same component.
     */
    private TransmitJasicVisualPanel1 m_Component;
    private final List<TransmitInfoHolder> m_DeviceList;

    public TransmitJasicWizardPanel1(final List<TransmitInfoHolder> devList)
    {
        this.m_DeviceList = devList;
    }

    @Override
    public Component getComponent()
    {
        return getComponentInt();
    }

    private TransmitJasicVisualPanel1 getComponentInt()
    {
        if (m_Component == null)
        {
            this.m_Component = new TransmitJasicVisualPanel1(this.m_DeviceList);
            // This registration is what routes the visual panel's changes into stateChanged.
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
        Iterator<ChangeListener> iter;
        synchronized (m_Listeners)
        {
            // Listeners are copied under the lock and called outside it, so a callback may
            // register or remove listeners without a concurrent modification.
            iter = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (iter.hasNext())
        {
            iter.next().stateChanged(ev);
        }
    }
    // You can use a settings object to keep track of state. Normally the
    // settings object will be the WizardDescriptor, so you can use
    // WizardDescriptor.getProperty & putProperty to store information entered
    // by the user.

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
     * Forwards the received event itself and keeps its original source, whereas fireChangeEvent
     * creates a new event with this panel as the source.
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
