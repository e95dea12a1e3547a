/*
 * Resets the error counter of every online value configured in a project's OnlineValueConfig,
 * walking each device it reports and each of that device's values. After an access check and a
 * project load by name it replies with {"result":"OK"}; no failure path is handled here.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.actions;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.helper.CommonHelper;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.rest.util.LoginChecker;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValue;
import de.telranix.pasw.scheduling.onlinerecording.tools.OnlineValueConfig;

import java.util.Set;

import javax.json.Json;
import javax.json.JsonObjectBuilder;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;

@Path("onlinerecorder")
public class TableREST {

    private final String m_ClassName = TableREST.class.getName();

    /**
     * Reset the error counters of all configured online values.
     * 
     * @param projectName
     *            the current loaded project name
     * @return a JSON object with the result "OK"
     */
    @POST
    @Path("resetErrorCounter")
    @Produces(MediaType.APPLICATION_JSON)
    public String resetErrorCounter(@QueryParam("project") String projectName) {
        String methodName = "resetErrorCounter";
        CommonHelper.logEnteringFiner(m_ClassName, methodName, projectName);
        LoginChecker.checkIfAccess();

        IProject proj = CommonHelper.loadProjByName(projectName);
        OnlineValueConfig ovConf = proj.getLookup().lookup(OnlineValueConfig.class);

        // For all devices reset the error counter of configured OnlineValues
        Set<DeviceInformation> devInfs = ovConf.getDevices();
        // Each device's value list is fetched from the config again and every entry is reset in
        // place; a config with no devices changes nothing but still answers OK.
        devInfs.stream().forEach(devInf -> {
            ovConf.getOnlineValues(devInf).forEach(OnlineValue::resetErrorCounter);
        });

        JsonObjectBuilder jsonBuilder = Json.createObjectBuilder();
        // The result is the upper-case "OK", unlike the "ok" the other onlinerecorder actions
        // return, so clients comparing the text must match the case.
        jsonBuilder.add("result", "OK");
        String resp = jsonBuilder.build().toString();

        CommonHelper.logExitingFiner(m_ClassName, methodName, resp);
        return resp;
    }
}
