package de.telranix.pasw.demo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.devices.DeviceFilterHelper;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

/**
 * Demo helper interface which will give you access to the read-stored demo data.
 * This contains the mappings of device-ids to demo-timeseries and years as integer
 * and a factor(multiplication) which should be applied to scale a given timeseries.
 */
public class DemoHelper
{
    /**
     * Name of the demo marker file in the project directory
     */
    private static final String MARKER_FILE_NAME = "demo";

    private static final Logger LOGGER = Logger.getLogger(DemoHelper.class.getName());

    /**
     * Returns the project for the given name
     * @param projectName the project name
     * @return The project for the given name
     */
    private static Project getProjectForName(String projectName)
    {
        // The lookup must yield an IProjectList. An unknown name ends in IllegalArgumentException
        // rather than an empty result.
        Optional<IProject> project = ServerLkp.lookup(IProjectList.class).forName(projectName);
        if (!project.isPresent())
        {
            throw new IllegalArgumentException("Project not found for name " + projectName);
        }
        return project.get();
    }

    /**
     * Returns the project for the given uuid
     * @param uuid the project uuid
     * @return The project for the given uuid
     */
    private static Project getProjectForUuid(String uuid)
    {
        List<IProject> projectList = ServerLkp.lookup(IProjectList.class).getAllProjects();
        // Every project must expose an IProjectUUIDProvider in its lookup. The first project whose
        // UUID equals the argument wins, and a null uuid matches only a null UUID.
        Optional<IProject> project = projectList.stream()
                                                .filter(p -> Objects.equals(p.getLookup().lookup(IProjectUUIDProvider.class).getUUID(), uuid))
                                                .findFirst();
        if (!project.isPresent())
        {
            throw new IllegalArgumentException("Project not found for uuid " + uuid);
        }
        return project.get();
    }

    /**
     * Returns the marker file path for the given project
     * @param project the project
     * @return The marker file path
     */
    private static File getMarkerFileForProject(Project project)
    {
        FileObject projectDirectory = project.getProjectDirectory();
        // The marker is a plain file named "demo" directly inside the project directory.
        return new File(projectDirectory.getPath(), MARKER_FILE_NAME);
    }

    /**
     * Determines if feature demo mode is active for the given project.
     * @param project the project
     * @return true if demo mode is active, otherwise false
     */
    public static boolean isDemo(Project project)
    {
        if (project == null)
        {
            return false;
        }
        File markerFile = getMarkerFileForProject(project);
        // Existence alone switches demo mode on; the file's content is only parsed when device
        // demo data is requested.
        return markerFile.exists();
    }


    /**
     * Determines if feature demo mode is active for the given project.
     * @param projectName the project name
     * @return true if demo mode is active, otherwise false
     * @throws IllegalArgumentException if the project cannot be found
     */
    public static boolean isDemo(String projectName) throws NoSuchElementException
    {
        return isDemo(getProjectForName(projectName));
    }

    /**
     * Determines if feature demo mode is active for the given project.
     * @param uuid the project uuid
     * @return true if demo mode is active, otherwise false
     * @throws IllegalArgumentException if the project cannot be found
     */
    public static boolean isDemoUuid(String uuid) throws NoSuchElementException
    {
        return isDemo(getProjectForUuid(uuid));
    }

