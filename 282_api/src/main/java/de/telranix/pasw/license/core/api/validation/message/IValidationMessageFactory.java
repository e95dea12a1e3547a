/*
 * Builds a validation message from its severity type and text.
 */
package de.telranix.pasw.license.core.api.validation.message;

public interface IValidationMessageFactory {
    
    public IValidationMessage get(ValidationMessageType messageType, String message);
}
