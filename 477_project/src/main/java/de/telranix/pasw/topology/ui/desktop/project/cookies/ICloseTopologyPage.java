package de.telranix.pasw.topology.ui.desktop.project.cookies;

/**
 * Cookie to handle closing the topology page.
 */
public interface ICloseTopologyPage {

    /**
     * Closes the shown topology page. Unlike IAddNewPageCookie, this does not extend Node.Cookie.
     */
    void closeTopologyPage();

}
