package de.telranix.pasw.opcua.ui.desktop.common;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

/**
 * Interface to be provided by a plugin to separate the OPC UA Logics from the
 * desktop application specifics.
 *
 */
public interface ITopComponentFactory {

    /**
     * Creates a TopComponent that shows the user interface in the web
     *
     * @param project the project
     * @return Returns a new web-embedded top component
     */
    TopComponent create(Project project);

    /**
     * Returns the status if the creator has created the top component
     *
     * @param topComponent
     * @return Returns {@code true} if the TopComponetn has been created by this
     * Factory component, {@code false} otherwise
     */
    boolean isCreatorOf(TopComponent topComponent);
}
