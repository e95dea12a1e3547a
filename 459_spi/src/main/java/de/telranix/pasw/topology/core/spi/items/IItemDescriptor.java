/*
 * Describes an item by translated name, type name, icon and translated description.
 */
package de.telranix.pasw.topology.core.spi.items;

import javax.swing.ImageIcon;

public interface IItemDescriptor {

    public String getTranslatedName();

    public String getTypeName();

    public ImageIcon getIcon();

    public String getTranslatedDescription();
}
