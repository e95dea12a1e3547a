package de.telranix.pasw.configurationitems.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

import java.util.List;

/**
 * Allows to select one or more items from a list.
 *
 * @param <T> List item type
 */
public interface IConfigSubItemList<T extends IListItem> extends
        IConfigurationItem {

    /**
     * Property names for this item. The string values are what get matched, so keep them
     * unchanged.
     */
    public final static String PROP_LIST_ITEMS = "ListItems";
    public final static String PROP_EXCEPTION = "Exception";

    /**
     * Returns the element of selected entries.
     */
    Element<List<T>> getSelectedElementsList();

    List<T> getListItems();

    /**
     * Returns TRUE if the list was once loaded successfull, false otherwise.
     *
     * @return One time successful.
     */
    boolean isLoaded();

    /**
     * Holds the last failure while loading list items. isLoaded() stays true once a load has
     * succeeded, even after a later failure.
     */
    Element<Exception> getLastException();

    boolean isSelectionOptional();
    
    public void setIsSelectionOptional(boolean flag);

    public int getSelectionMode();

    public String getDescription();
}
