package de.telranix.pasw.energy.wars.rest.common;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.exceptions.DeviceNotLoadedException;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.value.core.api.IValue;

import java.text.MessageFormat;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * BaseClass with adapter functions.
 */
public class BaseRestServiceAdapterIValue extends BaseRestServiceModelIValue {

    /**
     * Adapter without device, e.g. for a device that cannot be reached.
     */
    public BaseRestServiceAdapterIValue() {
    }

    /**
     * Name, id and value are set before init, which reads the name and id back.
     */
    public BaseRestServiceAdapterIValue(String pName, String deviceId, IValue iValue) throws DeviceNotLoadedException {
        setProjectName(pName);
        setDeviceId(deviceId);
        setIValue(iValue);
        init();
    }

    /**
     * Gets DeviceInformation from the Project-related DBManager and returns it.
     * Non existing device = null
     *
     * @param forName {@link IProject} to get the device from
     * @param devId devID to get from the device manager
     * @return {@link DeviceInformation} of the device by id or null
     * @throws WebApplicationException
     */
    public static DeviceInformation getDeviceInfo(IProject forName, int devId) throws WebApplicationException {

        // The project lookup must hold an IDBDeviceManager.
        IDBDeviceManager devMgn = forName.getLookup().lookup(IDBDeviceManager.class);
        return devMgn.getDevice(devId);
    }

    /**
     * Checks if the Project related state is Ready or not.
     *
     * @param project {@link IProject} to check
     * @return TRUE if ready, FALSE otherwise
     */
    public static boolean checkProjectReady(IProject project) {
        // Only the Ready state returns true.
        final IProjectStateHandler stateHandler = project.getLookup().lookup(IProjectStateHandler.class);
        ProjectState state;
        state = stateHandler.getState();
        return BaseProjectState.Ready.equals(state);
    }

    /**
     * Gets the {@link IProject} based on the name.
     *
     * @param pName String with the Project name
     * @return {@link IProject} if found
     * @throws WebApplicationException if the Project is not found
     */
    public static IProject getProject(String pName) {
        // An unknown name ends the request with 400 Bad Request.
        return ServerLkp.lookup(IProjectList.class).forName(pName)
                .orElseThrow(() -> new WebApplicationException("Project " + pName + " unknown", Response.Status.BAD_REQUEST));
    }

    /**
     * Initializes required PORS for the BaseServiceModel from the project name
     * and device id. In a successful case, fills the project, device and value
     * fetcher properties.
     *
     * @throws DeviceNotLoadedException
     */
    private void init() throws DeviceNotLoadedException {
        // All checks run before any setter, so a failed init stores nothing.
        IProject projectIfReady = getProject(getProjectName());

        if (projectIfReady == null) {
            throw new DeviceNotLoadedException(MessageFormat.format("Project \"{0}\" not found", getDeviceValueCommon().getProject()));
        }

        if (!checkProjectReady(projectIfReady)) {
            throw new DeviceNotLoadedException(MessageFormat.format("Project \"{0}\" not ready", getProjectName()));
        }

        String deviceId = getDeviceId();
        // A non-numeric device id raises NumberFormatException.
        DeviceInformation device = getDeviceInfo(projectIfReady, Integer.parseInt(deviceId));
        if (device == null) {
            throw new DeviceNotLoadedException(MessageFormat.format("Device id \"{0}\" not found", deviceId));
        }

        IValueFetcher valueFetcher = device.getValueFetcher();

        // Only project, device and value fetcher are stored; the IValue set in the constructor is
        // kept as given.
        setProjectIfReady(projectIfReady);
        setDevice(device);
        setValueFetcher(valueFetcher);

    }
}
