/*
 * Remaps device IDs after devices are imported from one project into another, so that OPC UA group
 * devices and their plugin configuration refer to the new IDs. The two-project finishImport first
 * visits the target project's devices whose IDs are among the map's new IDs, rewriting the parent
 * ID of each group Device. It then copies the source project's OPC UA plugin configuration into
 * the target project, renaming link files and rewriting the IDs inside meta files. The map always
 * goes from the old source ID to the new target ID.
 */
package de.telranix.pasw.opcua.impl.groupdevice;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.IDevIdConverter;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.connection.api.connectiontype.ConnectionTypes;
import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeParentDevice;
import de.telranix.pasw.filesystems.project.fs.pluginconfig.PluginConfigurationFileSystemFactory;
import de.telranix.pasw.opcua.impl.groupdevice.deviceimpl.Device;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.lookup.ServiceProvider;

@ServiceProvider(service = IDevIdConverter.class)
public class DevIdConverter implements IDevIdConverter {

    private static final Logger LOGGER = Logger.getLogger(DevIdConverter.class.getName());

    @Override
    public void finishImport(Project project, Map<Integer, Integer> oldNewIDs) {
        // Only the variant that also receives the source project does any work, because the plugin
        // configuration files are read from the source project; this one only logs.
        LOGGER.log(Level.FINE, () -> "finishImport ignored, OPC UA DevIdConverter needs both projects source and target");
    }

    @Override
    public void finishImport(Project sourceProject, Project project, Map<Integer, Integer> oldNewIDs) {
        // The device manager comes from the target project's lookup, and the filter below checks
        // the map's values, so only devices created by this import are touched.
        IDBDeviceManager devMan = project.getLookup().lookup(IDBDeviceManager.class);
        Collection<Integer> newDevIDs = oldNewIDs.values();

        devMan.getDevices().stream()
            .filter(devInfo -> newDevIDs.contains(devInfo.getDeviceId()))
            .map(DeviceInformation::getDevice)
            .filter(dev -> dev instanceof Device)
            .forEach(dev -> convertGroupDevice(dev, oldNewIDs));

        // Configuration files are read from the source project's OPC UA plugin root and written
        // into the target project's root.
        convertAndCopy(sourceProject, project, oldNewIDs);
    }

    private void convertGroupDevice(IDevice newTargetGroupDevice, Map<Integer, Integer> oldNewIDs) {
        IConnectionTypeParentDevice connectionTypeParentDevice = (IConnectionTypeParentDevice) newTargetGroupDevice.getConnectionType(ConnectionTypes.ParentDevice);
        // This parent ID is still the source project's ID, so the map looks it up as an old ID.
        int parentId = connectionTypeParentDevice.getParentId();

        // Example: a parent of 5 with the map {5→12} becomes 12. A parent missing from the map
        // keeps its old ID, and a warning is logged.
        Integer newParentId = oldNewIDs.get(parentId);
        if (newParentId != null) {
            DeviceInformation deviceInformation = newTargetGroupDevice.getLookup().lookup(DeviceInformation.class);

            LOGGER.fine(() -> String.format("OPC Group Device set new parent ID %s on %s",
                                            newParentId,
                                            newTargetGroupDevice.getConnectionType().getConnectionString()));
            connectionTypeParentDevice.setParentId(newParentId);
            // The stored connection string is rebuilt from the device so that it reflects the new
            // parent ID.
            deviceInformation.setConnectionString(deviceInformation.getConnectionStringFromDevice());
        } else {
            LOGGER.warning(() -> String.format("OPC DevIdConverter: new Group Device Id[old parentId %d] could not be found",
                                               parentId));
        }
    }


