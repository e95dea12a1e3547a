package de.telranix.pasw.premo.spi;

/**
 * Instances are returned by
 * {@link IProjectPremoManager#getFeatureValidator(de.telranix.pasw.premo.edition.EPremoFeature)}.
 * You can call {@link #validate(String)} to check whether a feature is valid
 * at runtime.
 */
public interface IPremoFeatureValidator {

    /**
     * Takes the implementation class name as a string, not a Class object.
     */
    public boolean validate(String implementationClassName);
}
