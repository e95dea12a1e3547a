/*
 * Supplies IValidationMessage instances through one shared factory object; each get call builds a
 * fresh ValidationMessage from the given type and text.
 */
package de.telranix.pasw.license.impl.base.validation.message;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;

public final class ValidationMessageFactory implements IValidationMessageFactory {

  private static final IValidationMessageFactory INSTANCE = new ValidationMessageFactory();

  /**
   * Private so that the eagerly created instance returned by getDefault is the only one.
   */
  private ValidationMessageFactory() {
    // nothing
  }

  public static IValidationMessageFactory getDefault() {
    return INSTANCE;
  }

  @Override
  public IValidationMessage get(ValidationMessageType type, String message) {
    return new ValidationMessage(type, message);
  }

}
