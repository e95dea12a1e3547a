package de.telranix.pasw.graphql.service.device.input;

import de.telranix.pasw.annotation.api.TelranixStyle;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

import java.util.Optional;

import javax.annotation.Nullable;

import org.immutables.value.Value;

/**
 * Configuration of a device to create (or to build as a template device), taken from the GraphQL
 * input.
 */
@Value.Immutable
@TelranixStyle
public interface IDeviceConfigInput {

    String name();

    /**
     * The device type, compared with IDeviceInformation.getType().
     */
    String typeUniqueName();

    IDeviceConnectionTypeConfigInput deviceConnectionTypeConfig();

    /**
     * Null keeps the default polling time of the device.
     */
    @Nullable
    Integer pollingTimeMs();

    /**
     * Name written into the device after its creation.
     */
    Optional<String> deviceName();

    /**
     * Description written into the device after its creation.
     */
    Optional<String> deviceDescription();

}
