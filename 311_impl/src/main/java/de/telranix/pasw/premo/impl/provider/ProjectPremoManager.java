/*
 * Tracks the license edition of a single project and tells listeners when it changes. Each project
 * gets one manager through a shared helper, and two state drivers bring it up: the first builds
 * the config and sync objects and sets the initialized flag, and the second runs a first sync. The
 * edition is computed from the stored sync response by checkAndComputeEdition, which checks server
 * reachability, an expiry timer, the alert level, the trial state, the database type and the
 * application version. A sync either submits a stored commissioning code or runs the sync objects,
 * and then fires LICENSE_CHANGED when the pair of edition and license id has changed.
 */
package de.telranix.pasw.premo.impl.provider;

import org.netbeans.spi.project.ProjectServiceProvider;

import org.openide.util.lookup.ServiceProvider;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.fasterxml.jackson.datatype.jdk8.Jdk8Module;
import com.google.common.base.Strings;
import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.license.core.spi.IInstallationTypeProvider;
import de.telranix.pasw.license.core.spi.InstallationType;
import de.telranix.pasw.premo.api.ENotLicensedStatus;
import de.telranix.pasw.premo.api.EPremoItemType;
import de.telranix.pasw.premo.api.EPremoLimitType;
import de.telranix.pasw.premo.api.ESyncStatus;
import de.telranix.pasw.premo.api.ESyncType;
import de.telranix.pasw.premo.api.ETestLicenseState;
import de.telranix.pasw.premo.api.IPremoItem;
import de.telranix.pasw.premo.api.IPremoProjectSyncResponse;
import de.telranix.pasw.premo.api.IProjectLicenseInformation;
import de.telranix.pasw.premo.api.signature.ISignatureVerifierFactory;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.edition.EPremoFeature;
import de.telranix.pasw.premo.exception.ProjectNotLicensedException;
import de.telranix.pasw.premo.exception.SignatureVerificationException;
import de.telranix.pasw.premo.impl.PremoProjectSyncResponse;
import de.telranix.pasw.premo.impl.handler.CommissioningCodeHandler;
import de.telranix.pasw.premo.impl.io.AnalyticsPluginConfig;
import de.telranix.pasw.premo.impl.io.PremoPluginConfig;
import de.telranix.pasw.premo.impl.model.ICommissioningCodeMetaData;
import de.telranix.pasw.premo.impl.model.IPremoEditionInfo;
import de.telranix.pasw.premo.impl.model.Items;
import de.telranix.pasw.premo.impl.model.LicenseInfo;
import de.telranix.pasw.premo.impl.model.PremoEditionInfo;
import de.telranix.pasw.premo.impl.model.ProjectInfo;
import de.telranix.pasw.premo.impl.model.ProjectLicenseInformation;
import de.telranix.pasw.premo.impl.model.ProjectSyncResponseWithSignature;
import de.telranix.pasw.premo.impl.signature.SignatureVerifierFactory;
import de.telranix.pasw.premo.impl.sync.PremoProjectAnalyticsSync;
import de.telranix.pasw.premo.impl.sync.PremoProjectSync;
import de.telranix.pasw.premo.impl.validator.AlarmBaseValidator;
import de.telranix.pasw.premo.impl.validator.DatabaseActionScriptValidator;
import de.telranix.pasw.premo.impl.validator.DeviceValidator;
import de.telranix.pasw.premo.impl.validator.GridVisScriptValidator;
import de.telranix.pasw.premo.spi.IIdServerConnectionTest;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IPremoFeatureValidator;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.executors.IProjectExecutorPool;
import de.telranix.pasw.project.api.executors.IProjectExecutorService;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.spi.IProjectUUIDProvider;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.tools.IApplicationNameService;
import de.telranix.pasw.tools.One2OneInstanceHelper;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.time.Instant;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.Optional;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.netbeans.api.project.Project;
import org.netbeans.api.project.ProjectUtils;
import org.openide.filesystems.FileUtil;
import org.openide.util.Lookup;

/**
 * Methods that read m_PremoPluginConfig or m_PremoProjectSync without checking isInitialized
 * depend on init having run, which happens in InitDriver.
 */
public class ProjectPremoManager implements IProjectPremoManager {

    private static final Logger LOGGER = Logger.getLogger(ProjectPremoManager.class.getName());

    /**
     * Maps each Project to one manager, so the project lookup and both state drivers work on the
     * same object; the drivers cast the lookup result to this class and write its fields directly.
     */
    private static final One2OneInstanceHelper<Project, ProjectPremoManager> HELPER = new One2OneInstanceHelper<>();

    /**
     * Stored in place of a real commissioning code once the code has been replaced by a license
     * assignment or an uploaded offline file; syncInternal and isCommissioningCodeAssigned then
     * treat the project as having no active code.
     */
    private static final String COMMISSIONING_CODE_EXPIRED = "COMMISSIONING_CODE_EXPIRED";
    private static final String NO_GRIDVIS_VERSION = "NO_GRIDVIS_VERSION";
    /**
     * When lastInstallableGridVisVersion equals this value, the version comparison is skipped and
     * the project is reported as not licensed.
     */
    private static final String NO_RELEASE_INFO = "NO_RELEASE_INFO";

