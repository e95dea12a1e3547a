package de.telranix.pasw.gema.impl.app.session.action;

/**
 * The actions of a GeMa session. The web page sends the SET_* selections, the bees send the
 * results of their work.
 */
public enum ActionType {
    /** Payload: SetProjectsData. */
    SET_PROJECTS,
    /** Payload: the project name (String). */
    SET_PROJECT_NAME,
    /** Payload: the device ids (Set of Long). */
    SET_SELECTED_DEVICES,
    /** Payload: the app ids (Set of String). */
    SET_SELECTED_APPS,
    /** Payload: the Mode. */
    SET_MODE,
    /** Payload: whether the UI is connected (Boolean). */
    SET_UI_STATE,
    /** Payload: the execute counter (Integer). */
    SET_EXECUTE_COUNTER,
    /** Drops the fetched app files so they are read again. */
    RECHECK_APP_FILES,
    /** Payload: a Map of AppOnDeviceKey to Integer. */
    SET_DELETE_APP_FROM_DEVICE_REQUEST,
    /** Payload: the worker id (String). */
    TRY_GET_WORK,
    /** Payload: ExceptionData. */
    EXCEPTION,
    /** Payload: the device id (Long), the auth token (String) and the SlotsInfo. */
    SET_SLOT_INFO,
    /** Payload: the device id (Long), the auth token (String) and the AppInfoList. */
    SET_INSTALLED_APP_INFO,
    /** Payload: the device id (Long), the auth token (String) and the DeviceInfo. */
    SET_DEVICE_INFO,
    /** Payload: the auth token (String) and the AppDetails. */
    SET_APP_FILE_DETAILS,
    /** Payload: the device id (Long), the auth token (String) and the AvailableAppList. */
    SET_AVAILABLE_APP_IDS,
    /** Payload: MessageData. */
    SET_DEVICE_STATE,
    /** Payload: MessageData. */
    SET_DEVICE_MESSAGE_ERROR,
    /** Payload: MessageData. */
    SET_DEVICE_MESSAGE_INFO,
    /** Payload: DeviceAppListData. */
    EXECUTION_DONE,
    /** No payload; lets the reducers finish their work. */
    STABILIZE
}
