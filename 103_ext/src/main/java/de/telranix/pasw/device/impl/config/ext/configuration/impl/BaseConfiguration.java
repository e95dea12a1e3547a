package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.ConfigDevicetypeException;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigReader;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.configfile.ConfigWriter;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;

/**
 * A base class for device configurations built from {@link IConfigurationItem}s
 */
public abstract class BaseConfiguration implements IConfiguration {

	/**
	 * Highest config file version this code reads. saveConfig writes it, and loadConfig rejects
	 * files that carry a larger Config_Version.
	 */
	private final static Integer CONFIGVERSION = 1;

	/**
	 * Contains all configuration items that this configuration implements
	 */
	private final Map<Class<? extends IConfigurationItem>, IConfigurationItem> m_ConfigItemMap = new LinkedHashMap<>();

	/**
	 * Replaces any item already stored under itemClass. Unlike addConfigurationItem, it does not
	 * check that the item implements itemClass.
	 */
	@Override
	public void injectConfigurationItem(final Class<? extends IConfigurationItem> itemClass, final IConfigurationItem item) {
		m_ConfigItemMap.put(itemClass, item);
	}

	@Override
	@SuppressWarnings("unchecked")
	public <A extends IConfigurationItem> A getConfigurationItem(final Class<A> configClass) {
		// Unchecked cast. It returns null when nothing is registered for configClass, and it is
		// only correct while each key class is assignable from its stored item.
		return (A) m_ConfigItemMap.get(configClass);
	}

	/**
	 * @return an unmodifiable Collection of all configuration items the device supports
	 */
	public Collection<Class<? extends IConfigurationItem>> getConfigurationItems() {
		return Collections.unmodifiableSet(m_ConfigItemMap.keySet());
	}

	/**
	 *
	 * Adds an configuration item, that overlaps the original one.
	 * this prevents to introduce specific types for a configuration item.
	 * overlapping allows to introduce different extendable configuration items,
	 * that make use/have access to sub-properties of an config item.
	 * It is up to the call to ensure that the Map cannot mix different instances
	 * of one config item for same config-item type.
	 *
	 * @param configClass the class of the config (keys Map)
	 * @param item the instance for the config (values Map)
	 */
	protected void addConfigurationItem(final Class<? extends IConfigurationItem> configClass, final IConfigurationItem item) {
		// Runs only with assertions enabled (-ea). It guards the unchecked cast in
		// getConfigurationItem.
		assert configClass.isAssignableFrom(item.getClass()) : "Interface is not part of item!";
		m_ConfigItemMap.put(configClass, item);
	}

	/**
	 * Check if the configuration item is available for this device
	 *
	 * @param configClass a class that extents {@link IConfigurationItem}
	 * @return {@code true} if the configuration item is available, {@code false} otherwise
	 */
	@Override
	public boolean hasConfigurationItem(final Class configClass) {
		// A key mapped to null counts as not available.
		return m_ConfigItemMap.get(configClass) != null;
	}

	/**
	 * @return {@code true} if a referenced configuration item has changed
	 */
	public boolean hasChanged() {
		// Use anyMatch() to provide a lazy implementation
		return m_ConfigItemMap.values().stream().anyMatch(IConfigurationItem::hasChanged);
	}

	/**
	 * Reset all referenced configuration item
	 */
	public void reset() {
		m_ConfigItemMap.values().forEach(IConfigurationItem::reset);
	}

	/**
	 * Make all configuration items of this device reset their configurations to defaults
	 */
	public void resetToDefaults(final boolean resetConnectionSettings) {
		m_ConfigItemMap.values().forEach(configItem -> configItem.resetToDefaults(resetConnectionSettings));
	}

	/**
	 * Init all contained configuration items with default settings.
	 * Before calling this method they should not be used.
	 * Call this method if any configuration-item needs another or sub-configurations from other configuration-items.
	 * At the point you have got/accessed a sub-configuration you should call it's initWithDefaults() method
	 */
	public void initWithDefaults() {
		m_ConfigItemMap.values().forEach(IConfigurationItem::initWithDefaults);
	}

