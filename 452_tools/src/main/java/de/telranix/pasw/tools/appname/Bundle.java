package de.telranix.pasw.tools.appname;

import org.openide.util.NbBundle;

/**
 * Hilfsklassen fuer die Ressourcen
 */
class Bundle {

    /**
     * liefert den Build der Anwendung
     *
     * @return Build der Anwendung
     */
    static String TXT_AppBuild() {
        // NbBundle looks up the key in this package's Bundle.properties and throws
        // MissingResourceException if the key is absent.
        return NbBundle.getMessage(Bundle.class, "TXT_AppBuild");
    }

    /**
     * liefert den Namen der Anwendung
     *
     * @return Name der Anwendung
     */
    static String TXT_AppName() {
        return NbBundle.getMessage(Bundle.class, "TXT_AppName");
    }

    /**
     * Beinhaltet den Applikationstitel
     *
     * @return Titel der Anwendung
     */
    static String TXT_AppTitle() {
        return NbBundle.getMessage(Bundle.class, "TXT_AppTitle");
    }

    /**
     * liefert die Version der Anwendung
     *
     * @return Version der Anwendung
     */
    static String TXT_AppVersion() {
        return NbBundle.getMessage(Bundle.class, "TXT_AppVersion");
    }

    /**
     * Only static lookups, so no instances.
     */
    private Bundle() {
    }
}
