/*
 * Immutable value object that pairs a message type with its text. Equality and hash depend on both
 * fields, so equal pairs collapse into one entry when stored in a set, and toString yields only
 * the text.
 */
package de.telranix.pasw.license.impl.base.validation.message;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;

import java.util.Objects;

public class ValidationMessage implements IValidationMessage {

  private final ValidationMessageType m_Type;
  private final String m_Message;

  public ValidationMessage(ValidationMessageType type, String message) {
    m_Type = type;
    m_Message = message;
  }

  @Override
  public ValidationMessageType getMessageType() {
    return m_Type;
  }

  public String getMessage() {
    return m_Message;
  }

  @Override
  public String toString() {
    return m_Message;
  }

  @Override
  public int hashCode() {
    // Seeds with 7, then folds in the type and the text with multiplier 41; a null field
    // contributes 0 through Objects.hashCode.
    int hash = 7;
    hash = 41 * hash + Objects.hashCode(this.m_Type);
    hash = 41 * hash + Objects.hashCode(this.m_Message);
    return hash;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    // Requires an exact class match, so an instance of a subclass never equals a
    // ValidationMessage.
    if (getClass() != obj.getClass()) {
      return false;
    }
    final ValidationMessage other = (ValidationMessage) obj;
    if (this.m_Type != other.m_Type) {
      return false;
    }
    return Objects.equals(this.m_Message, other.m_Message);
  }

}
