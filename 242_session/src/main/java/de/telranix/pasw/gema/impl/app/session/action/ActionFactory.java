/*
 * Builds the IAction values that workers dispatch into the session store, one static method per
 * action, each wrapping its arguments as the payload of a new Action. Reducers read the arguments
 * back with lookup by class, which returns only the first object of that class. So each payload
 * here holds at most one object of any class, and device ids are boxed to Long.
 */
package de.telranix.pasw.gema.impl.app.session.action;

import de.telranix.pasw.gema.impl.app.model.AppDetails;
import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.AvailableAppList;
import de.telranix.pasw.gema.impl.app.model.DeviceInfo;
import de.telranix.pasw.gema.impl.app.model.SlotsInfo;
import de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData;
import de.telranix.pasw.gema.impl.app.session.action.payload.ImmutableDeviceAppListData;
import de.telranix.pasw.gema.impl.app.session.action.payload.ImmutableExceptionData;
import de.telranix.pasw.gema.impl.app.session.action.payload.MessageData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Action;

import java.util.Collection;

/**
 * The actions the bees dispatch.
 */
public final class ActionFactory {

    /**
     * Private, so the class is used only through its static methods.
     */
    private ActionFactory() {
    }

    public static IAction<ActionType> stabilizeAction() {
        // Carries no payload, so lookup on this action throws and lookupOptional returns empty.
        return new Action<>(ActionType.STABILIZE);
    }

    /**
     * @param workerId id of the bee asking for work
     */
    public static IAction<ActionType> tryToGetWork(String workerId) {
        // The worker id is the only payload, so lookup(String.class) yields it.
        return new Action<>(ActionType.TRY_GET_WORK, workerId);
    }

    /**
     * @param authToken token of the work item that failed
     */
    public static IAction<ActionType> handleException(String authToken) {
        // The token is wrapped in the built exception payload rather than passed as a bare String,
        // so lookup(String.class) on this action finds nothing.
        return new Action<>(ActionType.EXCEPTION, ImmutableExceptionData.builder().authToken(authToken).build());
    }

    public static IAction<ActionType> setDeviceMessageError(MessageData data) {
        // The MessageData is passed through as is; setDeviceState uses the same payload class, so
        // only the action type tells the two apart.
        return new Action<>(ActionType.SET_DEVICE_MESSAGE_ERROR, data);
    }

    public static IAction<ActionType> setDeviceState(MessageData data) {
        return new Action<>(ActionType.SET_DEVICE_STATE, data);
    }

    public static IAction<ActionType> setSlotInfo(long deviceId, String authToken, SlotsInfo slotsInfo) {
        // Example: setSlotInfo(7, "t", s) gives the payload [7L, "t", s], so lookup(Long.class)
        // yields 7 and lookup(String.class) yields "t".
        return new Action<>(ActionType.SET_SLOT_INFO, deviceId, authToken, slotsInfo);
    }

    public static IAction<ActionType> setAppInfo(long deviceId, String authToken, AppInfoList appInfoList) {
        return new Action<>(ActionType.SET_INSTALLED_APP_INFO, deviceId, authToken, appInfoList);
    }

    public static IAction<ActionType> setDeviceInfo(long deviceId, String authToken, DeviceInfo deviceInfo) {
        return new Action<>(ActionType.SET_DEVICE_INFO, deviceId, authToken, deviceInfo);
    }

    public static IAction<ActionType> setAppFileDetails(String authToken, AppDetails appDetails) {
        // No device id is passed here, unlike the other methods that take an auth token, so
        // lookupOptional(Long.class) on this action is empty.
        return new Action<>(ActionType.SET_APP_FILE_DETAILS, authToken, appDetails);
    }

    public static IAction<ActionType> setAvailableApps(long deviceId, String authToken, AvailableAppList availableApps) {
        return new Action<>(ActionType.SET_AVAILABLE_APP_IDS, deviceId, authToken, availableApps);
    }

    public static IAction<ActionType> setExecutionDone(long deviceId, Collection<String> appIds, DeviceAppListData.Action action, String authToken) {
        // All four values go into one built object, so this action has a single payload and
        // reducers look up that object, not its parts.
        return new Action<>(ActionType.EXECUTION_DONE, ImmutableDeviceAppListData.builder()
                .deviceId(deviceId)
                .appIds(appIds)
                .action(action)
                .authToken(authToken)
                .build());
    }
}