    /**
     * Resolve device id to demo data and transform this into a demo device object.
     *
     * @param project
     * @param deviceId
     * @return Demo device object
     * @throws IOException
     */
    private static DeviceDemoObject getDeviceDemoData(Project project, int deviceId) throws DemoProviderException, IOException
    {
        // Read the demo marker configuration file
        Path markerFilePath = getMarkerFileForProject(project).toPath();
        String markerFileContent = Files.readString(markerFilePath, StandardCharsets.UTF_8);
        // The split uses the platform line separator, so the marker file's line endings must match
        // the running system.
        String[] markerFileLines = markerFileContent.split(System.lineSeparator());

        // skip empty lines and comment lines
        String[] filteredLines = Arrays.stream(markerFileLines).filter(it -> !it.isEmpty() && !it.startsWith("#")).toArray(String[]::new);

        // Expected layout after dropping empty lines and lines starting with '#': base path, year,
        // hour offset, then any number of 'deviceId->timeseriesId[*factor]' lines. Fewer than
        // three lines is a config error. Lines are not trimmed, so ' #x' is kept.
        if (filteredLines.length < 3)
        {
            String message = EDemoProviderError.EInvalidConfigFile.getFormattedMessage(markerFilePath);
            throw new DemoProviderException(message);
        }

        var demoDataPathName = filteredLines[0];
        // This base path is later joined to the timeseries id by string concatenation, so it needs
        // a trailing separator: '/demo/' + '3' gives '/demo/3'.
        Path demoDataPath = Paths.get(demoDataPathName);
        // Validate path to get timeseries data of demo data
        if (!Files.exists(demoDataPath))
        {
            String message = EDemoProviderError.EDemoDataPathNotFound.getFormattedMessage(demoDataPathName, markerFilePath);
            throw new DemoProviderException(message);
        }
        // Year value of demo data
        var year = Integer.parseInt(filteredLines[1]);
        // hour offset of demo data
        var hourOffset = Integer.parseInt(filteredLines[2]);
        // Map device id to a timeseries id

        String mappedId = "";    // mapped id (stringified format)
        // All mapping lines are scanned with no early exit, so for a repeated device id the last
        // line wins.
        for (int i = 3; i < filteredLines.length; i++)
        {
            var line = filteredLines[i];
            String[] lineSplit = line.split("->");
            // The key must equal the decimal id exactly; ' 7' or '07' does not match device 7.
            if (lineSplit[0].equals("" + deviceId))
            {
                mappedId = lineSplit[1];
            }
        }

        // if the device id was not found, use a fall-back timeseries (1)
        if (mappedId.equals(""))
        {
            LOGGER.log(Level.FINE, "Demo data mapping for device id {0} in file {1} not found, using default id 1.",
                       new Object[]{deviceId, markerFilePath.toString()});
            // Unmapped devices all share timeseries 1, so that directory must exist under the base
            // path.
            mappedId = "1";
        }

        // split takes a regex, hence the escaped '*'. Example: '3*2.5' gives id '3' and factor
        // 2.5, while '3' alone keeps factor 1.0.
        String[] idSplit = mappedId.split("\\*");
        double factor = 1.0;

        // was the id marked with a factor to be multiplied to the timeseries?
        if (idSplit.length > 1)
        {
            mappedId = idSplit[0];
            factor = Double.parseDouble(idSplit[1]);
        }

        // assemble mapped timeseries directory path
        Path demoDeviceDataPath = Paths.get(demoDataPathName + mappedId);

        // Validate path to get timeseries data of demo data
        if (!Files.exists(demoDeviceDataPath))
        {
            // This is checked separately from the base path, because each mapped id names its own
            // directory.
            String message = EDemoProviderError.EDemoDataPathNotFound.getFormattedMessage(demoDeviceDataPath.toString(), markerFilePath);
            throw new DemoProviderException(message);
        }

        return DeviceDemoObject.builder()
                               .path(demoDeviceDataPath)
                               .factor(factor)
                               .year(year)
                               .hourOffset(hourOffset)
                               .build();
    }

    /**
     * Get demo data from device lookup if device has a lookup with {@link Project} and {@link DeviceInformation}
     *
     * @param deviceLookup
     * @return Demo device object
     * @throws IOException
     */
    public static DeviceDemoObject getDeviceDemoData(Lookup deviceLookup) throws IOException
    {
        // Get data from device lookup
        Project project = deviceLookup.lookup(Project.class);
        // Both Project and DeviceInformation must be in the lookup; Lookup.lookup returns null
        // when one is absent, which then fails on dereference.
        DeviceInformation deviceInformation = deviceLookup.lookup(DeviceInformation.class);
        int deviceId = deviceInformation.getDeviceId();

        return getDeviceDemoData(project, deviceId);
    }

    /**
     * Delegates entirely to DeviceFilterHelper.isPhysicalDevice; DeviceLoadDriver uses the result
     * to pick the devices that get demo services.
     */
    public static boolean isDeviceSimulated(DeviceInformation deviceInformation)
    {
        return DeviceFilterHelper.isPhysicalDevice(deviceInformation);
    }
}
