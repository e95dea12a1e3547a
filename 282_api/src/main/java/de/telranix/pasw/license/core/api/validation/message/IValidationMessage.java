/*
 * A validation message pairs a severity type (info, warning or error) with its text.
 */
package de.telranix.pasw.license.core.api.validation.message;

/**
 * interface for Validation messages
 *
 */
public interface IValidationMessage {

    public ValidationMessageType getMessageType();

    public String getMessage();
}
