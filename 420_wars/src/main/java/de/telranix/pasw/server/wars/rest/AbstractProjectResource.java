package de.telranix.pasw.server.wars.rest;

import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.util.Optional;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

/**
 * Abstract base class of REST resources intended to be specific for a certain project.
 */
public class AbstractProjectResource
{
    /**
     * Only the name is stored. Every lookup below resolves the project anew by this name, so a
     * project removed later gives 404 on the next call.
     */
    private final String m_ProjectName;

    /**
     * Creates a base class instance for a certain project.
     *
     * @param projName name of the project to which this resource is related.
     */
    public AbstractProjectResource(String projName)
    {
        super();
        this.m_ProjectName = projName;
    }

    /**
     * Returns the name of the related project.
     *
     * @return the project name.
     */
    public String getProjectName()
    {
        return m_ProjectName;
    }

    /**
     * Returns the file path of the data folder for the related project.
     *
     * @return path to the project's data folder.
     */
    public String getProjectPath()
    {
        // Throws a 404 WebApplicationException when no project has this name. The Ready state is
        // not checked here.
        IProject project = getProjectIfNotNull();
        return project.getProjectDirectory().getPath();
    }

    /**
     * Returns the name of the license edition of the related project.
     *
     * @return the edition name.
     */
    public String getLicenseEdition()
    {
        // Only presence is checked, not the Ready state.
        var project = getProjectIfNotNull();
        var premoManager = project.getLookup().lookup(IProjectPremoManager.class);

        return premoManager.getEdition().name();
    }

    /**
     * Returns the GUID of the related project if it is present and in {@code Ready}-state.
     * Otherwise an empty string will be returned.
     *
     * @return GUID or empty string.
     */
    protected String getProjectId()
    {
        // Unlike the getProject methods this never throws. A missing or not-ready project gives
        // the empty string, so callers must treat "" as no id.
        String projectUuid = "";
        IProjectList projListProv = ServerLkp.lookup(IProjectList.class);
        Optional<IProject> projectOpt = projListProv.forName(m_ProjectName);
        if (projectOpt.isPresent())
        {
            IProject project = projectOpt.get();
            IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
            ProjectState state = stateHandler.getState();
            if (BaseProjectState.Ready.equals(state))
            {
                IProjectUUIDProvider uuidPro = project.getLookup().lookup(IProjectUUIDProvider.class);
                // A Ready project without a UUID provider also yields the empty string.
                projectUuid = (uuidPro != null) ? uuidPro.getUUID() : "";
            }
        }
        return projectUuid;
    }

    /**
     * Returns the instance which represents the related project.
     * If the project is not present or in an improper state will an appropriate
     * WebApplication exception be thrown.
     *
     * @return a non-null project reference if valid.
     *
     * @throws WebApplicationException if the project is not found or does not be in {@code Ready}-state.
     */
    protected IProject getProjectIfReady() throws WebApplicationException
    {
        // Throws 404 first if the project is absent, so the state check below always has a
        // project.
        IProject project = getProjectIfNotNull();

        IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        ProjectState state = stateHandler.getState();
        // Any state other than Ready, null included, becomes a 404 whose text shows the actual
        // state.
        if (!BaseProjectState.Ready.equals(state))
        {
            throw404PlainText("Project not ready. Actual state: " + state);
        }
        return project;
    }

    /**
     * Returns the instance which represents the related project.
     * If the project is not present will an appropriate
     * WebApplication exception be thrown.
     *
     * @return a non-null project reference if valid.
     *
     * @throws WebApplicationException if the project is not found.
     */
    protected IProject getProjectIfNotNull() throws WebApplicationException
    {
        IProjectList projListProv = ServerLkp.lookup(IProjectList.class);
        Optional<IProject> forName = projListProv.forName(m_ProjectName);
        if (!forName.isPresent())
        {
            // throw404PlainText always throws, so the get() below is reached only when the
            // Optional holds a value.
            throw404PlainText("Project not found for name: " + m_ProjectName);
        }

        return forName.get();
    }

    /**
     * Builds and throws a {@code WebApplicationException} with {@link Response.Status#NOT_FOUND} and
     * the given message.
     *
     * @param errorMessage the text message included in the response.
     *
     * @throws WebApplicationException a preconfigured instance with the given message.
     */
    protected static void throw404PlainText(String errorMessage) throws WebApplicationException
    {
        throwPlainText(Response.Status.NOT_FOUND, errorMessage);
    }

    /**
     * Builds and throws a {@code WebApplicationException} with the given {@link Response.Status} and
     * the given message.
     *
     * @param status HTTP-Statuscode which should be present in the response.
     * @param errorMessage the text message included in the response.
     *
     * @throws WebApplicationException a preconfigured instance with the given message.
     */
    protected static void throwPlainText(Response.Status status, String errorMessage) throws WebApplicationException
    {
        // Never returns normally; the message becomes a text/plain body with the given status.
        Response response = Response
            .status(status)
            .entity(errorMessage)
            .type(MediaType.TEXT_PLAIN_TYPE)
            .build();

            throw new WebApplicationException(response);
    }

}
