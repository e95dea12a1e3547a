package de.telranix.pasw.topology.core.api.items.cookies;

/**
 * Action cookie for deleting an item; delete carries out the request.
 */
public interface IDeleteCookie {

    /**
     * Handles the cookie requested action
     */
    void delete();
}
