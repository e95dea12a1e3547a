/*
 * Serves two read-only JSON GET endpoints under "onlinerecorder": a searched, paged list of a
 * project's devices, and the online-recorder reset moments of a project. Each handler logs entry
 * at FINER, runs the device read permission check, loads the project by its name and hands the
 * work to a helper. Storage and time-management failures raised by those helpers reach the client
 * as HTTP 400 with the cause attached.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.editor;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.EditorHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.TMHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.editor.jaxb.TimeInstantDetailsJaxb;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util.LoginChecker;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.core.api.ti.ITimeInstantDetails;

import java.util.Collection;
import java.util.List;

import javax.ws.rs.DefaultValue;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

@Path("onlinerecorder")
public class EditorREST {


	/**
	 * Passed as the source class to every entry and exit log call in this class.
	 */
	private final String m_ClassName = EditorREST.class .getName();

	@GET
	@Path("editor/devices/{projectName}")
	@Produces("application/json")
	public String getDevicesForProject(@PathParam("projectName") String projectName,
			@DefaultValue("") @QueryParam("searchPhrase") String searchPhrase,
			@DefaultValue("1") @QueryParam("currentPage") int currentPage, 
			@DefaultValue("30") @QueryParam("pageSize") int pageSize
			) {
		final String methodName = "getDevicesForProject";
		CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, searchPhrase, currentPage, pageSize);
		// Runs before any project or device data is loaded, so the permission check comes first on
		// every request.
		LoginChecker.checkIfAccess();
		String res = "";
		try {
			IProject project = CommonHelper.loadProjByName(projectName);

			// The helper takes page size before page number, the reverse of the parameter order
			// here; with the defaults this asks for 30 items of page 1, filtered by an empty
			// search phrase.
			res = EditorHelper.loadDeviceInfos(project, searchPhrase, pageSize, currentPage);
			CommonHelper.logExitingFiner(m_ClassName, methodName, res);
			return res;
		} catch (StorageException ex) {
			// Keeping the StorageException as cause preserves its stack trace while the client
			// only sees 400 and this message.
			throw new WebApplicationException("Cannot load devices for project", ex, Response.Status.BAD_REQUEST); // NOSONAR
		}
	}


	/**
	 * Get the reset moments of a project
	 *
	 * @return A list with time instant details for the "online recorder" (reset)
	 */
	@GET
	@Path("editor/reset/moment/{projectName}/{deviceId}")
	@Produces("application/json")
	public List<TimeInstantDetailsJaxb> getResetMoments(@PathParam("projectName") String projectName, @PathParam("deviceId") int deviceId) {
		final String methodName = "getDevicesForProject";
		CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId);
		LoginChecker.checkIfAccess();
		// The project is loaded outside the try, so only a TimeManagementException from the two
		// calls below is turned into a 400 here.
		IProject project = CommonHelper.loadProjByName(projectName);
		try {
			// Reset moments are read for the whole project and converted to JAXB beans so the
			// framework can serialize the list as JSON.
			Collection<ITimeInstantDetails> details = TMHelper.getTimeInstantDetailsForOR(project);
			return TMHelper.getJaxbFromDetails(details);
		} catch (TimeManagementException ex) {
			throw new WebApplicationException("Cannot load reset times", ex, Response.Status.BAD_REQUEST); // NOSONAR
		}
	}
}
