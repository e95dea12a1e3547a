package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

import java.util.Set;

/**
 * The record class that is used for the selected devices endpoint.
 */
public record SelectedDevices(Set<Integer> selectedDeviceIds)
{
}
