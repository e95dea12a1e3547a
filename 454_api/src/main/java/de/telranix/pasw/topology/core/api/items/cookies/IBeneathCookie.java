package de.telranix.pasw.topology.core.api.items.cookies;

/**
 * Action cookie for moving an item beneath; move carries out the request.
 */
public interface IBeneathCookie {

    /**
     * Handles the cookie requested action
     */
    void move();
}
