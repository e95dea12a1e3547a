package de.telranix.pasw.device.core.historical.api.provider;

/**
 * Every query builder here extends this. RetrieveException is checked, so callers of count() must
 * handle it.
 */
public interface ICountSupport {
    /**
     * @return the number of all matching results
     */
    long count() throws RetrieveException;
}
