/*
 * Holds the email address of whoever created the interface.
 */
package de.telranix.pasw.rest.cloudbridge.cloud_api_client.model.inferface_info;

public record CreatedBy(String email)
{
}
