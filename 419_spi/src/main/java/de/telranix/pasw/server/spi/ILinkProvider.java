package de.telranix.pasw.server.spi;

import java.util.Collections;
import java.util.Locale;
import java.util.Map;

/**
 * A link shown in the navigation bar of the web pages.
 */
public interface ILinkProvider {

    public String getName();

    /**
     * @return the link target, e.g. "_self"; may be null
     */
    public String getTarget();

    public String getURL();

    /**
     * @return the link name per locale, empty when the name is not translated
     */
    public default Map<Locale, String> getI18nName() {
        return Collections.emptyMap();
    }

    /**
     * @return the sort position, lower comes first
     */
    public default int getPosition() {
        return Integer.MAX_VALUE;
    }
}