    private void convertAndCopy(Project sourceProject, Project project, Map<Integer, Integer> oldNewIDs) {
        final FileObject targetRoot = PluginConfigurationFileSystemFactory.getFor(project, "OPC-UA-PLUGIN-CONFIG").getRoot();
        final FileObject sourceRoot = PluginConfigurationFileSystemFactory.getFor(sourceProject, "OPC-UA-PLUGIN-CONFIG").getRoot();
        // getChildren(true) enumerates recursively, and each file is created directly under the
        // target root. An IOException, such as createData finding an existing file, is logged, and
        // the loop goes on with the next file.
        Collections.list(sourceRoot.getChildren(true))
            .stream()
            .forEach(fo -> {
                try {
                    String targetName = fo.getName();
                    if (fo.hasExt("link")) {
                        // Link files are named by the device ID alone. For example, 7.link with
                        // the map {7→21} is written as 21.link. A link whose ID is not in the map
                        // is not copied.
                        Integer sourceDevId = Integer.valueOf(targetName);
                        Integer newTargetDevId = oldNewIDs.get(sourceDevId);
                        if (newTargetDevId != null) {
                            LOGGER.fine(() -> String.format("OPC link converter: source %s target %s", sourceDevId, newTargetDevId));
                            targetName = targetName.replace(sourceDevId.toString(), newTargetDevId.toString());
                            copy(fo, targetRoot.createData(targetName, "link"));
                        } else {
                            LOGGER.warning(() -> String.format("OPC link converter: new Device Id[old devId %s] could not be found", sourceDevId));
                        }
                    } else if (fo.hasExt("meta")) {
                        // Meta files keep their name and extension, but every mapped :ID in their
                        // text is rewritten.
                        convertOPCMeta(targetRoot.createData(fo.getNameExt()), fo, oldNewIDs);
                    } else {
                        // Any other file is copied byte for byte under the same name and
                        // extension.
                        copy(fo, targetRoot.createData(fo.getNameExt()));
                    }
                } catch (IOException ex) {
                    LOGGER.log(Level.WARNING, "OPC UA Converter failed.", ex);
                }
            });
    }

    private void copy(FileObject sourceFO, FileObject target) throws IOException {
        // The try-with-resources block closes both streams even when the copy fails.
        try (InputStream inputStream = sourceFO.getInputStream();
             OutputStream outputStream = target.getOutputStream()) {
            IOUtils.copy(inputStream, outputStream);
        }
    }

    private static final String UTF8 = StandardCharsets.UTF_8.name();

    /**
     * The first parameter is the target file, already created by the caller, not a folder. The
     * whole source is read as UTF-8 text, rewritten, and written to the target. On an IOException
     * a warning is logged, and the target keeps whatever had been written to it.
     */
    private void convertOPCMeta(FileObject targetRoot, FileObject sourceFO, Map<Integer, Integer> oldAndNewDevIds) {
        try {
            String content;
            try (InputStream is = sourceFO.getInputStream()) {
                content = IOUtils.toString(is, UTF8);
            }
            String replacedContent = this.replaceDevIdForMeta(content, oldAndNewDevIds);
            try (OutputStream os = targetRoot.getOutputStream()) {
                IOUtils.write(replacedContent,
                              os,
                              UTF8);
            }
        } catch (IOException ex) {
            LOGGER.log(Level.WARNING, "Skipped OPC UA conversion for " + targetRoot.getName(), ex);
        }
    }

    /**
     * Matches a colon followed by digits; group 1 holds the digits, which are read as a device ID.
     */
    private static final Pattern FIND_DEV_META = Pattern.compile("\\:(\\d+)");

    /**
     * Example: "a:3,b:9" with the map {3→10} gives "a:10,b:9". An unmapped ID stays as it is,
     * because appendReplacement is skipped for it and its text is carried over by the next
     * replacement or by appendTail.
     */
    String replaceDevIdForMeta(String metaContent, Map<Integer, Integer> oldAndNewDevIds) throws IOException {
        StringBuffer result = new StringBuffer();
        Matcher matcher = FIND_DEV_META.matcher(metaContent);
        while (matcher.find()) {
            String devId = matcher.group(1);
            Integer getDevId = oldAndNewDevIds.get(Integer.valueOf(devId));
            if (getDevId != null) {
                // Matching runs over the unchanged input while replacements build up in result.
                // Only the matched text itself is replaced.
                matcher.appendReplacement(result, String.format(":%s", getDevId));
            }
        }
        // Copies the input that follows the last replaced match; when nothing is replaced, this
        // copies the whole content.
        matcher.appendTail(result);
        return result.toString();
    }
}
