package de.telranix.pasw.project.ui.deviceupdate.wizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Second wizard step. It creates its visual panel lazily and passes that panel's change events on
 * to the wizard, which then calls isValid again.
 */
public class UpdateDeviceWizardPanel2 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener
{

    /**
     * The visual component that displays this panel. If you need to access the
     * component from this class, just use getComponent().
     */
    private UpdateDeviceVisualPanel2 m_Component;

    // Get the visual component for the panel. In this template, the component
    // is kept separate. This can be more efficient: if the wizard is created
    // but never displayed, or not all panels are displayed, it is better to
    // create only those which really need to be visible.
    @Override
    public Component getComponent()
    {
        return getComponentInt();
    }

    private UpdateDeviceVisualPanel2 getComponentInt()
    {
        if (m_Component == null)
        {
            m_Component = new UpdateDeviceVisualPanel2();
            // Registered only once, when the component is created, so events are never forwarded
            // twice.
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp()
    {
        return new HelpCtx("menue_ger\u00e4te_aktualisieren");
    }

    @Override
    public boolean isValid()
    {
        return getComponentInt().valid();
    }

    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);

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
            // Copy the listeners under the lock and notify them outside it. A listener may then
            // add or remove listeners during notification without a concurrent-modification
            // failure.
            it = new HashSet<>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext())
        {
            it.next().stateChanged(ev);
        }
    }

    // You can use a settings object to keep track of state. Normally the
    // settings object will be the WizardDescriptor, so you can use
    // WizardDescriptor.getProperty & putProperty to store information entered
    // by the user.
    @Override
    public void readSettings(WizardDescriptor settings)
    {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(WizardDescriptor settings)
    {
        getComponentInt().storeSettings(settings);
    }

    @Override
    public void stateChanged(ChangeEvent e)
    {
        // Any change in the visual panel is re-published with this panel as the event source.
        fireChangeEvent();
    }
}
