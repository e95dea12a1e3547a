/*
 * A topology node that ties a project device to a widget on the scene and keeps the set of online
 * values shown on it. Values are held in a TreeSet ordered by register number. Each change through
 * setOnlineValues redraws the widget, if one exists, and rewrites two property entries: one lists
 * register numbers and the other lists value/type name pairs. setProperties restores the device
 * from its id, and the values from the name-based entry if it is present, otherwise from register
 * numbers. setProject must be called before any id is set, because the id is resolved against the
 * project's device list.
 */
package de.telranix.pasw.application.ui.topologie.nodes;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.topologie.TopologieGraphScene;
import de.telranix.pasw.application.ui.topologie.TopologieNode;
import de.telranix.pasw.application.ui.topologie.widgets.DeviceWidget;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;

import java.util.Collection;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JPanel;

import org.netbeans.api.visual.widget.Widget;

public class DeviceNode implements TopologieNode {
    // Constants
    private static final String PROPERTY_DEVICE_ID = "deviceId";
    /**
     * Register numbers joined by commas, for example "40,41".
     */
    private static final String PROPERTY_ONLINEVALUES = "onlineValue";
    /**
     * Value and type names in pairs, joined by commas.
     */
    private static final String PROPERTY_ONLINEVALUES2 = "onlineValue2";

    // Privates
    private final Properties m_Properties = new Properties();
    /**
     * Iteration and both CSV forms follow the comparator's order. Values that the comparator ranks
     * equal are kept only once.
     */
    private final Set<ValueType> m_OnlineValues = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

    private Project m_Project = null;
    private DeviceInformation m_Device = null;
    private DeviceWidget m_Widget = null;

    @Override
    public Widget getWidget(TopologieGraphScene scene) {
        // A new widget is made on every call and replaces the stored one, so later setOnlineValues
        // calls update only the newest widget.
        m_Widget = new DeviceWidget(scene, this);
        m_Widget.removeAllValueTypes();
        for (ValueType vt : m_OnlineValues) {
            m_Widget.addValueType(vt);
        }
        // The scene is validated after the value types are added, so that the widget is laid out
        // with them.
        m_Widget.getScene().validate();
        return m_Widget;
    }

    public DeviceInformation getDevice() {
        return m_Device;
    }

    @Override
    public Properties getProperties() {
        // Store both the register-number format and the name-based format
        String onlinevalues = onlinevalues2csv();
        // Both entries are rebuilt from the current set on each call, so they still match if the
        // collection from getOnlineValues was changed directly.
        m_Properties.setProperty(PROPERTY_ONLINEVALUES, onlinevalues);
        String onlinevalues2 = onlinevalues2csv2();
        m_Properties.setProperty(PROPERTY_ONLINEVALUES2, onlinevalues2);
        return m_Properties;
    }

    @Override
    public void setProject(Project project) {
        m_Project = project;
    }

    @Override
    public void setProperties(Properties properties) {
        // Get the deviceId
        String strDeviceId = properties.getProperty(PROPERTY_DEVICE_ID, "empty");
        // "empty" is the default returned when there is no id, and with it the device stays unset.
        // A non-numeric id makes parseLong throw NumberFormatException.
        if (!"empty".equals(strDeviceId)) {
            long deviceId = Long.parseLong(strDeviceId);
            setDeviceId(deviceId);
        }

        // Prefer the name-based format, fall back to register numbers
        String onlinevalues2 = properties.getProperty(PROPERTY_ONLINEVALUES2, "");
        // The register-number entry is used only when the name entry is absent or blank.
        // setOnlineValues has already rewritten both entries; the branch then puts back the exact
        // text it read for the entry it used.
        if (onlinevalues2 == null || onlinevalues2.trim().isEmpty()) {
            String onlinevalues = properties.getProperty(PROPERTY_ONLINEVALUES, "");
            this.setOnlineValues(this.csv2onlinevalues(onlinevalues));
            m_Properties.setProperty(PROPERTY_ONLINEVALUES, onlinevalues);
        } else {
            this.setOnlineValues(this.csv2onlinevalues2(onlinevalues2));
            m_Properties.setProperty(PROPERTY_ONLINEVALUES2, onlinevalues2);
        }
    }

