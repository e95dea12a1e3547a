/*
 * Defines the contract that each skill implements to handle one kind of work item against the
 * current state.
 */
package de.telranix.pasw.gema.impl.app.session.bee.skill;

import de.telranix.pasw.gema.impl.app.model.IGemaState;
import de.telranix.pasw.gema.impl.app.model.work.WorkItem;
import de.telranix.pasw.gema.impl.app.model.work.WorkType;
import de.telranix.pasw.gema.impl.app.session.GemaRuntimeException;
import de.telranix.pasw.gema.impl.app.session.action.ActionType;
import de.telranix.redux.java.api.IDispatchFn;

public interface ISkill {

    WorkType canHandle();

    /**
     * The WorkItem passed here is expected to have the WorkType returned by canHandle. An
     * implementation may dispatch any number of actions or throw GemaRuntimeException.
     */
    void work(IGemaState state, WorkItem workItem, IDispatchFn<IGemaState, ActionType> dispatch)
            throws GemaRuntimeException;
}
