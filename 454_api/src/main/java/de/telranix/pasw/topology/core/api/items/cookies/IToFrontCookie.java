package de.telranix.pasw.topology.core.api.items.cookies;

/**
 * Action cookie for bringing an item to front; move carries it out.
 */
public interface IToFrontCookie {

    /**
     * Handles the cookie requested action
     */
    void move();
}
