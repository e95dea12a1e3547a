package de.telranix.pasw.time.core.api;

/**
 * Thrown by {@link ITimeCalculatorBuilder} instances to signal that the configuration
 * that was used to construct a new {@link ITimeCalculator} is illegal.
 *
 */
public class IllegalBuilderConfigurationException extends RuntimeException {

    /**
     * Unchecked, so callers of build() are not forced to catch it.
     */
    public IllegalBuilderConfigurationException(String message) {
        super(message);
    }
}