    public void setDeviceId(long deviceId) {
        // Scans the whole list with no early exit, so with duplicate ids the last match wins. With
        // no match, the previous device and the stored id stay as they were. m_Project must
        // already be set.
        for (DeviceInformation device : m_Project.getDeviceList()) {
            if (device.getDeviceId() == deviceId) {
                m_Device = device;
                m_Properties.put(PROPERTY_DEVICE_ID, Integer.toString(m_Device.getDeviceId()));
            }
        }
    }

    public Collection<ValueType> getOnlineValues() {
        // Returns the live set rather than a copy. Changes made through it skip the widget and
        // property updates.
        return m_OnlineValues;
    }

    public void setOnlineValues(Collection<ValueType> online) {
        // The argument's contents are copied into the sorted set, which the comparator reorders
        // and de-duplicates.
        m_OnlineValues.clear();
        m_OnlineValues.addAll(online);
        if(m_Widget != null) {
            m_Widget.removeAllValueTypes();
            for (ValueType vt : m_OnlineValues) {
                m_Widget.addValueType(vt);
            }
            m_Widget.getScene().validate();
        }
        // Both entries follow the new values, so a later getProperties and setProperties round
        // trip restores the same set.
        m_Properties.setProperty(PROPERTY_ONLINEVALUES, onlinevalues2csv());
        m_Properties.setProperty(PROPERTY_ONLINEVALUES2, onlinevalues2csv2());
    }

    @Override
    public void close() {
        m_Widget.close();
    }

    @Override
    public JPanel getConfigurationPanel() {
        return new DeviceConfigPanel(this);
    }

    /**
     * For example, values with register numbers 40 and 41 give "40,41", and an empty set gives "".
     */
    private String onlinevalues2csv() {
        String onlinevalues = "";

        if (!m_OnlineValues.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            boolean addKomma = false;
            for (ValueType onlinevalue : m_OnlineValues) {
                if (addKomma) {
                    sb.append(",");
                }
                sb.append(String.format("%d", onlinevalue.getRegisterNumber()));
                addKomma = true;
            }
            onlinevalues = sb.toString();
        }
        return onlinevalues;
    }

    private Set<ValueType> csv2onlinevalues(String csvValues) {
        Set<ValueType> onlinevalues = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

        // Blank pieces are skipped, so " 40,,41 " gives 40 and 41. A non-numeric piece makes
        // parseInt throw NumberFormatException.
        if (csvValues != null && !csvValues.trim().isEmpty()) {
            String[] values = csvValues.trim().split(",");
            for (int iv = 0; iv < values.length; iv++) {
                if (!values[iv].trim().isEmpty()) {
                    ValueType vt = ValueType.valueOf(Integer.parseInt(values[iv].trim()));
                    onlinevalues.add(vt);
                }
            }
        }
        return onlinevalues;
    }
    
    // Each value is written as a pair: value name, type name
    private String onlinevalues2csv2() {
        // Two values give "V1,T1,V2,T2". An empty set gives "".
        String onlinevalues2 = "";

        if (!m_OnlineValues.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            boolean addKomma = false;
            for (ValueType onlinevalue : m_OnlineValues) {
                if (addKomma) {
                    sb.append(",");
                }
                sb.append(onlinevalue.getValue().name());
                sb.append((char) ',');
                sb.append(onlinevalue.getType().name());
                addKomma = true;
            }
            onlinevalues2 = sb.toString();
        }
        return onlinevalues2;
    }

    private Set<ValueType> csv2onlinevalues2(String csvValues) {
        Set<ValueType> onlinevalues = new TreeSet<ValueType>(new ValueType.RegisterNumberComparator());

        if (csvValues != null && !csvValues.trim().isEmpty()) {
            String[] values = csvValues.trim().split(",");
            // Reads the items two at a time. "V1,T1,V2" has three items, so the loop runs once and
            // the odd trailing item is ignored. A pair with a blank half is skipped, and an
            // unknown name makes Enum.valueOf throw IllegalArgumentException.
            for (int iv = 0; iv < (values.length / 2); iv++) {
                if (!values[2 * iv].trim().isEmpty() && !values[2 * iv + 1].trim().isEmpty()) {
                    ValueType vt = ValueType.valueOf(Values.valueOf(Values.class, values[2 * iv].trim()), Types.valueOf(Types.class, values[2 * iv + 1].trim()));
                    onlinevalues.add(vt);
                }
            }
        }
        return onlinevalues;
    }
}
