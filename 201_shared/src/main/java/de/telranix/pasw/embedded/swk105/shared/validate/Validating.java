package de.telranix.pasw.embedded.swk105.shared.validate;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Java throwable validator
 */
public class Validating {

  /* ====================================================== FIELDS ====================================================== */

  public static final boolean ENABLED_DEFAULT = true;

  /**
   * Created on first call of getInstance() and kept for the life of the class.
   */
  private static Validating INSTANCE;

  /**
   * One validator per package key, created on first request.
   */
  private final Map<Package, Validator> m_validators = new HashMap<>();

  /* ====================================================== METHODS ====================================================== */

  /**
   * (Static) initialization access to singleton instance.
   *
   * @return the (singleton) instance
   */
  public static Validating getInstance() {
    if(null == INSTANCE) {
      INSTANCE = new Validating();
    }
    return INSTANCE;
  }

  private Validating() { }

  /**
   * Get field validator for current package, enabled by default.
   *
   * @param logger class logger
   * @return the validator
   */
  public Validator getValidator(final Logger logger) {

    // Validation is enabled unless the two-argument overload is used with false.
    return getValidator(logger, ENABLED_DEFAULT);
  }

  /**
   * Get field validator for current package.
   *
   * @param logger class logger
   * @param enabled enable validation
   * @return the validator
   */
  public Validator getValidator(final Logger logger, final boolean enabled) {

    final Package pkg = callerPackage();
    Validator validator;
    // The first caller for a key fixes the validator's logger and enabled flag; later calls return
    // it and ignore their arguments.
    if(!m_validators.containsKey(pkg)) {
      validator = new Validator(logger, enabled);

      m_validators.put(pkg, validator);
    } else {
      validator = m_validators.get(pkg);
    }
    return validator;
  }

  private static Package callerPackage() {
    for(final StackTraceElement element : Thread.currentThread().getStackTrace()) {
      final String name = element.getClassName();
      if(!name.equals(Thread.class.getName()) && !name.equals(Validating.class.getName())) {
        try {
          return Class.forName(name, false, Thread.currentThread().getContextClassLoader()).getPackage();
        } catch(final ClassNotFoundException e) {
          return null;
        }
      }
    }
    return null;
  }

}
