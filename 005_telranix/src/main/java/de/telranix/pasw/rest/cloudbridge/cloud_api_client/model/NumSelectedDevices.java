/*
 * Pairs the count of selected devices with the project's total device count.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model;

public record NumSelectedDevices(int selectedDevices, int allDevices)
{
}
