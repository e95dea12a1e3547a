/*
 * Builds the wizard's candidate device rows for a chosen upgrade file. It walks the projects with
 * upgrade permission and takes each project's device manager. It keeps only devices that are
 * present, enabled and not deleted, and whose upgrade service accepts the file. With fullList
 * false it stops at the first match, so the list has at most one row.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.project.ui.deviceupdate.projects.ProjectTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;

public class DeviceListTools {

    private final File m_UpgradeFile;
    private final boolean m_FullList;

    public DeviceListTools(File upgradeFile, boolean fullList) {
        m_UpgradeFile = upgradeFile;
        m_FullList = fullList;
    }

    public List<DeviceInformationHolder> createDeviceList() {
        List<DeviceInformationHolder> result;
        // Without an upgrade file there is nothing to test devices against, so an empty,
        // unmodifiable list is returned.
        if (m_UpgradeFile != null) {
            result = new ArrayList<>();
            List<Project> projects = ProjectTools.getProjectsWithUpgradePermission();
            for (Project prj : projects) {
                Project project = prj.getLookup().lookup(Project.class);
                getDevices(project, result);
                // In short mode the outer loop ends as soon as one project has added a device. In
                // that mode getDevices itself adds at most one.
                if (!result.isEmpty() && !m_FullList) {
                    break;
                }
            }
        } else {
            result = Collections.emptyList();
        }

        return result;
    }

    private void getDevices(Project project, List<DeviceInformationHolder> devList) {
        // A project without a device manager in its lookup adds nothing.
        final IDBDeviceManager devMgr = project.getLookup().lookup(IDBDeviceManager.class);
        if (devMgr != null) {
            for (DeviceInformation devInfo : devMgr.getDevices()) {
                // Because of && ordering, the upgrade service is only asked once the record is
                // usable, which also guarantees getDevice is non-null there.
                if (isDeviceValidAndConnectable(devInfo) && checkFileOnDevice(devInfo)) {
                    devList.add(new DeviceInformationHolder(devInfo, project));
                    if (!m_FullList) {
                        break;
                    }
                }
            }
        }
    }

    private static boolean isDeviceValidAndConnectable(DeviceInformation devInfo) {
        return (devInfo != null) && !devInfo.isDeleted() && devInfo.isEnabled() && (devInfo.getDevice() != null);
    }

    /**
     * A device without an upgrade service counts as not accepting the file, and so does one whose
     * check throws IOException. A service that was obtained is closed in the finally block.
     */
    private boolean checkFileOnDevice(DeviceInformation devCont) {
        IDevice device = devCont.getDevice();
        final IUpgradeService upgradeService = device.getService(IUpgradeService.class);
        boolean result;
        if (upgradeService != null) {
            boolean resultTemp = false;
            try {
                resultTemp = upgradeService.acceptsUpgrade(m_UpgradeFile);
            } catch (IOException ex) {
                Logger.getLogger(DeviceListTools.class.getName()).log(Level.SEVERE, "Fehler beim Laden des Upgrades", ex);
            } finally {
                upgradeService.closeService();
            }
            result = resultTemp;
        } else {
            result = false;
        }

        return result;
    }

}
