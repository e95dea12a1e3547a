/*
 * Holds the fixed relative path segments of the REST server's URIs, exposed through static getters
 * to code that builds request targets.
 */
package de.telranix.pasw.device.restclient.restconn.declarations;

public final class PathDeclarations {
    /**
     * Base path with restService
     */
    private static final String PATH_RESTSERVICE = "rest";
    /**
     * Base path with project service
     */
    private static final String PATH_PROJECTS = "1/projects";
    /**
     * Devices
     */
    private static final String PATH_DEVICES = "devices";
    /**
     * Connectiontest
     */
    private static final String PATH_CONNTEST = "connectiontest";
    /**
     * Onlinerecord configuration
     */
    private static final String PATH_ONLRECCONFIG = "onlinerecord/settings";
    
    private PathDeclarations() {
        // Prevent instantiation
    }
    
    public static String getPathRestService() {
        return PATH_RESTSERVICE;
    }
    
    /**
     * Contains a slash, so appending it with a JAX-RS path call adds two segments.
     */
    public static String getPathProjects() {
        return PATH_PROJECTS;
    }
    
    public static String getPathDevices() {
        return PATH_DEVICES;
    }
    
    public static String getPathConnTest() {
        return PATH_CONNTEST;
    }
    
    public static String getPathOnlineRecordConfig() {
        return PATH_ONLRECCONFIG;
    }
    
}
