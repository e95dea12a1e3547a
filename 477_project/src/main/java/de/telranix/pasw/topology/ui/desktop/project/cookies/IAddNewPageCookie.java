package de.telranix.pasw.topology.ui.desktop.project.cookies;

import org.openide.nodes.Node;

/**
 * Cookie to handle the "Add New Page" menu item.
 */
public interface IAddNewPageCookie extends Node.Cookie {

    /**
     * Called by AddNewPageAction each time the menu item is chosen.
     */
    void addNewPage();

}
