/*
 * Turns DeviceInformation records into GraphQL Device entities, turns a DeviceFilter into a
 * Predicate over those entities, and moves a device to the current server instance.
 * buildDeviceFromDeviceInformation always fills the identity, type and flag fields. It fills the
 * costlier, driver-backed fields only when the GraphQL selection set asks for them.
 * getInputFilterPredicate joins the flat checks made by getFilterFunctions with nested AND, OR and
 * NOT filters by calling itself on each nested filter. assignDeviceToCurrentServiceInstance checks
 * a Shiro permission first, then writes the project's server id into the device and hands its
 * dependent devices to that server id.
 */
package de.telranix.pasw.graphql.model.entity.device;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.service.api.services.ISystemInfoService;
import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.service.device.DevicePredicate;
import de.telranix.pasw.graphql.service.device.DevicePropertyHelper;
import de.telranix.pasw.graphql.service.device.DeviceService;
import de.telranix.pasw.graphql.service.installationInstance.InstallationInstanceService;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.base.helpers.DependentDeviceHelper;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import graphql.schema.DataFetchingFieldSelectionSet;

import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

import org.apache.shiro.SecurityUtils;
import org.netbeans.api.project.ProjectInformation;
import org.netbeans.api.project.ProjectUtils;

/**
 * Helper class to provide select queries for the device entity.
 */
