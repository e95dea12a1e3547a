package de.telranix.pasw.project.ui.migration.wizard;

import java.awt.Component;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;

/**
 * Wrapper around MigrateProjectVisualPanel2 that creates it lazily and relays its change events to
 * the wizard.
 */
public class MigrateProjectWizardPanel2 implements WizardDescriptor.Panel<WizardDescriptor>, ChangeListener {

    /**
     * These keys match the literals written and read in MigrateProjectVisualPanel2, so renaming
     * one means changing both places.
     */
    public static final String PROJECT_NAME = "ProjectImport.DestinationLocation.ProjectName";
    public static final String PROJECT_LOCATION = "ProjectImport.DestinationLocation.ProjectLocation";
    public static final String PROJECT_FOLDER = "ProjectImport.DestinationLocation.ProjectFolder";
    /**
     * Set to Boolean.TRUE or null. At most one of the two Derby flags is TRUE at a time.
     */
    public static final String DERBY_USEOLDDATADIR = "ProjectImport.DestinationLocation.UseOldDataDir";
    public static final String DERBY_COPYDATA = "ProjectImport.DestinationLocation.CopyData";

    /**
     * Set of listeners.
     */
    private final Set<ChangeListener> m_Listeners = new HashSet<ChangeListener>(1);

    /**
     * The main panel of this panel.
     */
    private MigrateProjectVisualPanel2 m_Component;

    /**
     * Create the visual panel of this Wizardpanel.
     */
    private void createComponent() {
        if (m_Component == null) {
            m_Component = new MigrateProjectVisualPanel2();
            m_Component.addChangeListener(this);
        }
    }

    /**
     * Return the Component of this WizardPanel. If the GUI is not yet
     * created, create it.
     *
     * @return The main component of the panel.
     */
    @Override
    public Component getComponent() {
        createComponent();
        return m_Component;
    }

    /**
     * The HelpCtx of this Panel.
     *
     * @return The default Help of the panel.
     */
    @Override
    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Tests whether the panel is correctly filled out.
     * <p>
     * @return true if the panel input is valid.
     */
    @Override
    public boolean isValid() {
        createComponent();
        // valid also writes or clears the wizard error message, so this check has a side effect on
        // the descriptor.
        return m_Component.valid();
    }

    /**
     * Registers a new change Listener.
     * <p>
     * @param l The change listener for the panel.
     */
    @Override
    public final void addChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.add(l);
        }
    }

    /**
     * Removes a change listener.
     * <p>
     * @param l the listener to be removed
     */
    @Override
    public final void removeChangeListener(ChangeListener l) {
        synchronized (m_Listeners) {
            m_Listeners.remove(l);
        }
    }

    /**
     * Fires a change event.
     */
    protected final void fireChangeEvent() {
        Iterator<ChangeListener> it;
        synchronized (m_Listeners) {
            // The set is copied under the lock and the lock is released before notifying. A
            // listener can then add or remove listeners during stateChanged without breaking the
            // iteration.
            it = new HashSet<ChangeListener>(m_Listeners).iterator();
        }
        ChangeEvent ev = new ChangeEvent(this);
        while (it.hasNext()) {
            it.next().stateChanged(ev);
        }
    }

    /**
     * Reads the settings from the shared wizard descriptor (Map)
     * Just a wrapper-method for the method in MigrateProjectVisualPanel2.
     *
     * @param settings shared wizard descriptor Map data between panels
     */
    @Override
    public void readSettings(WizardDescriptor settings) {
        // Relies on getComponent or isValid having created the panel, because m_Component is not
        // null-checked here.
        m_Component.readSettings(settings);
    }

    /**
     * Writes the settings to the shared wizard descriptor (Map)
     * Just a wrapper-method for the method in MigrateProjectVisualPanel2.
     *
     * @param settings shared wizard descriptor Map data between panels
     */
    @Override
    public void storeSettings(WizardDescriptor settings) {
        m_Component.storeSettings(settings);
    }

    /**
     * We have to implement the ChangeListener for the Wrapper to pick up live
     * updates from the MigrateProjectVisualPanel2
     * <p>
     * @param e
     */
    @Override
    public void stateChanged(ChangeEvent e) {
        // Relays every edit of the name or location, so the wizard re-evaluates isValid.
        fireChangeEvent();
    }
}
