package de.telranix.pasw.gema.impl.app.session.action;

import de.telranix.pasw.gema.impl.app.session.action.payload.ImmutableSetProjectsData;
import de.telranix.redux.java.api.IAction;
import de.telranix.redux.java.impl.Action;

import java.util.List;

/**
 * The actions that come from the session's user side.
 */
public final class ActionFactoryWeb {

    private ActionFactoryWeb() {
    }

    /**
     * @param projects names of the projects to choose from
     */
    public static IAction<ActionType> setProjects(List<String> projects) {
        return new Action<>(ActionType.SET_PROJECTS, ImmutableSetProjectsData.builder().projects(projects).build());
    }

    /**
     * @param connected whether the page of the session is shown
     */
    public static IAction<ActionType> setUiState(boolean connected) {
        return new Action<>(ActionType.SET_UI_STATE, connected);
    }
}
