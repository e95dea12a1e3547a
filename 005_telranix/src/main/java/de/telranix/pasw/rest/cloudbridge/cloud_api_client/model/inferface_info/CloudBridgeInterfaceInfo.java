package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info;

/**
 * The record class that is used to represent the interface info of the Cloud API.
 */
public record CloudBridgeInterfaceInfo(String projectName, CreatedBy createdBy, License license)
{
}
