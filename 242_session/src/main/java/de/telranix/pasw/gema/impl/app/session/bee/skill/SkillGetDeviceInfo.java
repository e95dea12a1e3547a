/*
 * Gathers descriptive data for one device of the selected project and dispatches it as a fully
 * fetched device info. The system-info service supplies the firmware, MAC address and pro flag,
 * and the connection type supplies the host, port and Modbus address. A separately opened app
 * manager service gives the slot count. Each IOException from a system-info query becomes a
 * GemaRuntimeException with a localized message. The system-info service is closed in a finally
 * block whether or not the queries succeed.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.connectiontype.IConnectionType;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionConfigItem;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.device.core.service.api.services.systeminfo.SystemInfoBaseItems;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableDeviceInfo;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IDispatchFn;

import java.io.IOException;
import java.util.Optional;

import org.openide.util.Lookup;

public class SkillGetDeviceInfo implements ISkill {

    @Override
    public WorkType canHandle() {
        return WorkType.GET_DEVICE_INFO;
    }

    @Override
    public void work(final IGemaState state,
                     final WorkItem workItem,
                     final IDispatchFn<IGemaState, ActionType> dispatch) {
        dispatch.apply(ActionFactory.setDeviceInfo(workItem.deviceId(), workItem.authToken(), getDeviceInfo(state, workItem)));
    }

    private static ImmutableDeviceInfo getDeviceInfo(final IGemaState state, final WorkItem workItem) {
        final IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        final DeviceInformation devInfo = gal.getDeviceInformation(state.selectedProject(), workItem.deviceId());
        final IDevice device = devInfo.getDevice();

        // The service is obtained before the try block, so the finally block can close it even
        // when a later query throws.
        final ISystemInfoService infoService = device.getService(ISystemInfoService.class);
        try {
            final IDeviceInformation iDevInfo = device.getDeviceInformation();
            // The default is replaced by the fetched value, or else the method throws, so "N/A"
            // itself never reaches the result.
            String firmwareRelease = "N/A";
            try {
                firmwareRelease = infoService.getFirmwareRelease();
            } catch (IOException e) {
                throw new GemaRuntimeException("Fetching of firmware has failed", Bundle.SkillGetDeviceInfo_Error_FetchingFirmware(), e);
            }
            // A device without a connection type yields empty strings for the host, port and
            // Modbus address instead of failing.
            final Optional<IConnectionType> connType = Optional.ofNullable(device.getConnectionType());
            final String hostName = connType.map(ct -> ct.getConfigItem(ConnectionConfigItem.HostName)).orElse("");
            final String IPPort = connType.map(ct -> ct.getConfigItem(ConnectionConfigItem.IPPort)).orElse("");
            final String modbusSlaveAddr = connType.map(ct -> ct.getConfigItem(ConnectionConfigItem.ModbusSlaveAddr)).orElse("");
            String macAddress = "";
            try {
                macAddress = infoService.getSystemInfoItem(SystemInfoBaseItems.MAC_ADDRESS.getSystemInfoItem());
            } catch (IOException e) {
                throw new GemaRuntimeException("Fetching of MAC address has failed", Bundle.SkillGetDeviceInfo_Error_FetchingMac(), e);
            }

            final Optional<Boolean> proFlag = retrieveProFlag(infoService);

            // Opens and closes its own app manager service, independent of the system-info service
            // above.
            final int maxNrProgramSlots = retrieveMaxNrProgramSlots(device);

            // The port is appended after a colon only when it is non-empty. For example, the host
            // "host" with the port "502" gives "host:502", while an empty port gives just "host".
            return ImmutableDeviceInfo
                .builder()
                .name(devInfo.getDisplayName())
                .ipAddress(hostName + (IPPort.equals("") ? IPPort : ":" + IPPort))
                .type(iDevInfo.getUniqueName())
                .firmware(firmwareRelease)
                .macAddress(macAddress)
                .modbusSlaveAddr(modbusSlaveAddr)
                .pro(proFlag)
                .maxNrProgramSlots(maxNrProgramSlots)
                .completelyFetched(true)
                .build();
        } finally {
            if (null != infoService) {
                infoService.closeService();
            }
        }
    }

    /**
     * The app manager service is closed in the finally block after the slot count is read,
     * including when the read throws.
     */
    private static int retrieveMaxNrProgramSlots(final IDevice device) {
        final IAppManagerService appMngrSrvc = device.getService(IAppManagerService.class);
        try {
            return appMngrSrvc.getMaxNrProgramSlots();
        } finally {
            appMngrSrvc.closeService();
        }
    }

    /**
     * Determine from {@link ISystemInfoService} whether the device is a PRO series device or not.
     * 
     * @param infoService service used to query the device
     * @return {@link Optional#empty()} in case the device does not report the flag
     */
    private static Optional<Boolean> retrieveProFlag(final ISystemInfoService infoService) {
        Optional<Boolean> proFlag = Optional.empty();
        try {
            final String stateFromInfoSrvc = infoService.getSystemInfoItem(SystemInfoBaseItems.PRO_DEVICE_FLAG.getSystemInfoItem());
            // Any casing of "true" yields true, any other reported string yields false, and a null
            // answer yields empty.
            proFlag = Optional.ofNullable(stateFromInfoSrvc).map(stateString -> Boolean.TRUE.toString().equalsIgnoreCase(stateString));
            return proFlag;
        } catch (IOException e) {
            throw new GemaRuntimeException("Fetching of pro-series-flag has failed", Bundle.SkillGetDeviceInfo_Error_FetchingProFlag(), e);
        }
    }
}
