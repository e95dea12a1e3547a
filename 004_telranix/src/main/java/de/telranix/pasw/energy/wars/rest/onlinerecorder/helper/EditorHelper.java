/*
 * Builds the JSON that the online recorder editor shows for a project's devices. loadDeviceInfos
 * searches the project's devices, drops excluded types and hands the list to devInfosToJson. That
 * method cuts out one page and turns each device, with its stored reset settings read through a
 * TransportUI over a GroupManager, into an object. The result holds the page as items and the
 * unpaged match count as totalSize.
 */
package de.telranix.pasw.energy.wars.rest.onlinerecorder.helper;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.GroupManager;
import de.telranix.pasw.energy.wars.rest.onlinerecorder.group.TransportUI;
import de.telranix.pasw.energy.wars.rest.values.CommonDeviceDataHelper;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.scheduling.onlinerecording.jobs.jaxb.GroupItemJaxb;
import de.telranix.pasw.tm.core.api.TimeManagementException;
import de.telranix.pasw.tm.impl.base.util.exception.CheckedExceptionFunction;
import de.telranix.pasw.tm.impl.base.util.exception.ExceptionCatcher;

import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObjectBuilder;
import javax.xml.bind.JAXBException;
import javax.xml.stream.XMLStreamException;

import org.netbeans.api.project.Project;

public class EditorHelper {

    private EditorHelper() {
        throw new IllegalAccessError("Utility class");
    }

    private static JsonObjectBuilder transformDeviceInfToJSON(DeviceInformation devInfo, TransportUI tui) throws StorageException, JAXBException,
        TimeManagementException, XMLStreamException {
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        int deviceId = devInfo.getDeviceId();
        // The threshold, time group id and time group name come from the group item that
        // TransportUI gives for this device.
        GroupItemJaxb item = tui.loadInit(deviceId);
        // The project name is the directory name of the project found in the device's own lookup,
        // not of the IProject passed to loadDeviceInfos.
        return factory.createObjectBuilder()
            .add("errLimit", item.getThreshold())
            .add("resetMoment", item.getTMGroupId())
            .add("resetMomentName", item.getTMGroupName())
            .add("devId", deviceId)
            .add("devName", devInfo.getDisplayName())
            .add("projectName", devInfo.getLookup().lookup(Project.class).getProjectDirectory().getName());
    }

    public static String loadDeviceInfos(IProject project, String searchPhrase, int pageSize, int currentPage) throws StorageException {
        GroupManager gm = new GroupManager(project);
        TransportUI tui = new TransportUI(gm, project);
        List<DeviceInformation> dinfos = CommonDeviceDataHelper.getDeviceInformationsFromProj(project, searchPhrase)
            .stream()
            .filter(DeviceInformationPredicates::isAllowdDeviceType)
            .collect(Collectors.toList());
        return devInfosToJson(dinfos, searchPhrase, pageSize, currentPage, tui);
    }

    private static String devInfosToJson(List<DeviceInformation> dinfos, String searchPhrase, int pageSize, int currentPage, TransportUI tui) {
        ExceptionCatcher catcher = new ExceptionCatcher();
        // Counted before paging, so totalSize reports all filtered matches: for example, 45
        // matches with pageSize 20 still give totalSize 45, while items holds only the reduced
        // page.
        int devInfoCount = dinfos.size();
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        List<DeviceInformation> dinfosSel2 = CommonDeviceDataHelper.select2DevInfoReduction(dinfos, searchPhrase, pageSize, currentPage);
        // The catcher maps each device to an Optional. Empty results are dropped and the catcher
        // is never asked to rethrow, so items can be shorter than the page while totalSize stays
        // unchanged.
        JsonArrayBuilder collect = dinfosSel2
            .stream()
            .map(catcher.saveExceptions((CheckedExceptionFunction<DeviceInformation, JsonObjectBuilder>) devInfo -> {
                return transformDeviceInfToJSON(devInfo, tui);
            }))
            .filter(Optional::isPresent)
            .map(Optional::get)
             .collect(factory::createArrayBuilder, (builder, item) -> builder.add(item),
                (b1, b2) -> b1.add(b2));
        JsonObjectBuilder jo = factory.createObjectBuilder();
        jo.add("items", collect.build());
        jo.add("totalSize", devInfoCount);
        return jo.build().toString();
    }
}
