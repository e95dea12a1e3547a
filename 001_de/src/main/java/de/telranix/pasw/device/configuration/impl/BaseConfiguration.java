/*
 * Holds a device configuration as a map from item class to configuration item. Every lifecycle
 * operation (hasChanged, reset, resetToDefaults, initWithDefaults, commit) fans out to all
 * registered items. saveConfig builds a PropertiesConfiguration that starts with a device-type
 * header and a config-version header, then lets each item write its elements. loadConfig checks
 * both headers and throws ConfigDevicetypeException before any item reads. Because the map is a
 * HashMap, items are visited in no particular order.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.device.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.configuration.impl.configfile.ConfigWriter;
import de.telranix.pasw.device.messages.Message;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;

public abstract class BaseConfiguration implements IConfiguration {

    /**
     * increment the version identifier after a change in the configuration
     * (when adding a new item)
     */
    private static final Integer CONFIGVERSION = 1;
    /**
     * One item per class key; registering again under the same class replaces the earlier item.
     */
    private final Map<Class<? extends IConfigurationItem>, IConfigurationItem> m_ConfigItemMap
            = new HashMap<Class<? extends IConfigurationItem>, IConfigurationItem>();

    /**
     * inject a IConfigurationItem that implements the given class <br>
     * when there is a already injected item of the given class, it gets
     * replaced
     *
     * @param itemClass the class that classifies the item
     * @param item the injectet IConfigurationItem
     */
    @Override
    public void injectConfigurationItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
        m_ConfigItemMap.put(itemClass, item);
    }

    /**
     * retrieve the item of the given item class
     *
     * @see #injectConfigurationItem(Class, IConfigurationItem)
     *
     * @param configClass the class that classifies the item
     * @return the desired IConfigurationItem, null if none found
     */
    @Override
    @SuppressWarnings("unchecked")
    public <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass) {
        // The cast is unchecked, so the caller must ask with the class the item was registered
        // under; null is returned when nothing is registered.
        return (A) m_ConfigItemMap.get(configClass);
    }

    @Override
    public Collection<Class<? extends IConfigurationItem>> getConfigurationItems() {
        // An unmodifiable view of the key set, so later injections are visible through it but
        // callers cannot remove entries.
        return Collections.unmodifiableSet(m_ConfigItemMap.keySet());
    }

    /**
     * add a configuration item to the configuration object
     *
     * @param configClass
     * @param item
     */
    protected void addConfigurationItem(Class<? extends IConfigurationItem> configClass, IConfigurationItem item) {
        // Same effect as injectConfigurationItem, offered to subclasses for registering their
        // items.
        m_ConfigItemMap.put(configClass, item);
    }

    @Override
    public boolean hasConfigurationItem(Class configClass) {
        // Returns false both for an unknown class and for a class registered with a null item.
        return m_ConfigItemMap.get(configClass) != null;
    }
    
    @Override
    public boolean hasChanged() {
        boolean result = false;
        for (IConfigurationItem config : m_ConfigItemMap.values()) {
            // The non-short-circuit |= queries every item, and one changed item makes the whole
            // configuration report a change.
            result |= config.hasChanged();
        }
        return result;
    }

    @Override
    public void reset() {
        for (IConfigurationItem config : m_ConfigItemMap.values()) {
            config.reset();
        }
    }

    @Override
    public void resetToDefaults() {
        for (IConfigurationItem config : m_ConfigItemMap.values()) {
            config.resetToDefaults();
        }
    }

    @Override
    public void initWithDefaults() {
        for (IConfigurationItem config : m_ConfigItemMap.values()) {
            config.initWithDefaults();
        }
    }

    @Override
    public boolean validate(IConfiguration config) {
        boolean result = true;
        // Validates each class registered here against the same class in the given configuration.
        // An invalid item is logged as a warning with its canonical class name and makes the
        // overall result false.
        for (Iterator<Class<? extends IConfigurationItem>> iter = m_ConfigItemMap.keySet().iterator(); iter.hasNext();) {
            Class<? extends IConfigurationItem> item = iter.next();
            boolean itemValid = validate(item, config);
            if (!itemValid) {
                validate(item, config);
                Logger.getLogger(BaseConfiguration.class.getCanonicalName()).warning("Item invalid:" + item.getCanonicalName()); // NOI18N
            }
            result &= itemValid;
        }
        return result;
    }

    public <A extends IConfigurationItem> boolean validate(Class<A> cls, IConfiguration config) {
        boolean result = true;
        // A class missing from the other configuration counts as valid; for example, if config
        // lacks the current-monitor item, that item yields true.
        if (config.hasConfigurationItem(cls)) {
            A configurationItem = getConfigurationItem(cls);
            result = configurationItem.validate(config.getConfigurationItem(cls));
        }
        return result;
    }

    @Override
    public void commit() {
        for (IConfigurationItem config : m_ConfigItemMap.values()) {
            config.commit();
        }
    }

    /**
     * get a string to identify the device type
     */
    protected abstract String getDeviceType();

    @Override
    public Configuration saveConfig() {
        PropertiesConfiguration iniconfig = new PropertiesConfiguration();
        ConfigWriter writer = new ConfigWriter(iniconfig);
        // The two headers are written before any item, in the sections that loadConfig reads them
        // back from.
        writer.saveString("Device_Type", "Type", getDeviceType()); //NOI18N
        writer.saveInteger("Config_Version", "Version", CONFIGVERSION); //NOI18N
        for (IConfigurationItem configItem : m_ConfigItemMap.values()) {
            configItem.saveConfig(writer);
        }

        // The caller receives the filled properties object and decides where to store it.
        return iniconfig;
    }
    /**
     * load the configuration from the given Configuration object<br>
     *
     * @see IConfiguration#loadConfig(org.apache.commons.configuration.Configuration,
     * java.util.List)
     *
     * @param iniconfig
     * @param errList
     * @throws ConfigDevicetypeException
     */

    @Override
    public void loadConfig(Configuration iniconfig, List<Message> errList) throws ConfigDevicetypeException {
        ConfigReader reader = new ConfigReader(iniconfig);
        String devtype = reader.loadString("Device_Type", "Type", null); //NOI18N
        // The device type is checked before anything else. A mismatch, including a missing type,
        // throws with the expected and found types formatted into the message, each replaced by an
        // empty string when null.
        if (!getDeviceType().equals(devtype)) {
            String errText = Bundle.Config_WrongDeviceType();
            String devtype1 = "";//NOI18N
            if (getDeviceType() != null) {
                devtype1 = getDeviceType();
            }
            String devtype2 = ""; //NOI18N
            if (devtype != null) {
                devtype2 = devtype;
            }
            errText = String.format(errText, devtype1, devtype2);
            ConfigDevicetypeException exc = new ConfigDevicetypeException(errText);
            throw exc;
        }

        // A missing version is treated as compatible. With CONFIGVERSION 1, a file with version 2
        // throws, while version 1 or no version goes on to load.
        Integer configversion = reader.loadInteger("Config_Version", "Version", null); //NOI18N
        if (configversion != null && configversion > CONFIGVERSION) { // File is newer than PASW version
            StringBuilder sbuild = new StringBuilder();
            sbuild.append(Bundle.Config_NewerConfigVersionHint1());
            sbuild.append('\n');
            sbuild.append(String.format(Bundle.Config_NewerConfigVersionHint2(), CONFIGVERSION, configversion));
            ConfigDevicetypeException exc = new ConfigDevicetypeException(sbuild.toString());
            throw exc;
        }

        // Items load only after both header checks pass, and item-level problems go into errList.
        for (IConfigurationItem configItem : m_ConfigItemMap.values()) {
            configItem.loadConfig(reader, errList);
        }
    }
}
