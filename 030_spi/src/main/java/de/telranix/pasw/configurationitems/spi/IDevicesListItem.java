package de.telranix.pasw.configurationitems.spi;

/**
 * Designates a device for use in selection lists.
 *
 */
public interface IDevicesListItem extends IListItem {
}
