package de.telranix.pasw.configurationitems.spi;

/**
 * Element which can be selected by a list (combobox / treetable / ...)
 */
public interface IOptionListItem extends IListItem
{
}
