package de.telranix.pasw.database.jandb.events;

/**
 * Toggles to control the behavior of the events storing.
 */
public final class FeatureToggleEventStoring {
    /**
     * Name of the system property that toggles the extended event storing.
     */
    public static final String TOGGLE_NAME_EVENT_STORE_EXTENDED = "pasw-feature-db-events-v2"; // NOI18N

    private FeatureToggleEventStoring() { }
    
    /**
     * @return whether the system property {@link #TOGGLE_NAME_EVENT_STORE_EXTENDED} is set to {@code true}.
     */
    public static boolean isEventOptionalPropsEnabled() {
        // True only for "true" in any letter case. An unset property gives false. The property is
        // read on every call, so changes take effect immediately.
        return Boolean.valueOf(System.getProperty(TOGGLE_NAME_EVENT_STORE_EXTENDED));
    }
}
