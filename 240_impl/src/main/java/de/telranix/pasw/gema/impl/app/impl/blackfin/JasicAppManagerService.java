/*
 * Device-side app manager service for Blackfin devices. It reads the app registry through the
 * device file service and turns the registered apps into localized info records, slot lists and
 * names. Install, uninstall and activation are handed to helper classes bound to the same device.
 * After each of them succeeds, a property change is fired so that registered listeners can reload
 * the app list. Install and uninstall first require app management to be active. Each read opens a
 * device service and closes it in a finally block, so every call reads the registry again instead
 * of using a cached copy.
 */
package de.telranix.pasw.gema.impl.app.impl.blackfin;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.services.IBasicService;
import de.telranix.pasw.device.core.service.api.services.IFileService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.gema.core.app.api.IAppManagerService;
import de.telranix.pasw.gema.core.app.api.model.IInstalledAppInfo;
import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;
import de.telranix.pasw.gema.core.app.api.model.IProgramResourceInfo;
import de.telranix.pasw.gema.core.app.exceptions.AppManagerException;
import de.telranix.pasw.gema.impl.app.impl.blackfin.appregistry.AppRegistry;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.ApplicationList;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.JaxbTools;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.SingleApp;
import de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb.jasicinfos.JasicResourceInfoTools;
import de.telranix.pasw.gema.impl.app.model.ImmutableAppInfo;
import de.telranix.pasw.gema.impl.app.model.SlotListBuilder;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Service class that offers some basic information op the access of the gema app manager from the device.
 * 
 */
public class JasicAppManagerService extends BaseService implements IAppManagerService {

    /**
     * One property name covers all app list events, and those events carry no old or new value.
     */
    private static final String PROPNAME_APPLIST_CHANGE = "APPMGR_APPLIST_CHANGE";
    private final PropertyChangeSupport m_PropChgSupport = new PropertyChangeSupport(this);

    //== CONSTRUCTORS =============================================================
    public JasicAppManagerService(IDevice device) {
        super(device);
    }


    //== PUBLIC METHODS ===========================================================
    @Override
    public void install(InputStream is) throws AppManagerException {
        checkForAppManagement();
        // Slot usage and slot count are read before installing, so the builder starts from the
        // current occupancy; getSlotUsage checks activation a second time.
        SlotListBuilder slotListBuilder = new SlotListBuilder(getSlotUsage(), getMaxNrProgramSlots());
        new JasicAppManagerServiceInstall(getDevice()).install(is, slotListBuilder);
        // PropertyChangeSupport still delivers an event when both old and new values are null; it
        // would drop one whose old and new values are equal and non-null.
        m_PropChgSupport.firePropertyChange(PROPNAME_APPLIST_CHANGE, null, null);
    }

    @Override
    public void uninstall(String appID) throws AppManagerException {
        checkForAppManagement();
        // No event is fired if uninstall throws, because the exception skips the next line.
        new JasicAppManagerServiceUninstall(getDevice()).uninstall(appID);
        m_PropChgSupport.firePropertyChange(PROPNAME_APPLIST_CHANGE, null, null);
    } 

