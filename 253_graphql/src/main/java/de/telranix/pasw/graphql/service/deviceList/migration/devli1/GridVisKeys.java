package de.telranix.pasw.graphql.service.deviceList.migration.devli1;

/**
 * Key names in the plugin configuration. The strings are the stored keys, so changing one loses
 * access to existing data. Some names differ from their values; for example KEY_COLUMN_REFS holds
 * "KEY_COLUMNREF_LIST", so always refer to the constant.
 */
public class GridVisKeys {

    /**
     * Namespace that Devli1Collector passes to getPluginConfiguration.
     */
    public static final String PLUGIN_CONFIG_NAME = "SPA-DEVICE-LIST";

    /** Alle Listenobjekte als json array. */
    public static final String KEY_FAVORITES = "KEY_FAVORITES";

    /** Filterliste als json array */
    public static final String KEY_FILTERS = "KEY_FILTERS";

    /**the new list of columnRefs (supports variable columnCount) */
    public static final String KEY_COLUMN_REFS = "KEY_COLUMNREF_LIST";
    
    //old vars (left for compatibility)
    public static final String KEY_COLUMN_REFS_COMPAT = "KEY_COLUMN_REFS";
    /** Hiermit geben wir an ob welche Listen angezeigt werden. */
    public static final String KEY_ACTIVE_FAVORITES = "KEY_ACTIVE_FAVORITES";

    /** Die Anzahl der Geräte die auf einer Seite angezeigt werden sollen als Integer. */
    public static final String KEY_USER_PAGE_SIZE = "KEY_USER_PAGE_SIZE";

    /** Hiermit geben wir an ob die Liste der Geräte mit den Kontrollkästchen rechts/links sichtbar sind oder nicht.
     * true für angezeigt oder false für versteckt. */
    public static final String KEY_USER_IS_LIST_OVERVIEW_VISIBLE = "KEY_USER_IS_LIST_OVERVIEW_VISIBLE";

    /** Globale Einstellungen, z.B. Kompatibilitätsmodus */
    public static final String KEY_GLOBAL_SETTINGS = "KEY_USER_COMPAT_VERSION";

    public static final String KEY_SORTINGS = "KEY_SORTINGS";

    /** Prefix für Folder/Directorys */
    public static final String KEY_FOLDERS = "KEY_FOLDERS";

    /**
     * Der Key, unter welchem die ausgewählten Favoriten für den User persistiert werden.
     */
    public static final String KEY_FAVORITE_SELECTION = "KEY_FAVORITE_SELECTION";

    /**
     * Der Key, unter welchem die Art und Weise der Favoritenauswahl persistiert wird.
     */
    public static final String KEY_FAVORITE_SELECTION_TYPE = "KEY_FAVORITE_SELECTION_TYPE";

    /**
     * Key unter welchem die Geräte Ids, welche pro Favorit ausgewählt sind, persistiert werden.
     */
    public static final String KEY_FAVORITE_ACTIVATED_DEVICES = "KEY_FAVORITE_ACTIVATED_DEVICES";

}
