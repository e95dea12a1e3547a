package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

/**
 * The record class that is used as the request body for the InstallCloudBridge-Endpoint of the Cloud API.
 */
public record InstallCloudBridgeRequestBody(String licenseId, String gridvisProjectName)
{
}