    /**
     * Returned by getLimitFor for each of the three limit types it accepts.
     */
    private static final int DEFAULT_LIMIT = 50;

    /**
     * Fires LICENSE_CHANGED with null as both old and new value; PropertyChangeSupport still
     * delivers such events, so listeners learn only that something changed and must query again.
     */
    private final PropertyChangeSupport m_ChangeSupport;
    /**
     * Set to true by InitDriver after init and by SyncDriver after its sync; isTrial, getEdition,
     * getIdForLicenseAndEdition and syncImmediately return defaults or do nothing while it is
     * false.
     */
    private final AtomicBoolean m_IsIntialized = new AtomicBoolean();
    private final Project m_Project;

    /**
     * Created in init with its own signature verifier factory; m_PremoProjectSync is given the
     * same instance, so both read and write the same stored response.
     */
    PremoPluginConfig m_PremoPluginConfig;
    /**
     * Stays null unless the analytics toggle was on when init ran.
     */
    AnalyticsPluginConfig m_AnalyticsPluginConfig;
    private PremoProjectSync m_PremoProjectSync;
    private PremoProjectAnalyticsSync m_PremoProjectAnalyticsSync;
    /**
     * Starts as null, so the first call to hasEditionChanged fires the event even when the id is
     * "", because "".equals(null) is false.
     */
    private String m_LastSyncedIdForLicenseAndEdition = null;
    private String m_projectUUID = "";

    public ProjectPremoManager(Project project) {
        m_Project = project;
        m_ChangeSupport = new PropertyChangeSupport(this);
    }

    /**
     * Registered per project of the given type; returns the helper's single instance for that
     * project, creating it on the first call.
     */
    @ProjectServiceProvider(service = IProjectPremoManager.class, projectType = "de-telranix-pasw-project-GridVisProject")
    public static ProjectPremoManager oneInstancePerProject(Project project) {
        return HELPER.get(project, () -> new ProjectPremoManager(project) );
    }

    /**
     * Reads the system property on each call; Boolean.valueOf gives true only for "true" in any
     * letter case, and the default is "false".
     */
    public static Boolean isAnalyticsToggleEnabled() {
        return Boolean.valueOf(System.getProperty("pasw-feature-premo-analytics", "false"));
    }

    /**
     * Does not set the initialized flag; InitDriver sets it right after this returns. The
     * analytics objects are created only when the toggle is on at this moment, and the analytics
     * sync receives both configs.
     */
    void init() {
        this.m_PremoPluginConfig = new PremoPluginConfig(m_Project, getSignatureVerifierFactory());
        this.m_PremoProjectSync = new PremoProjectSync(m_Project, m_PremoPluginConfig);
        if( isAnalyticsToggleEnabled() ) {
            this.m_AnalyticsPluginConfig = new AnalyticsPluginConfig(m_Project, getSignatureVerifierFactory());
            this.m_PremoProjectAnalyticsSync = new PremoProjectAnalyticsSync(m_Project, m_PremoPluginConfig,
                    m_AnalyticsPluginConfig);
        }
    }

    public boolean isInitialized() {
        return m_IsIntialized.get();
    }

    /**
     * True only when the manager is initialized and a stored response exists whose test state is
     * ACTIVE. The trial's expiration time is not checked here, unlike in checkAndComputeEdition. A
     * ProjectNotLicensedException is logged and gives false.
     */
    public boolean isTrial() {
        boolean ret = false;
        if( isInitialized() ) {
            try {
                ret = m_PremoPluginConfig.getProjectSyncResponse()
                        .filter( res -> res.testLicenseState() == ETestLicenseState.ACTIVE )
                        .isPresent();
            } catch( ProjectNotLicensedException ex ) {
                LOGGER.log( Level.WARNING, "Error retrieving trial", ex );
            }
        }
        return ret;
    }

    /**
     * Returns UNKNOWN before init or on ProjectNotLicensedException, and NOT_LICENSED when no
     * response is stored. Otherwise it returns the edition from checkAndComputeEdition, which may
     * be lower than the stored one. Exceptions other than ProjectNotLicensedException, such as the
     * IllegalArgumentException for an unknown alert cause, propagate.
     */
    @Override
    public EPremoEdition getEdition() {
        EPremoEdition ret = EPremoEdition.UNKNOWN;
        if( isInitialized() ) {
            try {
                ret = m_PremoPluginConfig.getProjectSyncResponse()
                        .map( res -> checkAndComputeEdition(res) )
                        .map(IPremoEditionInfo::edition)
                        .orElse( EPremoEdition.NOT_LICENSED );
            } catch( ProjectNotLicensedException ex ) {
                LOGGER.log( Level.WARNING, "Error retrieving edition", ex );
            }
        }
        return ret;
    }

