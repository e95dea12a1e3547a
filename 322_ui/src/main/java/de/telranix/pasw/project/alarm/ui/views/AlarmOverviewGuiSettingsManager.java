package de.telranix.pasw.project.alarm.ui.views;

import java.util.Collection;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.netbeans.swing.outline.DefaultOutlineModel;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;
import org.openide.util.NbPreferences;

/**
 * This object is composed of an {@link OutlineView} and takes responsibility for the persistence
 * of the involved GUI settings.
 */
public class AlarmOverviewGuiSettingsManager
{
    /** Used to issue log requests. */
    private static final Logger LOGGER = Logger.getLogger(AlarmOverviewGuiSettingsManager.class.getName());

    /**
     * The key, prefix used internally to manage the preferences.
     */
    private static final String KEY_OUTLINEVIEW_PREF = "AlarmOverviewOutlineView";

    /** Currently inspected properties. */
    private final Collection<Node.Property> m_Properties;

    /** The outline view whose GUI settings are managed. */
    private final OutlineView m_OutlineView;

    /**
     * @param outlineViewAlarm The outline view whose settings are saved and loaded.
     * @param props The properties shown in the outline view.
     */
    public AlarmOverviewGuiSettingsManager(OutlineView outlineViewAlarm, Collection<Node.Property> props)
    {
        m_OutlineView = outlineViewAlarm;
        m_Properties = props;
    }

    public void saveGUISettings()
    {
        // With null properties nothing is saved.
        if (m_Properties != null)
        {
            Preferences prefs = NbPreferences.forModule(AlarmOverviewGuiSettingsManager.class);
            Properties uiProps = new Properties();
            m_OutlineView.writeSettings(uiProps, KEY_OUTLINEVIEW_PREF);
            try
            {
                for (String key : uiProps.stringPropertyNames())
                {
                    // Only keys under the prefix are copied, so loading with the same prefix reads
                    // back exactly the entries written here.
                    if (key.startsWith(KEY_OUTLINEVIEW_PREF))
                    {
                        prefs.put(key, uiProps.getProperty(key));
                    }
                }
                // Flush pushes the entries to the backing store; if it fails, the error is logged
                // and the window keeps working.
                prefs.flush();
            }
            catch (BackingStoreException ex)
            {
                LOGGER.log(Level.SEVERE, "Error saving Properties", ex);
            }
        }
    }

    public void loadGUISettings()
    {
        // init data for setting of outline view
        Properties uiProps = readFromPreferences(KEY_OUTLINEVIEW_PREF);
        if (uiProps != null)
        {
            // The restored settings include header texts saved under whatever language was active
            // then.
            m_OutlineView.readSettings(uiProps, KEY_OUTLINEVIEW_PREF);

            // this part is needed if localized properties are loaded. It rename the columns from the preferences.
            // that they are adjusted to the naming of the running os.
            DefaultOutlineModel model = (DefaultOutlineModel) m_OutlineView.getOutline().getModel();
            TableColumnModel columnmodel = m_OutlineView.getOutline().getColumnModel();
            for (int i = 0; i < columnmodel.getColumnCount(); i++)
            {
                TableColumn tablecolumn = columnmodel.getColumn(i);
                int modelIndex = tablecolumn.getModelIndex();
                // A view column whose model index lies beyond the model's columns keeps its
                // restored header.
                if (modelIndex < model.getColumnCount())
                {
                    // The header text comes from the current model, so it matches the language now
                    // running.
                    tablecolumn.setHeaderValue(model.getColumnName(modelIndex));
                }
            }
        }
    }

    /**
     * Reads properties from system preferences.
     *
     * @param prefix If only preferences should be read which starts with a certain prefix.
     * @return Read settings or <code>null</code>.
     */
    private Properties readFromPreferences(String prefix)
    {
        boolean found = false;
        Properties saveProps = new Properties();
        try
        {
            Preferences prefs = NbPreferences.forModule(AlarmOverviewGuiSettingsManager.class);
            for (String key : prefs.keys())
            {
                // A null prefix takes every key of this module's preferences.
                if ((prefix == null) || (key.startsWith(prefix)))
                {
                    saveProps.put(key, prefs.get(key, null));
                    found = true;
                }
            }
        }
        catch (BackingStoreException ex)
        {
            found = false;
            LOGGER.log(Level.SEVERE, "Property not found", ex);
        }
        // Returns null when no key matched or the keys could not be read, so loadGUISettings
        // leaves the view in its default layout.
        return (found) ? saveProps : null;
    }
}
