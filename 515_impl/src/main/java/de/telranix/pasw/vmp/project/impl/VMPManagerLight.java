/*
 * Provides one manager per NetBeans project for creating, reading, listing, updating and
 * soft-deleting virtual MP devices, which are ordinary device records whose type is the
 * XXX_VIRTUAL_MP tag and whose configuration is kept by the device's VmpProgramService. Each of
 * these operations first runs checkLicense, which needs Premo to be active and the project edition
 * to be STANDARD or EXPERT. Device records come from the project's IDBDeviceManager, and after a
 * record is added or renamed, IProjectDeviceManager.reloadDevices is called before the
 * configuration is saved. Create and update also reject configurations whose sub-devices include
 * KPI devices.
 */
package de.telranix.pasw.vmp.project.impl;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.devices.DeviceFilter;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.license.core.api.exception.NotLicensedException;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.devices.IProjectDeviceManager;
import de.telranix.pasw.tools.One2OneInstanceHelper;
import de.telranix.pasw.vmp.device.impl.Device;
import de.telranix.pasw.vmp.device.impl.service.VmpProgramService;
import de.telranix.pasw.vmp.project.api.IVMPDevice;
import de.telranix.pasw.vmp.project.api.IVMPManagerLight;
import de.telranix.pasw.vmp.project.api.dao.VmpDeviceDao;

import java.util.Arrays;
import java.util.Optional;
import java.util.stream.Stream;

