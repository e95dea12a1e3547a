/*
 * Common base for device update payloads, holding the updated device's id.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.update;

public abstract class AbstractUpdateDeviceMutationOutput {

    public String deviceId;
}
