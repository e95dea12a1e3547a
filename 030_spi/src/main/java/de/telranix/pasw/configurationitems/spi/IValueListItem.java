package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.value.core.api.IValue;

/**
 * A list item that wraps an IValue, returned by getValue().
 */
public interface IValueListItem extends IListItem {

    /**
     * Returns the referenced / wrapped value.
     *
     * @return
     */
    IValue getValue();

}
