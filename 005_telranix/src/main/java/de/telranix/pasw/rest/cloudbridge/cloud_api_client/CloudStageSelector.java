package de.telranix.pasw.rest.cloudbridge.cloud_api_client;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Enum for setting up all important URLs for the current CloudStage,
 * especially - the configured Cloud API service discovery URL + the Cloud
 * frontend URL for authentication + the ID server page Cloud URL linking to
 * license installation + the Cloud stage id.
 * 
 * 
 */
public enum CloudStageSelector {
    /**
     * LOCALHOST reports stage id "staging", the same as STAGING, so only the frontend URL tells
     * them apart.
     */
    LOCALHOST("http://localhost:4200", "https://login.example", "staging"),
    STAGING("https://preview.example", "https://login.example", "staging"),
    TEST("https://qa.example", "https://login.example", "test"),
    LIVE("https://app.example", "https://login.example", "live");

    /**
     * URL retrieving the service discovery info
     * 
     */
    private final String cloudApiServiceDiscoveryUrl;

    /**
     * returns the service discovery URL URI object
     * 
     * @return
     */
    public URI getCloudApiServiceDiscoveryUriObject() {
        final String url = this.getCloudApiServiceDiscoveryUrl();
        try {
            // Raised, for example, for a base URL containing a space.
            return new URI(url);
        } catch (URISyntaxException e) {
            throw new IllegalArgumentException("invalid service discovery URL: " + url, e);
        }
    }

    /**
     * URL referring to the frontend page performing authentication on our side
     * during GridVIS installation
     * 
     */
    private final String cloudFrontendAuthorizationPageUrl;

    /**
     * URL referring to the id server frontend page for
     * interaction with the user regarding Cloud Installation + fetching auth codes
     * 
     */
    private final String idServerFrontendForCloudBridgeInstallationUrl;

    /**
     * URL referring to the start page of the ID server UI
     * 
     */
    private final String idServerFrontendStartPageUrl;

    /**
     * ID of the current Cloud stage (e.g., "staging", "test", "live")
     * 
     */
    private final String stageId;

    /**
     * constructor
     * 
     * @param cloudFrontendBaseUrl
     *            -- base URL of the Cloud frontend; the service discovery URL and
     *            the authorization page URL are derived from it
     * @param idServerFrontendBaseUrl
     *            -- base URL of the ID server frontend; the Cloud Bridge
     *            installation page URL is derived from it
     * @param stageId
     *            -- ID of the current Cloud stage (e.g., "staging", "test", "live")
     */
    CloudStageSelector(final String cloudFrontendBaseUrl, final String idServerFrontendBaseUrl,
            final String stageId) {
        this.cloudApiServiceDiscoveryUrl = cloudFrontendBaseUrl + "/cloud-bridge-api-url.txt";
        this.cloudFrontendAuthorizationPageUrl = cloudFrontendBaseUrl + "/cloud-bridge-auth/gridvis";

        this.idServerFrontendForCloudBridgeInstallationUrl = idServerFrontendBaseUrl + "/cloud-bridge-user-info";
        // The start page is the base URL itself, with no path appended.
        this.idServerFrontendStartPageUrl = idServerFrontendBaseUrl;

        this.stageId = stageId;
    }

    /**
     * getter of the service discovery URL
     * 
     * @return
     */
    public String getCloudApiServiceDiscoveryUrl() {
        return cloudApiServiceDiscoveryUrl;
    }

    /**
     * getter of the Cloud frontend authorization page URL
     * 
     * @return
     */
    public String getCloudFrontendAuthorizationPageUrl() {
        return cloudFrontendAuthorizationPageUrl;
    }

    /**
     * getter of the id server URL for the Cloud Bridge installation page
     * 
     * @return
     */
    public String getIdServerFrontendForCloudBridgeInstallationUrl() {
        return this.idServerFrontendForCloudBridgeInstallationUrl;
    }

    /**
     * getter of the id server UI start page URL
     * 
     * @return
     */
    public String getIdServerFrontendStartPageUrl() {
        return this.idServerFrontendStartPageUrl;
    }

    /**
     * getter of the stage id
     * 
     * @return
     */
    public String getStageId() {
        return this.stageId;
    }

    /**
     * load stage info from given stage identifier string
     * 
     * 
     * @param stage
     * @return
     */
    public static CloudStageSelector fromString(final String stage) {
        // Matching is exact and case-sensitive, so "Live" is rejected with
        // IllegalArgumentException. A null stage throws NullPointerException.
        return switch (stage) {
            case "localhost" -> LOCALHOST;
            case "staging" -> STAGING;
            case "test" -> TEST;
            case "live" -> LIVE;
            default -> throw new IllegalArgumentException("unknown stage: " + stage);
        };
    }

    /**
     * the currently active stage
     * 
     * @return
     */
    public static CloudStageSelector getDefault() {
        // Defaults to "live" when the property is unset. When called from CloudApiClientProvider's
        // static setup, an unknown value surfaces as ExceptionInInitializerError.
        return CloudStageSelector.fromString(System.getProperty("cloudbridge.env", "live"));
    }

}
