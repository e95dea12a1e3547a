package de.telranix.pasw.vmp.project.api;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.vmp.project.api.dao.VmpDeviceDao;

import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

/**
 * Basic VMP functinality.<br>
 * Access over org.openide.util.Lookup
 * 
 */
public interface IVMPManagerLight {
    
    /**
     * Returns the lookup.
     * 
     * @return the lookup
     */
    Lookup getLookup();
    
    /**
     * Returns the device information with the given id
     * 
     * @param id device id
     * 
     * @return the device information, if present
     */
    Optional<DeviceInformation> getDeviceForId(String id);

    /**
     * Save a new VMP configuration
     * 
     * @param name name of the new Virtual Measuring Point
     * @param dbDescription description of the new Virtual Measuring Point
     * @param vmpDeviceDao vmpdevicedao
     * @return name of the virtual Measuring Point
     * 
     * @throws Exception
     */
    String createVMP(String name, String dbDescription, VmpDeviceDao vmpDeviceDao) throws Exception;

    /**
     * Update VMP configuration
     * 
     * @param dbDeviceId Database deviceId of the Virtual Measuring Point
     * @param name name of the new Virtual Measuring Point
     * @param dbDescription new description
     * @param vmpDeviceDao vmpdevicedao
     * 
     * @throws Exception
     */
    void updateVMP(int dbDeviceId, String name, String dbDescription, VmpDeviceDao vmpDeviceDao)
        throws Exception;

    /**
     * Delete VMP configuration
     * 
     * @param dbDeviceId database deviceId
     * 
     * @throws Exception
     */
    void deleteVMP(int dbDeviceId) throws Exception;

    /**
     * Create and return an VMPDevice with the database deviceId
     * of the VMP
     * 
     * @param dbDeviceId database deviceId
     * @return IVMPDevice
     * 
     * @throws Exception
     */
    IVMPDevice getVMP(int dbDeviceId) throws Exception;

    /**
     * Creates all VMPDevice
     * 
     * @return all VMPDevice
     * 
     * @throws Exception
     */
    IVMPDevice[] detailList() throws Exception;

    /**
     * Whether VMP is licensed for the given project or not
     * 
     * @param project the project
     * @return {@code true} if the project is licensed
     */
    boolean isVMPLicensedForProject(Project project);
}
