/*
 * Describes the running application's name, title, version and build, and provides a default
 * implementation that reads them from the NetBeans startup resource bundle. DefaultService fills
 * its constants in a static initializer, so every instance returns the same values and the bundle
 * is read only when the class is first initialized.
 */
package de.telranix.pasw.tools;

import java.io.Serializable;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.openide.util.NbBundle;

public interface IApplicationNameService {
    public String getApplicationName();
    public String getApplicationTitle();
    public String getApplicationVersion();
    public String getApplicationBuild();
    public String getApplicationFullName();

    public class DefaultService implements IApplicationNameService, Serializable {

        private static final long serialVersionUID = 1L;
        private static final String APP_NAME;
        private static final String APP_TITLE;
        private static final String APP_VERSION;
        private static final String APP_BUILD;
        private static final String FULL_NAME;

        static {
            // A missing key yields the key itself through getWithoutError. A missing bundle makes
            // all four values their key names, so absent resources do not stop class
            // initialization.
            String tmpAppName;
            String tmpAppTitle;
            String tmpAppVersion;
            String tmpAppBuild;
            try {
                ResourceBundle bundle = NbBundle.getBundle("org.netbeans.core.startup.Bundle");
                tmpAppName = getWithoutError(bundle, "TXT_AppName");
                tmpAppTitle = getWithoutError(bundle, "TXT_AppTitle");
                tmpAppVersion = getWithoutError(bundle, "TXT_AppVersion");
                tmpAppBuild = getWithoutError(bundle, "TXT_AppBuild");
            } catch (MissingResourceException mrEx) {
                tmpAppName = "TXT_AppName";
                tmpAppTitle = "TXT_AppTitle";
                tmpAppVersion = "TXT_AppVersion";
                tmpAppBuild = "TXT_AppBuild";
            }
            APP_NAME = tmpAppName;
            APP_TITLE = tmpAppTitle;
            APP_VERSION = tmpAppVersion;
            APP_BUILD = tmpAppBuild;
            // The full name joins name, version and build with no space before the parenthesis:
            // name X, version 2 and build 7 give "X 2(7)".
            FULL_NAME = String.format("%s %s(%s)", APP_NAME, APP_VERSION, APP_BUILD);
        }

        /**
         * Returns the bundle value for key, or the key itself when the bundle lacks it. This
         * avoids the MissingResourceException that getString throws for an unknown key.
         */
        private static String getWithoutError(ResourceBundle bundle, String key) {
            if (bundle.containsKey(key)) {
                return bundle.getString(key);
            }
            return key;
        }

        @Override
        public String getApplicationName() {
            return APP_NAME;
        }

        @Override
        public String getApplicationVersion() {
            return APP_VERSION;
        }

        @Override
        public String getApplicationBuild() {
            return APP_BUILD;
        }

        
        @Override
        public String getApplicationFullName() {
            return FULL_NAME;
        }

        @Override
        public String getApplicationTitle() {
            return APP_TITLE;
        }
        
        
    }
}
