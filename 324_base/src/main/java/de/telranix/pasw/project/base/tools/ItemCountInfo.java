/*
 * Builds an item-count CSV for error reports covering ready projects, devices, topology entries,
 * users, database type and metric system properties. getData collects integer counts in one map
 * and free text in another, derives the module, data-import, device and total figures from the
 * counts, then copies the counts into the text map so that both end up in one CSV.
 * DeviceCountHelper supplies the per-project device counts and InfoHelper does the merging and CSV
 * output.
 */
package de.telranix.pasw.project.base.tools;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.IProjectListProvider;
import de.telranix.pasw.reporterror.spi.IErrorInfo;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.tools.PropertiesWrapper;

import java.io.InputStream;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.io.IOUtils;
import org.netbeans.api.project.Project;
import org.openide.filesystems.FileObject;
import org.openide.util.Lookup;

public class ItemCountInfo implements IErrorInfo {

    public String getFilename() {
        return "itemcount-statistics.csv";
    }

    private Collection<IProject> getReadyProjects() {
        return Lookup.getDefault().lookup(IProjectListProvider.class).getAllReadyProjects();
    }

    private void addPaswMetrics(Map<String, String> itemMapString) {
        // Copies every system property whose key starts with "pasw-metric-" into the text map.
        for (Map.Entry<Object, Object> entry : System.getProperties().entrySet()) {
            if (entry.getKey() instanceof String && ((String) entry.getKey()).startsWith("pasw-metric-")) {
                itemMapString.put((String) entry.getKey(), ((String) entry.getValue()));
            }
        }
    }

    public InputStream getData() throws Exception {

        Map<String, Integer> itemMap = new LinkedHashMap<>();
        Map<String, String> itemMapString = new LinkedHashMap<>();

        // The ready-project list is fetched again by the loop below.
        itemMap.put("Projects", getReadyProjects().size());

        int itemsCount = 0;
        int devicesCount = 0;
        for (Project project : this.getReadyProjects()) {

            DeviceCountHelper countHelper = new DeviceCountHelper(project);

            Map<String, Integer> devicesForItemCount = countHelper.getDevicesForItemCount();
            // Sums all entries of the license-item map, including the extra "type:scheme" keys
            // DeviceCountHelper adds.
            devicesCount += getSumOfMap(devicesForItemCount);
            InfoHelper.addMapEntriesToItemMap(devicesForItemCount, itemMap);

            Map<String, Integer> devicesForStatistics = countHelper.getDevicesForStatistics();
            InfoHelper.addMapEntriesToItemMap(devicesForStatistics, itemMap);

            addTopologyToItemMap(project, itemMap);
            // Every project writes the same two keys, so the last project's database type is the
            // one kept.
            addDatabaseInfos(project, itemMapString);
        }

        // Users count toward the total but not toward the device figures below.
        itemsCount += addUsersToItemMapAndGetUserCount(itemMap);

        itemsCount += devicesCount;

        // String.matches needs the whole key to match, so this takes the "DI:" keys and the exact
        // "ZZOpcUaClientGroup" key.
        String regexDataImportFilter = "DI:.*|ZZOpcUaClientGroup";
        int dataImportCount = getCountFromItemMap(itemMap, regexDataImportFilter);
        // Matches the "Module: " keys from DeviceCountHelper.
        String regexModuleFilter = "Module:.*";
        int moduleCount = getCountFromItemMap(itemMap, regexModuleFilter);
        itemMap.put("ItemsModules", moduleCount);
        itemMap.put("ItemsDataImports", dataImportCount);

        // For example 20 license-item devices with 4 data imports and 3 modules give 13; the
        // module and data-import counts come from the merged map, which also holds the statistics
        // devices.
        int devicesWithoutModulesAndDataImports = devicesCount - dataImportCount - moduleCount;
        itemMap.put("ItemsDevices", devicesWithoutModulesAndDataImports);

        // Users plus license-item devices, for example 2 users and 20 devices give 22.
        itemMap.put("ItemsTotal", itemsCount);

        this.addPaswMetrics(itemMapString);
        itemMapString.put("OS", System.getProperty("os.name"));
        // Counts are added last, so a count key overwrites any text entry with the same key.
        itemMap.forEach((k, v) -> itemMapString.put(k, String.valueOf(v)));

        String mapToString = InfoHelper.mapToCSVString(itemMapString);
        InputStream toInputStream = IOUtils.toInputStream(mapToString, "UTF-8");

        return toInputStream;
    }

    public void addDatabaseInfos(Project project, Map<String, String> itemMapString) {
        PropertiesWrapper propertiesWrapper = project.getLookup().lookup(PropertiesWrapper.class);
        // Requires each project to have a PropertiesWrapper in its Lookup; a missing
        // "database.type" key gives an empty string.
        Configuration prjConfig = propertiesWrapper.getProperties();
        String dbType = prjConfig.getString("database.type", "");
        itemMapString.put("dbType", dbType);
        itemMapString.put("dbTypeVersion", System.getProperty("pasw-metric-last-db"));
    }

    int getSumOfMap(Map<String, Integer> map) {
        int sum = 0;
        // Starts from zero, so an empty map sums to 0.
        sum = map.values().stream().reduce(sum, Integer::sum);
        return sum;
    }

    int getCountFromItemMap(Map<String, Integer> itemMap, String di) {
        int count = itemMap.entrySet().stream().filter(entry -> entry.getKey().matches(di)).map(entry -> entry.getValue()).reduce(0, Integer::sum);
        return count;
    }

    void addTopologyToItemMap(Project project, Map<String, Integer> itemMap) {
        FileObject topologyBase = project.getProjectDirectory().getFileObject("topology");
        // Projects with no valid "topology" folder add no Topology entry; with several projects
        // the last one that has the folder sets the value.
        if (topologyBase != null && topologyBase.isValid()) {
            FileObject[] children = topologyBase.getChildren();
            // Counts the folder's direct children only.
            itemMap.put("Topology", children.length);
        }
    }

    int addUsersToItemMapAndGetUserCount(Map<String, Integer> itemMap) throws SecurityRealmException {

        ISecurityManager aDefault = SecurityUtils.getDefault();
        ISecurityRealm securityRealm = aDefault.getLookup().lookup(ISecurityRealm.class);

        int userSize = 0;

        // With no security realm, zero users are recorded and returned.
        if (securityRealm != null) {
            Collection<IUser> users = securityRealm.getUsers();
            userSize = users.size();
        }
        itemMap.put("ItemsUser", userSize);
        return userSize;
    }

    public boolean isText() {
        return true;
    }

    public Lookup getLookup() {
        return null;
    }
}
