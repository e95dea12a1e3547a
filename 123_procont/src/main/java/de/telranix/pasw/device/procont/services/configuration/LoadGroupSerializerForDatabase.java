/*
 * Reads and writes load-group names through the device's ILoadGroupService, keyed by each load
 * group's numeric id. Both methods do nothing when the service or the configuration is null. Both
 * close the service in finally.
 */
package de.telranix.pasw.device.procont.services.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.ILoadGroupConfiguration.LoadGroupId;
import de.telranix.pasw.device.core.service.api.services.ILoadGroupService;

import java.util.HashMap;
import java.util.Map;

public class LoadGroupSerializerForDatabase {

    public static void loadLoadGroupNames(IDevice device, ILoadGroupConfiguration loadGroupConfig) {
        ILoadGroupService loadGroupService = device.getService(ILoadGroupService.class);
        if (loadGroupService != null && loadGroupConfig != null) {
            try {
            Map<Integer, String> loadGroupNames = loadGroupService.getLoadGroupNames();
            for (LoadGroupId loadGroupId : loadGroupConfig.getLoadGroupIds()) {
                Element<String> ele = loadGroupConfig.getLoadGroupName(loadGroupId);
                // A name that is missing from the device map or is empty leaves the element
                // untouched. For example, the map {1:"Hall"} with ids 1 and 2 sets only group 1.
                String loadGroupName = loadGroupNames.get(loadGroupId.getLoadGroupId());
                if (ele != null && loadGroupName != null && !loadGroupName.isEmpty()) {
                    ele.setInitialValue(loadGroupNames.get(loadGroupId.getLoadGroupId()));
                }
            }
            } finally {
                loadGroupService.closeService();
            }
        }
    }

    public static void saveLoadGroupNames(IDevice device, ILoadGroupConfiguration loadGroupConfig) {
        ILoadGroupService loadGroupService = device.getService(ILoadGroupService.class);
        if (loadGroupService != null && loadGroupConfig != null) {
            try {
            boolean changed = false;
            Map<Integer, String> loadGroupNames = new HashMap<>();
            for (LoadGroupId loadGroupId : loadGroupConfig.getLoadGroupIds()) {
                Element<String> ele = loadGroupConfig.getLoadGroupName(loadGroupId);
                // Every configured group is collected, changed or not, so the device receives the
                // full name map and not just the edited names.
                loadGroupNames.put(loadGroupId.getLoadGroupId(), ele.getValue());
                if (ele.hasChanged()) {
                    changed = true;
                }
            }

            // The device is written only when at least one name was edited, and with no edits the
            // service is only closed.
            if (changed) {
                loadGroupService.setLoadGroupNames(loadGroupNames);
                for (LoadGroupId loadGroupId : loadGroupConfig.getLoadGroupIds()) {
                    Element<String> ele = loadGroupConfig.getLoadGroupName(loadGroupId);
                    // After the write, each element is committed and then its default is set to
                    // its initial value, so the saved names become the new baseline.
                    ele.commit();
                    ele.setDefaultValue(ele.getInitialValue());
                }
            }
            } finally {
                loadGroupService.closeService();
            }
        }
    }
}
