package de.telranix.pasw.topology.core.api.items.cookies;

/**
 * Action cookie for moving an item above; move carries out the request.
 */
public interface IAboveCookie {

    /**
     * Handles the cookie requested action
     */
    void move();
}
