package de.telranix.pasw.project.ui;

import javax.swing.Action;

/**
 * An action that works on one project. The project is handed to the action as its value under
 * {@link #PROJECT_KEY}; the action is enabled only while a project is set.
 */
public interface IProjectAction extends Action {

    /**
     * Key of the action value that holds the {@link org.netbeans.api.project.Project}.
     */
    public static final String PROJECT_KEY = "ProjectKey";
}
