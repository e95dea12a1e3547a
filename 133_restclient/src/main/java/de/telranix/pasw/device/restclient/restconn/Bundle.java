/*
 * Looks up the labels for the REST client connection settings by key from this package's
 * Bundle.properties through NbBundle, with one static accessor per key.
 */
package de.telranix.pasw.device.restclient.restconn;

import org.openide.util.NbBundle;

/**
 * Simple wrapper for the Bundle.properties file
 */
class Bundle {

    /**
     * Each accessor does a fresh lookup on every call, and its key must exist in Bundle.properties
     * or NbBundle throws MissingResourceException.
     */
    static String ConnTypeRestClient_DeviceIdent() {
        return NbBundle.getMessage(Bundle.class, "ConnTypeRestClient.DeviceIdent");
    }

    static String ConnTypeRestClient_HostURL() {
        return NbBundle.getMessage(Bundle.class, "ConnTypeRestClient.HostURL");
    }

    static String ConnTypeRestClient_Project() {
        return NbBundle.getMessage(Bundle.class, "ConnTypeRestClient.Project");
    }

    private void Bundle() {
    }
}
