/*
 * Shared constants; Helpers searches live threads for the name GET_OLD_DATA_THREAD.
 */
package de.telranix.pasw.rest.cloudbridge.util;

public class Constants {
    private Constants() {
    }

    public static final String PLUGIN_NAME = "CLOUD_BRIDGE";
    public static final String GET_OLD_DATA_THREAD = "cloudbridge-get-old-data";
    public static final int NUMBER_OF_DAYS_TO_LOAD = 3;
}
