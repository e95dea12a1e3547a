/*
 * Adds, removes, edits and copies a device's online recordings in a named project. Add and remove
 * resolve a value id against the project's master data, turn it into a ValueType and change the
 * project's OnlineValueConfig for that device and timebase. Edit calls remove and then add, and
 * re-adds the old entry when the add fails. Copy hands off to GroupManager. Bad input is rejected
 * through WebApplicationException, and the reply is a small JSON object.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.common.BaseRestServiceAdapter;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.GroupManager;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.ValueHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util.LoginChecker;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.validation.OnlineRecordingValidator;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;
import de.telranix.pasw.scripting.gridvis.script.requestor.MasterDataProvider;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.value.core.persistence.UnmarshalException;

import java.util.Optional;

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

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@Path("onlinerecorder")
public class OnlineRecordingsREST {
    private final String m_ClassName = OnlineRecordingsREST.class.getName();
    /**
     * Resolved once, when the class loads, from the global default Lookup and shared by all
     * requests; the per-project context is passed on each getByValueId call instead.
     */
    private static final IValuePersistence VALUE_PERSISTENCE = Lookup.getDefault().lookup(IValuePersistence.class);

    /**
     * Add an Online recording to a device
     */
    @POST
    @Path("{project}/add/onlinerecording/{devId}/{timebase}")
    @Produces(MediaType.APPLICATION_JSON)
    public String addOnlineRecording(@PathParam("project") String projectName, @PathParam("devId") int deviceId,
            @FormParam("valueId") String ivalId, @PathParam("timebase") int timeBase) throws StorageException {
        String methodName = "addOnlineRecording";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId, ivalId, timeBase);
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);

        OnlineValueConfig ovConf = proj.getLookup().lookup(OnlineValueConfig.class);
        DeviceInformation devInfo = BaseRestServiceAdapter.getDeviceInfo(proj, deviceId);

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        String msg = "";

        try {
            // The id is resolved in the context of this project's MasterDataProvider only; an id
            // that cannot be parsed raises UnmarshalException, which is caught below.
            IValue ival = VALUE_PERSISTENCE.getByValueId(ivalId, Lookups.fixed(proj.getLookup().lookup(MasterDataProvider.class)));

            OnlineRecordingValidator validator = new OnlineRecordingValidator(proj, deviceId);

            // The duplicate check runs before the timebase check, so a duplicate with timebase 0
            // is reported as a duplicate.
            if (!validator.onlineValueisValid(ivalId, devInfo, timeBase)) {
                throwBadRequest("Duplicate online value cannot be added!");
            }

            // Try to load a valueType with the valueId
            Optional<ValueType> optVt = ValueHelper.getValueTypeFromIValue(ival);

            // Only 0 is rejected; any other int, negative ones included, passes to the config.
            if (timeBase != 0) {
                if (optVt.isPresent()) {
                    ValueType valueType = optVt.get();

                    ovConf.addOnlineValue(devInfo, optVt.get(), timeBase);

                    msg = "ok";
                } else {
                    throwBadRequest("IValue not valid");
                }
            } else {
                throwBadRequest("Timebase not valid");
            }
        } catch (UnmarshalException e) {
            // No status is given here, so an unreadable value id answers 500 rather than 400.
            throw new WebApplicationException("IValueId not valid", e);
        }

        // msg can only be "ok" at this point, because every other branch ends in a throw.
        jsonBuilder.add("result", msg);

        String resp = jsonBuilder.build().toString();
        CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
        return resp;
    }

    /**
     * Remove the recording specified from the device.
     */
    @POST
    @Path("{project}/remove/onlinerecording/{devId}/{timebase}")
    @Produces(MediaType.APPLICATION_JSON)
    public String removeOnlineRecording(@PathParam("project") String projectName, @PathParam("devId") int deviceId,
            @FormParam("valueId") String ivalId, @PathParam("timebase") int timeBase) {
        String methodName = "removeOnlineRecording";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId, ivalId, timeBase);
        LoginChecker.checkIfAccess();
        IProject proj = CommonHelper.loadProjByName(projectName);

        OnlineValueConfig ovConf = proj.getLookup().lookup(OnlineValueConfig.class);
        DeviceInformation devInfo = BaseRestServiceAdapter.getDeviceInfo(proj, deviceId);

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        String msg = "";

        try {
            IValue ival = VALUE_PERSISTENCE.getByValueId(ivalId, Lookups.fixed(proj.getLookup().lookup(MasterDataProvider.class)));

            // Try to load a valueType with the valueId
            Optional<ValueType> optVt = ValueHelper.getValueTypeFromIValue(ival);

            if (timeBase != 0) {
                if (optVt.isPresent()) {
                    // Unlike add, removal runs no duplicate or existence validation before
                    // changing the config.
                    ovConf.removeOnlineValue(devInfo, optVt.get(), timeBase);

                    msg = "ok";
                } else {
                    throwBadRequest("IValue not valid");
                }
            } else {
                throwBadRequest("Timebase not valid");
            }
        } catch (UnmarshalException e) {
            throw new WebApplicationException("IValueId not valid", e);
        }

        jsonBuilder.add("result", msg);

        String resp = jsonBuilder.build().toString();
        CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
        return resp;
    }

    /**
     * Edit is a remove followed by an add. Removing first lets the duplicate check in add pass
     * when the same value and timebase are re-added. If the add fails, the removed recording is
     * added back.
     */
    @POST
    @Path("{project}/edit/onlinerecording/{devId}/{timebase}")
    @Produces(MediaType.APPLICATION_JSON)
    public String editOnlineRecording(@PathParam("project") String projectName, @PathParam("devId") int deviceId,
            @FormParam("valueIdToRemove") String oldValId, @FormParam("timeBaseToRemove") int oldTimebase,
            @FormParam("valueId") String ivalId, @PathParam("timebase") int timeBase) {
        String methodName = "editOnlineRecording";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId, ivalId, timeBase);
        LoginChecker.checkIfAccess();
        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();

        // A failed remove throws straight out, before any add and with nothing to restore. The
        // inner reply is stored as a JSON string value, so "remove" holds the text
        // {"result":"ok"}, not a nested object.
        jsonBuilder.add("remove", removeOnlineRecording(projectName, deviceId, oldValId, oldTimebase));

        try {
            // Example: editing value A at timebase 60 into value B at timebase 0 removes A/60,
            // then add throws a 400 "Timebase not valid" and the catch below re-adds A/60.
            jsonBuilder.add("add", addOnlineRecording(projectName, deviceId, ivalId, timeBase));
        } catch (StorageException ex) {
            // A StorageException from add is wrapped after the restore attempt, so the client sees
            // the default 500 status.
            restoreOnlineRecording(projectName, deviceId, oldValId, oldTimebase, ex);
            throw new WebApplicationException("Cannot add online recording", ex);
        } catch (RuntimeException ex) {
            restoreOnlineRecording(projectName, deviceId, oldValId, oldTimebase, ex);
            // The same exception is rethrown with its status intact; if the restore failed, that
            // failure rides along as a suppressed exception.
            throw ex;
        }

        String resp = jsonBuilder.build().toString();
        CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
        return resp;
    }

    /**
     * Copy the group and all online Values from the source device to the target
     * device, using the given error limit and time management group.
     */
    @POST
    @Path("{project}/copy/onlinerecording/from/{devId}/to/{deviceIdTarget}")
    @Produces(MediaType.APPLICATION_JSON)
    public String copyOnlineRecordings(@PathParam("project") String projectName, @PathParam("devId") int deviceId,
            @PathParam("deviceIdTarget") int deviceIdTarget, @FormParam("errLimit") int errLimit, @FormParam("tmGrpId") String tmGrpId) {
        String methodName = "copyOnlineRecordings";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName, deviceId, deviceIdTarget, errLimit);
        LoginChecker.checkIfAccess();

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        IProject proj = CommonHelper.loadProjByName(projectName);
        GroupManager groupManager = new GroupManager(proj);

        try {
            // Source and target ids come from the path; errLimit defaults to 0 when the form field
            // is missing.
            groupManager.copy(deviceId, deviceIdTarget, errLimit, tmGrpId);
        } catch (StorageException | IllegalStateException | TimeManagementException | JAXBException ex) {
            throw new WebApplicationException("Cannot copy online values!", ex, Response.Status.BAD_REQUEST);
        }

        jsonBuilder.add("response", "ok");
        String resp = jsonBuilder.build().toString();
        CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
        return resp;
    }

    /**
     * Declared void but always throws, so the compiler cannot tell that callers stop here, which
     * is why msg needs its "" default.
     */
    private void throwBadRequest(String msg) {
        throw new WebApplicationException(msg, Response.Status.BAD_REQUEST);
    }

    /**
     * The old entry is re-added through the full add path, including the access and duplicate
     * checks. Any failure there is attached to the original cause, so the first error stays the
     * one reported.
     */
    private void restoreOnlineRecording(String projectName, int deviceId, String valId, int timebase, Exception cause) {
        try {
            addOnlineRecording(projectName, deviceId, valId, timebase);
        } catch (StorageException | RuntimeException restoreEx) {
            cause.addSuppressed(restoreEx);
        }
    }
}
