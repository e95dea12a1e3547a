package de.telranix.pasw.license.core.api.validation.message;

/**
 * enumeration of validation message types
 *
 */
public enum ValidationMessageType {
    
    /**
     * Severity of a message; which types make a result not OK is left to IValidationResult.
     */
    INFO,
    WARNING,
    ERROR

}
