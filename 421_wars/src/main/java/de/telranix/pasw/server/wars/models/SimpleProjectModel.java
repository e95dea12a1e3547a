package de.telranix.pasw.server.wars.models;

import de.telranix.pasw.server.wars.modelobjects.SimpleProject;

import org.apache.wicket.model.LoadableDetachableModel;

/**
 * Keeps the project name. Each load builds a new SimpleProject of the opened project.
 */
public class SimpleProjectModel extends LoadableDetachableModel<SimpleProject> {

    private final String m_ProjName;

    public SimpleProjectModel(SimpleProject object) {
        super(object);
        m_ProjName = object.getName();
    }

    public String getName() {
        return m_ProjName;
    }

    @Override
    protected SimpleProject load() {
        return new SimpleProject(m_ProjName);
    }
}
