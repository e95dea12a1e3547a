package de.telranix.pasw.project.ui.device.gsd.configelements;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * Parameter and description of the GSD configuration.
 */
public class ProjectParams
{
    /** Property name for the ID */
    public static final String PROP_PROJECTID = "ProjectParams.ProjectID";

    /** Property name for the company name */
    public static final String PROP_COMPANY = "ProjectParams.Company";

    /** Property name for the user name */
    public static final String PROP_USERNAME = "ProjectParams.UserName";

    /** Property name for the ID of the UMG503 */
    public static final String PROP_UMG503ID = "ProjectParams.UMG503ID";

    /** Property name for the comment */
    public static final String PROP_COMMENT = "ProjectParams.Comment";

    /** PropertyChangeSupport for notifying of changes */
    private final PropertyChangeSupport m_ChgSupport;

    /** Properties for the project description */
    private final Map<String, String> m_Properties;

    /**
     * Create a empty ProjectParams
     */
    public ProjectParams() {
        m_ChgSupport = new PropertyChangeSupport(this);
        // All five keys exist from the start with empty text. So getProperty returns null only for
        // other keys, and save/load always cover exactly these five.
        m_Properties = new HashMap<>(5);
        m_Properties.put(PROP_PROJECTID, "");
        m_Properties.put(PROP_COMPANY, "");
        m_Properties.put(PROP_USERNAME, "");
        m_Properties.put(PROP_UMG503ID, "");
        m_Properties.put(PROP_COMMENT, "");
    }

    /**
     * Adds a listener to be notified of changes.
     *
     * @param chglstnr listener to add
     */
    public void addPropertyChangeListener(PropertyChangeListener chglstnr) {
        m_ChgSupport.addPropertyChangeListener(chglstnr);
    }

    /**
     * Removes a change listener.
     *
     * @param chglstnr listener to remove
     */
    public void removePropertyChangeListener(PropertyChangeListener chglstnr) {
        m_ChgSupport.removePropertyChangeListener(chglstnr);
    }

    /**
     * Gets a properties to the specified <code>key</code>.
     *
     * @param key the key whose value should be returned
     * @return The properties value to the key or <code>null</code>
     */
    public String getProperty(String key) {
        return m_Properties.get(key);
    }

    /**
     * Stores a properties to the specified <code>key</code>.
     *
     * @param key to store the <code>value</code>
     * @param value the value to store
     */
    public void setProperty(String key, String value) {
        final String oldProp = m_Properties.get(key);
        // A null old value marks a key not yet stored, which is then stored and reported. Equal
        // text is ignored.
        if (oldProp == null || !oldProp.equals(value)) {
            m_Properties.put(key, value);
            //Sending change to the listeners
            m_ChgSupport.firePropertyChange(key, oldProp, value);
        }
    }

    /**
     * Clearing the description
     */
    public void clear() {
        // Goes through setProperty, so listeners hear only about fields that were not already
        // empty.
        setProperty(PROP_PROJECTID, "");
        setProperty(PROP_COMPANY, "");
        setProperty(PROP_USERNAME, "");
        setProperty(PROP_UMG503ID, "");
        setProperty(PROP_COMMENT, "");
    }

    /**
     * Write the current project parameters to properties.
     *
     * @param props Properties sink
     */
    public void saveToProperties(PropertiesConfiguration props) {
        // HashMap order, so keys are written in no fixed order. addProperty appends, so saving
        // twice into the same props gives a key two values.
        for (Map.Entry<String, String> entry : m_Properties.entrySet()) {
            props.addProperty(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Read the project parameters from Properties.
     *
     * @param props properties to read the parameters
     */
    public void loadFromProperties(PropertiesConfiguration props) {
        for (Map.Entry<String, String> entry : m_Properties.entrySet()) {
            String oldProp = entry.getValue();
            // A missing key becomes empty text. Values are replaced in place through the entry,
            // which is allowed during iteration since no key is added.
            entry.setValue(props.getString(entry.getKey(), ""));
            // One event per key. PropertyChangeSupport drops it when old and new text are equal
            // and non-null.
            m_ChgSupport.firePropertyChange(entry.getKey(), oldProp, entry.getValue());
        }
    }
}
