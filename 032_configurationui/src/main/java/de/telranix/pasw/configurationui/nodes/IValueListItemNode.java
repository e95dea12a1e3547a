/*
 * Lets tree nodes expose the list item they were built from.
 */
package de.telranix.pasw.configurationui.nodes;

import de.telranix.pasw.configurationitems.spi.IValuesListItem;

public interface IValueListItemNode {
    public IValuesListItem getListItem();
}
