/*
 * Reads the program slot usage and record limits of one device through its app manager service and
 * dispatches them as a SlotsInfo. The device is looked up by the selected project and the work
 * item's device ID. An AppManagerException becomes a GemaRuntimeException, and the service is
 * always closed afterwards.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableSlotsInfo;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IDispatchFn;

import org.openide.util.Lookup;

public class SkillGetSlots implements ISkill {

    @Override
    public WorkType canHandle() {
        return WorkType.GET_SLOTS;
    }

    @Override
    public void work(final IGemaState state,
                     final WorkItem workItem,
                     final IDispatchFn<IGemaState, ActionType> dispatch) {
        dispatch.apply(ActionFactory.setSlotInfo(workItem.deviceId(), workItem.authToken(), getSlotsInfo(state, workItem)));
    }

    private static ImmutableSlotsInfo getSlotsInfo(final IGemaState state, final WorkItem workItem) {
        final ImmutableSlotsInfo.Builder slotsInfoBuilder = ImmutableSlotsInfo.builder();
        final IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        final DeviceInformation devInfo = gal.getDeviceInformation(state.selectedProject(), workItem.deviceId());
        final IDevice device = devInfo.getDevice();
        // The service is obtained before the try block, so the finally block can close it even
        // when getSlotUsage throws. The null check there covers a device without this service.
        final IAppManagerService appManagerService = device.getService(IAppManagerService.class);
        try {
            // A single getSlotUsage call supplies both the slot list and the three record limits,
            // so they come from one reading.
            final IJasicRuntimeInfoList slotsInfoList = appManagerService.getSlotUsage();
            slotsInfoBuilder.addAllSlots(slotsInfoList.slots());
            slotsInfoBuilder.maxHistoricalRecords(slotsInfoList.maxHistoricalRecords());
            slotsInfoBuilder.maxRecords(slotsInfoList.maxRecords());
            slotsInfoBuilder.maxGraphRecords(slotsInfoList.maxGraphRecords());
        } catch (AppManagerException e) {
            throw new GemaRuntimeException("Error getting slotsInfo", e);
        } finally {
            if (null != appManagerService) {
                appManagerService.closeService();
            }
        }
        // The builder is only built after the service has been closed, and the values it holds
        // were copied out of the reading beforehand.
        return slotsInfoBuilder.build();
    }
}
