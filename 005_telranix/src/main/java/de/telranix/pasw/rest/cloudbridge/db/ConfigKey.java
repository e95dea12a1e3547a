package de.telranix.pasw.rest.cloudbridge.db;

/**
 * Enum that describes the keys for the configuration elements of the CloudBridge plugin.
 */
public enum ConfigKey
{
    /**
     * The access token used when communicating with the CloudBridge API. Also known as the ID token.
     */
    CLOUD_API_ACCESS_TOKEN,

    /**
     * The refresh token that is used to receive a new access token from the CloudBridge API.
     * This token can never be used to obtain send any requests apart from obtaining a new access token.
     */
    CLOUD_API_REFRESH_TOKEN,

    /**
     * Only relevant during setup of CloudBridge. This field stores the randomly generated string that the CloudBridge
     * API used as challenge to issue the authorization code to the user.
     */
    CODE_VERIFIER,

    /**
     * The project setup status.
     */
    SETUP_STATUS,

    /**
     * The GridVis server id of the server responsible for performing the data transfer.
     */
    RESPONSIBLE_SERVER_ID,

    /**
     * The time when the first ping to the server was unsuccessfully answered.
     */
    TIME_OF_FIRST_FAILED_PING
}
