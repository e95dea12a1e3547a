package de.telranix.pasw.configurationitems.spi;

/**
 * Designates a values category for use in selection lists as in {@link IConfigSubItemList}.
 *
 */
public interface IValuesListItem extends IListItem {
}