    /**
     * Joins the computed edition name and the license id, so ESSENTIALS with license id "abc"
     * gives "ESSENTIALSabc". Returns "" before init, with no stored response or on exception.
     * hasEditionChanged compares these ids to detect a change.
     */
    private String getIdForLicenseAndEdition() {
        String ret = "";
        if( isInitialized() ) {
            try {
                ret = m_PremoPluginConfig.getProjectSyncResponse()
                        .map( res -> checkAndComputeEdition( res ).edition().name() + res.licenseId() )
                        .orElse( "" );
            } catch( ProjectNotLicensedException ex ) {
                LOGGER.log( Level.WARNING, "Error retrieving getProjectSyncResponse", ex );
            }
        }
        return ret;
    }

    /**
     * Uses the cached reachability result. The connection test service must be registered, because
     * the lookup result is used without a null check.
     */
    private Boolean idServerReachable() {
        IIdServerConnectionTest connectionTest = Lookup.getDefault().lookup( IIdServerConnectionTest.class );
        return connectionTest.isReachableCached();
    }

    /**
     * Rules are checked in order and the first match wins: an online sync with the server
     * unreachable, then the stored expiry timer, then the alert level, then the trial expiry, the
     * SQL database check and the version check. Every branch returns an edition together with a
     * hint, and the hint is what buildProjectInfo shows.
     */
    private IPremoEditionInfo checkAndComputeEdition(IPremoProjectSyncResponse res) {
        IApplicationNameService appNameServ = Lookup.getDefault().lookup( IApplicationNameService.class );
        String currentGridVisVersion = appNameServ.getApplicationVersion();

        // The stored expiry string is parsed as a long. A non-numeric value makes parseLong throw
        // NumberFormatException, which is not caught in this method.
        Optional<Long> expirationItemOverflowUTC = m_PremoPluginConfig.getExpireUTC().map(Long::parseLong);
        long maxAllowedItemDiff = m_PremoProjectSync.getMaxAllowedItemDiffFromSyncReponse(res);
        long nowUTC = Instant.now().toEpochMilli();

        // For an online sync type with the server unreachable, the stored edition is kept and only
        // a hint is added, before any expiry check runs.
        if( res.syncType() == ESyncType.ONLINE && !idServerReachable() ) {
            return PremoEditionInfo.builder()
                    .edition(res.edition())
                    .hint(Bundle.PremoEditionInfo_IdServerNotReachable())
                    .build();
        }

        if( expirationItemOverflowUTC.isPresent() ) {
            Long expirationUTC = expirationItemOverflowUTC.get();
            // Converted for every timer value, but used only in the branch where the timer lies in
            // the future.
            ZonedDateTime atZone = Instant.ofEpochMilli(expirationUTC)
                    .atZone(ZoneId.systemDefault());
            // A value of -1 keeps the edition and reports maxAllowedItemDiff in the hint, without
            // comparing any time. Any other value is read as epoch milliseconds.
            if( expirationUTC == -1 ) {
                return PremoEditionInfo.builder()
                        .edition(res.edition())
                        .hint(Bundle.PremoEditionInfo_Less_10Percent(maxAllowedItemDiff))
                        .build();
            } else if( expirationUTC < nowUTC ) {
                return PremoEditionInfo.builder()
                        .edition(EPremoEdition.NOT_LICENSED)
                        .hint(Bundle.PremoEditionInfo_Timer_Exceeded())
                        .build();
            } else {
                // A timer still in the future keeps the edition, and the hint shows the deadline
                // in the system time zone using the locale's MEDIUM date-time format.
                DateTimeFormatter pattern = DateTimeFormatter.ofLocalizedDateTime(FormatStyle.MEDIUM);
                return PremoEditionInfo.builder()
                        .edition(res.edition())
                        .hint(Bundle.PremoEditionInfo_Timer_Startet(atZone.format(pattern)))
                        .build();
            }
        }
        // YELLOW keeps the edition with a hint. RED always gives NOT_LICENSED, with the hint
        // chosen by alert cause. Every other level goes to default.
        switch( res.alertLevel() ) {
            case YELLOW:
                return PremoEditionInfo.builder()
                        .edition(res.edition())
                        .hint(Bundle.PremoEditionInfo_Yellow(maxAllowedItemDiff))
                        .build();
            case RED:
                PremoEditionInfo.Builder builder = PremoEditionInfo.builder()
                        .edition(EPremoEdition.NOT_LICENSED);
                switch( res.alertCause() ) {
                    case GV_VERSION_EXPIRED:
                        builder = builder.hint(Bundle.PremoEditionInfo_WrongGridVisVersion(res.lastInstallableGridVisVersion()));
                        break;
                    case NONE:
                        if( res.testLicenseState() == ETestLicenseState.INACTIVE ) {
                            builder = builder.hint(Bundle.PremoEditionInfo_Trial_Expired());
                        } else {
                            builder = builder.hint(Bundle.PremoEditionInfo_Red());
                        }
                        break;
                    // An unknown cause throws IllegalArgumentException, which getEdition and
                    // buildProjectInfo do not catch.
                    default:
                        throw new IllegalArgumentException("unknown alert cause");
                }
                return builder.build();
            default:
                // trial is over, fall back to NotLicensed
                if( res.testLicenseState() == ETestLicenseState.ACTIVE && nowUTC > res.testLicenseExpirationTimeUTC() ) {
                    return PremoEditionInfo.builder()
                            .edition(EPremoEdition.NOT_LICENSED)
                            .hint(Bundle.PremoEditionInfo_Trial_Expired())
                            .build();
                }
                // essentials are not allowed for SQL databases
                if( res.edition() == EPremoEdition.ESSENTIALS ) {
                    IDatabaseManager databasemgr = m_Project.getLookup().lookup(IDatabaseManager.class);
                    IDatabase db = databasemgr.getLookup().lookup(IDatabase.class);
                    switch( db.getDatabaseType() ) {
                        case MSSQLServer:
                        case MySQL:
                        case MSAzureSQL:
                            return PremoEditionInfo.builder()
                                    .edition(EPremoEdition.NOT_LICENSED)
                                    .hint(Bundle.PremoEditionInfo_SQL_NotLicensed())
                                    .build();
                    }
                }
                // The version check applies only to release builds, meaning the version contains
                // neither "SNAPSHOT" nor "beta" in any case. It also requires that the license has
                // expired, the edition is not ESSENTIALS and no trial is active.
                if( !currentGridVisVersion.contains("SNAPSHOT")
                        && !currentGridVisVersion.toLowerCase().contains("beta")
                        && nowUTC > res.expirationTimeUTC()
                        && res.edition() != EPremoEdition.ESSENTIALS
                        && res.testLicenseState() != ETestLicenseState.ACTIVE
                        ) {
                    if( res.lastInstallableGridVisVersion().equals(NO_RELEASE_INFO) ) {
                        return PremoEditionInfo.builder()
                                .edition(EPremoEdition.NOT_LICENSED)
                                .hint(Bundle.PremoEditionInfo_NoReleaseInfoGridVisVersion())
                                .build();
                    } else {
                        // Both strings are parsed as semantic versions. For example, current 3.2.0
                        // against last installable 3.1.0 gives NOT_LICENSED, while 3.1.0 against
                        // 3.1.0 falls through and keeps the edition.
                        Semver currentVersion = new Semver(currentGridVisVersion);
                        Semver lastInstallableGridVisVersion = new Semver(res.lastInstallableGridVisVersion());

                        if( currentVersion.isGreaterThan(lastInstallableGridVisVersion) ) {
                            return PremoEditionInfo.builder()
                                    .edition(EPremoEdition.NOT_LICENSED)
                                    .hint(Bundle.PremoEditionInfo_WrongGridVisVersion(res.lastInstallableGridVisVersion()))
                                    .build();
                        }
                    }
                }
                // When no rule applied, the stored edition is returned unchanged together with the
                // general hint.
                return PremoEditionInfo.builder().edition(res.edition()).hint(hint(res)).build();
        }
    }

