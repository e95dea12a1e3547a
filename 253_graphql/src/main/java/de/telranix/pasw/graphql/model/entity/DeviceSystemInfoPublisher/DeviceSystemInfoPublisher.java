/*
 * Serves a subscription that, for each device description in the devicesInputData argument, builds
 * a device from the given type, connection settings and polling time. It reads that device's
 * system information and emits one response keyed by the connection config id. Device types are
 * resolved against all IDeviceInformation instances in the default Lookup, and the work runs
 * inside an Observable that is handed to the caller as a Flowable publisher. A device that fails
 * at any step still yields a response with no system infos, and the stream completes after the
 * last input element.
 */
package de.telranix.pasw.graphql.model.entity.DeviceSystemInfoPublisher;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.systeminfo.ISystemInfoItem;
import de.telranix.pasw.graphql.model.entity.device.mutation.create.CreateDevicesHelper;
import de.telranix.pasw.graphql.model.entity.deviceSystemInfo.DeviceSystemInfoData;
import de.telranix.pasw.graphql.model.entity.deviceSystemInfo.DeviceSystemInfoHelper;
import de.telranix.pasw.graphql.service.device.DeviceCreationService;
import de.telranix.pasw.graphql.service.device.DeviceSystemInfoService;
import de.telranix.pasw.graphql.service.device.input.DeviceConfigInput;

import graphql.schema.DataFetcher;
import graphql.schema.DataFetchingEnvironment;

import io.reactivex.rxjava3.core.BackpressureStrategy;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.ObservableEmitter;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.reactivestreams.Publisher;

/**
 * Subscription (data fetcher) that streams the system infos of the given
 * devices.
 *
 */
public class DeviceSystemInfoPublisher implements DataFetcher<Publisher<DeviceSystemInfoSubscriptionResponse>>
{
    private final static Logger LOGGER = Logger.getLogger(DeviceSystemInfoPublisher.class.getName());
    private final static DeviceSystemInfoHelper DEVICE_SYSTEM_INFO_HELPER = new DeviceSystemInfoHelper();
    private final static CreateDevicesHelper CREATE_DEVICES_HELPER = new CreateDevicesHelper();

    /**
     * The suppression covers the unchecked assignment of the generic argument value to a typed
     * list.
     */
    @SuppressWarnings("unchecked")
    @Override
    public Publisher<DeviceSystemInfoSubscriptionResponse> get(DataFetchingEnvironment env) throws Exception
    {
        List<DeviceSystemInfoSubscriptionInputData> input = env.getArgument("devicesInputData");
        // Looked up once per call to get, before any subscription; the emitter lambda reuses this
        // collection for every input element.
        Collection<? extends IDeviceInformation> deviceInformation = Lookup.getDefault().lookupAll(IDeviceInformation.class);

        // The body runs when the publisher is subscribed, and runs again for every further
        // subscription.
        Observable<DeviceSystemInfoSubscriptionResponse> obs = Observable.create((ObservableEmitter<DeviceSystemInfoSubscriptionResponse> emitter) ->
        {
            for (DeviceSystemInfoSubscriptionInputData deviceSystemInfoDataInput: input)
            {
                DeviceSystemInfoSubscriptionResponse response;
                try
                {
                    // Picks the first device information whose type equals typeUniqueName; if none
                    // matches, the thrown IllegalStateException falls into the catch below and
                    // becomes a response without infos.
                    IDeviceInformation deviceInfo = deviceInformation.stream().filter((devInfo) -> (devInfo.getType().equals(deviceSystemInfoDataInput.typeUniqueName))).findFirst().orElseThrow(() -> new IllegalStateException("Couldn't get device type for device '" + deviceSystemInfoDataInput.typeUniqueName + "'"));

                    DeviceConfigInput deviceConfigInput = DeviceConfigInput.builder()
                            .deviceConnectionTypeConfig(CREATE_DEVICES_HELPER.buildConnectionConfigInput(deviceSystemInfoDataInput.deviceConnectionTypeConfig))
                            .name(deviceSystemInfoDataInput.name).pollingTimeMs(deviceSystemInfoDataInput.pollingTimeMs).typeUniqueName(deviceSystemInfoDataInput.typeUniqueName).build();
                    IDevice device = DeviceCreationService.prepareDeviceParams(deviceConfigInput, deviceInfo).getDevice();

                    Map<ISystemInfoItem, String> systemInfoMap = DeviceSystemInfoService.getSystemInfo(device);
                    // Each map entry becomes one DeviceSystemInfoData, in the map's iteration
                    // order.
                    List<DeviceSystemInfoData> deviceSystemInfoList = systemInfoMap.entrySet().stream().map(DEVICE_SYSTEM_INFO_HELPER::buildDeviceSystemInfo).collect(Collectors.toList());

                    response = buildDeviceSystemInfoListData(deviceSystemInfoDataInput.deviceConnectionTypeConfig.id, deviceSystemInfoList);
                } catch (Exception exception)
                {
                    // TODO: We have to set the Error state here or give a list
                    LOGGER.log(Level.WARNING, "Unable to get system infos of device", exception);
                    // Emitting a response with null systemInfos keeps one response per input
                    // element, so subscribers can still match every device by id.
                    response = buildDeviceSystemInfoListData(deviceSystemInfoDataInput.deviceConnectionTypeConfig.id, null);
                }
                emitter.onNext(response);
            }
            // Completion follows the loop, so an empty input list completes at once without any
            // item.
            emitter.onComplete();

        });

        // LATEST backpressure keeps only the newest undelivered response when the subscriber
        // requests fewer items than are emitted.
        return obs.throttleFirst(0, TimeUnit.MILLISECONDS).toFlowable(BackpressureStrategy.LATEST);
    }

    /**
     * Builds DeviceSystemInfoSubscriptionResponse
     *
     * @param deviceId Id of the device
     * @param systemInfos List with info data about the device
     * @return Response with build values
     */
    public DeviceSystemInfoSubscriptionResponse buildDeviceSystemInfoListData(String deviceId, List<DeviceSystemInfoData> systemInfos)
    {
        DeviceSystemInfoSubscriptionResponse deviceSystemInfoListData = new DeviceSystemInfoSubscriptionResponse();
        deviceSystemInfoListData.deviceId = deviceId;
        deviceSystemInfoListData.systemInfos = systemInfos;
        return deviceSystemInfoListData;
    }

}
