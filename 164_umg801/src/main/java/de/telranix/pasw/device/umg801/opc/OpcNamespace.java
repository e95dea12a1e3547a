package de.telranix.pasw.device.umg801.opc;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.IModuleInformation;
import de.telranix.pasw.device.core.config.api.services.IModuleService;

import java.io.IOException;
import java.util.List;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.tuple.Pair;

/**
 * Device specific class for determine the OPC path
 */
public class OpcNamespace {

    /** Namespace prefix of the device specific nodes **/
    public static final String BASE_PATH = "https://opc.telranix.de/umg801/public:";
    /** Namespace prefix of the OPC UA standard nodes **/
    public static final String BASE_PATH_NS0 = "http://opcfoundation.org/UA/:";

    /** Basic path for the Device node **/
    public static final String DEVICE_PATH = BASE_PATH + "Device";

    /** Basic path for the Modules node **/
    public static final String MODULES_PATH = DEVICE_PATH + "\\Modules";

    /** Basic path for Measurements node **/
    public static final String MEASUREMENTS_PATH = DEVICE_PATH + "\\Measurements";

    /** Basic path for Maintenance node **/
    public static final String MAINTENANCE_PATH = DEVICE_PATH + "\\Maintenance";

    /** Name prefix of the virtual meter nodes **/
    public static final String VIRTUAL_METER_PREFIX = "VirtualMeter";

    /** Basic path for virtual Meter node **/
    public static final String VIRTUAL_METER_PATH = DEVICE_PATH + "\\" + VIRTUAL_METER_PREFIX;

    /** Default position for virtual meter nodes */
    public static final int VIRTUAL_METER_POSITION = -2;

    private OpcNamespace() {
    }


    /**
     * Returns the Opc path for the module.
     *
     * @param aModuleId the module id to format the path for.
     * @return the path to the module node.
     * @see #forModule(IDevice)
     */
    public static String forModuleId(int aModuleId) {
        // For example, module id 3 gives BASE_PATH + "Device\Modules\Module3".
        return MODULES_PATH + "\\Module" + aModuleId;
    }

    /**
     * @return the Opc path to the device.
     */
    public static String getDevicePath() {
        return DEVICE_PATH;
    }


    /**
     * Splits the given path into the position of it module and the value path. This is the path starting with
     * Measurements or Maintenance.
     *
     * @param path the path to split.
     * @param moduleInfos complete list of available modules.
     * @return the split result in dependence to the module position.
     */
    public static Pair<Integer, String> splitIntoModulePositionAndValueTypePart(String path,
            List<IModuleInformation> moduleInfos) {
        // Virtual meter paths have no module part, so the whole path is the value part and the
        // position is always VIRTUAL_METER_POSITION.
        if (path.startsWith(VIRTUAL_METER_PREFIX)) {
            return Pair.of(VIRTUAL_METER_POSITION, path);
        }

        // indexOf gives -1 for a missing marker, so max picks whichever marker is found, or the
        // later one if both occur; -1 means neither was found.
        int splitindex = Math.max(path.indexOf("Measurements"), path.indexOf("Maintenance"));
        // The minus one drops the separator in front of the marker. For "Module2\Measurements\X"
        // the index is 8, so the module part is "Module2" and the value part is "Measurements\X".
        // With no marker, or a marker at index 0, the module part is empty.
        String modulePart = path.substring(0, splitindex > 0 ? splitindex - 1 : 0);
        // With no marker this clamps to 0, so the whole path becomes the value part.
        String valuePart = path.substring(Math.max(splitindex, 0));
        int modulePosition = mapToModulePosition(moduleInfos, modulePart);

        return Pair.of(modulePosition, valuePart);
    }


    /**
     * Returns 0 when the module part is blank or no module path ends with it; if several paths
     * match, the last one in the list wins.
     */
    private static int mapToModulePosition(List<IModuleInformation> moduleInfos, String modulePart) {
        int modulePosition = 0;
        if (!StringUtils.isBlank(modulePart)) {
            for (IModuleInformation moduleInfo : moduleInfos) {
                if (moduleInfo.path().endsWith(modulePart)) {
                    modulePosition = moduleInfo.position();
                }
            }
        }
        return modulePosition;
    }

    /**
     * Returns the Opc path of the module the given device is placed in, or the device path if there is none.
     *
     * @param aDevice the device to format the path for.
     * @return the path to modules node into which the given device is placed.
     * @throws IOException if the accessed information of the module service cannot be read.
     */
    public static String forModule(IDevice aDevice) throws IOException {
        // The module service is taken from the device this one depends on, not from the device
        // itself.
        IDevice root = aDevice.dependsOn();
        IModuleService moduleServiceRoot = root.getService(IModuleService.class);
        Optional<Integer> moduleId;
        try {
            moduleId = moduleServiceRoot.getModuleForDevice(aDevice).map(IModuleInformation::moduleId);
        } finally {
            // The service is closed even when the lookup throws.
            moduleServiceRoot.closeService();
        }
        // A device that is not placed in a module falls back to DEVICE_PATH.
        return moduleId.map(mId -> MODULES_PATH + String.format("\\Module%s", mId)).orElse(DEVICE_PATH);
    }

    /**
     * Returns the Opc path for the measurement group according to the module of the device.
     *
     * @param aDevice the device to format the path for.
     * @return the path to the measurement group node which the given device is placed.
     * @see #forModule(IDevice)
     * @throws IOException if the accessed information of the module service cannot be read.
     */
    public static String forMeasurementGroup(IDevice aDevice) throws IOException {
        IDevice parent = aDevice.dependsOn();
        // The module path is resolved for the parent, so the parent must itself depend on a device
        // that offers IModuleService.
        String modulePath = forModule(parent);
        // The group number is the 1-based position among the parent's depending devices; a device
        // not in that list gives 0, i.e. "IG0".
        int measGroupNumber = parent.getDependingDevices().indexOf(aDevice) + 1;

        return String.format(modulePath + "\\Measurements\\IG%s", measGroupNumber);
    }
}
