/*
 * Holds the online values recorded for one device, one per value type, and keeps them in step with
 * the server database, the project configuration file and the online value configuration. The
 * constructor creates an element for each active online value that belongs to this device.
 * addOnlineValue, removeOnlineValue and assign edit the map, and every removal is queued in
 * m_DeletedValues. commit first drops the queued removals from the OnlineValueConfig and then
 * registers each changed element again. loadConfig and saveConfig read and write the same set as
 * one semicolon-separated string under a fixed key.
 */
package de.telranix.pasw.autosync.device;

import de.telranix.pasw.application.tools.ValueModelConverter;
import de.telranix.pasw.autosync.tools.OnlineValueConfig;
import de.telranix.pasw.autosync.tools.ResourceTool;
import de.telranix.pasw.autosync.ui.OnlineRecordingConfigPanel;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.server.ActiveOnlineValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.plugin.ui.deviceconfig.IPluginConfigItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JComponent;

/**
 * Enhält alle Messwerte für den laufende Aufzeichnung
 */
public class OnlineRecordingConfigItem
        extends AbstractConfigurationItem
        implements IPluginConfigItem
{
    /**
     * Name der Eigenschaft, die nach dem Laden einer geänderten Werteliste gefeuert wird
     */
    public static final String PROPERTY_UPDATELIST = "UPDATELIST";
    /**
     * Elements keyed by value type. Each element added here is also passed to putElement.
     */
    private final Map<ValueType, Element<ActiveOnlineValue>>    m_Elements      = new HashMap<ValueType, Element<ActiveOnlineValue>>();
    /**
     * Values removed since the last commit. commit removes each one from the online value
     * configuration and then clears this list.
     */
    private final List<ActiveOnlineValue>                       m_DeletedValues = new ArrayList<ActiveOnlineValue>( 10);
    private final DeviceInformation                             m_DeviceInfo;
    private final OnlineValueConfig                             m_OnlineValueConfig;

    /**
     * Erstellt ein neues Objekt um die Realtimeaufzeichnung dem Geräte
     * zuzuordnen.
     *
     * @param  deviceInfo           Info über das Gerät für das die aktuelle Realzeitdaten gespeichert werden sollen.
     * @param  database             eine Verbindung zu der Datenbank
     * @param  onlineValueConfig    Konfiguration vom Realtimeaufzeichnung
     * @see    DeviceInformation
     * @see    IDatabase
     * @see    OnlineValueConfig
     */
    public OnlineRecordingConfigItem(DeviceInformation deviceInfo, IDatabase database, OnlineValueConfig onlineValueConfig)
    {
        this.m_DeviceInfo           = deviceInfo;
        this.m_OnlineValueConfig    = onlineValueConfig;
        try
        {
            List<ActiveOnlineValue> onlineValues = database.getServerDatabase().getActiveOnlineValues();

            for(ActiveOnlineValue aov : onlineValues)
            {
                // Only entries whose device id matches this device are kept.
                if (aov.getDeviceId() == m_DeviceInfo.getDeviceId())
                {
                    ValueType valueType = ValueModelConverter.toDevice(aov.getValueType());
                    // The element id is built from the register number, so register 12 gives
                    // "AOV-12". addOnlineValue uses the same format.
                    String id = String.format("AOV-%d", valueType.getRegisterNumber());

                    Element<ActiveOnlineValue> element = new Element<ActiveOnlineValue>(id, getPropertyChangeSupport());

                    element.setDefaultValue(null);
                    element.setInitialValue(aov);
                    putElement(element);

                    m_Elements.put(valueType, element);
                }
            }
        }
        catch (StorageException ex)
        {
            // A storage failure is only logged. The item keeps whatever elements were added before
            // the failure, which may be none.
            Logger.getLogger(OnlineRecordingConfigItem.class.getName()).log( Level.SEVERE, null, ex);
        }
    }

    @Override
    public void assign( final IConfigurationItem other)
    {
        // Copies the keys into an array first, because removeOnlineValue changes m_Elements and
        // removing while iterating the live view would throw ConcurrentModificationException. Each
        // removal is queued for commit. If other is not an instance of this class, the item ends
        // up empty.
        for(ValueType valueType : getValueTypes().toArray(new ValueType[0]))
            removeOnlineValue(valueType);

        if (other instanceof OnlineRecordingConfigItem)
        {
            OnlineRecordingConfigItem  otherOnlineRecordingConfigValues = (OnlineRecordingConfigItem)other;

            for(ValueType valueType : otherOnlineRecordingConfigValues.getValueTypes())
            {
                // Each new element starts with a timebase of 900 from addOnlineValue. Only the
                // timebase is copied from the other item, so a value of 60 there gives 60 here.
                Element<ActiveOnlineValue> newElement = addOnlineValue( valueType);
                Element<ActiveOnlineValue> oldElement = otherOnlineRecordingConfigValues.getOnlineValue( valueType);
                ActiveOnlineValue newValue = newElement.getValue();
                ActiveOnlineValue oldValue = oldElement.getValue();
                newValue.setTimebase( oldValue.getTimebase());
            }
        }
    }

    @Override
    public String getDisplayName()
    {
        return ResourceTool.getResource("AutoSync.OnlineRecTitle");
    }

    /**
     * Gibt die Info über Gerät zurück.
     *
     * @return Geräteinfo
     */
    public DeviceInformation getDeviceInfo()
    {
        return m_DeviceInfo;
    }

    /**
     * Gibt das Element des Echtzeitwertes zurück.
     *
     * @param  valueType Claseeobjekt des Echtzeitwertes
     * @return Element des Echtzeitwertes
     * @see    Element
     * @see    ValueType
     */
    public Element<ActiveOnlineValue> getOnlineValue( final ValueType valueType)
    {
        // Returns null for a type that is not present.
        return m_Elements.get(valueType);
    }

    /**
     * Fügt ein neuen Echtzeitwert hinzu.
     *
     * @param  valueType Claseeobjekt des Echtzeitwertes
     * @return Element des Echtzeitwertes
     * @see    Element
     * @see    ValueType
     */
    public Element<ActiveOnlineValue> addOnlineValue(final ValueType valueType)
    {
        String id = String.format("AOV-%d", valueType.getRegisterNumber());
        Element<ActiveOnlineValue> element = new Element<ActiveOnlineValue>(id, getPropertyChangeSupport());

        element.setDefaultValue(null);
        ActiveOnlineValue onlineValue = new ActiveOnlineValue();
        onlineValue.setType(valueType.getRegisterNumber());
        element.setInitialValue(onlineValue);
        // New values start with a timebase of 900.
        element.getValue().setTimebase( 900);

        putElement(element);
        m_Elements.put(valueType, element);
        return element;
    }

    /**
     * Prüft, ob ein Echtzeitwert vorhanden ist.
     *
     * @param  valueType Claseeobjekt des Echtzeitwertes
     * @return <code>true</code>: Der Echtzeitwert ist vorhanden
     *         <br><code>false</code>: Der Echtzeitwert ist nicht vorhanden
     * @see    ValueType
     */
    public boolean hasValueType(final ValueType valueType)
    {
        return m_Elements.containsKey(valueType);
    }

    /**
     * Entfernt ein Echtzeitwert.
     *
     * @param  valueType Claseeobjekt des Echtzeitwertes
     * @return Element des zu entfernenden Echtzeitwertes.
     * @see    Element
     * @see    ValueType
     */
    public Element<ActiveOnlineValue> removeOnlineValue(final ValueType valueType)
    {
        // The type must be present. For a missing type the map returns null, and
        // removed.getValue() then throws NullPointerException. The removed value is queued so that
        // commit can drop it from the online value configuration.
        Element<ActiveOnlineValue> removed = m_Elements.remove(valueType);

        m_DeletedValues.add( removed.getValue());
        return removed;
    }

    @Override
    public boolean validate(final IConfigurationItem other)
    {
        // Accepts any other item without checks.
        return true;
    }

    /**
     * Gibt die Collection von den Echtzeitwerte als {@link ValueType}.
     *
     * @return Collection von den Echtzeitwerte
     * @see    Collection
     * @see    ValueType
     */
    public Set<ValueType> getValueTypes()
    {
        // Read-only view backed by the map, so later adds and removals show up in it.
        return Collections.unmodifiableSet(m_Elements.keySet());
    }

    @Override
    public JComponent getComponent()
    {
        return new OnlineRecordingConfigPanel(this);
    }

    @Override
    public String getDisplayedName()
    {
        return ResourceTool.getResource("OnlineRecording.Title");
    }

    @Override
    public boolean hasChanged()
    {
        // Pending removals count as a change on their own. A deletion is therefore committed even
        // when no element was edited.
        return (super.hasChanged() || !m_DeletedValues.isEmpty());
    }

    @Override
    public void commit()
    {
        // Removals run before any re-adds. Each one uses the value type and timebase stored in the
        // removed value.
        for(ActiveOnlineValue removed : m_DeletedValues)
            m_OnlineValueConfig.removeOnlineValue( m_DeviceInfo, ValueModelConverter.toDevice(removed.getValueType()), removed.getTimebase());
        m_DeletedValues.clear();

        for(ValueType valueType : m_Elements.keySet())
        {
            Element<ActiveOnlineValue> element = m_Elements.get(valueType);

            if (element.hasChanged())
            {
                ActiveOnlineValue initialValue = element.getInitialValue();
                ActiveOnlineValue value        = element.getValue();

                // A non-negative id is treated as a value that was stored before. Its old entry,
                // with the initial type and timebase, is removed first, so a changed timebase
                // replaces that entry instead of adding a second one.
                if (0 <= initialValue.getId())
                    m_OnlineValueConfig.removeOnlineValue( m_DeviceInfo, ValueModelConverter.toDevice(initialValue.getValueType()), initialValue.getTimebase());

                m_OnlineValueConfig.addOnlineValue( m_DeviceInfo, ValueModelConverter.toDevice(value.getValueType()), value.getTimebase());
            }
        }

        super.commit();
    }

    private String getSaveID()
    {
        // Fixed key shared by loadConfig and saveConfig, used together with the entry name "AOV".
        return "AutoSync_OnlineRec";
    }
    
    
    @Override
    public void loadConfig( final IConfigReader reader, final List<Message> messages)
    {
        // A missing entry yields null. The map then stays empty, and every current element is
        // removed below.
        String str = reader.loadString( getSaveID(), "AOV", null);

        // LinkedHashMap keeps the order from the file, so missing types are added in their saved
        // order.
        Map<ValueType, Integer> map = new LinkedHashMap<ValueType, Integer>();

        if ((null != str) && !str.trim().isEmpty())
        {
            // Format: Wert;Typ;Zeitbasis, mehrfach hintereinander
            String[] parts = str.trim().split( ";");

            // Only whole triples are read. For example, 7 parts give 7 / 3 = 2 entries, and the
            // seventh part is ignored.
            for(int i = 0; i < (parts.length / 3); i++)
            {
                // In each triple the first part names the value and the second names the type. The
                // third part is the timebase.
                ValueType valueType = ValueType.valueOf(Values.valueOf( parts[(i * 3)]), Types.valueOf( parts[(i * 3) + 1]));

                int timebase = Integer.parseInt( parts[(i * 3) + 2]);

                map.put( valueType, timebase);
            }
        }

        // Iterates over a copy of the keys, because removeOnlineValue removes entries from
        // m_Elements.
        for(ValueType valueType : new ArrayList<ValueType>(m_Elements.keySet()))
            if (!map.containsKey( valueType))
                removeOnlineValue( valueType);

        for(ValueType valueType : map.keySet())
        {
            Element<ActiveOnlineValue> element = m_Elements.get( valueType);

            // Types not yet present are added with a timebase of 900, which the next line
            // overwrites.
            if (element == null)
                element = addOnlineValue( valueType);

            element.getValue().setTimebase( map.get( valueType));
        }

        // The old and new values differ, so PropertyChangeSupport actually fires the event and
        // PROPERTY_UPDATELIST listeners are notified once loading is done.
        getPropertyChangeSupport().firePropertyChange( PROPERTY_UPDATELIST, 0, 1);
    }

    @Override
    public void saveConfig(final IConfigWriter writer)
    {
        StringBuilder sb = new StringBuilder();

        boolean first = true;

        // HashMap iteration order is unspecified, so the saved order can differ from the order
        // that was loaded.
        for(Element<ActiveOnlineValue> element : m_Elements.values())
        {
            ActiveOnlineValue value = element.getValue();

            // A separator goes before every triple except the first. Two entries therefore give
            // value;type;900;value;type;60, with no trailing semicolon.
            if (!first)
                sb.append( ';');

            first = false;

            sb.append(value.getValueType().getValue().name());
            sb.append(';');
            sb.append(value.getValueType().getType().name());
            sb.append( ';');
            sb.append( value.getTimebase());
        }

        writer.saveString( getSaveID(), "AOV", sb.toString());
    }
}
