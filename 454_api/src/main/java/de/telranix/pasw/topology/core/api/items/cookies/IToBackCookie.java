package de.telranix.pasw.topology.core.api.items.cookies;

/**
 * Action cookie for sending an item to back; move carries it out.
 */
public interface IToBackCookie {

    /**
     * Handles the cookie requested action
     */
    void move();
}