    /**
     * Gives the not-licensed display name for a NOT_LICENSED edition and the unlimited-test text
     * for that test state; otherwise "".
     */
    private String hint(IPremoProjectSyncResponse res) {
        if( res.edition() == EPremoEdition.NOT_LICENSED ) {
            return EPremoEdition.NOT_LICENSED.getDisplayName();
        }

        if( res.testLicenseState() == ETestLicenseState.UNLIMITED_TEST_LICENSE ) {
            return Bundle.ETestLicenseState_UNLIMITED_TEST_LICENSE();
        }
        return "";
    }

    /**
     * Creates a new factory on each call, so the two configs built in init get separate factory
     * instances.
     */
    public final ISignatureVerifierFactory getSignatureVerifierFactory() {
        return new SignatureVerifierFactory();
    }

    /**
     * Queues syncInternal on the project's executor for key "" and returns at once; the sync runs
     * later on that executor.
     */
    @Override
    public void sync() {
        IProjectExecutorPool pool = m_Project.getLookup().lookup(IProjectExecutorPool.class);
        IProjectExecutorService executor = pool.getExecutor("");
        executor.execute(this::syncInternal);
    }

    /**
     * Does nothing before init. Otherwise it makes the next sync attempt mandatory and then queues
     * the sync.
     */
    public void syncImmediately() {
        if( m_IsIntialized.get() ) {
            m_PremoProjectSync.forceSyncOnNextTry();
            sync();
        }
    }

    /**
     * A stored code that is non-null and not the expired marker is submitted for real, with dryRun
     * false, in place of a sync. For example, code "X" is submitted, while null or the marker runs
     * the sync objects. Either way the change check runs afterwards.
     */
    private void syncInternal() {
        Optional<String> code = Optional.ofNullable( m_PremoPluginConfig.getCode() );
        if( code.map(( c) -> !COMMISSIONING_CODE_EXPIRED.equals(c) ).orElse( false ) ) {
            boolean isRunningDry = false;
            submitCommissioningCode(code.get(), isRunningDry);
        } else {
            try {
                m_PremoProjectSync.sync();
                if( isAnalyticsToggleEnabled() ) {
                    // The toggle is read again here, separately from the read in init.
                    m_PremoProjectAnalyticsSync.sync();
                }
            } catch( ProjectNotLicensedException ex ) {
                LOGGER.log(Level.WARNING, "error syncing", ex);
            }
        }
        hasEditionChanged( getIdForLicenseAndEdition() );
    }

