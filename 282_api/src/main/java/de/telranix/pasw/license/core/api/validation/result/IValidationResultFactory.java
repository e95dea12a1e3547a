/*
 * Creates validation results: one holding a single message, an empty one, and default valid and
 * invalid results.
 */
package de.telranix.pasw.license.core.api.validation.result;

import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;

/**
 * Factory for creating results of license validation
 *
 */
public interface IValidationResultFactory {

    public IValidationResult get(IValidationMessage message);

    public IValidationResult getEmpty();

    /**
     * Callers can tell the default results apart through isOK.
     */
    public IValidationResult getDefaultInvalidResult();

    public IValidationResult getDefaultValidResult();

}
