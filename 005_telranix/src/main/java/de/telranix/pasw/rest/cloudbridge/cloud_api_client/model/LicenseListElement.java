package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

/**
 * The record class that is used to represent a license list element of the Cloud API.
 */
public record LicenseListElement(String id, String licenseName, String projectName,
                                 int itemsTotal, int itemsUsed, int itemsRemaining,
                                 boolean licenseExpired, boolean isTrialLicense)
{
}
