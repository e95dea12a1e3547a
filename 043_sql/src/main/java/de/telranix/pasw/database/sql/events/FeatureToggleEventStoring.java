package de.telranix.pasw.database.sql.events;

/**
 * Feature toggle class for events that are stored in the database. We want to optionally store and read whether optional properties in the event class are set or not 
 */
public final class FeatureToggleEventStoring {
    /**
     * Enable it with the JVM option -Dpasw-feature-db-events-v2=true.
     */
    public static final String TOGGLE_NAME_EVENT_STORE_EXTENDED = "pasw-feature-db-events-v2"; 
    
    private FeatureToggleEventStoring() {
    }
    
    public static boolean isEventOptionalPropsEnabled() {
        // Boolean.valueOf gives true only for "true" in any case. An unset property or any other
        // value gives false.
        return Boolean.valueOf(System.getProperty(TOGGLE_NAME_EVENT_STORE_EXTENDED));
    }
}
