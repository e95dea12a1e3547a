package de.telranix.pasw.graphql.model.entity.deviceConnectionType;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.deviceConnectionType.DeviceConnectionConfig;
import de.telranix.pasw.graphql.service.deviceConnectionType.IDeviceConnectionTypeService;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;

import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * This class represents the connection type config entity in the datafetcher and uses other services to build the
 * config.
 */
public class DeviceConnectionTypeConfigHelper {

    private static final Logger LOGGER = Logger.getLogger(DeviceConnectionTypeConfigHelper.class.getName());

    /**
     * Builds the complete device connection type config by the given device id.
     * Throws {@link IllegalArgumentException} if the given id does not match a device in the system.
     *
     * @param deviceId The device Id
     * @return the built device connection type config or empty if the connection type is not supported.
     * @throws IllegalArgumentException if the given id does not match a device in the system
     */
    public Optional<DeviceConnectionTypeConfigByQuery.Output> buildDeviceConnectionTypeConfigFromDeviceInformation(
        String deviceId) {
        // An unknown id is an error here, while an unsupported connection type yields an empty
        // result instead.
        Optional<DeviceInformation> deviceInformation = DeviceService.getById(deviceId);
        if (deviceInformation.isEmpty()) {
            throw new IllegalArgumentException("Device with id " + deviceId + " not found");
        }
        IDevice device = deviceInformation.get().getDevice();

        try {
            // Going through Object lets the compiler accept the cast. It fails with
            // ClassCastException at run time if the value is not a ConnectionTypes.
            IDeviceConnectionTypeService connectionTypeService = DeviceConnectionConfig.getDeviceConnectionTypeService(
                (ConnectionTypes) (Object) device.getConnectionType().getConnectionType()
            );
            IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput = connectionTypeService.getDeviceConnectionTypeConfig(
                device
            );

            return Optional.of(buildDeviceConnectionTypeConfig(deviceId, deviceConnectionTypeConfigInput));
        } catch (UnsupportedOperationException exception){
            LOGGER.log(Level.WARNING, "Can not create a connection type config because the connection type is not supported.", exception);

            return Optional.empty();
        }
    }

    /**
     * Builds the complete device connection type config by the device connection type input object.
     * Passwords are never copied into the output.
     *
     * @param deviceId the id of the device where this connection type config belongs to
     * @param deviceConnectionTypeConfigInput the given connection type of the device
     * @return the built device connection type config
     */
    private DeviceConnectionTypeConfigByQuery.Output buildDeviceConnectionTypeConfig(
        String deviceId,
        IDeviceConnectionTypeConfigInput deviceConnectionTypeConfigInput
    ){
        DeviceConnectionTypeConfigByQuery.Output deviceConnectionTypeConfig = new DeviceConnectionTypeConfigByQuery.Output();
        // The requested id is used as given; it is not read from the input object.
        deviceConnectionTypeConfig.id = deviceId;
        deviceConnectionTypeConfig.connectionType = deviceConnectionTypeConfigInput.connectionType();
        deviceConnectionTypeConfig.baudrate = deviceConnectionTypeConfigInput.baudrate();
        deviceConnectionTypeConfig.commPortName = deviceConnectionTypeConfigInput.commPortName();
        deviceConnectionTypeConfig.modbusProtocolType = deviceConnectionTypeConfigInput.modbusProtocolType();
        deviceConnectionTypeConfig.opcProtocolType = deviceConnectionTypeConfigInput.opcProtocolType();
        deviceConnectionTypeConfig.encryptionMode = deviceConnectionTypeConfigInput.encryptionMode();
        deviceConnectionTypeConfig.gatewaySerenum = deviceConnectionTypeConfigInput.gatewaySerenum();
        deviceConnectionTypeConfig.gatewayUsername = deviceConnectionTypeConfigInput.gatewayUsername();
        deviceConnectionTypeConfig.hostName = deviceConnectionTypeConfigInput.hostName();
        deviceConnectionTypeConfig.ipPort = deviceConnectionTypeConfigInput.ipPort();
        deviceConnectionTypeConfig.maxRetryCount = deviceConnectionTypeConfigInput.maxRetryCount();
        deviceConnectionTypeConfig.mbusSlaveAddress = deviceConnectionTypeConfigInput.mbusSlaveAddress();
        deviceConnectionTypeConfig.modbusSlaveAddress = deviceConnectionTypeConfigInput.modbusSlaveAddress();
        deviceConnectionTypeConfig.parity = deviceConnectionTypeConfigInput.parity();
        deviceConnectionTypeConfig.stopBit = deviceConnectionTypeConfigInput.stopBit();
        deviceConnectionTypeConfig.timeout = deviceConnectionTypeConfigInput.timeout();
        deviceConnectionTypeConfig.udpMode = deviceConnectionTypeConfigInput.udpMode();
        deviceConnectionTypeConfig.username = deviceConnectionTypeConfigInput.username();
        // Both password fields are set to empty instead of being copied, so stored passwords never
        // appear in query results.
        deviceConnectionTypeConfig.password = Optional.empty();
        deviceConnectionTypeConfig.gatewayPassword = Optional.empty();

        return deviceConnectionTypeConfig;
    }
}
