package de.telranix.pasw.gema.impl.app.session.bee.skill;

import com.google.common.collect.Sets;

import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfo;
import de.telranix.pasw.gema.impl.app.model.AppInfoList;
import de.telranix.pasw.gema.impl.app.model.DeviceMessages;
import de.telranix.pasw.gema.impl.app.model.DeviceState;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.ImmutableDeviceMessages;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.ImmutableMessageData;
import de.telranix.pasw.gema.impl.app.session.bee.skill.validation.IValidator;
import de.telranix.redux.java.api.IDispatchFn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Computes the state of one device for the selected mode and dispatches one setDeviceState action
 * per call, ERROR included.
 */
public class SkillCheckDevice implements ISkill {

    @Override
    public WorkType canHandle() {
        return WorkType.CHECK_DEVICE_STATE;
    }

    @Override
    public void work(IGemaState state, WorkItem workItem, IDispatchFn<IGemaState, ActionType> dispatch) {
        long devId = workItem.deviceId();
        // The device must have an entry in appsOnDevice; a missing one fails with a
        // NullPointerException below.
        AppInfoList installedAppsInfo = state.appsOnDevice().get(devId);
        Set<String> selectedApps = state.selectedApps();
        Set<String> installedAppIds = installedAppsInfo.apps()
                .stream()
                .map(IInstalledAppInfo::id)
                .collect(Collectors.toSet());
        IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        ArrayList<DeviceMessages.Message> messages = new ArrayList<>();
        // Stays ERROR, with no messages, for any mode the switch does not cover.
        DeviceState deviceState = DeviceState.ERROR;

        switch (state.selectedMode()) {
            case INSTALL:
                // Apps to install = allSelected - alreadyInstalled
                // If that set is empty, Status must be Mode_OK
                // If set is not empty, do validation. Errors lead to Error, and everything
                // else leads to Ready_To_Execute_Mode

                // Apps which are installed in the same version can not be installed.
                // All other cases upgrade the installed in questions by deleting the older one
                // and installing the upgrade.
                // There may be apps which need to get installed which are needed by the
                // installed app to be deleted or are installed in another version as the one
                // used in this install. We delegate to the registered validators for that.
                ArrayList<String> allToInstall = new ArrayList<>(selectedApps);

                // toMap throws IllegalStateException if the device reports the same app id twice.
                Map<String, AppInfo> installedAppInfoMap = installedAppsInfo.apps()
                        .stream()
                        .collect(Collectors.toMap(IInstalledAppInfo::id, Function.identity()));

                List<String> alreadyInstalledInSameVersion = installedAppsInfo.apps()
                        .stream()
                        .map(IInstalledAppInfo::id)
                        .filter(selectedApps::contains)
                        .filter(appId -> {
                            // Every selected app that is installed needs an entry in appDetails.
                            String appVersion = state.appDetails().get(appId).version();
                            String installedAppVersion = installedAppInfoMap.get(appId).version();

                            // Versions are compared as parsed GridVis versions, not as strings;
                            // any difference, older or newer, leaves the app in allToInstall.
                            return VersionFactory.createGridVisVersion(appVersion).compareTo(
                                    VersionFactory.createGridVisVersion(installedAppVersion)) == 0;
                        })
                        .collect(Collectors.toList());
                // Example: selected {a, b}, a installed in the selected version, b not installed:
                // allToInstall becomes [b] and validation runs.
                allToInstall.removeAll(alreadyInstalledInSameVersion);

                if (allToInstall.isEmpty()) {
                    deviceState = DeviceState.MODE_OK;
                } else {
                    DeviceInformation devInfo = gal.getDeviceInformation(state.selectedProject(), devId);
                    // Every validator registered under Gema/InstallMode checks the same list and
                    // their messages are concatenated; any message yields ERROR, and with no
                    // validators the device is ready.
                    Lookups.forPath("Gema/InstallMode")
                            .lookupAll(IValidator.class)
                            .stream()
                            .map(v -> v.validate(state, devInfo, allToInstall))
                            .forEach(messages::addAll);
                    deviceState = messages.isEmpty() ? DeviceState.READY_TO_EXECUTE_MODE : DeviceState.ERROR;
                }
                break;
            case DELETE:
                // Apps to delete = alreadyInstalled intersect allSelected
                // If that set is empty, then the mode was already executed
                // If that set is not empty, we have work to do
                Sets.SetView<String> intersection = Sets.intersection(installedAppIds, selectedApps);
                // Only apps both selected and installed count; selected apps missing from the
                // device are ignored.
                if (intersection.isEmpty()) {
                    deviceState = DeviceState.MODE_OK;
                } else {
                    // nothing really can go wrong here
                    deviceState = DeviceState.READY_TO_EXECUTE_MODE;
                }
                break;
            case OVERVIEW:
                deviceState = DeviceState.MODE_OK;
        }
        ImmutableMessageData data = ImmutableMessageData.builder()
                .authToken(workItem.authToken())
                .deviceId(devId)
                .deviceState(deviceState)
                .deviceMessages(ImmutableDeviceMessages.builder().messages(messages).build())
                .build();
        dispatch.apply(ActionFactory.setDeviceState(data));
    }

}
