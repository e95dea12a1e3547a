package de.telranix.pasw.project.devices.devicecreator;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.marker.IFictionalDevice;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.lookup.Lookups;

/**
 * Finds the device creators registered in the layer folder "Devices/Modules", either by the
 * internal device type (the "Type" attribute of the registration, as stored in the database) or by
 * the unique name of the device information of the devices they create.
 */
public final class DeviceCreatorMap {

    private static final Logger LOGGER = Logger.getLogger(DeviceCreatorMap.class.getName());
    private static final String MODULES_FOLDER = "Devices/Modules";
    private static final String ATTR_TYPE = "Type";
    private static final DeviceCreatorMap INSTANCE = new DeviceCreatorMap();

    /** Registrations by unique name of the device information; filled on first use. */
    private Map<String, FileObject> m_ByDeviceInfo;

    private DeviceCreatorMap() {
    }

    public static DeviceCreatorMap getInstance() {
        return INSTANCE;
    }

    /**
     * @param internalType the internal device type, e.g. the type of a DeviceInformation
     * @return the creator registered with this "Type" attribute, null if there is none
     */
    public IDeviceCreator getDeviceCreatorByInternalType(String internalType) {
        FileObject modules = FileUtil.getConfigFile(MODULES_FOLDER);
        if (modules == null || internalType == null) {
            return null;
        }
        for (FileObject fo : modules.getChildren()) {
            if (internalType.equals(fo.getAttribute(ATTR_TYPE))) {
                return createCreator(fo);
            }
        }
        return null;
    }

    /**
     * @param uniqueName the unique name of the device information (IDeviceInformation#getUniqueName)
     * @return the creator of devices with this unique name, null if there is none
     */
    public IDeviceCreator getDeviceCreatorByDeviceInfo(String uniqueName) {
        FileObject fo = getRegistrationByDeviceInfo(uniqueName);
        return fo == null ? null : createCreator(fo);
    }

    /**
     * @param uniqueName the unique name of the device information (IDeviceInformation#getUniqueName)
     * @return the internal device type ("Type" attribute) of the creator of devices with this
     *         unique name, null if there is none
     */
    public String getInternalTypeByDeviceInfo(String uniqueName) {
        FileObject fo = getRegistrationByDeviceInfo(uniqueName);
        Object type = fo == null ? null : fo.getAttribute(ATTR_TYPE);
        return type instanceof String ? (String) type : null;
    }

    private synchronized FileObject getRegistrationByDeviceInfo(String uniqueName) {
        if (m_ByDeviceInfo == null) {
            m_ByDeviceInfo = loadByDeviceInfo();
        }
        return m_ByDeviceInfo.get(uniqueName);
    }

    /**
     * Creates one fictional device with each registered creator to learn the unique name of its
     * device information.
     */
    private static Map<String, FileObject> loadByDeviceInfo() {
        Map<String, FileObject> result = new HashMap<>();
        FileObject modules = FileUtil.getConfigFile(MODULES_FOLDER);
        if (modules == null) {
            return result;
        }
        for (FileObject fo : modules.getChildren()) {
            IDeviceCreator creator = createCreator(fo);
            if (creator == null) {
                continue;
            }
            try {
                IDevice device = creator.createDevice(Lookups.fixed(IFictionalDevice.createNew()));
                if (device != null && device.getDeviceInformation() != null) {
                    result.putIfAbsent(device.getDeviceInformation().getUniqueName(), fo);
                }
            } catch (RuntimeException ex) {
                LOGGER.log(Level.WARNING, "Device creator " + fo.getPath() + " failed", ex);
            }
        }
        return result;
    }

    private static IDeviceCreator createCreator(FileObject fo) {
        try {
            InstanceCookie cookie = DataObject.find(fo).getLookup().lookup(InstanceCookie.class);
            Object instance = cookie == null ? null : cookie.instanceCreate();
            return instance instanceof IDeviceCreator ? (IDeviceCreator) instance : null;
        } catch (IOException | ClassNotFoundException ex) {
            LOGGER.log(Level.WARNING, "Could not load device creator " + fo.getPath(), ex);
            return null;
        }
    }
}
