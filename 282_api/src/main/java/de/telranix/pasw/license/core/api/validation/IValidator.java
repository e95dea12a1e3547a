package de.telranix.pasw.license.core.api.validation;

import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.validation.result.IValidationResult;

/**
 * Returns a result instead of throwing; callers must evaluate it, as ILicense notes.
 */
public interface IValidator {
    
    /**
     * Validate {@link ILicense} against the target data
     */
    public IValidationResult validate(ILicense license);
    
}
