package de.telranix.pasw.license.core.api.validation;

/**
 * enumeration of validation types
 */
public enum ValidationType {
    
    /**
     * Each constant names one check that IValidatorFactory.get can select.
     */
    VERSION,
    INSTALLATIONTYPE,
    SERIAL_PARTS
    
}
