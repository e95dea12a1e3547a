package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;

import java.util.Collections;
import java.util.List;

/**
 * Supplies the {@link Element}s of a configuration item.
 */
public interface IConfigurationItemsElementSupplier
    {
    /**
     * @return {@link List} with the elements of this item, empty by default
     */
    @IgnoreForElementExtractor
    default List<Element> getElements()
        {
        // An immutable empty list. Items with no elements inherit it, and callers must not add to
        // the result.
        return Collections.emptyList();
        }
    }
