/*
 * Looks up a validator by ValidationType, or returns every available validator.
 */
package de.telranix.pasw.license.core.api.validation;

public interface IValidatorFactory {
    
    public IValidator get(ValidationType type);

    public Iterable<IValidator> getAll();
}
