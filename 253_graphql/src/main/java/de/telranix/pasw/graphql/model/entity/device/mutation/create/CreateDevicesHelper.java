/*
 * Turns the create mutation's GraphQL device configurations into service-level inputs and creates
 * all the devices in one call. createDevices maps each configuration through
 * buildDeviceConfigInput. That method converts the nested connection configuration with
 * buildConnectionConfigInput. The whole list is then passed, with the target project, to
 * DeviceCreationService. The class has no fields, so one shared instance can serve every call.
 */
package de.telranix.pasw.graphql.model.entity.device.mutation.create;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.graphql.model.entity.deviceConnectionType.AbstractDeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.device.DeviceCreationService;
import de.telranix.pasw.graphql.service.device.input.DeviceConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.DeviceConnectionTypeConfigInput;
import de.telranix.pasw.graphql.service.deviceConnectionType.input.IDeviceConnectionTypeConfigInput;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.project.api.IProject;

import java.util.List;
import java.util.stream.Collectors;

import javassist.NotFoundException;

/**
 * Helper for creating devices by passing a list of configurations
 */
public class CreateDevicesHelper {

    /**
     * The mapped list keeps the order of the input list. An empty list maps to an empty list and
     * is still passed to the service. The declared license, not-found and storage exceptions
     * propagate to the caller unchanged.
     */
    public List<DeviceInformation> createDevices(
            List<CreateDevices.Input.CreateDevicesInputDeviceConfig> createDevicesInputDeviceConfigList,
            IProject project)
            throws NotLicensedException, NotFoundException, StorageException {
        List<DeviceConfigInput> deviceConfigInputs = createDevicesInputDeviceConfigList.stream()
                .map(this::buildDeviceConfigInput)
                .collect(Collectors.toList());

        return DeviceCreationService.create(deviceConfigInputs, project);
    }

    /**
     * Name, polling time, type unique name and the optional device name and description are copied
     * one to one, with no checks or defaults. Only the connection config is transformed.
     */
    public DeviceConfigInput buildDeviceConfigInput(
            CreateDevices.Input.CreateDevicesInputDeviceConfig createDevicesInputDeviceConfig) {
        return DeviceConfigInput.builder()
                .deviceConnectionTypeConfig(
                        buildConnectionConfigInput(createDevicesInputDeviceConfig.deviceConnectionTypeConfig)
                )
                .name(createDevicesInputDeviceConfig.name)
                .pollingTimeMs(createDevicesInputDeviceConfig.pollingTimeMs)
                .typeUniqueName(createDevicesInputDeviceConfig.typeUniqueName)
                .deviceName(createDevicesInputDeviceConfig.deviceName)
                .deviceDescription(createDevicesInputDeviceConfig.deviceDescription)
                .build();
    }

    /**
     * Copies every connection setting field by field, whatever the connection type, so settings
     * unused by a given type pass through as they are. A setting added to the input type must also
     * be added here, or it never reaches the service input. The parameter is dereferenced
     * directly, and the schema marks its source field non-null.
     */
    public IDeviceConnectionTypeConfigInput buildConnectionConfigInput(
            AbstractDeviceConnectionTypeConfigInput connectionTypeConfig) {
        return DeviceConnectionTypeConfigInput.builder()
                .connectionType(connectionTypeConfig.connectionType)
                .hostName(connectionTypeConfig.hostName)
                .ipPort(connectionTypeConfig.ipPort)
                .modbusSlaveAddress(connectionTypeConfig.modbusSlaveAddress)
                .maxRetryCount(connectionTypeConfig.maxRetryCount)
                .timeout(connectionTypeConfig.timeout)
                .modbusProtocolType(connectionTypeConfig.modbusProtocolType)
                .udpMode(connectionTypeConfig.udpMode)
                .baudrate(connectionTypeConfig.baudrate)
                .commPortName(connectionTypeConfig.commPortName)
                .parity(connectionTypeConfig.parity)
                .stopBit(connectionTypeConfig.stopBit)
                .mbusSlaveAddress(connectionTypeConfig.mbusSlaveAddress)
                .opcProtocolType(connectionTypeConfig.opcProtocolType)
                .username(connectionTypeConfig.username)
                .password(connectionTypeConfig.password)
                .encryptionMode(connectionTypeConfig.encryptionMode)
                .gatewayUsername(connectionTypeConfig.gatewayUsername)
                .gatewayPassword(connectionTypeConfig.gatewayPassword)
                .gatewaySerenum(connectionTypeConfig.gatewaySerenum)
                .build();
    }
}
