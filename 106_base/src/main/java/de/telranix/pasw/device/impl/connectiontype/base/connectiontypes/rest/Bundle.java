/*
 * Supplies localized texts for REST client connections, each fetched by key from this package's
 * NetBeans message bundle: three field labels for the display string and three messages used by
 * the validator.
 */
package de.telranix.pasw.device.impl.connectiontype.base.connectiontypes.rest;

import org.openide.util.NbBundle;

class Bundle {
    static String ConnTypeRestClient_DeviceIdent() {
        return NbBundle.getMessage(Bundle.class, "ConnTypeRestClient.DeviceIdent");
    }
    static String ConnTypeRestClient_HostURL() {
        return NbBundle.getMessage(Bundle.class, "ConnTypeRestClient.HostURL");
    }
    static String ConnTypeRestClient_Project() {
        return NbBundle.getMessage(Bundle.class, "ConnTypeRestClient.Project");
    }
    static String RestClientConfig_DeviceIdMissionOrInvalid() {
        return NbBundle.getMessage(Bundle.class, "RestClientConfig.DeviceIdMissionOrInvalid");
    }
    static String RestClientConfig_HostURLMissing() {
        return NbBundle.getMessage(Bundle.class, "RestClientConfig.HostURLMissing");
    }
    static String RestClientConfig_ProjectNameMissing() {
        return NbBundle.getMessage(Bundle.class, "RestClientConfig.ProjectNameMissing");
    }
    /**
     * The private constructor keeps this static holder from being instantiated.
     */
    private Bundle() {
    }
}