    private void checkForAppManagement() throws AppManagerException {
        if (!isAppManagementActive()) {
            throw new AppManagerException("App management must be activated in this place");
        }
    }

    
    @Override
    public boolean isAppManagementActive() throws AppManagerException {
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            // The file service is closed in finally, so it is released whether the registry check
            // returns or throws.
            return AppRegistry.isAppManagementActive(fileService);
        } finally {
            fileService.closeService();
        }
    }

    
    @Override
    public void activateAppManagement() throws AppManagerException {
        // Unlike install and uninstall, this does not check the current state first, so it also
        // runs on a device that is already active.
        new JasicAppManagerServiceActivation(getDevice()).activateAppManagement();
        m_PropChgSupport.firePropertyChange(PROPNAME_APPLIST_CHANGE, null, null);
    }

    @Override
    public int getMaxNrProgramSlots() {
        IBasicService basicService = getDevice().getService(IBasicService.class);
        try {
            // The basic service is closed even when reading the count fails.
            return basicService.getMaxProgrammsCount();
        } finally {
            basicService.closeService();
        }
    }

    private List<SingleApp> getApps() throws AppManagerException {
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            // When the device has no registry, the result is an empty list instead of an
            // exception.
            return AppRegistry.fetchAppRegistryFromDevice(fileService).map(ApplicationList::getApps).orElse(Collections.emptyList());
        } finally {
            fileService.closeService();
        }
    }

    private List<Integer> getUsedSlots(List<SingleApp> apps) {
        // Apps whose slot list is null add nothing, and duplicates are kept, so two apps both
        // listing slot 2 give [2, 2].
        return apps.stream().flatMap(e -> Optional.ofNullable(e.getUsedJasicSlots()).orElseGet(Collections::emptyList).stream()).collect(Collectors.toList());
    }
    
    @Override
    public List<Integer> getUsedSlots() throws AppManagerException {
        List<SingleApp> apps = getApps();
        return getUsedSlots(apps);
    }
    
    @Override
    public List<Integer> getUsedSlotsIncludingStandalone() throws AppManagerException {
        List<SingleApp> apps = getApps();
        // A single standalone app marks every slot as used: with 4 slots the result is [0, 1, 2,
        // 3]. Otherwise getUsedSlots reads the registry again.
        return checkForStandalone(apps) ?
            IntStream.range(0, getMaxNrProgramSlots()).boxed().collect(Collectors.toList())
            : getUsedSlots();
    }

    private boolean checkForStandalone(List<SingleApp> apps) {
        return apps.stream().anyMatch(SingleApp::isStandalone);
    }
    
    @Override
    public IJasicRuntimeInfoList getSlotUsage() throws AppManagerException {
        checkForAppManagement();
        // The slot info is built from the app infos, so the registry is read once more after the
        // activation check.
        return new JasicSlotInfoRetriever(getDevice(), getMaxNrProgramSlots()).retrieveSlotInfo(getAppInfos());
    }

    @Override
    public List<String> getAppNames() throws AppManagerException {
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            // Only the language part of the default locale, such as de, is used to choose among an
            // entry's language variants.
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            Optional<ApplicationList> appListOpt = AppRegistry.fetchAppRegistryFromDevice(fileService);
            // Names come out in registry order, with one entry for each app.
            return appListOpt.map(ApplicationList::getApps).orElse(Collections.emptyList()).stream().map(app -> JaxbTools.<String>getValueByLang(app.getName(), language)).collect(Collectors.toList());
        } finally {
            fileService.closeService();
        }
    }

    @Override
    public List<IInstalledAppInfo> getAppInfos() throws AppManagerException {
        List<IInstalledAppInfo> ret = new ArrayList<>();
        IFileService fileService = getDevice().getService(IFileService.class);
        try {
            Locale locale = Locale.getDefault();
            String language = locale.getLanguage();
            Optional<ApplicationList> appListOpt = AppRegistry.fetchAppRegistryFromDevice(fileService);
            // forEachOrdered keeps registry order in the returned list.
            appListOpt.map(ApplicationList::getApps).orElse(Collections.emptyList()).stream()
                .map(singleApp -> buildInstalledAppInfo(singleApp, language))
                .forEachOrdered(ret::add);
        } finally {
            fileService.closeService();
        }
        return ret;
    }
    
    private IInstalledAppInfo buildInstalledAppInfo(SingleApp singleApp, String language) {
        // A null slot list counts as zero slots and as an empty list, so slotsUsed always equals
        // the size of listOfUsedSlots.
        Optional<List<Integer>> listOfUsedJasicSlotsOpt = Optional.ofNullable(singleApp.getUsedJasicSlots());
        return ImmutableAppInfo.builder()
            .feeBased(singleApp.isFeeBased())
            .id(singleApp.getAppID())
            .installationFolder(Optional.ofNullable(singleApp.getInstallationFolder()))
            .installable(Optional.ofNullable(singleApp.isInstallable()).orElse(Boolean.FALSE))
            .articleNumber(Optional.ofNullable(singleApp.getArticleNumber()).orElse(""))
            .name(JaxbTools.<String>getValueByLang(singleApp.getName(), language))
            .version(singleApp.getVersion())
            .slotsUsed(listOfUsedJasicSlotsOpt.map(List::size).orElse(0))
            .listOfUsedSlots(listOfUsedJasicSlotsOpt.orElseGet(Collections::emptyList))
            .standalone(singleApp.isStandalone())
            .company(singleApp.getCompany())
            .companyId(singleApp.getCompanyId())
            .encoded(singleApp.isEncoded())
            .icon(JaxbTools.<String>getValueByLang(singleApp.getIcon(), language))
            .shortDescription(JaxbTools.<String>getValueByLang(singleApp.getShortDescription(), language))
            .description(JaxbTools.<String>getValueByLang(singleApp.getDescription(), language))
        .programResourceInfo(convertResourceInfo(singleApp))
        .build();
    }
    
    private static Optional<IProgramResourceInfo> convertResourceInfo(SingleApp singleApp) {
        // Conversion is left to JasicResourceInfoTools, which returns an Optional, so an app
        // without resource info still yields an info record.
        return JasicResourceInfoTools.convertJasicInfoToProgramResourceInfo(singleApp.getJasicinfo());
    }

    /**
     * Callers can use this name to tell app list events apart from other property changes.
     */
    public String getPropNameAppListChange() {
        return PROPNAME_APPLIST_CHANGE;
    }
    
    /**
     * Listeners are registered for this one property only, so they receive just the app list
     * events fired after install, uninstall and activation.
     */
    public void registerAppListChangeListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.addPropertyChangeListener(PROPNAME_APPLIST_CHANGE, lstnr);
    }
    
    public void unregisterAppListChangeListener(PropertyChangeListener lstnr) {
        m_PropChgSupport.removePropertyChangeListener(PROPNAME_APPLIST_CHANGE, lstnr);
    }
}
