/*
 * Attaches navigation listeners to a browser. After each load finishes, they drop a leading
 * about:blank history entry and log the history at FINE. After each frame document finishes
 * loading, they write the language keys into that frame's local storage again. JxBrowserImpl calls
 * apply once for each browser it creates.
 */
package de.telranix.pasw.webembed.impl.browser;

import com.teamdev.jxbrowser.ObjectClosedException;
import com.teamdev.jxbrowser.browser.Browser;
import com.teamdev.jxbrowser.frame.Frame;
import com.teamdev.jxbrowser.navigation.Navigation;
import com.teamdev.jxbrowser.navigation.NavigationEntry;
import com.teamdev.jxbrowser.navigation.event.FrameDocumentLoadFinished;
import com.teamdev.jxbrowser.navigation.event.LoadFinished;
import com.teamdev.jxbrowser.navigation.event.LoadStarted;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility on {@link Navigation} object. Provides logging of navigation events
 *
 */
public class NavigationManagment {

    private static final Logger LOGGER = Logger.getLogger(NavigationManagment.class.getName());
    private static final String ABOUT_BLANK_URL = "about:blank";

    private NavigationManagment() {
    }

    static void apply(Browser browser) {
        install(browser.navigation());
    }

    private static void install(Navigation nav) {

        // Registered with an empty body, so it has no effect.
        nav.on(LoadStarted.class, (LoadStarted event) -> {
        });

        nav.on(LoadFinished.class, (LoadFinished event) -> {
            removeAboutBlankFromHistory(nav);
            dumpNavigationFine("LoadFinished", nav);
        });

        // Writes the same values as the injection callback after each frame document load. A frame
        // that closed in the meantime is skipped and logged at FINE.
        nav.on(FrameDocumentLoadFinished.class, (FrameDocumentLoadFinished event) -> {
            Frame frame = event.frame();
            try {
                frame.localStorage().putItem("lang", JxBrowserImpl.getJvmLanguage());
                frame.localStorage().putItem("gve-8locale", JxBrowserImpl.getJvmLanguage());

            } catch (ObjectClosedException ex) {
                LOGGER.log(Level.FINE, ex, () -> "Frame already closed, cancel modifying local storage");
            }
        });
    }

    /**
     * Synchronized on the class, so removals from all browsers run one at a time. For example,
     * history [about:blank, page] with current index 1 becomes [page]. When the current index is
     * 0, nothing is removed, so the displayed entry stays.
     */
    private static synchronized void removeAboutBlankFromHistory(final Navigation nav) {
        if (nav.entryCount() > 1 && nav.currentEntryIndex() != 0) {
            Optional<NavigationEntry> firstEntry = Optional.ofNullable(nav.entryAtIndex(0));

            firstEntry.filter(e -> ABOUT_BLANK_URL.equals(e.url()))
                    .ifPresent((NavigationEntry entry) -> {
                        try {
                            nav.removeEntryAtIndex(0);
                        } catch (final IllegalArgumentException iae) {
                            LOGGER.log(Level.FINE, iae, () -> String.format("Failed to remove about:blank"));
                        }
                    });

        }
    }

    private static void dumpNavigationFine(String sourceName, Navigation nav) {
        // The check skips building the dump string when FINE is off.
        if (LOGGER.isLoggable(Level.FINE)) {
            LOGGER.log(Level.FINE, generateNavigationDump(nav, sourceName));
        }
    }

    /**
     * For example, source LoadFinished with one entry u gives "Browser Navigation Object:
     * LoadFinished", a newline, then "Idx 0 :  urlu".
     */
    private static String generateNavigationDump(final Navigation navigation, final String sourceName) {
        StringBuilder sb = new StringBuilder("Browser Navigation Object: ");
        sb.append(sourceName);

        for (int i = 0; i < navigation.entryCount(); i++) {
            NavigationEntry navEntry = navigation.entryAtIndex(i);
            sb.append("\nIdx ").append(i).append(" : ");
            sb.append(" url").append(navEntry.url());
        }

        return sb.toString();
    }
}
