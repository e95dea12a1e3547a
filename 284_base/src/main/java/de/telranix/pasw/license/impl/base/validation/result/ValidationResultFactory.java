/*
 * Serves validation results from a single shared factory: three fixed results are built once when
 * the factory is created, and get wraps one message in a new result. The fixed invalid and valid
 * results each hold one default localized message, of ERROR and INFO type respectively, while the
 * empty result holds none and so reports OK. Because results copy rather than change themselves on
 * addMessage and concat, every caller can be handed the same shared instances and still see
 * consistent contents.
 */
package de.telranix.pasw.license.impl.base.validation.result;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessageFactory;
import de.telranix.pasw.license.core.api.validation.message.ValidationMessageType;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;
import de.telranix.pasw.license.core.api.validation.result.IValidationResultFactory;
import de.telranix.pasw.license.impl.base.validation.message.ValidationMessageFactory;

public final class ValidationResultFactory implements IValidationResultFactory {

  private static final IValidationResultFactory INSTANCE = new ValidationResultFactory();
  private final IValidationMessageFactory m_MessageFactory;
  private final IValidationResult m_InvalidLicense;
  private final IValidationResult m_EmptyResult;
  private final IValidationResult m_ValidLicense;

  private ValidationResultFactory() {
    m_MessageFactory = ValidationMessageFactory.getDefault();
    // The message texts are read from the bundle only once, at class initialization, because
    // INSTANCE is created eagerly.
    m_InvalidLicense = new MultipleValidationResult(
            m_MessageFactory.get(ValidationMessageType.ERROR, Bundle.License_Default_Error_Message()));
    m_EmptyResult = new MultipleValidationResult();
    m_ValidLicense = new MultipleValidationResult(
            m_MessageFactory.get(ValidationMessageType.INFO, Bundle.License_Default_Info_Message()));
  }

  public static IValidationResultFactory getDefault() {
    return INSTANCE;
  }

  @Override
  public IValidationResult getEmpty() {
    return m_EmptyResult;
  }

  @Override
  public IValidationResult getDefaultInvalidResult() {
    return m_InvalidLicense;
  }

  @Override
  public IValidationResult getDefaultValidResult() {
    return m_ValidLicense;
  }

  @Override
  public IValidationResult get(IValidationMessage message) {
    return new MultipleValidationResult(message);
  }

}
