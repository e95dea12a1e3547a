/*
 * Holds the settings for one alarm action instance and runs the chosen action when an alarm fires.
 * The constructor takes the project, device manager and master data provider from lookups, and
 * init adds an item for choosing the action type and listens to it. Each change of that choice
 * clears all configuration items, puts the chooser back, creates a fresh action of the chosen
 * class and injects that action's items plus a title/description item. execute hands the current
 * action a context object whose getters work out affected devices, emitter type name and project
 * UUID only when the action calls them. init must run before any choice event, and execute needs a
 * successfully created action.
 */
package de.telranix.pasw.alarm.impl.configuration;

import com.google.common.collect.Sets;

import de.telranix.pasw.alarm.api.IAlarmSystem;
import de.telranix.pasw.alarm.api.alarmdetails.AbstractDeviceAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.DeviceErrorAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.IAlarmDetailObject;
import de.telranix.pasw.alarm.api.alarmdetails.UniversalAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueDescriptionAlarmDetails;
import de.telranix.pasw.alarm.api.alarmdetails.ValueTypeAlarmDetails;
import de.telranix.pasw.alarm.api.configuration.IActionConfiguration;
import de.telranix.pasw.alarm.api.exception.AlarmException;
import de.telranix.pasw.alarm.api.model.IActionInstance;
import de.telranix.pasw.alarm.api.model.IAlarm;
import de.telranix.pasw.alarm.api.model.IAlarmDetails;
import de.telranix.pasw.alarm.api.spi.IAlarmAction;
import de.telranix.pasw.alarm.api.spi.IAlarmEmitterProvider;
import de.telranix.pasw.alarm.impl.configuration.items.ActionConfigurationItem;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.AbstractConfiguration;
import de.telranix.pasw.configuration.spi.IConfiguration;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configuration.spi.IConfigurationSetItem;
import de.telranix.pasw.configurationitems.ConfigurationItemTitleAndDescription;
import de.telranix.pasw.configurationitems.spi.IConfigurationItemTitleAndDescription;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProvider;
import de.telranix.pasw.scripting.gridvis.script.api.IDataProviderRequestor;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.StringReader;
import java.util.Collection;
import java.util.HashSet;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamException;
import javax.xml.stream.XMLStreamReader;

import org.netbeans.api.project.Project;
import org.openide.util.Exceptions;
import org.openide.util.Lookup;
import org.openide.util.WeakListeners;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

public class ActionConfiguration extends AbstractConfiguration implements IActionConfiguration {
    
    private static final Logger LOGGER = Logger.getLogger(ActionConfiguration.class.getName());
    
    /**
     * Used twice: as the plugin configuration's name and as the key read inside it when the
     * project UUID is requested.
     */
    private static final String PROJECT_UUID = "PROJECT_UUID";

    /**
     * Kept in a field because it is registered only through a WeakListeners wrapper, which would
     * otherwise let the listener be garbage collected and stop receiving events.
     */
    private final PropertyChangeListenerImpl m_PropertyChangeListenerImpl = new ActionConfiguration.PropertyChangeListenerImpl();
    private final IAlarmSystem m_AlarmSystem;
    private final IActionInstance m_Instance;
    /**
     * Created in init; null until then.
     */
    private IConfigurationSetItem<IAlarmAction> m_ConfigSetItem;
    private final IDataProvider m_DataProvider;
    /**
     * The action that execute runs; null until the first successful choice event, and reset to
     * null whenever creating the action or its items fails.
     */
    private IAlarmAction m_AlarmAction;
    private final Project m_Project;
    private final Lookup m_ExtendedLkp;
    private final IDBDeviceManager m_DBDeviceManager;

