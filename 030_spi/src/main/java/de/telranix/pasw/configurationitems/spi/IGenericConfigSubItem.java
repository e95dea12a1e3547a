/*
 * Declares a generic-typed selector item that keeps its available and selected values as Set
 * Elements, so duplicates collapse, plus an Element for the last exception.
 */
package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.util.Set;

/**
 * Selector with generic type.
 *
 * 
 * @param <T> Generic type.
 */
public interface IGenericConfigSubItem<T> extends IConfigurationItem {
    /**
     * These key strings contain spaces, so they must be matched exactly.
     */
    public final static String PROP_SELECTED_VALUES = "selected values";
    public final static String PROP_AVAILABLE_VALUES = "values list";
    public final static String PROP_EXCEPTION = "Exception";


    Element<Set<T>> getSelectedValues();

    Element<Set<T>> getAvailableValues();

    Element<Exception> getLastException();
}
