package de.telranix.pasw.alarm.criteria;

import java.util.UUID;

/**
 * Helpers for the alarm persistence.
 */
public final class Tools {

    private Tools() {
    }

    /**
     * Creates a new random UUID for an entity.
     */
    public static String newUUID() {
        return UUID.randomUUID().toString();
    }
}
