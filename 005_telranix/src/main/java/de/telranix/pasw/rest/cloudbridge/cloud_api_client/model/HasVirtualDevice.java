package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

/**
 * The record class that is used for the hasVirtualDevice endpoint.
 */
public record HasVirtualDevice(boolean hasVirtualDevice)
{
}
