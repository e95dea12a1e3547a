/*
 * Keeps the per-device information and the GET_DEVICE_INFO work items that fetch it. apply
 * combines handleAction with createWorkItemsRed through Reducers.combine. When a selected device
 * has neither info nor work, createWorkItemsRed schedules work and at once stores a reduced
 * DeviceInfo read from the project, which a SET_DEVICE_INFO result with the matching auth token
 * later replaces. An EXCEPTION with that token marks the work as failed, and a project change
 * clears both maps.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.gema.impl.app.model.DeviceInfo;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableDeviceInfo;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.ExceptionData;
import de.telranix.pasw.project.api.IProject;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Reducers;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;

import org.openide.util.Lookup;

public class DeviceInfoReducer implements IGemaReducer {
    
    @Override
    public IGemaState apply(IGemaState old, IAction action) {
        return Reducers
                .<IGemaState, ActionType>combine((s, a) -> handleAction(s, a),
                        (s, a) -> createWorkItemsRed(s, a))
                .apply(old, action);
    }

    /**
     * Look if devices need work.
     *
     * @param old the old state
     * @return Optional set of device ids that should receive a work item.
     */
    private static Optional<Set<Long>> testForWork(IGemaState old) {

        // Because createWorkItemsRed fills both maps at once, a device is picked only once until
        // SET_PROJECT_NAME clears them.
        return old.selectedDevices()
                .stream()
                .filter(d -> old.deviceInfo().get(d) == null)
                .filter(testWorkIsNotScheduled(old))
                .collect(CollectorTools.toOptionalSet());
    }

    /**
     * Test if workitems were not yet issued.
     *
     * @param old the old state
     * @return predicate for filtering
     */
    private static Predicate<Long> testWorkIsNotScheduled(IGemaState old) {
        return d -> old.deviceInfoWork().get(d) == null;
    }

    /**
     * Create an entry in deviceInfoWork.
     *
     * @param old old state
     * @param t action
     * @return new state
     */
    private IGemaState createWorkItemsRed(IGemaState old, IAction t) {
        return testForWork(old).map(devIds -> {
            // The abstraction layer and project are resolved once per pass, and only when some
            // device needs work.
            final IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
            final IProject selectedProject = gal.getProject(old.selectedProject());
            final ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
            devIds.forEach(devId -> {
                from.putDeviceInfoWork(devId, ImmutableWorkItem.builder().type(WorkType.GET_DEVICE_INFO).deviceId(devId).build());
                // The placeholder info keeps deviceInfo non-null, so the device is not selected
                // again even if its work item is later removed; the id is narrowed to int for the
                // lookup.
                from.putDeviceInfo(devId, getSmallDeviceInfo(selectedProject, devId.intValue()));
            });
            return (IGemaState) from.build();
        }).orElse(old);
    }

    private IGemaState handleAction(IGemaState old, IAction<ActionType> t) {
        switch (t.type()) {
            case SET_PROJECT_NAME:
                // Unlike the installed-apps reducer, this builds a new state even when both maps
                // are already empty.
                return ImmutableGemaState.builder().from(old)
                        .deviceInfo(Collections.emptyMap())
                        .deviceInfoWork(Collections.emptyMap())
                        .build();
            case EXCEPTION:
                final ExceptionData data = t.lookup(ExceptionData.class);
                // Only the first work item whose token matches is marked failed; the placeholder
                // info stays in place.
                return old.deviceInfoWork().values().stream()
                        .filter(w -> w.authToken().equals(data.authToken()))
                        .findFirst()
                        .map(w -> {
                            return (IGemaState) ImmutableGemaState.builder().from(old)
                                    .putDeviceInfoWork(
                                            w.deviceId(),
                                            ImmutableWorkItem.builder().from(w).inProgress(false).isFinished(true)
                                                    .isError(true).workerId("").build())
                                    .build();
                        })
                        .orElse(old);
            case SET_DEVICE_INFO:
                final long devId = t.lookup(Long.class);
                // A device without work yields an empty token, which a result then has to match.
                String neededAuthToken = Optional.ofNullable(old.deviceInfoWork().get(devId))
                        .map(WorkItem::authToken).orElse("");
                if (neededAuthToken.equals(t.lookup(String.class))) {
                    // The full info replaces the placeholder and the work item is kept as
                    // finished.
                    return ImmutableGemaState.builder().from(old)
                            .putDeviceInfo(devId, t.lookup(DeviceInfo.class))
                            .putDeviceInfoWork(devId, workItemFinished(old, devId))
                            .build();
                }
                // Results with a different token leave the state unchanged.
                break;
        }
        return old;
    }

    private static ImmutableWorkItem workItemFinished(IGemaState old, long devId) {
        // Copies the pending item and marks it finished and idle without a worker id.
        return ImmutableWorkItem.builder().from(old.deviceInfoWork().get(devId)).inProgress(false)
                .isFinished(true).workerId("").build();
    }

    /**
     * Builds a DeviceInfo holding only the display name and the device's unique name as type;
     * address fields are empty, the slot count is zero and completelyFetched is false, marking it
     * as incomplete.
     */
    private static ImmutableDeviceInfo getSmallDeviceInfo(IProject project, int deviceId) {
        IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        DeviceInformation devInfo = gal.getDeviceInformation(project, deviceId);
        IDevice device = devInfo.getDevice();
        IDeviceInformation iDevInfo = device.getDeviceInformation();
        return ImmutableDeviceInfo.builder()
                .name(devInfo.getDisplayName())
                .ipAddress("")
                .type(iDevInfo.getUniqueName())
                .firmware("")
                .macAddress("")
                .modbusSlaveAddr("")
                .pro(Optional.empty())
                .maxNrProgramSlots(0)
                .completelyFetched(false)
                .build();
    }

}
