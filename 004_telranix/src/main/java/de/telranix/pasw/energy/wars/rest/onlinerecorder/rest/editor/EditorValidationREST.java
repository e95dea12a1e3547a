/*
 * Serves two read-only JSON endpoints under onlinerecorder/validation that check a project's
 * device for online recording. Each request logs entry, checks access, loads the project by name,
 * builds an OnlineRecordingValidator for the device and returns a one-field object
 * {"validationResult": true|false}. Validator failures of the caught checked kinds become HTTP
 * 400. Apart from the class name used in log calls, the class keeps no state.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.editor;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.GroupManager;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util.LoginChecker;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.validation.OnlineRecordingValidator;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.GET;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;

@Path("onlinerecorder/validation")
public class EditorValidationREST {
    /**
     * Passed to every entering and exiting log call so the records name this resource.
     */
    private final String m_ClassName = EditorValidationREST.class.getName();

    @GET
    @Path("{projectName}/device/{deviceId}")
    @Produces(MediaType.APPLICATION_JSON)
    public String validateGroup(@PathParam("projectName") String projectName,
            @PathParam("deviceId") int deviceId) throws StorageException {
        String methodName = "validateGroup";

        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId);

        // The access check runs before the project is loaded, so a refused caller causes no
        // project read.
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);
        OnlineRecordingValidator validator = new OnlineRecordingValidator(proj, deviceId);

        JsonObjectBuilder jo = Json.createObjectBuilder();

        // The false default is never returned on failure, because every catch below rethrows.
        boolean validationResult = false;
        GroupManager gM = new GroupManager(proj);

        try {
            // The deviceId goes to the validator twice: once to its constructor and again here
            // with the group manager.
            validationResult = validator.groupIsValid(gM, deviceId);
        }
        catch (StorageException | JAXBException | TimeManagementException ex) {
            // The cause is kept inside the 400 response; a StorageException thrown outside this
            // try leaves the method unwrapped, as its throws clause declares.
            throw new WebApplicationException("Cannot validate group", ex, Response.Status.BAD_REQUEST);
        }

        jo.add("validationResult", validationResult);

        // For example, a valid group yields the body {"validationResult":true}.
        String res = jo.build().toString();
        CommonHelper.logExitingFiner(m_ClassName, methodName, res);

        return res;
    }

    @GET
    @Path("{projectName}/value/{deviceId}/{timeBase}")
    @Produces(MediaType.APPLICATION_JSON)
    public String validateValues(@PathParam("projectName") String projectName,
            @PathParam("deviceId") int deviceId, @PathParam("timeBase") int timeBase,
            @QueryParam("valueId") String ivalIdStr) throws StorageException {
        String methodName = "validateValues";

        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId, timeBase,
                                      ivalIdStr);

        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);
        OnlineRecordingValidator validator = new OnlineRecordingValidator(proj, deviceId);

        JsonObjectBuilder jo = Json.createObjectBuilder();
        boolean validationResult = false;

        try {
            DeviceInformation devInfo = BaseRestServiceAdapter.getDeviceInfo(proj, deviceId);
            // ivalIdStr comes from the optional valueId query parameter; if the request omits it,
            // JAX-RS injects null, which is passed on unchanged.
            validationResult = validator.onlineValueisValid(ivalIdStr, devInfo, timeBase);
        }
        catch (UnmarshalException e) {
            throw new WebApplicationException("Cannot validate recording", e,
                                              Response.Status.BAD_REQUEST);
        }

        jo.add("validationResult", validationResult);

        String res = jo.build().toString();
        CommonHelper.logExitingFiner(m_ClassName, methodName, res);
        return res;
    }

}
