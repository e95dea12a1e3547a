/*
 * Exposes two POST endpoints that delete or create the group row of a device in a project. Each
 * call checks access, loads the project by name and builds a fresh GroupManager on it, then
 * replies with {"result":"ok"} only when the manager call returns normally. Failures surface as
 * WebApplicationException: a storage failure on delete maps to 400, while any failure on add keeps
 * the library's default status.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.actions;

import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.GroupManager;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util.LoginChecker;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.tm.core.api.TimeManagementException;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.FormParam;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.bind.JAXBException;

@Path("onlinerecorder")
public class GroupREST {
    private final String m_ClassName = GroupREST.class.getName();

    /**
     * Remove the group. Don't check if all recordings are removed.
     */
    @POST
    @Path("{project}/remove/group/{devId}")
    @Produces(MediaType.APPLICATION_JSON)
    public String removeGroup(@PathParam("project") String projectName, @PathParam("devId") int deviceId) {
        String methodName = "removeGroup";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId);
        // Access is checked before the project is loaded, so a caller without access never
        // triggers a project load.
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        GroupManager groupManager = new GroupManager(proj);
        try {
            // The device id from the path doubles as the group key; the call does not look at the
            // device's recordings first.
            groupManager.delete(deviceId);
            jsonBuilder.add("result", "ok");
            String resp = jsonBuilder.build().toString();
            CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
            return resp;
        } catch (StorageException ex) {
            // A storage failure is reported as 400 Bad Request, and the original exception is kept
            // as the cause.
            throw new WebApplicationException("Could not delete group row", ex, Response.Status.BAD_REQUEST);
        }
    }

    /**
     * Add a group with the given threshold and time management group to a device.
     */
    @POST
    @Path("{project}/add/group/{devId}/{threshold}")
    @Produces(MediaType.APPLICATION_JSON)
    public String addGroup(@PathParam("project") String projectName, @PathParam("devId") int deviceId, @PathParam("threshold") int threshold,
            @FormParam("tmGrpId") String tmGrpId) {
        String methodName = "addGroup";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId, threshold);
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        GroupManager groupManager = new GroupManager(proj);
        try {
            // Save the new group with the threshold and time management group
            groupManager.save(deviceId, threshold, tmGrpId);
            jsonBuilder.add("result", "ok");
            String resp = jsonBuilder.build().toString();
            CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
            return resp;
        } catch (IllegalStateException | TimeManagementException | StorageException | JAXBException ex) {
            // With no status given, WebApplicationException answers 500, so these four failure
            // types, including IllegalStateException, all reach the client as a server error.
            throw new WebApplicationException("Cannot create group row", ex);
        }
    }
}
