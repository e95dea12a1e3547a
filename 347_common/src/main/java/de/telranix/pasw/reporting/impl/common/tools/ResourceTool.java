/*
 * Loads one NetBeans resource bundle of reporting texts once, when the class is loaded, and
 * resolves keys against it. A missing key is logged and the key itself is returned. It also keeps
 * a process-wide display time zone that starts as the JVM default and that any caller can replace.
 */
package de.telranix.pasw.reporting.impl.common.tools;

import de.telranix.pasw.device.core.api.tools.StartEndPoints;

import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.TimeZone;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.openide.util.NbBundle;

public final class ResourceTool {

    private static final Log LOG = LogFactory.getLog(ResourceTool.class);

    private static TimeZone g_DisplayTimezone = TimeZone.getDefault();
    private static final ResourceBundle RESOURCEBUNDLE =
            NbBundle.getBundle("de.telranix.pasw.reporting.impl.common.resources.reporting");

    private ResourceTool() {
    }

    public static ResourceBundle getResourceBundle() {
        return RESOURCEBUNDLE;
    }

    /**
     * Builds the key from the enum constant name: a constant X is looked up as StartPoint.X.
     */
    public static String getResource(StartEndPoints point) {
        return getResource("StartPoint." + point.name());
    }

    public static void setDisplayTimeZone(TimeZone timeZone) {
        g_DisplayTimezone = timeZone;
    }

    public static TimeZone getDisplayTimeZone() {
        return g_DisplayTimezone;
    }

    public static String getResource(String key) {

        // Preset to the key so that a missing entry yields the key text instead of null.
        String result = key;
        try {

            result = getResourceBundle().getString(key);

        } catch (MissingResourceException mre) {
            LOG.error(mre.getMessage(), mre);
        }
        return result;
    }

}
