package de.telranix.pasw.project.ui.wizard;

import java.awt.Component;
import java.util.HashMap;
import java.util.Map;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.WizardDescriptor;
import org.openide.WizardValidationException;
import org.openide.util.ChangeSupport;
import org.openide.util.HelpCtx;

/**
 * DatabaseProjectWizardDatabase implements the wizard panel for the database
 * settings of the NewProject wizard.
 */
public class DatabaseProjectWizardDatabase
        implements WizardDescriptor.ValidatingPanel<WizardDescriptor>, ChangeListener {

    /**
     * Key for the database type option in the wizard store.
     */
    public static final String DB_TYPE = "Database.Type";

    /**
     * Key for the database host option in the wizard store.
     */
    public static final String DB_HOST = "Database.Host";

    /**
     * Key for the database port option in the wizard store.
     */
    public static final String DB_PORT = "Database.Port";

    /**
     * Key for the database user option in the wizard store.
     */
    public static final String DB_USER = "Database.User";

    /**
     * Key for the database password option in the wizard store.
     */
    public static final String DB_PASSWORD = "Database.Password";

    /**
     * Key for the database name option in the wizard store.
     */
    public static final String DB_DATABASE = "Database.Database";

    /**
     * Flag in the wizard store telling whether default values are used
     * instead of the configuration options of the template project.
     */
    public static final String UI_USEDEFAULT = "Database.Default";

    /**
     * Collect the configuration option from the template project. The stored
     * keys and values would be used to preselect the GUI or restore them, if
     * the user plays around with the UI. The keys must be the property option
     * defined by the projects.
     *
     * @param option
     * @param value
     */
    public void setOriginalConfig(final String option, final String value) {
        // A later call with the same option replaces the earlier value. The value waits until
        // readSettings moves it into the wizard store.
        m_OrigialConfig.put(option, value);
    }

    //-------------------------------------------
    // Member variables
    //-------------------------------------------
    /**
     * Basecomponent for change support
     */
    private final ChangeSupport m_ChgSupport = new ChangeSupport(this);

    /**
     * Entries are removed once they are copied into the wizard store, so each template value is
     * applied only once.
     */
    private final Map<String, String> m_OrigialConfig = new HashMap<>();

    /**
     * A place to hold our GUI
     */
    private DatabaseProjectDatabaseVisual m_Component;

    /**
     * Get the component or create it if necessary.
     */
    public Component getComponent() {
        // The visual is created once, and this panel registers as its listener so GUI changes
        // reach the wizard.
        if (m_Component == null) {
            m_Component = new DatabaseProjectDatabaseVisual();
            m_Component.addChangeListener(this);
        }
        return m_Component;
    }

    public HelpCtx getHelp() {
        return HelpCtx.DEFAULT_HELP;
    }

    /**
     * Test if the given component is valid
     *
     * @return state of the component
     */
    public boolean isValid() {
        return ((DatabaseProjectDatabaseVisual) getComponent()).valid();
    }

    /**
     * Add the given listener to every incident about this class.
     *
     * @param listener
     */
    public final void addChangeListener(ChangeListener listener) {
        m_ChgSupport.addChangeListener(listener);
    }

    /**
     * Remove the given listener from the listenerlist.
     *
     * @param listener
     */
    public final void removeChangeListener(ChangeListener listener) {
        m_ChgSupport.removeChangeListener(listener);
    }

    /**
     * Preset the wizard store with the original configuration values and
     * pass the settings to the GUI.
     *
     * @param settings
     */
    @Override
    public void readSettings(WizardDescriptor settings) {

        // The flag is set to TRUE on the first pass, and any option found in the template map turns it to
        // FALSE. The order must stay: flag first, then the presets.
        if (settings.getProperty(DatabaseProjectWizardDatabase.UI_USEDEFAULT) == null) {
            settings.putProperty(DatabaseProjectWizardDatabase.UI_USEDEFAULT, Boolean.TRUE);
        }
        // read out the original config values into the wizard store
        preset(settings, DatabaseProjectWizardDatabase.DB_TYPE);
        preset(settings, DatabaseProjectWizardDatabase.DB_HOST);
        preset(settings, DatabaseProjectWizardDatabase.DB_PORT);
        preset(settings, DatabaseProjectWizardDatabase.DB_DATABASE);
        preset(settings, DatabaseProjectWizardDatabase.DB_USER);
        preset(settings, DatabaseProjectWizardDatabase.DB_PASSWORD);
        // m_Component is used directly, so getComponent() must have been called before. The same
        // holds for storeSettings and validate.
        m_Component.readSettings(settings);
    }

    /**
     * Transfer all the given options into the wizard storage.
     *
     * @param settings Settings to adjust
     */
    @Override
    public void storeSettings(WizardDescriptor settings) {
        m_Component.storeSettings(settings);
    }

    public void validate() throws WizardValidationException {

        // The error text is read from the visual's settings under PROP_ERROR_MESSAGE. The
        // exception keeps the wizard on this panel and shows that text.
        if (!m_Component.validation()) {
            String error = (String) m_Component.getSettings().getProperty(WizardDescriptor.PROP_ERROR_MESSAGE);
            throw new WizardValidationException(
                    m_Component, "", error);
        }
    }

    /**
     * Listener on changes in the GUI. The listener get informed about every
     * change in the GUI and may update the wizard button.
     *
     * @param evt Event which indicates what changed.
     */
    @Override
    public void stateChanged(ChangeEvent evt) {
        // Forwarding the GUI change lets the wizard call isValid again and update its buttons.
        m_ChgSupport.fireChange();
    }

    private void preset(WizardDescriptor settings, String option) {
        // Options absent from the map leave the wizard store untouched.
        if (m_OrigialConfig.containsKey(option)) {
            settings.putProperty(DatabaseProjectWizardDatabase.UI_USEDEFAULT, Boolean.FALSE);
            settings.putProperty(option, m_OrigialConfig.get(option));
            m_OrigialConfig.remove(option);
        }
    }
}
