package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info;

/**
 * The record class that is used as the request body for the InterfaceInfo-Endpoint of the Cloud API.
 */
public record InterfaceInfoRequestBody(String gridvisProjectName)
{
}
