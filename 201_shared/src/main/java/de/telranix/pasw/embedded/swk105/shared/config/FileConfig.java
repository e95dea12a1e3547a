package de.telranix.pasw.embedded.swk105.shared.config;

import de.telranix.pasw.embedded.swk105.shared.exceptions.TelranixStateException;
import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.MessageFormat;
import java.util.Collections;
import java.util.Map;
import java.util.NoSuchElementException;

import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.ConversionException;
import org.apache.commons.configuration.XMLConfiguration;
import org.apache.commons.configuration.tree.xpath.XPathExpressionEngine;
import org.slf4j.Logger;

/**
 * The base class for all configurations. All configurations must extend this
 * class.
 *
 */
public abstract class FileConfig {

  private static final Logger LOGGER = Logging.getInstance().getLogger();

  private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);
  
  protected static final String ROOT_ELEM_NAME = "config";

  private final Map<String, ConfigItem<?>> m_configItems;
  private final File m_file;
  private XMLConfiguration m_config = null;

  public FileConfig(final File file, final Map<String, ConfigItem<?>> configItems) {
    VALIDATE.notNull(file, "The config file must NOT be NULL!");
    VALIDATE.notNull(configItems, "The config items map must NOT be NULL!");

    m_file = file;
    // NOTE: We just want to get values from this map!
    m_configItems = Collections.unmodifiableMap(configItems);
  }

  /**
   * @return File The file object of this config.
   */
  public final File getFile() {
    return m_file;
  }

  /**
   * @return boolean TRUE if this config is already loaded and may be used.
   */
  public synchronized final boolean isLoaded() {
    return m_config != null;
  }



  /**
   * <p>
   * Use this method to load the configuration from a file.
   * If the configuration file does not exist, a new one is created with all
   * values being set to their default values.
   * </p><p>
   * Each value which is missing or cannot be converted to the correct type is
   * set to it's default value and the config is immediately stored to the
   * filesystem.
   * </p>
   *
   * @return boolean TRUE if all configuration items were valid or FALSE
   * otherwise.
   * @throws ConfigException if config file could not be loaded.
   *
   */
  public synchronized boolean load() throws ConfigException {
    ensureFileExists();
    try {
      // Load config.
      final XMLConfiguration config = new XMLConfiguration();
      // Assigned before parsing so that resetProperty and clearProperty in the loop below pass
      // ensureLoaded. The outer catch sets it back to null if anything fails.
      m_config = config;
      config.setRootElementName(ROOT_ELEM_NAME);
      config.setExpressionEngine(new XPathExpressionEngine());
      // With this set, getters called without a default throw NoSuchElementException for absent
      // keys. The check loop depends on that.
      config.setThrowExceptionOnMissing(true);
      try {
        config.load(m_file);
      } catch (final org.apache.commons.configuration.ConfigurationException ex) {
        throw new ConfigException(MessageFormat.format("Failed to load configuration file {0}!", m_file.getPath()), ex, LOGGER);
      }

      boolean ok = true;
      // Add all missing properties.
      for (final ConfigItem<?> configItem : m_configItems.values()) {
        try {
          // Enums are stored as plain text, so they are only checked for presence here. A stored
          // name that matches no literal passes, and getEnum later returns null for it.
          if (configItem.getTypeClass().isEnum() || configItem.getTypeClass() == String.class) {
            config.getString(configItem.getId());
          } else if (configItem.getTypeClass() == Byte.class) {
            config.getByte(configItem.getId());
          } else if (configItem.getTypeClass() == Short.class) {
            config.getShort(configItem.getId());
          } else if (configItem.getTypeClass() == Integer.class) {
            config.getInt(configItem.getId());
          } else if (configItem.getTypeClass() == Long.class) {
            config.getLong(configItem.getId());
          } else if (configItem.getTypeClass() == Boolean.class) {
            config.getBoolean(configItem.getId());
          } else if (configItem.getTypeClass() == Float.class) {
            config.getFloat(configItem.getId());
          } else if (configItem.getTypeClass() == Double.class) {
            config.getDouble(configItem.getId());
          } else if (configItem.getTypeClass() == BigInteger.class) {
            config.getBigInteger(configItem.getId());
          } else if (configItem.getTypeClass() == BigDecimal.class) {
            config.getBigDecimal(configItem.getId());
          } else {
            // Not caught by the catches below. It leaves through the outer catch, so the config
            // stays unloaded.
            throw new TelranixStateException(MessageFormat.format("Unhandled configuration value type {0}!", configItem.getTypeClass()), LOGGER);
          }
        } catch (final NoSuchElementException ex) {
          // Missing optional items, and missing String items whose default is empty, are left
          // absent. Nothing is written for them and ok is unchanged.
          if (configItem.isOptional() || (configItem.getTypeClass() == String.class && configItem.getDefaultValue().equals(""))) {
            // NOTE: Optional items and items with an empty string default may stay missing.
          } else {
            LOGGER.warn(MessageFormat.format("Configuration item ''{0}'' not existent! Setting up with default value ''{1}''.", configItem.getId(), configItem.getDefaultValue()));
            ok = false;
            resetProperty(configItem);
          }
        } catch (final ConversionException ex) {
          // A present but malformed optional value is removed. A malformed mandatory value is
          // replaced by its default.
          if (configItem.isOptional()) {
            LOGGER.warn(MessageFormat.format("Configuration item ''{0}'' with illegal value! Clearing property.", configItem.getId()));
            ok = false;
            clearProperty(configItem);
          } else {
            LOGGER.warn(MessageFormat.format("Configuration item ''{0}'' not existent! Setting to default value ''{1}''.", configItem.getId(), configItem.getDefaultValue()));
            ok = false;
            resetProperty(configItem);
          }
        }
      }

      // The file is rewritten only when something was corrected, so a fully valid file is left
      // untouched.
      if (!ok) {
        save();
      }

      return ok;
    } catch (final Exception ex) {
      m_config = null;
      throw ex;
    }
  }

  /**
   * Creates a new config file, if necessary.
   */
  private void ensureFileExists() throws ConfigException {
    // Ensure that configuration file exists.
    if (!m_file.exists()) {
      LOGGER.error(MessageFormat.format("Configuration file {0} does not exist! Creating new one.", m_file.getPath()));
      final File parentDir = m_file.getParentFile();
      if (parentDir != null && !parentDir.exists()) {
        if (!parentDir.mkdirs()) {
          throw new ConfigException(MessageFormat.format("Failed to create necessary directories for storing configuration to file {0}!", m_file.getPath()), LOGGER);
        }
      }
      try {
        m_file.createNewFile();
      } catch (final IOException ex) {
        throw new ConfigException(MessageFormat.format("Failed to create new configuration file {0}!", m_file.getPath()), ex, LOGGER);
      }
    }
    // Both a newly created file and an existing empty one are filled. Zero bytes is not a valid
    // XML document, so this writes a declaration and an empty root element.
    if (m_file.length() == 0) {
      try (final BufferedWriter bwr = new BufferedWriter(new FileWriter(m_file))) {
        bwr.append("<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>");
        bwr.newLine();
        bwr.append('<').append(ROOT_ELEM_NAME).append("/>");
        bwr.flush();
      } catch (IOException ex) {
        throw new ConfigException(MessageFormat.format("Failed to create new configuration file {0}!", m_file.getPath()), ex, LOGGER);
      }
    }

  }

  /**
   * Performs a synchronous save of this config to the file system.
   */
  public synchronized void save() throws ConfigException {
    // Saving before a successful load is a silent no-op.
    if (m_config == null) {
      return;
    }
    // Recreates the file if it was deleted after loading. An existing non-empty file is simply
    // overwritten below.
    ensureFileExists();
    try {
      m_config.save(m_file);
    } catch (final org.apache.commons.configuration.ConfigurationException ex) {
      throw new ConfigException(MessageFormat.format("Failed to store configuration in file {0}!", m_file.getPath()), ex, LOGGER);
    }
  }

  /**
   * Throws a {@link TelranixStateException} if the config is not loaded.
   */
  private void ensureLoaded() {
    if (m_config == null) {
      throw new TelranixStateException("The configuration must be loaded first, before it may be accessed!", LOGGER);
    }
  }

  /**
   * Throws a {@link NoSuchElementException} if the item does not exist within
   * this config.
   */
  private void ensureItemExists(final ConfigItem<?> configItem) throws NoSuchElementException {
    // containsValue compares by ConfigItem.equals, so an item matches by ID alone. A null item is
    // also rejected, and the message then shows a null ID.
    if (configItem == null || !m_configItems.containsValue(configItem)) {
      final String msg = MessageFormat.format("Configuration item {0} is unknown in current configuration!", configItem != null ? configItem.getId() : null);
      LOGGER.error(msg);
      throw new NoSuchElementException(msg);
    }
  }

  /**
   * @return boolean TRUE, if the given config item exists in this config.
   * @throws TelranixStateException if the config is not loaded.
   * @throws NoSuchElementException if the item is unknown for this config.
   */
  public synchronized boolean existsProperty(final ConfigItem<?> item) throws TelranixStateException, NoSuchElementException {
    ensureLoaded();
    ensureItemExists(item);
    // True if at least one key lies under this XPath, which includes child nodes and attributes.
    return m_config.getKeys(item.getId()).hasNext();
  }

  /**
   * <p>
   * Sets the given config item value but does not persist it.
   * </p><p>
   * Please care to call {@link #save()} afterwards when needed.
   * </p>
   *
   * @throws TelranixStateException if the config is not loaded.
   * @throws NoSuchElementException if the item is unknown for this config.
   * @throws ConversionException if given value is not of the correct type.
   */
  protected synchronized void setProperty(final ConfigItem item, final Object value) throws TelranixStateException, NoSuchElementException, ConversionException {
    VALIDATE.notNull(value, "The value must NOT be NULL!");
    ensureLoaded();
    ensureItemExists(item);
    // Accepts the exact type class or any subtype. A mismatch fails before anything is changed.
    if (value != null && (item.getTypeClass() != value.getClass() && !item.getTypeClass().isAssignableFrom(value.getClass()))) {
      final String msg = MessageFormat.format("Cannot set value for configuration item {0}, because value is of type {1}, but expected {2} or a sub-type!", item.getId(), value.getClass(), item.getTypeClass());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }

    // New keys need the XPath engine's add syntax: the existing parent path, a space, then the
    // nodes to create. For "a/b/c" where only "a" exists, the key becomes "a b/c".
    if (!m_config.getKeys(item.getId()).hasNext()) {
      // Find out where we need to place the key.
      int slash = -1;
      // Stops at the first prefix before a '/' that has no keys. When every prefix exists, slash
      // is -1 if only the last step, an attribute, is missing, or the ID length for an element.
      while ((slash = item.getId().indexOf('/', slash + 1)) != -1) {
        final String curNode = item.getId().substring(0, slash);
        if (!m_config.getKeys(curNode).hasNext()) {
          break;
        }
      }
      final int lastSlash = item.getId().lastIndexOf('/');
      final int lastAt = item.getId().lastIndexOf('@');
      if (slash == -1 && item.getId().charAt(lastSlash + 1) != '@') {
        // NOTE: Only the last node, an element, is missing.
        slash = item.getId().length();
      }
      final StringBuilder keyBuilder = new StringBuilder();
      if (slash == -1) {
        // NOTE: Missing nodes only on XPath attribute!
        if (lastSlash != -1) {
          // NOTE: Missing node has strict structure like e.g. "/foo/@attribute"
          VALIDATE.isTrue(item.getId().charAt(lastSlash + 1) == '@');
          // For "a/b/@x" where "a/b" exists, this builds "a/b @x".
          keyBuilder.append(item.getId().substring(0, lastSlash));
          keyBuilder.append(' ');
          keyBuilder.append(item.getId().substring(lastAt));
        } else {
          // NOTE: The missing node only consists of an attribute like e.g. "@foo"
          VALIDATE.isTrue(item.getId().charAt(0) == '@');
          // For "@x" the key becomes " @x", with an empty parent path, so the attribute is added
          // to the root.
          keyBuilder.append(' ');
          keyBuilder.append(item.getId());
        }
      } else {
        // NOTE: This basically let us only support strict paths, where the missing nodes are at the end of the path and there is no XPath expression like "(self::foo|self::bar)" within the path!
        // First, check how many nodes already exist.
        int endExisting = item.getId().substring(0, slash).lastIndexOf('/');
        // endExisting is the last '/' before the first missing step. It is 0 when even the first
        // step is missing, giving a key with an empty parent path, so the nodes are added under
        // the root.
        if (endExisting == -1) {
          endExisting = 0;
        }
        keyBuilder.append(item.getId().substring(0, endExisting));
        keyBuilder.append(' ');
        final int startMissing;
        // Skips the separating '/' so that the missing part does not start with one.
        if (item.getId().charAt(endExisting) == '/') {
          startMissing = endExisting + 1;
        } else {
          startMissing = endExisting;
        }
        if (lastAt == -1 || lastSlash != lastAt - 1) {
          // NOTE: The missing part is taken over as it is.
          keyBuilder.append(item.getId().substring(startMissing));
        } else {
          // NOTE: The missing part ends with an attribute like e.g. "/foo/@baa"
          keyBuilder.append(item.getId().substring(startMissing, lastSlash));
          // Turns ".../b/@x" into "b@x", the add syntax for a new node carrying an attribute. For
          // "a/b/@x" where only "a" exists, the key becomes "a b@x".
          keyBuilder.append(item.getId().substring(lastAt));
        }
      }

      m_config.addProperty(keyBuilder.toString(), toStoredValue(item, value));
    } else {
      // The key already exists, so its value is replaced in place.
      m_config.setProperty(item.getId(), toStoredValue(item, value));
    }
  }

  /**
   * Enums are stored via name(), which is what getEnum matches stored text against. Other values
   * are stored as they are.
   */
  private static Object toStoredValue(final ConfigItem<?> item, final Object value) {
    return item.getTypeClass().isEnum() && value != null ? ((Enum<?>) value).name() : value;
  }

  /**
   * Sets the given config item value to its default but does not persist it.
   * Please care to call {@link #save()} afterwards when needed.
   */
  public synchronized void resetProperty(final ConfigItem<?> item) throws TelranixStateException, NoSuchElementException {
    ensureLoaded();
    ensureItemExists(item);
    // Goes through setProperty, so a missing key is created with the default value.
    setProperty(item, item.getDefaultValue());
  }

  /**
   * <p>
   * Clears the given config item if the item is optional, but does not
   * persist it.
   * </p><p>
   * If the item is NOT optional, it is reset to its default value.
   * </p>
   */
  public synchronized void clearProperty(final ConfigItem<?> item) throws TelranixStateException, NoSuchElementException {
    ensureLoaded();
    ensureItemExists(item);
    if (item.isOptional()) {
      // NOTE: A simple clear only works if the item exists.
      if (existsProperty(item)) {
        // Setting null removes the stored value of the existing key.
        m_config.setProperty(item.getId(), null);
      }
    } else {
      setProperty(item, item.getDefaultValue());
    }
  }

  protected synchronized boolean getBoolean(final ConfigItem<? extends Boolean> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    // Generics normally prevent a mismatch at compile time, but raw ConfigItem references can
    // bypass them. This check catches those at runtime.
    if (!Boolean.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get boolean value for configuration item {0}, because it''s not of boolean type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    // Passing the item's default returns it for an absent key, despite throw-on-missing. A present
    // but malformed value still throws ConversionException. The same applies to every typed getter
    // below.
    return m_config.getBoolean(item.getId(), item.getDefaultValue().booleanValue());
  }

  protected synchronized byte getByte(final ConfigItem<? extends Byte> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!Byte.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get byte value for configuration item {0}, because it''s not of byte type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getByte(item.getId(), item.getDefaultValue().byteValue());
  }

  protected synchronized short getShort(final ConfigItem<? extends Short> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!Short.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get short value for configuration item {0}, because it''s not of short type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getShort(item.getId(), item.getDefaultValue().shortValue());
  }

  protected synchronized int getInt(final ConfigItem<? extends Integer> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!Integer.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get integer value for configuration item {0}, because it''s not of integer type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getInt(item.getId(), item.getDefaultValue().intValue());
  }

  protected synchronized long getLong(final ConfigItem<? extends Long> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!Long.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get long value for configuration item {0}, because it''s not of long type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getLong(item.getId(), item.getDefaultValue().longValue());
  }

  protected synchronized float getFloat(final ConfigItem<? extends Float> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!Float.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get float value for configuration item {0}, because it''s not of float type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getFloat(item.getId(), item.getDefaultValue().floatValue());
  }

  protected synchronized double getDouble(final ConfigItem<? extends Double> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!Double.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get double value for configuration item {0}, because it''s not of double type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getDouble(item.getId(), item.getDefaultValue().doubleValue());
  }

  protected synchronized BigInteger getBigInteger(final ConfigItem<? extends BigInteger> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!BigInteger.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get big integer value for configuration item {0}, because it''s not of big integer type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getBigInteger(item.getId(), item.getDefaultValue());
  }

  protected synchronized BigDecimal getBigDecimal(final ConfigItem<? extends BigDecimal> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!BigDecimal.class.isAssignableFrom(item.getTypeClass())) {
      final String msg = MessageFormat.format("Cannot get big decimal value for configuration item {0}, because it''s not of big decimal type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    return m_config.getBigDecimal(item.getId(), item.getDefaultValue());
  }

  /**
   * NoSuchElementException is unchecked, so ensureItemExists can still throw it here although it
   * is not declared.
   */
  protected synchronized String getString(final ConfigItem<? extends String> item) throws TelranixStateException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!String.class.isAssignableFrom(item.getTypeClass()) && !item.getTypeClass().isEnum()) {
      final String msg = MessageFormat.format("Cannot get string value for configuration item {0}, because it''s not of String or Enum type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    // For enum items the default is passed as its name(), matching how setProperty stores enums.
    return m_config.getString(item.getId(), (String) toStoredValue(item, item.getDefaultValue()));
  }

  protected synchronized <T extends Enum<T>> T getEnum(final ConfigItem<T> item) throws TelranixStateException, NoSuchElementException, ConversionException {
    ensureLoaded();
    ensureItemExists(item);
    if (!item.getTypeClass().isEnum()) {
      final String msg = MessageFormat.format("Cannot get enum value for configuration item {0}, because it''s not of Enum type!", item.getId());
      LOGGER.error(msg);
      throw new ConversionException(msg);
    }
    // Stored text is looked up as a literal name, so it is case-sensitive.
    final String literalName = m_config.getString(item.getId(), item.getDefaultValue() != null ? item.getDefaultValue().name() : null);
    if (literalName == null) {
      return null;
    }
    // Returns null, rather than throwing, when the stored text names no literal of the enum.
    return findLiteralByClassAndName(item.getTypeClass(), literalName);
  }

  private <T extends Enum<T>> T findLiteralByClassAndName(final Class<T> clazz, final String literalName) {
    // Linear scan over all constants, compared by name() and not by toString().
    for (final T literal : clazz.getEnumConstants()) {
      if (literal.name().equals(literalName)) {
        return literal;
      }
    }
    return null;
  }

}
