/*
 * Contract for building a project's TopComponent and recognising whether a given component came
 * from this factory.
 */
package de.telranix.pasw.tm.ui.desktop.common;

import org.netbeans.api.project.Project;
import org.openide.windows.TopComponent;

public interface ITopComponentFactory {
    TopComponent create (Project project);
    boolean isCreatorOf (TopComponent topComponent);
}
