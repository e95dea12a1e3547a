/*
 * Resolves the device system info query. It picks the registered IDeviceInformation whose type
 * equals the requested unique name and builds a DeviceConfigInput from the input fields.
 * DeviceCreationService prepares a device from that config, and DeviceSystemInfoService reads the
 * device's system info. Each map entry becomes a DeviceSystemInfoData through
 * DeviceSystemInfoHelper. Any exception, including a missing input or an unknown type, is logged
 * as a warning and returned as a CustomGraphQLError with no data.
 */
package de.telranix.pasw.graphql.model.entity.deviceSystemInfo;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.graphql.helpers.ArgumentHelper;
import de.telranix.pasw.graphql.model.entity.device.mutation.create.CreateDevicesHelper;
import de.telranix.pasw.graphql.model.error.CustomGraphQLError;
import de.telranix.pasw.graphql.service.device.DeviceCreationService;
import de.telranix.pasw.graphql.service.device.DeviceSystemInfoService;
import de.telranix.pasw.graphql.service.device.input.DeviceConfigInput;

import graphql.execution.DataFetcherResult;
import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import java.util.Collection;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class DeviceSystemInfoResolver implements DataFetcher<DataFetcherResult<DeviceSystemInfo.Output>> {

    private static final Logger LOGGER = Logger.getLogger(DeviceSystemInfoResolver.class.getName());

    private final static DeviceSystemInfoHelper HELPER = new DeviceSystemInfoHelper();
    private final static CreateDevicesHelper CREATE_DEVICES_HELPER = new CreateDevicesHelper();

    @Override
    public DataFetcherResult<DeviceSystemInfo.Output> get(final DataFetchingEnvironment env) throws Exception {

        try {

            // Parsed inside the try, unlike in the device list resolvers, so a missing input also
            // becomes an error result.
            DeviceSystemInfo.Input input = ArgumentHelper.getArgumentFromInputOrElseThrow(env, "input", DeviceSystemInfo.Input.class);
            DeviceSystemInfo.Output output = new DeviceSystemInfo.Output();

            // The candidates are all IDeviceInformation instances registered in the default
            // Lookup.
            Collection<? extends IDeviceInformation> deviceInformation = Lookup.getDefault().lookupAll(IDeviceInformation.class);
            // If several candidates share the requested type, findFirst takes the first one in the
            // lookup's order. If none match, the exception's message becomes the error text.
            IDeviceInformation deviceInfo = deviceInformation
                    .stream()
                    .filter(devInfo -> devInfo.getType().equals(input.typeUniqueName))
                    .findFirst()
                    .orElseThrow(() -> new IllegalStateException("Couldn't get device type for device '" + input.typeUniqueName + "'"));

            // CreateDevicesHelper converts the GraphQL connection config shape into the service
            // input. The other fields are copied as they are.
            DeviceConfigInput deviceConfigInput = DeviceConfigInput.builder()
                    .deviceConnectionTypeConfig(CREATE_DEVICES_HELPER.buildConnectionConfigInput(input.deviceConnectionTypeConfig))
                    .name(input.name)
                    .pollingTimeMs(input.pollingTimeMs)
                    .typeUniqueName(input.typeUniqueName)
                    .build();

            // Only the prepared device is used from here on, as the target of the system info
            // request.
            IDevice device = DeviceCreationService.prepareDeviceParams(deviceConfigInput, deviceInfo).getDevice();

            Map<ISystemInfoItem, String> systemInfoMap = DeviceSystemInfoService.getSystemInfo(device);
            // The list follows the map's iteration order. An item whose ID matches no
            // SystemInfoBaseItems constant throws inside the helper, which fails the whole
            // request.
            output.systemInfos = systemInfoMap.entrySet().stream().map(HELPER::buildDeviceSystemInfo).collect(Collectors.toList());
            return DataFetcherResult.<DeviceSystemInfo.Output>newResult().data(output).build();

        } catch (Exception exception) {
            LOGGER.log(Level.WARNING, "Unable to get system infos of device", exception);
            return DataFetcherResult.<DeviceSystemInfo.Output>newResult().error(new CustomGraphQLError(exception.getMessage())).build();
        }
    }
}
