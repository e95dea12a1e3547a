/*
 * Holds an ordered, duplicate-free collection of validation messages and reports failure when any
 * of them has the ERROR type. A result is never changed after construction: addMessage and concat
 * copy the current messages into a new anonymous subclass instance with the extra entries
 * appended, and the receiver stays as it was. Messages keep insertion order, and an entry equal to
 * one already held is dropped.
 */
package de.telranix.pasw.license.impl.base.validation.result;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractValidationResult implements IValidationResult {

  private final Set<IValidationMessage> m_ValidationMessages;

  public AbstractValidationResult() {
    m_ValidationMessages = new LinkedHashSet<>();
  }

  protected AbstractValidationResult(IValidationMessage... message) {
    m_ValidationMessages = new LinkedHashSet<>();
    m_ValidationMessages.addAll(Arrays.asList(message));
  }

  protected AbstractValidationResult(IValidationResult first, IValidationMessage... message) {
    m_ValidationMessages = new LinkedHashSet<>();
    m_ValidationMessages.addAll(first.getMessages());
    m_ValidationMessages.addAll(Arrays.asList(message));
  }

  protected AbstractValidationResult(IValidationResult first, IValidationResult second) {
    m_ValidationMessages = new LinkedHashSet<>();
    m_ValidationMessages.addAll(first.getMessages());
    m_ValidationMessages.addAll(second.getMessages());
  }

  @Override
  public boolean isOK() {
    // Stops at the first ERROR; a result with no messages, or with only non-ERROR types, counts as
    // OK.
    for (final IValidationMessage message : m_ValidationMessages) {
      if (message.getMessageType().equals(ValidationMessageType.ERROR)) {
        return false;
      }
    }
    return true;
  }

  @Override
  public Set<IValidationMessage> getMessages() {
    return Collections.unmodifiableSet(m_ValidationMessages);
  }

  @Override
  public IValidationResult addMessage(IValidationMessage message) {
    // Uses an anonymous subclass because this class is abstract; the new result starts with this
    // result's messages, followed by the added one.
    return new AbstractValidationResult(this, message) {
      // nothing
    };
  }

  @Override
  public IValidationResult concat(IValidationResult result) {
    return new AbstractValidationResult(this, result) {
      // nothing
    };
  }

}
