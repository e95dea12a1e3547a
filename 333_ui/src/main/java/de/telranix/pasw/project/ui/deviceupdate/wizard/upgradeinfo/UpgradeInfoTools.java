/*
 * Builds the list of device types that can take a given upgrade file. It walks every project with
 * upgrade permission and visits each non-deleted device. Upgrade info is loaded once per device
 * type name by asking that device's IUpgradeService whether it accepts the file, and only holders
 * marked valid are returned. Static helpers turn such a list into a sorted, comma-separated type
 * list or a combined change log text.
 */
package de.telranix.pasw.project.ui.deviceupdate.wizard.upgradeinfo;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IUpgradeService;
import de.telranix.pasw.device.core.service.api.upgrade.EUpgradeItem;
import de.telranix.pasw.project.ui.deviceupdate.projects.ProjectTools;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.netbeans.api.project.Project;

public class UpgradeInfoTools {

    //<editor-fold defaultstate="collapsed" desc="- Konstanten">
    private static final String SEPARATOR_DEVICEENTRY = "\n=====================================\n";
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="- Attribute">
    private final File m_UpgradeFile;
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="- Konstruktor u. KB-Methode">
    public UpgradeInfoTools(final File upgradeFile) {
        super();
        m_UpgradeFile = upgradeFile;
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="-- Methoden">
    public List<UpgradeInfoHolder> createInfoList() {
        Map<String, UpgradeInfoHolder> result;
        // Without an upgrade file no project is scanned and an empty list is returned.
        if(m_UpgradeFile != null) {
            result = new HashMap<>();
            
            // The map is shared across all projects, so a device type found in two projects is
            // checked only once.
            ProjectTools.getProjectsWithUpgradePermission().
                    stream().forEach(
                            project -> getDevices( 
                                    project.getLookup().lookup(Project.class),
                                    result
                            )
                    );
        }
        else {
            result = Collections.emptyMap();
        }
        
        // Holders that stayed invalid, because the file was rejected or loading failed, are
        // dropped here.
        return result.values().
                stream().
                filter(
                        t -> Optional.ofNullable(t).
                                map(t1 -> t1.isValid()).
                                orElse(false)
                ).
                collect(
                        Collectors.toList()
                );
    }
    

    private void getDevices(
           Project project,
           final Map<String, UpgradeInfoHolder> upgradeInfos)
    {
        IDBDeviceManager devMgr = project.getLookup().lookup(IDBDeviceManager.class);
        if(devMgr != null) {
            // Deleted entries and entries without a device object are skipped before any service
            // is opened.
            devMgr.getDevices().
                    stream().
                    filter(
                            devInfo -> devInfo != null && !devInfo.isDeleted() && devInfo.getDevice() != null
                    ).
                    forEach(devInfo -> checkFileOnDevice( devInfo, upgradeInfos));
        }
    }

    private boolean checkFileOnDevice(
           final DeviceInformation  devCont,
           final Map<String, UpgradeInfoHolder> upgradeInfos)
    {
        final IDevice device = devCont.getDevice();
        final String devTypeName = device.getDeviceInformation().getDisplayName();

        // computeIfAbsent lets the first device of each type decide for the whole type: an invalid
        // holder is cached and later devices of that type are not asked. A null result from a
        // device without an upgrade service is not stored, so the next device of that type is
        // tried.
        final UpgradeInfoHolder result = upgradeInfos.
                computeIfAbsent(devTypeName, t -> loadUpgradeInfo(t, device)
                );

        return Optional.ofNullable(result).
                map(UpgradeInfoHolder::isValid).
                orElse(false);
    }

    private UpgradeInfoHolder loadUpgradeInfo(
           final String devTypeName,
           final IDevice device)
    {
        // The service is opened for each call and closed in the finally block, whether loading
        // succeeds or throws.
        IUpgradeService upgradeService = device.getService(
                IUpgradeService.class
        );
        UpgradeInfoHolder upgradeInfo;
        if(upgradeService != null) {
            upgradeInfo = new UpgradeInfoHolder(devTypeName);
            try {
                initUpgradeInfo(upgradeService, upgradeInfo, device);

            }
            catch (IOException ex) {
                // On IOException the holder is still returned and cached, but it stays invalid
                // because isValid(true) is the last step of initUpgradeInfo.
                Logger.getLogger(UpgradeInfoTools.class.getName()).log(
                        Level.SEVERE,
                        String.format(
                                "Error while loading upgrade-file [device type : %s]",
                                devTypeName
                        ),
                        ex
                );
            }
            finally {
                upgradeService.closeService();
            }
        }
        else {
            upgradeInfo = null;
        }
        return upgradeInfo;
    }

    private void initUpgradeInfo(
           final IUpgradeService upgradeService,
           final UpgradeInfoHolder upgradeInfo,
           final IDevice device)
        throws IOException
    {
        // If the service rejects the file, the holder keeps only its type name and stays invalid.
        boolean resultTemp = upgradeService.acceptsUpgrade(m_UpgradeFile);

        if(resultTemp) {
            // The change log text is requested for the JVM default locale.
            upgradeInfo.setChangeLog(upgradeService.getChangelog(Locale.getDefault()));
            upgradeInfo.setDevice(device);
            upgradeInfo.setFirmwareVersion(upgradeService.getVersionInformation());

            // Copies all three flags for every EUpgradeItem, so later queries need no open
            // service.
            for(EUpgradeItem item : EUpgradeItem.values()) {
                upgradeInfo.setContained(item, upgradeService.contains(item));
                upgradeInfo.isSupporting(item, upgradeService.isSupporting(item));
                upgradeInfo.hasGeneralTermsText(item, upgradeService.hasGeneralTermsText(item));
            }


            upgradeInfo.isValid(true);
        }
    }


    /**
     * Type names are sorted case-insensitively, e.g. types "b" and "A" give "A , b", and an empty
     * list gives an empty string.
     */
    public static String collectDeviceTypes(final List<UpgradeInfoHolder> infoList) {
        return sortUpgradeInfos(infoList).stream()
                .map(t -> t.getDeviceType())
                .collect(
                        Collectors.joining(" , ")
                );
    }

    private static  List<UpgradeInfoHolder> sortUpgradeInfos(final List<UpgradeInfoHolder> infoList) {
        // Returns a new sorted list and leaves the caller's list in its original order.
        return infoList.stream()
                .sorted(
                        (info1, info2) -> info1.getDeviceType().compareToIgnoreCase(info2.getDeviceType())
                )
                .collect(
                        Collectors.toList()
                );
    }

    public static String collectChangeLogs(final List<UpgradeInfoHolder> infoList) {

        Map<String, UpgradeInfoHolder> upgradeInfos = new HashMap<>();
        infoList.stream().forEach(
                t -> {
                    UpgradeInfoHolder holder = upgradeInfos.put(t.getDeviceType(), t);
                }
        );

        List<UpgradeInfoHolder> deviceTypes = sortUpgradeInfos(infoList);

        // Each holder becomes one block, joined by the separator line, in the same
        // case-insensitive type order as collectDeviceTypes.
        return deviceTypes.stream()
                .map(info -> createChangeLog( info))
                .collect(
                         Collectors.joining(SEPARATOR_DEVICEENTRY)
                );
    }
    
    private static String createChangeLog(UpgradeInfoHolder info) {
        StringBuilder result = new StringBuilder();
        result.append("\n");
        result.append(" *** ");
        result.append(info.getDeviceType());
        result.append(" *** ");
        result.append("\n");
        // StringBuilder appends a null change log as the text "null".
        result.append(info.getChangeLog());
        result.append("\n");
        return result.toString();
    }
    //</editor-fold>

}
