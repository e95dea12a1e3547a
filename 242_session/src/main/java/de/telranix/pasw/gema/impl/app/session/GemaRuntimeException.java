/*
 * An unchecked exception that can carry its own localized message. When none is given, or it is
 * null, getLocalizedMessage falls back to the inherited message.
 */
package de.telranix.pasw.gema.impl.app.session;

import java.util.Optional;

public class GemaRuntimeException extends RuntimeException {

  private final Optional<String> m_LocalizedMessage;

  public GemaRuntimeException(String message, Throwable cause) {
    super(message, cause);
    m_LocalizedMessage = Optional.empty();
  }

  public GemaRuntimeException(String message, String localizedMessage, Throwable cause) {
    super(message, cause);
    m_LocalizedMessage = Optional.ofNullable(localizedMessage);
  }

  @Override
  public String getLocalizedMessage() {
    return m_LocalizedMessage.orElseGet(() -> super.getLocalizedMessage());
  }
}
