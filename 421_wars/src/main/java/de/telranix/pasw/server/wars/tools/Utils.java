package de.telranix.pasw.server.wars.tools;

import org.apache.wicket.Application;

/**
 * Helpers for code outside a component.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Reads an application wide text (the Bundle.properties of the application's package) in the
     * locale of the current session.
     *
     * @param key the resource key
     * @return the text
     */
    public static String getString(String key) {
        return Application.get().getResourceSettings().getLocalizer().getString(key, null);
    }
}