import org.netbeans.api.project.Project;
import org.netbeans.spi.project.ProjectServiceProvider;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class VMPManagerLight implements IVMPManagerLight {
    
//+ Static Initialisation of the Class ------------------------------------------------------------    
    
    private static final One2OneInstanceHelper<Project, VMPManagerLight> HELPER = new One2OneInstanceHelper<>();

    private static final String NAMESPACE = "VMP-PLUGIN-CONFIG";

    /**
     * Device type string that marks a record as a virtual MP; getVMP, detailList, updateVMP and
     * deleteVMP compare against it, and createVMP stamps it on new records.
     */
    private static final String XXX_VIRTUAL_MP = "XXXVirtualMP";
    
    
//+ Instance -------------------------------------------------------------------------------------    
    
    @ProjectServiceProvider(service = IVMPManagerLight.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static VMPManagerLight oneInstancePerProject(Project project) {
        // The NetBeans annotation registers this method as the IVMPManagerLight provider for
        // GridVis projects; the lambda is the only place the private constructor is called.
        return HELPER.get(project, () -> new VMPManagerLight(project));
    }

    
//++ Premo Lizenz Prüfungen --------------------------------------------------------------------------------------------
    
    /**
    * Returns if premo is activated.
    *
    * @return true if premo is active, false otherwise
    */
    protected static boolean isPremoActive() {
        // Reads the Premo toggle from the global default lookup rather than the project's, so the
        // answer is the same for every project.
        IPremoFeatureToggleProvider premoFeatureToggleProvider = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class);
        return premoFeatureToggleProvider.isPremoActive();
    }
    
    private static EPremoEdition getProjectPremoEditionForProject(Project project) {
        // The edition comes from the project's own lookup, so two projects can have different
        // editions.
        IProjectPremoManager ppm = project.getLookup().lookup(IProjectPremoManager.class);
        return ppm.getEdition();
    }

    public boolean isVMPLicensedForProject(Project p) {
        EPremoEdition projectEdition = getProjectPremoEditionForProject(p);
        // Only STANDARD and EXPERT allow VMPs; any other edition gives false.
        return projectEdition.equals(EPremoEdition.STANDARD) || projectEdition.equals(EPremoEdition.EXPERT);
    }
    
    private void checkLicense(Project p) throws Exception {
        // Short-circuits, so when Premo is inactive the edition is not looked up; the message
        // names the project folder, e.g. "VMP not allowed for project Plant1 because of
        // insufficient license."
        if (!isPremoActive() || !isVMPLicensedForProject(p)) {
            throw new Exception("VMP not allowed for project "+p.getProjectDirectory().getName() + " because of insufficient license.");
        }
    }
    
//+ Members -------------------------------------------------------------------------------------
    
    /**
    * The project for this instance of VMPManager.
    */
    private final Project m_Project;
    
    
//+ Constructor --------------------------------------------------------------------------------
    
    private VMPManagerLight(Project p) {
        m_Project = p;
    }
    
    
//+ IVMPManagerLight Implementation --------------------------------------------------------------------------

    @Override
    public Lookup getLookup() {
        return m_Project.getLookup();
    }

    @Override
    public Optional<DeviceInformation> getDeviceForId(String id) {
        return Optional.empty();
    }
    
    @Override
    public IVMPDevice getVMP(int deviceId) throws Exception {
        checkLicense(m_Project);
        IDBDeviceManager devMgn = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Linear scan of every device record, deleted ones included, for the first with this id;
        // the deleted check follows separately so a deleted VMP gets its own message instead of
        // "not found".
        Optional<DeviceInformation> optionalDeviceInformation = devMgn.getDevices().stream().filter(deviceInformation1 -> deviceInformation1.getDeviceId() == deviceId).findFirst();
        if (optionalDeviceInformation.isEmpty()) {
            throw new Exception("Device for id " + deviceId + " not found!");
        }
        DeviceInformation deviceInformation = optionalDeviceInformation.get();
        if (deviceInformation.isDeleted()) {
            throw new Exception("Device for id " + deviceId + " is deleted!");
        }

        // Check 1: Is the device a virtual MP
        if (!deviceInformation.getType().equals(XXX_VIRTUAL_MP)) {
            throw new Exception("Device for id " + deviceId + " is requested through VMPManager but is of type " + deviceInformation.getType());
        }

        String deviceName = deviceInformation.getName();
        String deviceDescription = deviceInformation.getDescription();

        // The configuration is read through the device's VmpProgramService at this call, so the
        // returned VMPDevice reflects the config as stored at that moment.
        VmpProgramService progService = deviceInformation.getDevice().getService(VmpProgramService.class);
        VmpDeviceDao vmpDeviceDao = progService.getVmpConfig();
        return new VMPDevice(deviceId, deviceName, deviceDescription, vmpDeviceDao);
    }

    @Override
    public IVMPDevice[] detailList() throws Exception {
        checkLicense(m_Project);
        IDBDeviceManager devMgn = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Keeps only records that are not deleted and carry the virtual MP type; if none match,
        // the result is an empty array, not an exception.
        Stream<DeviceInformation> devices = devMgn.getDevices().stream().filter(deviceInformation -> !deviceInformation.isDeleted()).filter(deviceInformation -> deviceInformation.getType().equals(XXX_VIRTUAL_MP));
        IVMPDevice[] vmpDevices = devices.map(di -> {
            int deviceId = di.getDeviceId();
            String deviceName = di.getName();
            String deviceDescription = di.getDescription();

            // Each listed VMP reads its configuration from its own device service, so there is one
            // read per device.
            VmpProgramService progService = di.getDevice().getService(VmpProgramService.class);
            VmpDeviceDao vmpDeviceDao = progService.getVmpConfig();
            return new VMPDevice(deviceId, deviceName, deviceDescription, vmpDeviceDao);
        }).toArray(VMPDevice[]::new);

        return vmpDevices;
    }
    
    private void checkSubDevicesForKPIs(VmpDeviceDao vmpDeviceDao) throws Exception {
        IDBDeviceManager deviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Resolves each configured sub-device id against the project's device records and keeps
        // the ids whose device matches the KPI filter.
        Integer[] kpiSubDeviceIds =  Arrays.stream(vmpDeviceDao.subDevices())
                                           .filter(subDevice -> DeviceFilterHelper.isOf(deviceManager.getDevice(subDevice.subDeviceId()), DeviceFilter.KPI))
                                           .map(subDevice -> subDevice.subDeviceId())
                                           .toArray(Integer[]::new);
        // Any KPI rejects the whole configuration, e.g. if sub-devices 4 and 9 are KPIs the
        // message ends with "of type kpi: 4, 9"; an empty sub-device list passes.
        if (kpiSubDeviceIds.length > 0) {
            throw new Exception("VMPs must not contain KPIs, but subdevices with these ids are of type kpi: " + String.join(", ", Arrays.stream(kpiSubDeviceIds).
                                                                                          map(String::valueOf).
                                                                                          toArray(String[]::new)));
        }
    }
    
    @Override
    public String createVMP(String vmpName, String vmpDescription, VmpDeviceDao vmpDeviceDao) throws Exception {
        checkLicense(m_Project);
        // Both checks run before anything is built or stored, so a rejected request leaves the
        // project unchanged.
        checkSubDevicesForKPIs(vmpDeviceDao);
        // The new device's lookup holds only this project, and ConnectionTypes.None is stored as
        // its connection string.
        Device d = new Device(Lookups.fixed(m_Project));
        DeviceInformation di = new DeviceInformation();
        di.setType(XXX_VIRTUAL_MP);
        di.setConnectionString(ConnectionTypes.None.name());
        di.setDevice(d);
        di.setName(vmpName);
        di.setDescription(vmpDescription);

        IDBDeviceManager deviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        // Every normal return carries the id assigned by addDevice; any failure in the try block
        // ends in an exception, so -1 is never returned.
        int newDeviceId = -1;

        try {
            // addDevice returns the stored record with its assigned id, and the config is saved
            // through that record's device service rather than through the local d.
            DeviceInformation deviceInformation = deviceManager.addDevice(di);
            newDeviceId = deviceInformation.getDeviceId();
            IProjectDeviceManager projectDeviceManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
            // Devices are reloaded after the record is added and before the configuration is
            // saved.
            projectDeviceManager.reloadDevices();

            VmpProgramService progService = deviceInformation.getDevice().getService(VmpProgramService.class);
            progService.saveVmpConfig(vmpDeviceDao);
        } catch (StorageException | NotLicensedException e) {
            // Storage and licensing failures become unchecked RuntimeExceptions wrapping the
            // cause; other exceptions from the try block propagate unchanged.
            throw new RuntimeException(e);
        }

        // The id is returned as text, e.g. device id 17 gives "17".
        return String.valueOf(newDeviceId);
    }
    
    @Override
    public void updateVMP(int deviceId, String name, String description, VmpDeviceDao vmpDeviceDao) throws Exception {
        checkLicense(m_Project);
        // The KPI check runs before the record is touched, so a rejected config leaves name and
        // description as they were.
        checkSubDevicesForKPIs(vmpDeviceDao);
        IDBDeviceManager deviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        DeviceInformation deviceInformation = deviceManager.getDevice(deviceId);
        
        // The deleted check comes before the type check, so a deleted device of any type gets the
        // "deleted" message.
        if (deviceInformation.isDeleted()) {
            throw new Exception("VMPManager trying to update device " + deviceId + " in project " + m_Project.getProjectDirectory().getName() + " but device is deleted.");
        }
        if (deviceInformation.getType().equals(XXX_VIRTUAL_MP)) {
            // Name and description are set on the fetched record in place; reloadDevices follows,
            // and the config is saved last.
            deviceInformation.setName(name);
            deviceInformation.setDescription(description);
            IProjectDeviceManager projectDeviceManager = m_Project.getLookup().lookup(IProjectDeviceManager.class);
            projectDeviceManager.reloadDevices();

            VmpProgramService progService = deviceInformation.getDevice().getService(VmpProgramService.class);
            progService.saveVmpConfig(vmpDeviceDao);
        } else {
            throw new Exception("VMPManager trying to update device " + deviceId + " in project " + m_Project.getProjectDirectory().getName() + " but is of type " + deviceInformation.getType());
        }
    }

    @Override
    public void deleteVMP(int deviceId) throws Exception {
        checkLicense(m_Project);
        IDBDeviceManager deviceManager = m_Project.getLookup().lookup(IDBDeviceManager.class);
        IDatabaseManager dbManager = m_Project.getLookup().lookup(IDatabaseManager.class);
        DeviceInformation deviceInformation = deviceManager.getDevice(deviceId);
        
        if (deviceInformation.getType().equals(XXX_VIRTUAL_MP)) {
            // Soft delete: only the deleted flag is set, so the record stays but is skipped by
            // detailList and rejected by getVMP and updateVMP; with no deleted check here,
            // deleting an already deleted VMP sets the flag again without error.
            deviceInformation.setDeleted(true);
        } else {
            throw new Exception("VMPManager trying to delete device " + deviceId + " in project " + m_Project.getProjectDirectory().getName() + ", but is of type " + deviceInformation.getType());
        }
    }
}
