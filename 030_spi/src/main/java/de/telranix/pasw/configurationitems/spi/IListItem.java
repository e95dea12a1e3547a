package de.telranix.pasw.configurationitems.spi;

import javax.swing.ImageIcon;

/**
 * Provider for an item of a list, which can be selected.
 */
public interface IListItem extends Comparable {

    /**
     * Unique ID of the item.
     * @return
     */
    public String getID();

    /**
     * Text shown to the user. getID() is the identifier of the item.
     */
    public String getDisplayName();

    public ImageIcon getImageIcon();

}