    /**
     * Delegates to the sync object and needs init to have run.
     */
    public String getOfflineRequestJson() {
        return m_PremoProjectSync.getOfflineRequestJson();
    }

    /**
     * Parses the JSON, registering Jdk8Module so Optional fields can be read. It stores the
     * response and signature, clears the license key and document id, and sets the expired marker
     * so the next sync will not resubmit a commissioning code. It then queues a sync. Any
     * exception is logged and gives false.
     */
    public boolean uploadOfflineLicenseFile(String json) {
        try {
            ObjectMapper om = new ObjectMapper();
            om.registerModule(new Jdk8Module());
            ProjectSyncResponseWithSignature res = om.readValue(json, ProjectSyncResponseWithSignature.class );
            m_PremoPluginConfig.saveProjectSyncResponse(res.projectSyncResponse(), res.signature());
            m_PremoPluginConfig.setProjectLicenseKey(null);
            m_PremoPluginConfig.setLicenseDocId(null);
            m_PremoPluginConfig.setCode(COMMISSIONING_CODE_EXPIRED);
            sync();
            return true;
        } catch( Exception ex ) {
            LOGGER.log(Level.WARNING, "error uploading license file", ex);
            return false;
        }
    }

    /**
     * Also updates the stored id before firing. Because the firing happens only on a real change,
     * repeated syncs with the same edition and license id stay silent.
     */
    private void hasEditionChanged(String id) {
        if( !id.equals(m_LastSyncedIdForLicenseAndEdition) ) {
            m_LastSyncedIdForLicenseAndEdition = id;
            m_ChangeSupport.firePropertyChange("LICENSE_CHANGED", null, null);
        }
    }

    /**
     * Setting the expired marker sends the next syncInternal down the sync path instead of
     * resubmitting an old commissioning code. The sync hash is reset before the sync is queued.
     */
    public void assignToLicense(String licenseId, String projectLicenseKey) {
        m_PremoPluginConfig.setLicenseDocId(licenseId);
        m_PremoPluginConfig.setProjectLicenseKey(projectLicenseKey);
        m_PremoPluginConfig.setCode(COMMISSIONING_CODE_EXPIRED);
        m_PremoProjectSync.resetSyncHash();
        sync();
    }

    /**
     * The && binds tighter than ||, so the result is (document id and key both non-empty) or (a
     * stored response exists). When both the id and the key are set, the stored response is never
     * read. A ProjectNotLicensedException from that read gives false.
     */
    public boolean isLicenseAssigned() {
        try {
            return !Strings.isNullOrEmpty(m_PremoPluginConfig.getLicenseDocId()) &&
                   !Strings.isNullOrEmpty(m_PremoPluginConfig.getProjectLicenseKey()) ||
                   m_PremoPluginConfig.getProjectSyncResponse().isPresent();
        } catch( ProjectNotLicensedException ex ) {
            LOGGER.log(Level.FINE, "isLicenseAssigned", ex);
            return false;
        }
    }

    /**
     * True only for a non-empty code that is not the expired marker.
     */
    public boolean isCommissioningCodeAssigned() {
        String code = m_PremoPluginConfig.getCode();
        return !Strings.isNullOrEmpty(code) && !COMMISSIONING_CODE_EXPIRED.equals(code);
    }

    public void addPropertyChangeListener(PropertyChangeListener lstnr) {
        m_ChangeSupport.addPropertyChangeListener(lstnr);
    }

    public void removePropertyChangeListener(PropertyChangeListener lstnr) {
        m_ChangeSupport.removePropertyChangeListener(lstnr);
    }

    /**
     * Compares numeric edition values. Before init, getEdition returns UNKNOWN, so the result
     * depends on UNKNOWN's value.
     */
    @Override
    public boolean isValidFor(EPremoEdition edition) {
        return getEdition().getEditionValue() >= edition.getEditionValue();
    }


    /**
     * The assigned count comes from the response's items, while the data import, device and user
     * counts come from the locally collected items, each filtered by type.
     */
    private Items buildItems( IPremoProjectSyncResponse res, Collection<IPremoItem> premoItems ) {
        return Items.builder()
                .assignedItemsToProject(res.items().size())
                .dataImports(premoItems.stream()
                        .filter( item -> item.getType() == EPremoItemType.DATA_IMPORT ).count()
                )
                .deviceCount(premoItems.stream()
                        .filter( item -> item.getType() == EPremoItemType.DEVICE ).count()
                )
                .projectName(ProjectUtils.getInformation(m_Project).getDisplayName())
                .unusedItems(res.availableItems())
                .usedItems(res.usedItems())
                .duplicateItems(res.duplicateItems())
                .hasItemsAlreadyCounted(res.hasItemsAlreadyCounted())
                .userCount(premoItems.stream()
                        .filter( item -> item.getType() == EPremoItemType.USER ).count()
                )
                .build();
    }