    public ActionConfiguration(IAlarmSystem alarmSystem, IActionInstance instance) {
        m_AlarmSystem = alarmSystem;
        m_Instance = instance;

        // Precondition: the alarm system lookup must contain a Project, and its lookup supplies
        // the device manager and the master data provider; a missing Project fails here with a
        // NullPointerException.
        m_Project = m_AlarmSystem.getLookup().lookup(Project.class);
        m_DBDeviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        m_DataProvider = m_Project.getLookup().lookup(MasterDataProvider.class);

        // special data provider
        final Lookup fixed = Lookups.fixed(m_DataProvider);
        // Captures the superclass lookup at construction and adds the data provider, so callers of
        // getLookup can also find the provider.
        m_ExtendedLkp = new ProxyLookup(super.getLookup(), fixed);
    }

    @Override
    public Lookup getLookup() {
        return m_ExtendedLkp;
    }

    @Override
    public void init() {
        // The superclass must be initialised before the chooser item is injected into it.
        super.init();

        m_ConfigSetItem = new ActionConfigurationItem(m_Project);
        Element<IConfigurationSetItem.ObjectWrapper<IAlarmAction>> element = m_ConfigSetItem.getElement();

        // Element changes drive the whole rebuild in PropertyChangeListenerImpl; the weak wrapper
        // is tied to the element so the registration does not keep this object alive.
        element.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListenerImpl, element));

        injectConfigItems();
    }

    private void injectConfigItems() {
        this.injectConfigurationItem(IConfigurationSetItem.class, m_ConfigSetItem);
    }

    private class PropertyChangeListenerImpl implements PropertyChangeListener {

        public PropertyChangeListenerImpl() {
        }

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            // Events whose property name ends in ":Failure" are ignored, so the current items and
            // action stay as they are.
            if (evt.getPropertyName().endsWith(":Failure")) {
                return;
            }

            // remove IConfigurationItem from previous IAlarmAction
            for (IConfigurationItem item : m_Lookup.lookupAll(IConfigurationItem.class)) {
                m_Content.remove(item);
            }
            m_ConfigItemList.clear();

            // prevent state change trigger
            ActionConfiguration.this.startBulkChange();

            // re-inject
            injectConfigItems();

            Element<IConfigurationSetItem.ObjectWrapper<IAlarmAction>> element = m_ConfigSetItem.getElement();

            // Only the template's class is used; a new object is built through its no-argument
            // constructor, so no state from the template carries over.
            final IAlarmAction template = element.getValue().getObject();
            // If instantiation fails, m_AlarmAction is cleared, so the previous action does not
            // run without its items.
            try {
                // use empty constructor
                m_AlarmAction = template.getClass().newInstance();

                // Each item is registered under its runtime class, and items that request data get
                // the master data provider passed to them.
                for (IConfigurationItem configItem : m_AlarmAction.createConfigurationItems(m_DataProvider)) {
                    injectConfigurationItem(configItem.getClass(), configItem);

                    if (configItem instanceof IDataProviderRequestor) {
                        ((IDataProviderRequestor) configItem).setDataProvider(m_DataProvider);
                    }
                }

                // inject title / description
                final ConfigurationItemTitleAndDescription configurationItemTitleAndDescription = new ConfigurationItemTitleAndDescription(
                        m_Instance.getName(), m_Instance.getDescription());

                // Built fresh from the instance's name and description on every choice change, and
                // put into the getIgnoreLoadSave collection before it is injected.
                getIgnoreLoadSave().add(configurationItemTitleAndDescription);
                injectConfigurationItem(IConfigurationItemTitleAndDescription.class,
                        configurationItemTitleAndDescription);

            } catch (InstantiationException | IllegalAccessException ex) {
                // newInstance throws these when the class has no accessible no-argument
                // constructor or cannot be instantiated.
                LOGGER.log(Level.SEVERE, "Internal error, IAlarmAction implementations must have empty public constructor", ex);
                m_AlarmAction = null;
            } catch (Exception ex) {
                // Any other failure, such as one thrown by createConfigurationItems, also leaves
                // no action, and its stack trace is printed.
                m_AlarmAction = null;
                Exceptions.printStackTrace(ex);
            } finally {
                ActionConfiguration.this.endBulkChange();
            }
        }
    }

    @Override
    public void execute(final IAlarm alarm) throws AlarmException {
        try {
            // Each getter of this context is computed when the action calls it, against the alarm
            // passed to execute.
            m_AlarmAction.execute(new IAlarmAction.IAlarmActionExecute() {
                @Override
                public IConfiguration getConfiguration() {
                    return ActionConfiguration.this;
                }

                @Override
                public IAlarm getAlarm() {
                    return alarm;
                }

                @Override
                public IActionInstance getInstance() {
                    return m_Instance;
                }

                @Override
                public Lookup getLookup() {
                    // TODO; Make more generic. This only covers plugins having lookup for project objects.
                    return Lookups.singleton(m_AlarmSystem.getLookup().lookup(Project.class));
                }
                
                @Override
                public String getLatestAffectedDevices() {
                    String persistentDeviceNames;
                    try {
                        // On a JAXB or alarm failure the action gets the text "error" instead of
                        // an exception.
                        persistentDeviceNames = DeviceListHelper.getLatestAffectedDevices(alarm, m_DBDeviceManager);
                    } catch (JAXBException | AlarmException ex) {
                        LOGGER.log(Level.WARNING, "Error retrieving affected devices", ex);
                        persistentDeviceNames = "error";
                    }
                    return persistentDeviceNames;
                }
                
                @Override
                public String getLatestAffectedDevicesBackToNormal() {
                    String persistentDeviceNames;
                    try {
                        persistentDeviceNames = DeviceListHelper.getLatestAffectedDevicesBackToNormal(alarm, m_DBDeviceManager);
                    } catch (JAXBException | AlarmException ex) {
                        LOGGER.log(Level.WARNING, "Error retrieving affected devices", ex);
                        persistentDeviceNames = "error";
                    }
                    return persistentDeviceNames;
                }
                
                @Override
                public String getTypeDisplayName() {
                    // Uses the second element of the pair returned for the alarm's source emitter
                    // instance.
                    IAlarmEmitterProvider prov = m_Project.getLookup().lookup(IAlarmEmitterProvider.class);
                    return prov.getAlarmEmitterType(alarm.getSourceEmitterInstance()).second();
                }
                
                @Override
                public String getProjectUUID() {
                    String uuid;
                    try {
                        IPluginConfiguration pc = ActionConfiguration.this.getDatabase(m_Project).getPluginConfiguration(PROJECT_UUID);
                        // Returns "No project UUID found" when the key has no value, and "error"
                        // when storage access fails.
                        uuid = Optional.ofNullable(pc.getConfiguration(PROJECT_UUID)).orElse("No project UUID found");
                    } catch (StorageException ex) {
                        LOGGER.log(Level.WARNING, "Error retrieving project uuid", ex);
                        uuid = "error";
                    }
                    return uuid; 
                }
            });

        } catch (Exception ex) {
            // Every failure is wrapped, including a call with no action set, in which case the
            // message names "(none)" instead of a class.
            throw new AlarmException("Could not execute IAlarmAction " + (m_AlarmAction == null ? "(none)" : m_AlarmAction.getClass().getName()), ex);
        }
    }

    /**
     * Finds the database through the project's database manager.
     */
    private IDatabase getDatabase(Project project)  {
        IDatabaseManager databasemgr = project.getLookup().lookup(IDatabaseManager.class);
        return databasemgr.getLookup().lookup(IDatabase.class);
    }

    private static class DeviceListHelper {

        /**
         * Covers the five alarm detail classes; if creating it fails the error is logged and the
         * field stays null.
         */
        private static final JAXBContext JAXB_CONTEXT;

        static {
            JAXBContext ret = null;
            try {
                ret = JAXBContext.newInstance(
                        AbstractDeviceAlarmDetails.class,
                        DeviceErrorAlarmDetails.class,
                        UniversalAlarmDetails.class,
                        ValueTypeAlarmDetails.class,
                        ValueDescriptionAlarmDetails.class);
            } catch (JAXBException ex) {
                LOGGER.log(Level.SEVERE, "Could not instantiate JAX Content!", ex);
            }
            JAXB_CONTEXT = ret;
        }
        
        /**
         * Returns devices in the current details version but not in the previous one; for example
         * version 3 with ids {1,2,5} against version 2 with {1,2} yields the display name of
         * device 5. At version 0 nothing counts as before, so every current device is listed.
         */
        static String getLatestAffectedDevices(IAlarm alarm, IDBDeviceManager dbMan) throws JAXBException, AlarmException {
            HashSet<Long> devicesNow = new HashSet<>();
            HashSet<Long> devicesBefore = new HashSet<>();

            long version = alarm.getAlarmDetailsListVersion();

            addAffectedDevices(alarm, version, devicesNow);
            if ( version > 0 ) {
                addAffectedDevices(alarm, version - 1, devicesBefore);
            }

            Sets.SetView<Long> difference = Sets.difference(devicesNow, devicesBefore);
            return devIdsToDisplaynames(difference, dbMan);
        }

        /**
         * Ids are narrowed to int before the device lookup and names are joined with ", "; an
         * empty set gives an empty string.
         */
        private static String devIdsToDisplaynames(Sets.SetView<Long> difference, IDBDeviceManager dbMan) {
            return difference.stream()
                    .map(Long::intValue)
                    .map(dbMan::getDevice)
                    .map(device -> device.getDisplayName())
                    .collect(Collectors.joining(", "));
        }

        /**
         * The reverse difference: devices in the previous version but not the current one; version
         * 2 {1,2} against version 3 {2} yields device 1, and version 0 always yields an empty
         * string.
         */
        static String getLatestAffectedDevicesBackToNormal(IAlarm alarm, IDBDeviceManager dbMan) throws JAXBException, AlarmException {
            HashSet<Long> devicesNow = new HashSet<>();
            HashSet<Long> devicesBefore = new HashSet<>();

            long version = alarm.getAlarmDetailsListVersion();

            addAffectedDevices(alarm, version, devicesNow);
            if ( version > 0 ) {
                addAffectedDevices(alarm, version - 1, devicesBefore);
            }

            Sets.SetView<Long> difference = Sets.difference(devicesBefore, devicesNow);
            return devIdsToDisplaynames(difference, dbMan);
        }

        /**
         * Builds a new unmarshaller and a stream factory with DTDs and external entities switched
         * off on each call, then parses every detail's JAXB XML string. Only details of the
         * AbstractDeviceAlarmDetails type add a device id, and a reader creation failure is
         * rethrown as a JAXBException.
         */
        private static void addAffectedDevices(IAlarm alarm, long version, HashSet<Long> devices) throws JAXBException, AlarmException {
            Unmarshaller unmarshaller = JAXB_CONTEXT.createUnmarshaller();
            // parse without DTDs or external entities
            XMLInputFactory inputFactory = XMLInputFactory.newFactory();
            inputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
            inputFactory.setProperty(XMLInputFactory.SUPPORT_DTD, false);
            final Collection<IAlarmDetails> details = alarm.getAlarmDetails(version);
            for (IAlarmDetails d : details) {
                XMLStreamReader reader;
                try {
                    reader = inputFactory.createXMLStreamReader(new StringReader(d.getJaxbDetails()));
                } catch (XMLStreamException ex) {
                    throw new JAXBException(ex);
                }
                IAlarmDetailObject detail = (IAlarmDetailObject) unmarshaller.unmarshal(reader);
                if (detail instanceof AbstractDeviceAlarmDetails) {
                    devices.add(((AbstractDeviceAlarmDetails) detail).getDevice());
                }
            }
        }
    }
}
