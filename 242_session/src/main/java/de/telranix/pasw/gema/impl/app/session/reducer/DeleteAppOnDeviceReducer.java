/*
 * Turns a requested map of apps to delete per device into DELETE_APP_FROM_DEVICE work items and
 * stores the request as deleteAppsOnDevice. Only SET_DELETE_APP_FROM_DEVICE_REQUEST is handled;
 * testForWork finds the keys that are new or whose count changed, createWorkItems plans work for
 * those whose device's current work succeeded, and getStateCreator then records the whole new map.
 */
package de.telranix.pasw.gema.impl.app.session.reducer;

import de.telranix.pasw.gema.impl.app.model.AppOnDeviceKey;
import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableGemaState;
import de.telranix.pasw.gema.impl.app.model.work.ImmutableWorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IAction;

import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

public class DeleteAppOnDeviceReducer implements IGemaReducer {

    @Override
    public IGemaState apply(IGemaState old, IAction<ActionType> t) {
        return handleAction(old, t);

    }
    private Optional<Set<AppOnDeviceKey>> testForWork(IGemaState old, Map<AppOnDeviceKey, Integer> newMap) {

        final Map<AppOnDeviceKey, Integer> oldMap = old.deleteAppsOnDevice();

        // Example: old {k1=1} and new {k1=2, k2=1} select both keys, while new {k1=1} selects
        // none.
        return newMap.keySet()
                .stream()
                .filter(key -> !oldMap.keySet().contains(key) || !oldMap.get(key).equals(newMap.get(key)))
                .collect(CollectorTools.toOptionalSet());
    }

    private Predicate<AppOnDeviceKey> workCanBePlanned(IGemaState old) {
        // A device without state work, or whose work did not succeed, gets no delete work, yet its
        // key is still stored in the recorded map.
        return key -> Optional
                .ofNullable(old.deviceStateWork().get(key.deviceId()))
                .map(WorkItem::isSuccessful)
                .orElse(Boolean.FALSE);
    }

    private IGemaState createWorkItems(Set<AppOnDeviceKey> allToWork, IGemaState old) {
        final ImmutableGemaState.Builder from = ImmutableGemaState.builder().from(old);
        allToWork
                .stream()
                .filter(workCanBePlanned(old))
                .forEach(appOnDeviceKey -> {
                    long deviceId = appOnDeviceKey.deviceId();
                    // The device state and its work are replaced, so any earlier work item of that
                    // device is overwritten.
                    from.putDeviceState(deviceId, DeviceState.REMOVING_SINGLE_APP);
                    from.putDeviceStateWork(deviceId,
                            ImmutableWorkItem.builder()
                            .type(WorkType.DELETE_APP_FROM_DEVICE)
                            .deviceId(deviceId)
                            .addObjs(appOnDeviceKey)
                            .build());
                });
        return from.build();
    }

    private IGemaState handleAction(IGemaState old, IAction<ActionType> t) {
        final IGemaState returnState;
        switch (t.type()) {
            case SET_DELETE_APP_FROM_DEVICE_REQUEST:
                // The payload is read as a raw Map, so its key and value types are not checked
                // here.
                final Map<AppOnDeviceKey, Integer> newMap = t.lookup(Map.class);
                // If no key is new or changed, the old state is returned and deleteAppsOnDevice
                // keeps its old value, even when the request removed keys.
                returnState = testForWork(old, newMap).map(d -> createWorkItems(d, old))
                        .map(getStateCreator(newMap)).orElse(old);
                break;
            default:
                returnState = old;
        }
        return returnState;
    }

    private static Function<IGemaState, IGemaState> getStateCreator(Map<AppOnDeviceKey, Integer> newMap) {
        return old -> ImmutableGemaState.builder().from(old).deleteAppsOnDevice(newMap).build();
    }
}
