/*
 * Stops the hive after a store update shows the UI disconnected and every work item finished.
 */
package de.telranix.pasw.gema.impl.app.session.bee;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.reducer.WorkableHelper;
import de.telranix.redux.java.api.IStore;
import de.telranix.redux.java.api.IStoreListener;

public class ShutdownActivatingStoreListener implements IStoreListener {

    private final BeeHive m_BeeHive;
    private final IStore<IGemaState, ActionType> m_Store;

    public ShutdownActivatingStoreListener(IStore<IGemaState, ActionType> store, BeeHive beeHive) {
        m_Store = store;
        m_BeeHive = beeHive;
    }

    @Override
    public void update() {
        IGemaState state = m_Store.getState();

        boolean uiDisconnected = !state.uiConnected();
        // allMatch is true on an empty stream, so a disconnected UI with no work items at all also
        // stops the hive; repeated calls are harmless because stop() acts only once.
        if (uiDisconnected && isAllWorkDone(state)) {
            m_BeeHive.stop();
        }
    }

    private static boolean isAllWorkDone(IGemaState newState) {
        return WorkableHelper.allWorkItems(newState)
                .allMatch(WorkItem::isFinished);
    }
}
