/*
 * Wizard step that builds its visual panel on first use and hands validity checks and the reading
 * and storing of settings to it. It also passes the panel's change events on to its own listeners.
 * Those listeners are kept in a set guarded by its own lock, and the visual panel gets this object
 * as its listener when it is created.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

public class UpdateDeviceWizardPanel2WithAppComp implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener {
    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    private UpdateDeviceVisualPanel2WithAppComp m_Component;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Creates the visual panel only once and registers this object as its listener at that time,
     * so later calls reuse the same instance.
     */
    private UpdateDeviceVisualPanel2WithAppComp getComponentInt() {
        if ( m_Component == null ) {
            m_Component = new UpdateDeviceVisualPanel2WithAppComp();
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    public HelpCtx getHelp() {
        return new HelpCtx("menue_geräte_aktualisieren");
    }

    public boolean isValid() {
        return getComponentInt().valid();
    }

    public final void addChangeListener( ChangeListener l ) {
        synchronized ( m_Listeners ) {
            m_Listeners.add(l);
        }
    }

    public final void removeChangeListener( ChangeListener l ) {
        synchronized ( m_Listeners ) {
            m_Listeners.remove(l);
        }
    }

    protected final void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized ( m_Listeners ) {
            // Takes a copy under the lock, so a listener can add or remove listeners inside
            // stateChanged without a concurrent modification, and callbacks run outside the lock.
            it = new HashSet<>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while ( it.hasNext() ) {
            it.next().stateChanged(ev);
        }
    }

    @Override
    public void readSettings( WizardDescriptor settings ) {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings( WizardDescriptor settings ) {
        getComponentInt().storeSettings(settings);
    }

    /**
     * Each change in the visual panel is passed on to this panel's listeners.
     */
    @Override
    public void stateChanged( ChangeEvent e ) {
        fireChangeEvent();
    }
}
