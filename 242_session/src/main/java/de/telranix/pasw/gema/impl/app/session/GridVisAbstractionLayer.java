package de.telranix.pasw.gema.impl.app.session;

import static java.util.Comparator.comparing;

import de.telranix.license.model.version.VersionFactory;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider;
import de.telranix.pasw.gema.core.app.spi.IAppFileProvider.IAppFileDescription;
import de.telranix.pasw.gema.impl.app.session.tempprovider.TempAppFileProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;

import java.io.InputStream;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.netbeans.api.project.ProjectUtils;
import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Lookup-backed access to projects, devices and the app catalog.
 */
@ServiceProvider(service = IGridVisAbstractionLayer.class)
public class GridVisAbstractionLayer implements IGridVisAbstractionLayer {

    /**
     * Return the device information for specified project/device id
     *
     * @param project project to work with
     * @param deviceId Device id
     * @return device information, otherwise an exception
     * @throws IllegalStateException if device id not found
     */
    @Override
    public DeviceInformation getDeviceInformation(IProject project, long deviceId) {
        IDBDeviceManager dbDevManager = project.getLookup().lookup(IDBDeviceManager.class);
        // A device id the manager doesn't know becomes an IllegalStateException that names the id.
        DeviceInformation devInfo = Optional.ofNullable(dbDevManager.getDevice((int) deviceId))
                .orElseThrow(() -> new IllegalStateException(String.format("Device id %d not found!", deviceId)));
        return devInfo;
    }

    @Override
    public DeviceInformation getDeviceInformation(String projectName, long deviceId) {
        return getDeviceInformation(getProject(projectName), deviceId);
    }

    @Override
    public List<String> getProjects() {
        // Only ready projects are listed, by display name, in the provider's order.
        return Lookup.getDefault().lookup(IProjectListProvider.class).getAllReadyProjects().stream()
                .map(prj -> ProjectUtils.getInformation(prj).getName())
                .collect(Collectors.toList());
    }

    @Override
    public IProject getProject(String projectName) {
        // An unknown project name throws IllegalStateException instead of returning null.
        return Lookup.getDefault().lookup(IProjectListProvider.class)
                .forName(projectName)
                .orElseThrow(() -> new IllegalStateException(String.format("Project '%s' not found!", projectName)));
    }

    @Override
    public void deleteApp(String appId, DeviceInformation deviceInformation) {
        try {
            IDevice device = deviceInformation.getDevice();
            IAppManagerService service = device.getService(IAppManagerService.class);
            // The service is closed even when uninstall fails. The checked AppManagerException
            // leaves this method as the unchecked GemaRuntimeException.
            try {
                service.uninstall(appId);
            } finally {
                service.closeService();
            }
        } catch (AppManagerException ex) {
            throw new GemaRuntimeException("deleting app has failed.", ex);
        }
    }

    @Override
    public void installApp(InputStream in, DeviceInformation deviceInformation) {
        try {
            IDevice device = deviceInformation.getDevice();
            IAppManagerService service = device.getService(IAppManagerService.class);
            // The input stream is not closed here, so the caller keeps ownership of it.
            try {
                service.install(in);
            } finally {
                service.closeService();
            }
        } catch (AppManagerException ex) {
            throw new GemaRuntimeException("installing app has failed.", ex);
        }
    }

    /**
     * De-duplicate the available apps. Per article number one entry is
     * chosen, installable apps take precedence, then ordered by version.
     */
    @Override
    public Stream<IAppFileDescription> getAvailableAppFileDescriptions() {
        // With no providers the result is an empty stream. Every description needs a non-null
        // article number, because groupingBy throws NullPointerException on a null key. The groups
        // come out in HashMap order, which is not stable between calls.
        Stream<? extends IAppFileProvider> source = getAppStream();
        //contains each app file as entry
        List<IAppFileDescription> all = source.map(IAppFileProvider::getList)
                .flatMap(Collection::stream)
                .collect(Collectors.toList());

        //Group by the same article number
        Map<String, List<IAppFileDescription>> byArticleNumber = all.stream()
                .collect(Collectors.groupingBy(IAppFileDescription::getArticleNumber));

        //Select one entry per article number
        return byArticleNumber.values().stream().map(GridVisAbstractionLayer::firstIfOnlyOneOrFirstSortedByVersion);
    }

    /**
     * Only the property value "true", in any case, switches to the temp provider. Any other value,
     * or no value, keeps the full catalog.
     */
    public Stream<? extends IAppFileProvider> getAppStream() {
        /**
         * Helper for testing: in case the catalog is too large to handle, only
         * deliver the tempfile provider.
         */
            Boolean useOnlyAppsFromTemp = Boolean.valueOf(System.getProperty("pasw-testing-gema-use-only-tempfiles", "false"));
            if(useOnlyAppsFromTemp){
                Logger.getLogger(GridVisAbstractionLayer.class.getName()).log(Level.WARNING, "Testing - Using only uploaded temp files for gema");
                return Stream.of(Lookup.getDefault().lookup(TempAppFileProvider.class));
            }

        return Lookup.getDefault().lookupAll(IAppFileProvider.class).stream();
    }

    /**
     * Helper to weed out duplicate entries. Installable entries are sorted
     * first, then entries are ordered by version; the first one is chosen.
     *
     * @param allByArticleNumber related apps
     * @return the first entry after sorting (or the only one)
     */
    public static IAppFileDescription firstIfOnlyOneOrFirstSortedByVersion(List<IAppFileDescription> allByArticleNumber) {
        // groupingBy never yields an empty group, so findFirst().get() below always finds an entry
        // for lists coming from getAvailableAppFileDescriptions.
        if (allByArticleNumber.size() == 1) {
            return allByArticleNumber.get(0);
        }

        //Sort installable before non-installable, then by version
        Comparator<IAppFileDescription> sortByInstallable = comparing(IAppFileDescription::isInstallable).reversed();
        // Versions sort descending, so among equally installable entries the one that compares
        // largest is chosen. Since sorted() is stable, exact ties keep provider order.
        Comparator<IAppFileDescription> sortByVersion = comparing(IAppFileDescription::getVersion, new VersionStringComparator().reversed());

        return allByArticleNumber.stream()
                .sorted(sortByInstallable.thenComparing(sortByVersion))
                .findFirst().get();
    }

    /**
     * Helper to compare the version descriptor from apps. Uses
     * VersionFactory to compare version strings.
     *
     */
    private static class VersionStringComparator implements java.util.Comparator<String> {

        /**
         * Return the logic comparation of both versions.
         * @param o1 version 1
         * @param o2 version 2
         * @return an integer less than/equal/greater than 0 when o1 is less/equal/greater than o2
         */
        @Override
        public int compare(String o1, String o2) {
            // Compares parsed GridVis versions rather than the raw strings.
            return VersionFactory.createGridVisVersion(o1).compareTo(VersionFactory.createGridVisVersion(o2));
        }
    }
}
