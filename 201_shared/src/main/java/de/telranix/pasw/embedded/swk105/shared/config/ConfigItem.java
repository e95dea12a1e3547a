/*
 * Describes one typed configuration entry: an ID, the value's type class, a non-null default of
 * that type, and whether the entry may be absent. All fields are final and set once by the
 * constructor after validation. Equality and hashing use only the ID, so two items with the same
 * ID but different types or defaults count as equal.
 */
package de.telranix.pasw.embedded.swk105.shared.config;

import de.telranix.pasw.embedded.swk105.shared.logging.Logging;
import de.telranix.pasw.embedded.swk105.shared.validate.Validating;
import de.telranix.pasw.embedded.swk105.shared.validate.Validator;

import java.text.MessageFormat;
import java.util.Objects;

import org.slf4j.Logger;

/**
 * A configuration item with its ID, type, default value and optional flag.
 * 
 */
public class ConfigItem<T> {

  private static final Logger LOGGER = Logging.getInstance().getLogger();

  private static final Validator VALIDATE = Validating.getInstance().getValidator(LOGGER);
  
  
  private final String m_id;


  private final Class<T> m_typeClass;
  private final T m_defaultValue;
  private final boolean m_optional;
  
  public ConfigItem(final String id, final boolean optional, final Class<T> typeClass, final T defaultValue) {
    VALIDATE.notNull(id, "The ID must NOT be NULL!");
    VALIDATE.notNull(typeClass, "The type class must NOT be NULL!");
    VALIDATE.notNull(defaultValue, "The default value must NOT be NULL!");
    // Accepts defaults of the type or a subtype: typeClass Number with default Integer 5 passes,
    // while typeClass Integer with default String "5" fails.
    VALIDATE.isTrue(typeClass.isAssignableFrom(defaultValue.getClass()),
        defaultValue.getClass(), "The default value for {0} must be an instance of given type class {1}!", id, typeClass);
    m_id = id;
    m_optional = optional;
    m_typeClass = typeClass;
    m_defaultValue = defaultValue;
  }

  public String getId() {
    return m_id;
  }

  public boolean isOptional() {
    return m_optional;
  }

  public Class<T> getTypeClass() {
    return m_typeClass;
  }

  public T getDefaultValue() {
    return m_defaultValue;
  }

  @Override
  public int hashCode() {
    int hash = 5;
    // Hashes only the ID, matching equals; an ID hashing to h gives 23*5+h = 115+h.
    hash = 23 * hash + Objects.hashCode(m_id);
    return hash;
  }

  @Override
  public boolean equals(final Object obj) {
    if (obj == null) {
      return false;
    }
    // Exact class match, so an instance of a subclass never equals a plain ConfigItem with the
    // same ID.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ConfigItem other = (ConfigItem) obj;
    if (!Objects.equals(m_id, other.m_id)) {
      return false;
    }
    return true;
  }

  @Override
  public String toString() {
    return MessageFormat.format("ConfigItem:{0}/{1}", m_id, m_typeClass);
  }

  
}
