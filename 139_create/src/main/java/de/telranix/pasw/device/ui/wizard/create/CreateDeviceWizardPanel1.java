/*
 * Connects CreateDeviceVisualPanel1 to the wizard panel contract. It creates the visual panel on
 * first use and lets it handle validity checks and the reading and storing of settings. Its change
 * events are passed on to the wizard's listeners, so validity is checked again after each change.
 */
package de.telranix.pasw.device.ui.wizard.create;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;

public class CreateDeviceWizardPanel1 implements WizardDescriptor.Panel<TemplateWizard> {

    private final Set<ChangeListener> m_Listeners = new HashSet<>(1);
    private CreateDeviceVisualPanel1 m_Component;

    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Creates the visual panel at most once, under this object's lock. The relay listener is
     * attached only at that moment, so it is never added twice.
     */
    private synchronized CreateDeviceVisualPanel1 getComponentInt() {
        if (m_Component == null) {
            m_Component = new CreateDeviceVisualPanel1();
            m_Component.addChangeListener(new MyChgListener());
        }
        return m_Component;
    }

    @Override
    public HelpCtx getHelp() {
        return new HelpCtx("erste_schritte_neues_ger\u00e4t_anlegen");
    }

    @Override
    public boolean isValid() {
        // Checking validity also sets or clears the wizard's error message.
        return getComponentInt().isInputValid();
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

    @Override
    public void readSettings(TemplateWizard settings) {
        getComponentInt().readSettings(settings);
    }

    @Override
    public void storeSettings(TemplateWizard settings) {
        getComponentInt().storeSettings(settings);
    }

    /**
     * Passes the visual panel's events on to a copy of the listener set. Listeners are called
     * outside the lock, so they may register or unregister during notification.
     */
    private class MyChgListener implements ChangeListener {

        public MyChgListener() {
        }

        @Override
        public void stateChanged(ChangeEvent evt) {
            //friss Listener, damit keine ConcurrentModificationException kommen kann..
            Iterator<ChangeListener> it;
            synchronized (m_Listeners) {
                it = new HashSet<>(m_Listeners).iterator();
            }
            while (it.hasNext()) {
                it.next().stateChanged(evt);
            }
        }
    }
}