    /**
     * syncStatus is OFFLINE for the OFFLINE, OFFLINE_CLIENT_ONLINE and COMMISSIONING sync types
     * and ONLINE for all others. An ACTIVE test state is recomputed against the clock: past the
     * trial expiration it becomes EXPIRED, otherwise it stays ACTIVE. Every other test state is
     * copied unchanged.
     */
    private LicenseInfo buildLicenseInfo( IPremoProjectSyncResponse res ) {
        long nowUTC = Instant.now().toEpochMilli();
        return LicenseInfo.builder()
                .activationTimeUTC(res.activationTimeUTC())
                .edition(res.edition())
                .expirationTimeUTC(res.expirationTimeUTC())
                .telranixIdName(res.telranixIdName())
                .shortId(res.shortId())
                .lastInstallableGridVisVersion(res.lastInstallableGridVisVersion())
                .licenseId(res.licenseId())
                .licenseName(res.licenseName())
                .syncType(res.syncType())
                .syncStatus(EnumSet.of(ESyncType.OFFLINE, ESyncType.OFFLINE_CLIENT_ONLINE, ESyncType.COMMISSIONING).contains(res.syncType())
                        ? ESyncStatus.OFFLINE
                        : ESyncStatus.ONLINE
                )
                .lastSyncTimeUTC(res.syncedAt())
                .testLicenseExpirationTimeUTC( res.testLicenseExpirationTimeUTC() )
                .testLicenseState(
                        isTrialActive(res)
                                ? nowUTC > res.testLicenseExpirationTimeUTC() ? ETestLicenseState.EXPIRED : ETestLicenseState.ACTIVE
                                : res.testLicenseState()
                )
                .build();
    }

    /**
     * The path is converted with FileUtil.toFile to an absolute file path. The hint comes from
     * checkAndComputeEdition, so it matches the edition that getEdition reports.
     */
    private ProjectInfo buildProjectInfo( String stateEnumName, IPremoProjectSyncResponse res, IProjectStateHandler psh ) {
        return ProjectInfo.builder()
                .localProjectPath(FileUtil.toFile(m_Project.getProjectDirectory()).getAbsolutePath())
                .projectStatus(stateEnumName)
                .projectStatusDisplayName(psh.getState().getDisplayName())
                .hint(checkAndComputeEdition(res).hint())
                .projectUUID(m_Project.getLookup().lookup(IProjectUUIDProvider.class).getUUID())
                .build();
    }

    /**
     * Full information is built only in state "Ready" with a stored response. "CheckingMigrations"
     * gives the migration record. Any other state, a missing response or a
     * ProjectNotLicensedException gives the not-licensed record with the project UUID.
     */
    public IProjectLicenseInformation getProjectLicenseInformationObject() {
        IProjectStateHandler psh = m_Project.getLookup().lookup(IProjectStateHandler.class);
        String stateEnumName = psh.getState().getName();
        try {
            switch( stateEnumName ) {
            case "Ready":
                Optional<IPremoProjectSyncResponse> projectSyncResponse = m_PremoPluginConfig.getProjectSyncResponse();
                if (projectSyncResponse.isPresent()) {
                    PremoItemsProvider itemsProvider = PremoItemsProvider.oneInstancePerProject(m_Project);
                    Collection<IPremoItem> premoItems = itemsProvider.getPremoItems();

                    IPremoProjectSyncResponse res = projectSyncResponse.get();
                    return ProjectLicenseInformation.builder()
                            .items(buildItems(res, premoItems))
                            .licenseInfo(buildLicenseInfo(res))
                            .projectInformation(buildProjectInfo(stateEnumName, res, psh))
                            .build();
                } else {
                    return notLicensedProjectLicenseInfo(stateEnumName, psh, m_Project.getLookup().lookup(IProjectUUIDProvider.class).getUUID() );
                }
            case "CheckingMigrations":
                return needsMigrationProjectLicenseInfo(stateEnumName, psh);
            default:
                return notLicensedProjectLicenseInfo(stateEnumName, psh, m_Project.getLookup().lookup(IProjectUUIDProvider.class).getUUID() );
            }
        } catch( ProjectNotLicensedException ex ) {
            LOGGER.log(Level.FINE, "error getProjectLicenseInformation", ex);
            return notLicensedProjectLicenseInfo(stateEnumName, psh, m_Project.getLookup().lookup(IProjectUUIDProvider.class).getUUID() );
        }
    }

