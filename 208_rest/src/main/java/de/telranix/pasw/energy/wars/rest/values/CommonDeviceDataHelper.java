package de.telranix.pasw.energy.wars.rest.values;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.energy.wars.rest.security.SecurityHelper;
import de.telranix.pasw.project.api.IProject;

import java.text.Collator;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;

import org.netbeans.api.project.Project;

/**
 * Helper-Class for commonly used functions and variables for loading
 * deviceInformation.
 */
public class CommonDeviceDataHelper {

    /**
     * Creates a List of DeviceInformation for a given project.
     *
     * @param p Project from which the devices should be received.
     * @param searchPhrase Search phrase to filter for the received devices.
     * @return List of DeviceInformation for given project and search phrase.
     */
    static List<DeviceInformation> getDeviceInformationsFromProj(IProject p, String searchPhrase) {

        // The project's lookup must provide an IDBDeviceManager.
        IDBDeviceManager dbDevMan = p.getLookup().lookup(IDBDeviceManager.class);
        // Sorting follows the user's locale. SECONDARY strength ignores case but not accents, so
        // "abc" equals "ABC" but differs from "äbc".
        Collator collator = Collator.getInstance(SecurityHelper.getLocaleFromUser());
        collator.setStrength(Collator.SECONDARY);
        Comparator<DeviceInformation> sortCompDeviceName = (DeviceInformation name1, DeviceInformation name2) -> collator.compare(name1.getName(), name2.getName());

        // Deleted devices are dropped before the search filter. The sort is stable, so names that
        // compare equal keep the device manager's order.
        return dbDevMan.getDevices().stream()
                .filter(di -> !di.isDeleted())
                .filter(getSearchPredicateForDeviceInformation(searchPhrase))
                .sorted(sortCompDeviceName)
                .collect(Collectors.toList());
    }

    /**
     * Filters and reduces the given list of DeviceInformations by paging
     * parameters. The elements will be filtered by the given searchPhrase,
     * partitions of results for pagination are later on created.
     *
     * @param devInfo List of DeviceInformations which wil be filtered.
     * @param searchPhrase Search-phrase for filter results.
     * @param pageSize Number of elements in each page.
     * @param currentPage Current requested page (starts with 1).
     * @return A filtered and reduced list of DevInfos.
     */
    static List<DeviceInformation> select2DevInfoReduction(List<DeviceInformation> devInfo, String searchPhrase, int pageSize, int currentPage) {

        // Pages start at 1: pageSize 10 with currentPage 3 skips 20 devices and returns at most
        // 10. currentPage below 1 makes skip negative, which throws IllegalArgumentException.
        return devInfo.stream()
                .filter(getSearchPredicateForDeviceInformation(searchPhrase))
                .skip(pageSize * (currentPage - 1))
                .limit(pageSize)
                .collect(Collectors.toList());
    }

    /**
     * Builds a nameless JSON-Object with needed Information of a
     * DeviceInformation.
     *
     * @param dI DeviceInformation which will be transferred to JsonBuilder.
     * @return A partially filled JsonObjectBuilder.
     */
    static JsonObjectBuilder transformDeviceInfToJSON(DeviceInformation dI) {

        // The project name is the directory name of the device's project, so the device's lookup
        // must contain a Project.
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        return factory.createObjectBuilder()
                .add("devId", dI.getDeviceId())
                .add("devName", dI.getDisplayName())
                .add("projectName", dI.getLookup().lookup(Project.class).getProjectDirectory().getName());
    }

    /**
     * Creates a JSON-Object which contain the given List of DeviceInformations.
     *
     * @param devices List of DeviceInformations which will be send.
     * @param pageSize Paging parameter
     * @param currentPage Paging parameter, the current requested page (starts
     * with 1).
     * @param arrBuilder ArrayBuilder for collecting all items
     * @param factory Factory for creating the JSON builders.
     * @return JSON-Object as String.
     */
    static String createDevicesJson(List<DeviceInformation> devices, int pageSize, int currentPage, JsonArrayBuilder arrBuilder, JsonBuilderFactory factory) {

        // Uses the same paging as select2DevInfoReduction, and items take getName() rather than
        // getDisplayName(). Anything already in arrBuilder stays ahead of this page.
        devices.stream()
                .skip(pageSize * (currentPage - 1))
                .limit(pageSize)
                .forEachOrdered(di -> arrBuilder.add(factory.createObjectBuilder()
                .add("id", di.getDeviceId()) // value
                .add("text", di.getName()) // label
                .build())
                );
        // totalCount is the size of the whole list, not of the returned page.
        JsonObject value = factory.createObjectBuilder()
                .add("totalCount", devices.size())
                .add("items", arrBuilder)
                .build();
        return value.toString();
    }

    /**
     * Defines a predicate for filtering lists of DeviceInformations.
     *
     * @param search Search-phrase to filter for.
     * @return A predicate which will be used for filtering DeviceInformations.
     */
    private static Predicate<DeviceInformation> getSearchPredicateForDeviceInformation(String search) {

        // Both sides are lowercased with Locale.ENGLISH, so matching ignores case. An empty search
        // matches every device, and search must not be null.
        String searchToLower = search.toLowerCase(Locale.ENGLISH);

        Predicate<DeviceInformation> predName = di -> di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);

        return predName;
    }
}
