/*
 * After each store update, counts work items that still need work and passes that count to the
 * hive as wake-up tokens.
 */
package de.telranix.pasw.gema.impl.app.session.bee;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.pasw.gema.impl.app.session.reducer.WorkableHelper;
import de.telranix.redux.java.api.IStore;
import de.telranix.redux.java.api.IStoreListener;

public class WakeTheBeesStoreListener implements IStoreListener {

    private final BeeHive m_BeeHive;
    private final IStore<IGemaState, ActionType> m_Store;

    public WakeTheBeesStoreListener(IStore<IGemaState, ActionType> store, BeeHive beeHive) {
        m_Store = store;
        m_BeeHive = beeHive;
    }

    @Override
    public void update() {
        IGemaState newState = m_Store.getState();

        long workCount = countOfWorkItemsToProcess(newState);

        // Skipping zero avoids calling wakeUp, and its logging, on updates that leave nothing to
        // do.
        if (workCount != 0) {
            m_BeeHive.wakeUp(workCount);
        }
    }

    /**
     * Counts every pending item on each update, including ones already announced, so extra tokens
     * can occur; the bounded queue and the bee's empty-assignment check absorb them.
     */
    private static long countOfWorkItemsToProcess(IGemaState newState) {
        return WorkableHelper.allWorkItems(newState)
                .filter(WorkItem::needsWork)
                .count();
    }
}
