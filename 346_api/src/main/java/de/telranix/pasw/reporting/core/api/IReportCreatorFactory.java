package de.telranix.pasw.reporting.core.api;

import org.netbeans.api.project.Project;
import org.openide.loaders.MultiDataObject;

/**
 * Each creator is bound to a project and a default file when it is made.
 */
public interface IReportCreatorFactory {
    /**
     * @param project can be null if there is no project yet.
     * @param defaultFile must not be null
     */
    IReportCreator createFor(Project project, MultiDataObject defaultFile);

}