public class DeviceHelper
    extends AbstractEntityHelper<Device, DeviceFilter,EDeviceOrderBy>
    implements IEntityHelper<Device, DeviceFilter, de.telranix.pasw.graphql.model.entity.device.EDeviceOrderBy> {

    /**
     * Builds a {@link Device} entity.
     * Optional fields are only filled if they are contained in the selection set.
     * 
     * @param deviceInformation the information to get data from
     * @param selectionSet the set with queried fields
     * @return the device with data from device information
     */
    public Device buildDeviceFromDeviceInformation(DeviceInformation deviceInformation, Optional<DataFetchingFieldSelectionSet> selectionSet) {

        // The project comes from the device's lookup, its name from the NetBeans
        // ProjectInformation, and its UUID from the IProjectUUIDProvider in that project's lookup;
        // both the name and the UUID feed into the ids built below.
        var project = deviceInformation.getLookup().lookup(IProject.class);
        var projectInformation = ProjectUtils.getInformation(project);
        var projectId = projectInformation.getProject().getLookup().lookup(IProjectUUIDProvider.class).getUUID();
        var projectName = projectInformation.getName();
        // The driver may be null, so it is wrapped in an Optional: every field that depends on the
        // driver then falls back or stays empty instead of being dereferenced.
        var deviceDriver = Optional.ofNullable(deviceInformation.getDevice());
        var systemInfo = deviceDriver.map(it->it.getService(ISystemInfoService.class));
        var deviceInfo = deviceDriver.map(x->x.getDeviceInformation());

        var device = new Device();
        // The readable id is "<projectName>/<deviceId>", for example "Plant" and device 7 give
        // "Plant/7"; resolvers later look devices up by this form.
        var entityId =  String.format("%s/%d", projectName, deviceInformation.getDeviceId());
        device.id = entityId;
        // A name-based UUID built from "<projectUUID>-<deviceId>" is the same on every call for
        // the same project and device; getBytes uses the platform default charset.
        device.idNEW = UUID.nameUUIDFromBytes(String.format("%s-%s", projectId, deviceInformation.getDeviceId()).getBytes()).toString();
        device.deviceId = deviceInformation.getDeviceId();
        device.name = deviceInformation.getName();
        device.description = deviceInformation.getDescription();
        device.displayName = deviceInformation.getDisplayName();
        device.shortName = deviceInformation.getShortName();
        device.typeName = deviceInformation.getType();
        // Without a driver the three type fields below fall back to the literal "Error" rather
        // than staying empty.
        device.typeUniqueName = deviceInfo.map(IDeviceInformation::getUniqueName).orElse("Error");
        device.typeDisplayName = deviceInfo.map(IDeviceInformation::getDisplayName).orElse("Error");
        device.typeIconUrl = deviceDriver.map(DevicePropertyHelper::getTypeIconUrl).orElse("Error");
        // The flags are computed from the DeviceInformation itself, so they are filled even when
        // no driver is present.
        device.isTypeSupportedByDeviceConfig = DevicePredicate.IS_SUPPORTED_BY_DEVICECONFING.test(deviceInformation);
        device.isPhysicalDevice = DevicePredicate.IS_PHYSICAL.test(deviceInformation);
        device.isSubmoduleDevice = DevicePredicate.IS_SUBMODULE.test(deviceInformation);
        device.isLeafDevice = DevicePredicate.IS_LEAF.test(deviceInformation);
        device.isKpi = DevicePredicate.IS_KPI.test(deviceInformation);
        device.hasModuleSupportMarker = DevicePredicate.HAS_MODULE_SUPPORT_MARKER.test(deviceInformation);
        device.hasStorage = DevicePredicate.HAS_STORAGE.test(deviceInformation);
        device.instanceId = String.valueOf(deviceInformation.getServerID());
        // The id of the managing installation instance is built from the project UUID and the
        // device's server id.
        device.managingInstallationInstanceId = InstallationInstanceService.buildId(projectId,deviceInformation.getServerID());

        // When selectionSet is empty, or a field is not selected, the fields in this block are
        // never assigned.
        if(selectionSet.isPresent()){
            if(selectionSet.get().contains("instanceName")){
                device.instanceName = DevicePropertyHelper.getInstanceName(deviceInformation);
            }
            if(selectionSet.get().contains("serialNumber")){
                // Optional.of needs a non-null serial number; a null would throw
                // NullPointerException here.
                device.serialNumber = Optional.of(deviceInformation.getSerialNumber());
            }
            if(selectionSet.get().contains("firmwareVersion")){
                // Firmware version and MAC address come through the system info service; flatMap
                // gives an empty result when there is no driver or the getter returns nothing.
                device.firmwareVersion = systemInfo.flatMap(DevicePropertyHelper::getFirmwareVersion);
            }
            if(selectionSet.get().contains("macAddress")){
                device.macAddress = systemInfo.flatMap(DevicePropertyHelper::getMacAddress);
            }
            if(selectionSet.get().contains("lastReading")){
                device.lastReading = DevicePropertyHelper.getLastReading(deviceInformation);
            }
            if(selectionSet.get().contains("nextReading")){
                device.nextReading = DevicePropertyHelper.getNextReading(deviceInformation, project);
            }
            if(selectionSet.get().contains("systemTimeOffset")){
                device.systemTimeOffset = DevicePropertyHelper.getSystemTimeOffset(deviceInformation);
            }
            if(selectionSet.get().contains("time")){
                // The device time is read through the driver and is also passed the entityId built
                // above.
                device.time = deviceDriver.flatMap(dev->DevicePropertyHelper.getDeviceTime(entityId, dev));
            }
            if(selectionSet.get().contains("pollingTimeMs")){
                device.pollingTimeMs = deviceDriver.flatMap(DevicePropertyHelper::getPollingTimeMs);
            }
        }

        // Connection type and address are always resolved from the driver, whatever the selection
        // set holds.
        device.connectionTypeName = deviceDriver.flatMap(DevicePropertyHelper::getConnectionTypeName);
        device.ipAddressOrHostname = deviceDriver.flatMap(DevicePropertyHelper::getIpAddressOrHostname);
        device.projectId = projectId;
        device.projectName = projectName;

        return device;
    }

    /**
     * Builds one check for each filter criterion that is present, so a filter with nothing set
     * gives an empty list. All string checks are case-sensitive, and idIsIn matches by contains on
     * the given collection.
     */
    private List<Function<Device,Boolean>> getFilterFunctions(DeviceFilter filter) {
        var ret = new ArrayList<Function<Device,Boolean>>();

        filter.idIs.ifPresent(f->ret.add(e->e.id.equals(f)));
        filter.idIsIn.ifPresent(f->ret.add(e->f.contains(e.id)));

        filter.nameIs.ifPresent(f->ret.add(e->e.name.equals(f)));
        filter.nameContains.ifPresent(f->ret.add(e->e.name.contains(f)));
        filter.nameStartsWith.ifPresent(f->ret.add(e->e.name.startsWith(f)));
        filter.nameEndsWith.ifPresent(f->ret.add(e->e.name.endsWith(f)));

        filter.typeNameIs.ifPresent(f->ret.add(e->e.typeName.equals(f)));

        filter.isPhysicalDeviceIs.ifPresent(f->ret.add(e->e.isPhysicalDevice.equals(f)));
        filter.isLeafDeviceIs.ifPresent(f->ret.add(e->e.isLeafDevice.equals(f)));
        filter.isKpiIs.ifPresent(f->ret.add(e->e.isKpi.equals(f)));

        filter.isSubmoduleDeviceIs.ifPresent(f->ret.add(e->e.isSubmoduleDevice.equals(f)));
        filter.hasModuleSupportMarkerIs.ifPresent(f->ret.add(e->e.hasModuleSupportMarker.equals(f)));

        return ret;
    }

    @Override
    public Predicate<Device> getInputFilterPredicate(DeviceFilter filter, Predicate<Device> predicate) {
        var funcs = this.getFilterFunctions(filter);

        var isFilterApplied = !funcs.isEmpty();
        // The caller's predicate is ANDed with every flat check; reducing from t->true leaves the
        // predicate unchanged when funcs is empty.
        var ret = predicate.and(funcs.stream().map(f->(Predicate<Device>)e->f.apply(e)).reduce(t->true, Predicate::and));

        if(filter.getAND().isPresent()){
            // Each AND entry is evaluated on its own with base e->true, and every entry must
            // match; an empty AND list reduces to true but still sets isFilterApplied.
            var andPredicate = filter.getAND().get().stream().map(and->this.getInputFilterPredicate(and, e->true)).reduce(e->true,Predicate::and);
            ret = ret.and(andPredicate);
            isFilterApplied = true;
        }

        if(filter.getOR().isPresent()){
            // An empty OR list reduces to e->false. The OR list widens the checks before it, and
            // the caller's predicate still applies.
            var orPredicate = filter.getOR().get().stream().map(or->this.getInputFilterPredicate(or, e->true)).reduce(e->false,Predicate::or);
            // Without the isFilterApplied branch, ret would be predicate AND true, so ORing it
            // would match every device. Example: nameIs "A" with OR [typeNameIs "X"] matches
            // devices named A or of type X, while OR alone matches only devices of type X.
            ret = predicate.and(isFilterApplied ? ret.or(orPredicate) : orPredicate);
        }

        if(filter.getNOT().isPresent()){
            // The NOT entries are ANDed and then negated, so a device is dropped only when it
            // matches all of them. An empty NOT list reduces to true, which is negated to false,
            // so nothing matches.
            var andPredicate = filter.getNOT().get().stream().map(and->this.getInputFilterPredicate(and, e->true)).reduce(e->true,Predicate::and).negate();
            ret = ret.and(andPredicate);
        }

        return ret;
    }

    /**
     * Assign the device with the given id to the current instance.
     * 
     * @param deviceId the id of the device to reassign.
     * @throws MissingResourceException if no device with the given id was found.
     */
    public void assignDeviceToCurrentServiceInstance(String deviceId) throws MissingResourceException{
        // The permission check comes before the lookup and any change; Shiro throws an
        // AuthorizationException when the current subject lacks it.
        SecurityUtils.getSubject().checkPermission("SERVER:SET_SERVERID");
        // An unknown id ends the call with the exception that DeviceService builds for the id;
        // nothing is changed in that case.
        final var deviceInformation = DeviceService.getById(deviceId).orElseThrow(() -> DeviceService.getMissingEntityException(deviceId));

        var projectInfo = deviceInformation.getLookup().lookup(IProject.class);
        // The target server id is taken from the ServerData of the device's own project.
        var serverData = projectInfo.getLookup().lookup(ServerData.class);

        deviceInformation.setServerID(serverData.getServerId());
        // After the device's own server id is set, its dependent devices are handed to the same
        // server id.
        DependentDeviceHelper.takeOverDependentDevices(deviceInformation, serverData.getServerId());
    }
}
