package de.telranix.pasw.reporting.ui.desktop.ext.enhpowerqualityieee5192022.wizard;

import de.telranix.pasw.reporting.core.api.IReportConfiguration;

import java.awt.Component;

import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * Stellt das Panel für den Dialog "Auswahl des Testtyps"
 *
 */
public class TestSelectionPanel implements WizardDescriptor.Panel<IReportConfiguration> {

    /**
     * Support für ChangeListener
     */
    private final ChangeSupport m_ChangeSupport = new ChangeSupport(this);

    /**
     * Das Panel
     */
    private TestSelectionPage m_Page;

    /**
     * Provides the GUI of the wizard step.
     * The component may also implement a {@link HelpCtx} method.
     * <p>
     * It is guaranteed that the {@link #readSettings} method will be called before
     * the component is first shown to the user if it needs to initialize from the settings object.
     * Also, it is guaranteed that the {@link #storeSettings} method will be called when
     * the component is closed (by whatever means) so that the panel can pass back its data.
     * You should make this component small but with multiple possible
     * sizes: minimum, preferred, and maximum.
     * Also, it should not have a set layout manager, since it may be resized;
     * provide a custom layout manager or one supported by the GUI builder.
     * </p>
     *
     * @return a GUI component for this step
     * @see #readSettings
     * @see #storeSettings
     * @see HelpCtx
     */
    @Override
    public Component getComponent() {
        return getComponentInt();
    }

    /**
     * Liefert das Panel und legt es beim ersten Zugriff an.
     *
     * @return Panel
     */
    private TestSelectionPage getComponentInt() {
        // The page is created on first access and then reused, so getComponent, readSettings and
        // storeSettings all act on the same instance. readSettings may create it before it is ever
        // shown.
        if (m_Page == null) {
            m_Page = new TestSelectionPage();
        }

        return m_Page;
    }

    /**
     * Help for this panel.
     * When the panel is active, this is used as the help for the wizard dialog.
     *
     * @return help for this step (currently returning always {@link HelpCtx#DEFAULT_HELP})
     */
    @Override
    public HelpCtx getHelp() {
        // This step has no help of its own.
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Retrieve default or initial values for UI components.
     * The component's GUI will be initialized from this data.
     * <p>
     * This method may be called from a background thread,
     * but only from one such thread at a time.
     * </p>
     *
     * @param settings the object representing wizard panel state
     * @see #storeSettings
     */
    @Override
    public void readSettings(IReportConfiguration settings) {
        // Delegates to the page, which falls back to module preferences for keys missing from the
        // settings.
        getComponentInt().readSettings(settings);
    }

    /**
     * Speichert die Auswahl in den Einstellungen.
     *
     * @param settings the object representing wizard panel state
     */
    @Override
    public void storeSettings(IReportConfiguration settings) {
        // Writes the current selection both to the settings and to the module preferences.
        getComponentInt().storeSettings(settings);
    }

    /**
     * Test whether the panel is finished and it is safe to proceed to the next one.
     * For example,
     * if the panel represents a form, this method might check that
     * the required fields have been filled in and may give the user
     * an error message if not &mdash; but not call it unnecessarily often.
     * If the panel represents a set of optional choices,
     * this method might always return <code>true</code>.
     * <p>
     * The method may be called quite often.
     * Hence, it should return quickly; in particular
     * it is a bad idea to do a huge calculation like processing a large
     * document to find out whether you are finished.
     * </p>
     *
     * @return <code>true</code> if the user has entered satisfactory information
     */
    @Override
    public boolean isValid() {
        // Every state is valid. Each radio group always holds exactly one selection from the page
        // constructor onward, and the page has no free input to check.
        return true;   // Immer OK!

    }

    /**
     * Add a listener to changes of the panel's validity.
     * Listeners may be notified e.g. when components of the panel
     * have been modified.
     * Do nothing if the class does not support listeners.
     *
     * @param l the listener to add
     */
    @Override
    public void addChangeListener(ChangeListener l) {
        // Listeners are stored, but this class never fires a change, since its validity cannot
        // change.
        m_ChangeSupport.addChangeListener(l);
    }

    /**
     * Remove a listener to changes of the panel's validity.
     *
     * @param l the listener to remove
     */
    @Override
    public void removeChangeListener(ChangeListener l) {
        m_ChangeSupport.removeChangeListener(l);
    }
}
