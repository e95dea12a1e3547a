/*
 * Describes the 800-CT12-SVD device type by overriding the 24LP device information. It supplies
 * localized display and group names from the resource bundle, fixed type and unique names, and its
 * own creator and icon folder. It reuses the 24LP norm detail.
 */
package de.telranix.pasw.device.umg801_800ct12svd;

import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.norm.detail.api.IDeviceNormDetail;
import de.telranix.pasw.device.umg801_800ct24lp.DeviceNormDetail;

import org.openide.util.NbBundle;

public class DeviceInformation extends de.telranix.pasw.device.umg801_800ct24lp.DeviceInformation {
    /**
     * The same string appears as TYPE in SubDeviceDescriptor. Keep the two in step.
     */
    private static final String DEVICE_TYPE = "Telranix800-CT12-SVD";
    private static final IDeviceCreator DEVICE_CREATOR = new DeviceCreator();
        
    @Override
    public String getDisplayName() {
        return NbBundle.getMessage(DeviceInformation.class, "Device.Name");
    }

    @Override
    public String getUniqueName() {
        return getUniqueNameStatic();
    }
    
    @Override
    public String getType() {
        return DEVICE_TYPE;
    }
    
    /**
     * Static so that DevicetypeNamesConverter can read the unique name without creating an
     * instance. getUniqueName delegates here, so both give the same value.
     */
    public static String getUniqueNameStatic() {
        return "800-CT12-SVD";
    }

    @Override
    public String getGroup() {
        return NbBundle.getMessage(DeviceInformation.class, "Devices.TelranixDinRail");
    }

    @Override
    public IDeviceCreator getDeviceCreator() {
        return DEVICE_CREATOR;
    }
    
    @Override
    protected IDeviceNormDetail createDeviceNormDetail() {
        // Each call builds a new norm detail from the 24LP package, so both devices share the same
        // norm rules.
        return new DeviceNormDetail();
    }
         
    @Override
    protected String getIconsBasePath() {
        // This classpath folder must hold this variant's icon resources.
        return "de/telranix/pasw/device/umg801_800ct12svd/resources/";        
    }

}
