/*
 * Contract for exposing an IConfigSubItemList configuration object through getConfig.
 */
package de.telranix.pasw.treenode.api.behavior;

import de.telranix.pasw.configurationitems.spi.IConfigSubItemList;

public interface ISupportsListItem {
    
    IConfigSubItemList getConfig();

}
