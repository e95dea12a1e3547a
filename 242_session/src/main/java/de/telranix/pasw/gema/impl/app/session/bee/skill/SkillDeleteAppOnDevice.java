/*
 * Deletes one app from one device. The app and device ids come from the work item's
 * AppOnDeviceKey, and the deletion goes through the GridVis abstraction layer. After the deletion,
 * the skill dispatches a stabilize action and then an execution-done action that marks that single
 * app as removed.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.gema.impl.app.model.AppOnDeviceKey;
import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.IGridVisAbstractionLayer;
import de.telranix.pasw.gema.impl.app.session.action.ActionFactory;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.action.payload.DeviceAppListData;
import de.telranix.redux.java.api.IDispatchFn;

import java.util.Collections;

import org.openide.util.Lookup;

public class SkillDeleteAppOnDevice implements ISkill {

    @Override
    public WorkType canHandle() {
        return WorkType.DELETE_APP_FROM_DEVICE;
    }

    @Override
    public void work(IGemaState state, WorkItem workItem, IDispatchFn<IGemaState, ActionType> dispatch) {
        // The key's device id is the one reported in the execution-done action. The device
        // information used for the deletion is resolved from workItem.deviceId().
        AppOnDeviceKey appOnDeviceKey = workItem.lookup(AppOnDeviceKey.class);
        String appId = appOnDeviceKey.appId();
        long deviceId = appOnDeviceKey.deviceId();
        IGridVisAbstractionLayer gal = Lookup.getDefault().lookup(IGridVisAbstractionLayer.class);
        DeviceInformation deviceInformation = gal.getDeviceInformation(state.selectedProject(), workItem.deviceId());
        // The deletion runs before any dispatch, so if it throws, neither of the following actions
        // is sent.
        gal.deleteApp(appId, deviceInformation);
        dispatch.apply(ActionFactory.stabilizeAction());
        // The app id is wrapped in a one-element list with the REMOVE action and the item's auth
        // token.
        dispatch.apply(ActionFactory.setExecutionDone(
                deviceId, Collections.singletonList(appId), DeviceAppListData.Action.REMOVE, workItem.authToken()
        ));
    }
}
