// Stand-in for org.openide.util.NbBundleLocaleOverride of the maker's patched NetBeans platform (not in stock RELEASE190, served by no registry); moved to a package of its own because a module cannot add classes to org.openide.util.
package nbpatch.openide.util;

import java.util.Locale;

/**
 * Locale of the current thread (e.g. of one web request). Stock NbBundle does not
 * read it; callers that format for a user read {@link #getLocale()} themselves.
 */
public final class NbBundleLocaleOverride {

    private static final ThreadLocal<Locale> LOCALE = new ThreadLocal<>();

    private NbBundleLocaleOverride() {
    }

    /**
     * Sets the locale of the current thread; null clears it.
     */
    public static void setLocaleOnThread(Locale locale) {
        if (locale == null) {
            LOCALE.remove();
        } else {
            LOCALE.set(locale);
        }
    }

    /**
     * The locale set on the current thread, else the default locale.
     */
    public static Locale getLocale() {
        Locale locale = LOCALE.get();
        return locale != null ? locale : Locale.getDefault();
    }
}
