package de.telranix.pasw.project.historcial.provider.hist.fetcher;

import de.telranix.pasw.project.historcial.provider.hist.parameter.IQueryParameter;
import de.telranix.pasw.value.core.measure.api.IMeasureList;

/**
 * Base for all Fetchers specialized for different types of Values
 * 
 */
public interface IFetcher {

    /**
     * Core function to fetch the actualy values from the given Query-arameters.
     * May return a filled, empty or even null value list depending on implementation
     *
     * @param qp query parameter for the value fetching
     *
     * @return filled or empty value alist, or null if no IMeasureList could be
     * gained from the parameter. May return null.
     */
    IMeasureList getValueForParameter(IQueryParameter qp);
}
