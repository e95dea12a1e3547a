/*
 * Looks up localized strings by key from the NetBeans resource bundle of this package.
 */
package de.telranix.pasw.reporterror;

import org.openide.util.NbBundle;

/** Helper class for fetching resources. */
public final class ResourceTool {
    private ResourceTool(){}
    public static String getResource(String key){
        // NbBundle throws MissingResourceException when the key is absent.
        return NbBundle.getMessage(ResourceTool.class,key);
    }
}
