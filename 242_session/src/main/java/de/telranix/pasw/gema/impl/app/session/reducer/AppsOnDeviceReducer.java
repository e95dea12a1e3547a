/*
 * Keeps the per-device list of installed apps and the GET_INSTALLED_APPS work items that fetch it.
 * apply combines handleAction, which reacts to actions, with createWorkItemsRed, which schedules
 * work from the state alone, through Reducers.combine. A result is accepted only when its auth
 * token equals that of the device's pending work item, and an EXCEPTION with the same token marks
 * that item as failed. A project change and EXECUTION_DONE remove entries, so the affected devices
 * can qualify for new work again.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData;
import de.telranix.pasw.gema.impl.app.session.action.payload.ExceptionData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Reducers;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class AppsOnDeviceReducer implements IGemaReducer {

    @Override
    public IGemaState apply(IGemaState old, IAction<ActionType> t) {
        return Reducers
                .<IGemaState, ActionType>combine((s, a) -> handleAction(s, a),
                        (s, a) -> createWorkItemsRed(s, a))
                .apply(old, t);
    }

    /**
     * A selected device needs work only if it has no app-list work, already has a slot usage
     * entry, and has no app list; devices without slot usage wait until that entry arrives.
     */
    private Optional<Set<Long>> testForWork(IGemaState old) {
        return old.selectedDevices().stream()
                .filter(testWorkIsNotScheduled(old))
                .filter(testSlotUsageIsSet(old))
                .filter(d -> old.appsOnDevice().get(d) == null)
                .collect(CollectorTools.toOptionalSet());
    }

    private Predicate<Long> testWorkIsNotScheduled(IGemaState old) {
        return d -> old.appsOnDeviceWork().get(d) == null;
    }

    private Predicate<Long> testSlotUsageIsSet(IGemaState old) {
         return d -> old.slotUsage().get(d) != null;
    }

    private IGemaState createWorkItemsRed(IGemaState old, IAction t) {
        return testForWork(old).map(devIds -> {
            final ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
            // Putting the work item at once is what stops testForWork from picking the same device
            // on the next action; only type and device id are set here.
            devIds.forEach(devId -> from.putAppsOnDeviceWork(devId, ImmutableWorkItem.builder().type(WorkType.GET_INSTALLED_APPS)
                    .deviceId(devId).build()));
            return (IGemaState) from.build();
        }).orElse(old);
    }

    private IGemaState handleAction(IGemaState old, IAction<ActionType> t) {
        switch (t.type()) {
            case SET_PROJECT_NAME:
                // Returning the same instance when both maps are already empty avoids building an
                // equal new state.
                if (old.appsOnDevice().isEmpty() && old.appsOnDeviceWork().isEmpty()) {
                    return old;
                }
                return ImmutableGemaState.builder().from(old)
                        .appsOnDevice(Collections.emptyMap())
                        .appsOnDeviceWork(Collections.emptyMap())
                        .build();
            case EXCEPTION:
                final ExceptionData data = t.lookup(ExceptionData.class);
                // Only the first work item whose auth token matches the exception's is marked;
                // with no match the state stays as it is.
                return old.appsOnDeviceWork().values().stream()
                        .filter(w -> w.authToken().equals(data.authToken()))
                        .findFirst()
                        .map(w -> {
                            // The failed item is marked finished, no longer in progress and as an
                            // error, and its worker id is cleared.
                            return (IGemaState) ImmutableGemaState.builder().from(old)
                                    .putAppsOnDeviceWork(
                                            w.deviceId(),
                                            ImmutableWorkItem.builder().from(w).inProgress(false).isFinished(true)
                                                    .isError(true).workerId("").build())
                                    .build();
                        })
                        .orElse(old);
            case SET_INSTALLED_APP_INFO:
                final long devId = t.lookup(Long.class);
                // A device without work yields an empty required token, so the payload's String
                // must exactly match the token of the pending item.
                String neededAuthToken = Optional.ofNullable(old.appsOnDeviceWork().get(devId))
                        .map(WorkItem::authToken).orElse("");
                if (neededAuthToken.equals(t.lookup(String.class))) {
                    return ImmutableGemaState.builder().from(old)
                            .putAppsOnDevice(devId, t.lookup(AppInfoList.class))
                            .putAppsOnDeviceWork(devId, workItemFinished(old, devId))
                            .build();
                }
                // A result with a different token falls through and leaves the state unchanged.
                break;
            case EXECUTION_DONE:
                final DeviceAppListData data2 = t.lookup(DeviceAppListData.class);
                final Long devId2 = data2.deviceId();
                // Both maps are rebuilt without the given device, so testForWork can select it
                // again while it is still selected and has slot usage.
                final Map<Long, AppInfoList> appsOnDeviceWithDevIdCleared = old.appsOnDevice()
                        .entrySet()
                        .stream()
                        .filter(e -> !e.getKey().equals(devId2))
                        .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
                final Map<Long, WorkItem> appsOnDeviceWorkWithoutDevId = old
                        .appsOnDeviceWork()
                        .entrySet()
                        .stream()
                        .filter(e -> !e.getKey().equals(devId2))
                        .collect(Collectors.toMap(e -> e.getKey(), e -> e.getValue()));
                return ImmutableGemaState
                        .builder()
                        .from(old)
                        .appsOnDevice(appsOnDeviceWithDevIdCleared)
                        .appsOnDeviceWork(appsOnDeviceWorkWithoutDevId)
                        .build();    
        }
        return old;
    }

    /**
     * Copies the device's pending item and marks it finished and idle; handleAction calls it only
     * after the token check passed.
     */
    private static ImmutableWorkItem workItemFinished(IGemaState old, long devId) {
        return ImmutableWorkItem.builder().from(old.appsOnDeviceWork().get(devId)).inProgress(false)
                .isFinished(true).workerId("").build();
    }

}