    /**
     * Returns "" when the information object is null or serialization throws
     * JsonProcessingException; otherwise returns the JSON text of the object.
     */
    @Override
    public String getProjectLicenseInformation() {
        ObjectMapper om = new ObjectMapper();
        SimpleModule simpleModule = new SimpleModule();
        simpleModule.addAbstractTypeMapping(IProjectLicenseInformation.IItems.class, Items.class);
        simpleModule.addAbstractTypeMapping(IProjectLicenseInformation.ILicenseInfo.class, LicenseInfo.class);
        simpleModule.addAbstractTypeMapping(IProjectLicenseInformation.IProjectInfo.class, ProjectInfo.class);
        om.registerModule(simpleModule);
        return Optional.ofNullable( getProjectLicenseInformationObject() )
                .map( obj -> {
                    try {
                        return om.writeValueAsString(obj);
                    } catch( JsonProcessingException e ) {
                        LOGGER.log(Level.WARNING, "error getProjectLicenseInformation", e);
                        return "";
                    }
                })
                .orElse( "" );
    }


    /**
     * The UUID is left empty. Unlike buildProjectInfo, the path comes from FileObject.getPath and
     * is not converted with FileUtil.toFile.
     */
    private ProjectLicenseInformation needsMigrationProjectLicenseInfo( String stateEnumName, IProjectStateHandler psh ) {
        LOGGER.log(Level.INFO, "needsMigrationProjectLicenseInfo");
        ProjectLicenseInformation build = ProjectLicenseInformation.builder()
                .projectInformation(
                        ProjectInfo.builder()
                                .localProjectPath(m_Project.getProjectDirectory().getPath())
                                .projectStatus(stateEnumName)
                                .projectStatusDisplayName(psh.getState().getDisplayName())
                                .hint(EPremoEdition.NEEDS_MIGRATION.getDisplayName())
                                .status(ENotLicensedStatus.NEEDS_MIGRATION)
                                .projectUUID("")
                                .build()
                )
                .build();
        return build;
    }

    private ProjectLicenseInformation notLicensedProjectLicenseInfo( String stateEnumName, IProjectStateHandler psh,
                                                                     String projectUUID ) {
        // Reports whether the server was reachable, using the cached connection test result.
        ENotLicensedStatus status = idServerReachable()
                ? ENotLicensedStatus.NOT_LICENSED_ONLINE : ENotLicensedStatus.NOT_LICENSED_OFFLINE;
        ProjectLicenseInformation build = ProjectLicenseInformation.builder()
                .projectInformation(
                        ProjectInfo.builder()
                                .localProjectPath(m_Project.getProjectDirectory().getPath())
                                .projectStatus(stateEnumName)
                                .projectStatusDisplayName(psh.getState().getDisplayName())
                                .hint(EPremoEdition.NOT_LICENSED.getDisplayName())
                                .status(status)
                                .projectUUID(projectUUID)
                                .build()
                )
                .build();
        return build;
    }

    private boolean isTrialActive(IPremoProjectSyncResponse res) {
        return res.testLicenseState() == ETestLicenseState.ACTIVE;
    }

    /**
     * DI, GENERIC_MODBUS and OPC_GROUP each return DEFAULT_LIMIT; any other type throws
     * IllegalStateException naming it.
     */
    @Override
    public int getLimitFor(EPremoLimitType limitType) {
        switch( limitType ) {
            case DI:
            case GENERIC_MODBUS:
            case OPC_GROUP:
                int limit = DEFAULT_LIMIT;
                return limit;
        }
        throw new IllegalStateException( limitType.name() + " unknown" );
    }

    /**
     * Builds a new validator for each call, bound to this manager. Features without a case throw
     * IllegalStateException.
     */
    @Override
    public IPremoFeatureValidator getFeatureValidator(EPremoFeature feature) {
        switch( feature ) {
            case IAlarmBase:
                return new AlarmBaseValidator(this);
            case IDatabaseActionScript:
                return new DatabaseActionScriptValidator(this);
            case IDevice:
                return new DeviceValidator(this);
            case IGridVisScript:
                return new GridVisScriptValidator(this);
        }
        throw new IllegalStateException("No validator impl for " + feature.name());
    }

    /**
     * Returns the code's metadata as JSON when the code verifies, has not expired and grants an
     * edition; a dry run returns the JSON but stores nothing. An expired code, or one granting
     * NOT_LICENSED, deletes the stored response even in a dry run and returns null. Signature or
     * JSON errors are logged and give null.
     */
    public String submitCommissioningCode(String code, boolean dryRun) {
        try {
            CommissioningCodeHandler commissioningCodeHandler = new CommissioningCodeHandler(code);
            ICommissioningCodeMetaData data = commissioningCodeHandler.getData();

            long nowUTC = Instant.now().toEpochMilli();

            try {
                // code was valid but is already expired or grants no edition
                if( data.expirationTimeUTC() <= nowUTC || data.edition() == EPremoEdition.NOT_LICENSED ) {
                    m_PremoPluginConfig.deleteProjectSyncResponse();
                } else {
                    if( !dryRun ) {
                        saveCommissioningProjectSyncResponse(data);
                        m_PremoPluginConfig.setCode(code);
                    }
                    ObjectMapper om = new ObjectMapper();
                    String json = om.writeValueAsString(data);
                    LOGGER.log(Level.INFO, () -> String.format("ICommissioningCodeMetaData:%n%s", json));
                    return json;
                }
            } finally {
                // Runs for both inner outcomes, including the early JSON return. It does not run
                // when the handler fails before this try is entered.
                hasEditionChanged(getIdForLicenseAndEdition());
            }
        } catch( JsonProcessingException | SignatureVerificationException ex ) {
            LOGGER.log(Level.WARNING, String.format("error handling commissiong code (dryRun: %s)", dryRun), ex);
        }
        return null;
    }

