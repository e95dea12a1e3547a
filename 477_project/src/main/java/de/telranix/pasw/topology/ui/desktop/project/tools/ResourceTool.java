/*
 * Looks up localized strings from one shared resource bundle, loaded once at class initialization
 * with an argument from ResourceToolHelper. A key absent from the bundle is logged, not thrown,
 * and the key itself comes back.
 */
package de.telranix.pasw.topology.ui.desktop.project.tools;

import de.telranix.pasw.tools.resources.ResourceToolHelper;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.Exceptions;

public final class ResourceTool {

    private static final ResourceBundle RESOURCEBUNDLE = ResourceBundle.getBundle("de.telranix.pasw.topology.ui.desktop.project.resources.project-topology", ResourceToolHelper.getInstance());

    private ResourceTool() {
    }

    public static String getResource(final String key) {
        // Preset to the key so that a missing entry still yields text. For example, an absent
        // "TopologyRootNode.Caption" displays as that literal key.
        String result = key;
        try {
            result = getResouceBundle().getString(key);
        } catch (final MissingResourceException mre) {
            Exceptions.printStackTrace(mre);
        }
        return result;
    }

    public static java.util.ResourceBundle getResouceBundle() {
        return RESOURCEBUNDLE;
    }
}
