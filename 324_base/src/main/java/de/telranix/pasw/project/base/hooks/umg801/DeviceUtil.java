/*
 * Creates temporary devices from configuration templates and reads device unique names for the
 * module managers. getIDevice resolves a template path in the NetBeans configuration filesystem
 * and instantiates the template's IDeviceCreator through its InstanceCookie. That creator then
 * builds a device whose lookup holds an IIsTemporaryDevice marker and a new polling time
 * container.
 */
package de.telranix.pasw.project.base.hooks.umg801;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.services.polling.PollingTimeContainerBaseImpl;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IDeviceCreator;
import de.telranix.pasw.device.core.api.IDeviceInformation;
import de.telranix.pasw.device.core.api.traits.IIsTemporaryDevice;

import java.io.IOException;

import org.openide.cookies.InstanceCookie;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObject;
import org.openide.util.lookup.Lookups;

/**
 * Utility class for device related functionality and operations.
 */
public class DeviceUtil {

    /**
     * Creates a temporary device from the given configuration file.
     *
     * @return the created device
     *
     */
    static IDevice getIDevice(String confFile) throws IOException, ClassNotFoundException {
        final IDeviceCreator deviceCreator = loadDeviceCreator(confFile);

        return deviceCreator.createDevice(Lookups.fixed(
                IIsTemporaryDevice.createNew(),
                new PollingTimeContainerBaseImpl()
        ));
    }

    /**
     * Will load, instantiate and return an IDeviceCreator.
     *
     * @return the IDeviceCreator created from the template.
     */
    private static IDeviceCreator loadDeviceCreator(String templateString) throws IOException, ClassNotFoundException {

        final FileObject templateFile = FileUtil.getConfigFile(templateString);
        if (templateFile == null) {
            // A missing template surfaces as an unchecked IllegalArgumentException rather than a
            // declared checked exception, so it passes handlers that catch only IOException or
            // ClassNotFoundException.
            throw new IllegalArgumentException(String.format("Template %s could not be found!", templateString));
        }

        final DataObject dataObject = DataObject.find(templateFile);
        final InstanceCookie cookie = dataObject.getCookie(InstanceCookie.class);
        return (IDeviceCreator) cookie.instanceCreate();
    }

    static String getUniqueName(DeviceInformation devInfo) {
        // This value is returned unchanged when the DeviceInformation holds no device, so such
        // entries never match a real unique name.
        String uniqueName = "";

        IDevice device = devInfo.getDevice();
        if (device != null) {
            IDeviceInformation deviceInformation = device.getDeviceInformation();
            uniqueName = deviceInformation.getUniqueName();

        }

        return uniqueName;
    }

}