    /**
     * Builds a GREEN response with the COMMISSIONING sync type from the code's data and the
     * current local items. It sets usedItems to the local item count and availableItems to the
     * code's item count, leaves ids and names empty, and stamps activation and sync time with the
     * same moment. The serialized JSON is signed and stored through the same call used for
     * uploaded files.
     */
    private void saveCommissioningProjectSyncResponse(ICommissioningCodeMetaData data)
            throws JsonProcessingException, SignatureVerificationException {
        PremoItemsProvider itemsProvider = PremoItemsProvider.oneInstancePerProject(m_Project);
        long toEpochMilli = Instant.now().toEpochMilli();
        Collection<IPremoItem> premoItems = itemsProvider.getPremoItems();

        PremoProjectSyncResponse build = PremoProjectSyncResponse.builder()
                .activationTimeUTC(toEpochMilli)
                .alertLevel(IPremoProjectSyncResponse.AlertLevel.GREEN)
                .availableItems(data.itemCount())
                .edition(data.edition())
                .expirationTimeUTC(data.expirationTimeUTC())
                .items(premoItems)
                .telranixIdName("")
                .licenseId("")
                .licenseName("")
                .msg("")
                .shortId(data.licenseShortId())
                .syncedAt(toEpochMilli)
                .usedItems(premoItems.size())
                .hasItemsAlreadyCounted(false)
                .syncType(ESyncType.COMMISSIONING)
                .duplicateItems(Collections.emptyList())
                .build();
        ObjectMapper om = new ObjectMapper();
        String writeValueAsString = om.writeValueAsString(build);
        Signer signer = new Signer(writeValueAsString);
        String sign = signer.sign();
        m_PremoPluginConfig.saveProjectSyncResponse(writeValueAsString, sign);
    }

    /**
     * Runs when a project is in LoadingSubsystemsOnce. The lookup must return this class, because
     * the result is cast. A server installation whose edition is ESSENTIALS fails the state change
     * with a message.
     */
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class InitDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            LOGGER.log( Level.FINE, String.format("Premo InitDriver (State: %s) - enter driveState()", getSourceState().getDisplayName() ) );
            IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);
            ProjectPremoManager pm = (ProjectPremoManager) premoManager;
            pm.init();

            // Must be set before getEdition is called below; otherwise getEdition returns UNKNOWN
            // and the server check could never match ESSENTIALS.
            pm.m_IsIntialized.set(true);

            IInstallationTypeProvider installationTypeProvider = Lookup.getDefault().lookup(IInstallationTypeProvider.class);

            // the essentials edition is not allowed on server installations
            if( installationTypeProvider.getInstallationType() == InstallationType.SERVER
                    && pm.getEdition() == EPremoEdition.ESSENTIALS ) {
                return new StateDriverResponse.Builder(StateDriverStatus.Failed)
                        .setMessage(Bundle.EssentialsNotAllowed()).build();
            }

            LOGGER.log( Level.FINE, String.format("Premo InitDriver (State: %s) - leaving driveState() with OK", getSourceState().getDisplayName() ) );
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }

    }

    /**
     * Runs when a project is in LoadingDeviceSubsystemsOnce and needs InitDriver to have run init
     * in the earlier state. It always answers OK, whether or not the feature toggle is active.
     */
    @ServiceProvider(service = IStateDriver.class, path = "IProject/state")
    public static class SyncDriver implements IStateDriver {

        @Override
        public ProjectState getSourceState() {
            return DatabaseProjectState.LoadingDeviceSubsystemsOnce;
        }

        @Override
        public StateDriverResponse driveState(IProject project) {
            LOGGER.log( Level.FINE, String.format("Premo SyncDriver (State: %s) - enter driveState()", getSourceState().getDisplayName() ) );
            IPremoFeatureToggleProvider toggleProvider = Lookup.getDefault().lookup( IPremoFeatureToggleProvider.class );
            if( toggleProvider.isPremoActive() ) {
                IProjectPremoManager premoManager = project.getLookup().lookup(IProjectPremoManager.class);

                ProjectPremoManager pm = (ProjectPremoManager) premoManager;
                // Called directly, so the first sync finishes on the state-driving thread before
                // the state moves on, instead of being queued on the executor as in sync.
                pm.syncInternal();
                pm.m_IsIntialized.set(true);
            }

            LOGGER.log( Level.FINE, String.format("Premo SyncDriver (State: %s) - leaving driveState() with OK", getSourceState().getDisplayName() ) );
            return new StateDriverResponse.Builder(StateDriverStatus.OK).build();
        }

    }

}
