/*
 * License details from interface info: item counts, expiration timestamp and trial flag.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info;

public record License(String name, int itemsTotal, int itemsUsed,
                      int itemsRemaining, long expirationTimestamp, boolean isTrialLicense)
{
}
