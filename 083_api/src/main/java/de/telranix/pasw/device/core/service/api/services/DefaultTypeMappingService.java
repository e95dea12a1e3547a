/*
 * Maps each of four ports to one device type and marks no values as ignored for mapping, while
 * every lifecycle, listener and messaging call does nothing. The class is package-private, so only
 * code in this package can create it.
 */
package de.telranix.pasw.device.core.service.api.services;

import de.telranix.pasw.device.core.api.IInvalidationListener;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.messages.MessageListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Default implementation of an {@link ITypeMappingService}.
 *
 */
class DefaultTypeMappingService implements ITypeMappingService {

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<Types> getAvailableDeviceType(ITypeMappingService.Port pPort) {
    // A null port throws NullPointerException here, as a Java enum switch does, instead of
    // returning empty.
    switch (pPort) {
      case P1:
        return Optional.of(Types.L1);
      case P2:
        return Optional.of(Types.L2);
      case P3:
        return Optional.of(Types.L3);
      case P4:
        return Optional.of(Types.L4);
      // Any other port constant gets no device type, so callers must handle an absent result.
      default:
        return Optional.empty();
    }
  }

  /**
   * {@inheritDoc}
   */
  @Override
  public Optional<Set<Values>> ignoreValuesForMapper() {
    // A present but empty set, not Optional.empty(), tells callers that no values are ignored.
    return Optional.of(Collections.emptySet());
  }

  // The service lifecycle and messaging methods below are no-ops; this service is always open and valid.

  public void addMessageListener(MessageListener pMessageListener) {
  }

  public void removeMessageListener(MessageListener pMessageListener) {
  }

  public void sendMessage(Message pMessage) {
  }

  public boolean openService() {
    return true;
  }

  public void closeService() {
  }

  public boolean isValid() {
    return true;
  }

  public void invalidate() {
  }

  public void addInvalidationListener(IInvalidationListener pListener) {
  }

  public void removeInvalidationListener(IInvalidationListener pListener) {
  }
}