	/**
	 * @return {@code true} if all configuration items are valid
	 */
	public boolean validate(final IConfiguration config) {
		boolean result = true;

		// Items are visited in insertion order of the LinkedHashMap. The same order applies to
		// save, load, commit and reset.
		for (final Class<? extends IConfigurationItem> item : m_ConfigItemMap.keySet()) {
			boolean itemValid = validate(item, config);

			if (!itemValid) {
				logInvalidConfigItem(item);
			}

			// Uses &= rather than a short-circuit, so every item is validated and every invalid
			// one is logged, not just the first.
			result &= itemValid;
		}

		return result;
	}

	void logInvalidConfigItem(Class<? extends IConfigurationItem> item) {
		Logger.getLogger(BaseConfiguration.class.getCanonicalName())
				.log(Level.WARNING, "Item invalid:{0}", item.getCanonicalName());
	}

	public <A extends IConfigurationItem> boolean validate(final Class<A> cls, final IConfiguration config) {
		boolean result = true;

		// Item classes that the passed config lacks count as valid. The check asks config, but the
		// validated item comes from this object's map.
		if (config.hasConfigurationItem(cls)) {
			A configurationItem = getConfigurationItem(cls);

			result = configurationItem.validate();
		}

		return result;
	}

	/**
	 * Make all configuration items of this device commit their configurations
	 */
	public void commit() {
		m_ConfigItemMap.values().forEach(IConfigurationItem::commit);
	}

	protected abstract String getDeviceType();

	public String getDeviceTypeSaveString() {
		return getDeviceType();
	}

	public String getDeviceTypeSaveKey() {
		// Yields "Device_Type.Type", built from the same section and key that saveConfig passes to
		// saveString.
		return String.format("%s.%s", "Device_Type", "Type");
	}

	public Configuration saveConfig() {
		final PropertiesConfiguration iniconfig = new PropertiesConfiguration();
		// UTF-8 encoding so non-ASCII values survive when the properties file is written.
		iniconfig.setEncoding(StandardCharsets.UTF_8.name());
		final ConfigWriter writer = new ConfigWriter(iniconfig);
		writer.saveString(
				"Device_Type",
				"Type",
				getDeviceType());
		writer.saveInteger(
				"Config_Version",
				"Version",
				CONFIGVERSION);
		m_ConfigItemMap.values().forEach(configItem -> configItem.saveConfig(writer));
		return iniconfig;
	}

	public void loadConfig(final Configuration iniconfig, final List<Message> errList) throws ConfigDevicetypeException {
		ConfigReader reader = new ConfigReader(iniconfig);
		final String devtype = reader.loadString("Device_Type", "Type", null);

		// A missing Device_Type entry loads as null and fails this check.
		if (!getDeviceType().equals(devtype)) {
			final String devtype1 = Optional.ofNullable(getDeviceType()).orElse("");
			// The expected name is looked up under BrandedDeviceType, with this device type passed
			// as the fallback.
			final String devTypeExpected = reader.loadString("BrandedDeviceType", devtype1);
			final String devtype2 = Optional.ofNullable(devtype).orElse("");
			final String errText = String.format(Bundle.Config_WrongDeviceType(), devTypeExpected, devtype2);
			throw new ConfigDevicetypeException(errText);
		}
		final Integer configversion = reader.loadInteger("Config_Version", "Version", null);

		// A missing version (null) is accepted. Only newer files are rejected, e.g. a file with
		// version 2 against CONFIGVERSION 1 throws.
		if ((configversion != null) && (configversion > CONFIGVERSION)) {
			final StringBuilder sbuild = new StringBuilder();
			sbuild.append(Bundle.Config_NewerConfigVersionHint1());
			sbuild.append('\n');
			sbuild.append(String.format(Bundle.Config_NewerConfigVersionHint2(), CONFIGVERSION, configversion));
			throw new ConfigDevicetypeException(sbuild.toString());
		}
		// Items load only after both header checks pass, so a rejected file leaves every item
		// unchanged.
		m_ConfigItemMap.values().forEach(configItem -> configItem.loadConfig(reader, errList));

	}

}
