/*
 * Serves the "serverconfig" REST resource, which reports the server's status and changes its
 * settings. get and getV2 build a status snapshot from several sources: preferences read through
 * ServerNameUtil, the license manager, the main project and its state, the security realm state,
 * and the device databases of every ready project. The v2 snapshot also carries the timezone, the
 * project state name, the certificate expiry and whether SSL is active. Each write endpoint checks
 * a Shiro permission before it changes anything. Password and SSL endpoints then verify the
 * caller's current password, persist the change and may start a server restart. The SSL endpoints
 * share one certificate file in the user directory and an encrypted password kept in preferences,
 * and getCertificateExpirationDate needs both to open the PKCS12 store.
 */
package de.telranix.pasw.energy.wars.rest.server;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.IDBDeviceManager;
import de.telranix.pasw.database.devices.IDeviceFilterService;
import de.telranix.pasw.database.server.ServerData;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.server.jaxb.ChangeAdminPasswordPayload;
import de.telranix.pasw.energy.wars.rest.server.jaxb.ChangeSSLPasswordPayload;
import de.telranix.pasw.energy.wars.rest.server.jaxb.CurrentUserPasswordDTO;
import de.telranix.pasw.energy.wars.rest.server.jaxb.ServerConfigInfo;
import de.telranix.pasw.energy.wars.rest.server.jaxb.ServerConfigInfoPayload;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.energy.wars.rest.util.UserUtil;
import de.telranix.pasw.license.core.api.Edition;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.validation.message.IValidationMessage;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.BaseProjectState;
import de.telranix.pasw.project.api.state.IProjectStateHandler;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.helpers.DependentDeviceHelper;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.ISecurityRealmConfigProvider;
import de.telranix.pasw.security.spi.ISecurityState;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.PasswordValidator;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.server.spi.ServerAdminSecurity;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.time.LocalDateTime;
import java.util.Collections;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.prefs.BackingStoreException;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.Consumes;
import javax.ws.rs.DELETE;
import javax.ws.rs.FormParam;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.PUT;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.Context;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.glassfish.jersey.media.multipart.FormDataContentDisposition;
import org.glassfish.jersey.media.multipart.FormDataParam;
import org.netbeans.api.project.ProjectUtils;
import org.openide.modules.Places;
import org.openide.util.Lookup;

/**
 * REST Web Service
 * 
 */
@Path("serverconfig")
public class ServerConfig {
    /**
     * Passed as the source class to the logger's entering and exiting calls in every endpoint.
     */
    private static final String className = ServerConfig.class.getName();
    private static final Logger log = Logger.getLogger(className);
    /**
     * The three values reported as the security realm state: "loading" wins whenever REALM_LOADING
     * is in the state set, even if READY is also present; "ok" needs READY; anything else is
     * "error".
     */
    private static final String DB_STATE_ERROR = "error";
    private static final String DB_STATE_LOADING = "loading";
    private static final String DB_STATE_OK = "ok";
    /**
     * Resolved as a child of Places.getUserDirectory() wherever it is used; saveSSLConfig writes
     * this file, deleteSSLConfig removes it, and sslActive reports only whether it exists.
     */
    private static final String SSL_CERTIFICATE = "/ssl";

    /**
     * Creates a new instance of ServerConfig
     */
    public ServerConfig() {
    }

    /**
     * Retrieves the current server configuration.
     * 
     * @return the server configuration info
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public ServerConfigInfo get(@Context HttpServletRequest hsr) {
        // The FINER check is taken once so that entry and exit logging, and the method name
        // string, are only produced when that level is enabled.
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if(isLevelFinerLoggable) {
            final String methodName = "get";
            log.entering(className, methodName);
        }
        ServerConfigInfo result = new ServerConfigInfo();

        String serverName = ServerNameUtil.getServerNameWithFallback();
        result.setServerName(serverName);
        // A name made only of whitespace counts as not OK, e.g. "  " trims to empty and gives
        // false.
        result.setServerNameOk(!serverName.trim().isEmpty());
        result.setServerTimestamp(LocalDateTime.now().toString());

        Optional<String> optBaseUrl = ServerNameUtil.getBaseUrlFromPreferences();
        result.setBaseUrl(optBaseUrl.orElse(""));
        // An absent base URL is reported as an empty string, and the flag is true only when a
        // value is stored and is not blank.
        result.setBaseUrlOk(optBaseUrl.isPresent() && !optBaseUrl.get().trim().isEmpty());

        Optional<Boolean> optExtSec = ServerNameUtil.getExtendedSecurityFromPreferences();
        // With no stored preference, extended security is reported as enabled.
        result.setExtendedSecurity(optExtSec.orElse(true));
        
        
        result.setLicenseOk(LicenseManager.isEditionLicensed(Edition.SERVICE));
        ILicense lic = LicenseManager.getDefault().getLicense();
        // All validation messages are joined with an HTML line break for display, e.g. messages
        // "A" and "B" become "A<br />B", and no messages give an empty string.
        String licMsg = lic.getValidationResult().getMessages().stream()
                .map(msg -> msg.getMessage())
                .collect(Collectors.joining("<br />"));
        result.setLicenseMsg(licMsg);
        
        // Optional.map yields empty when the edition is null, so the license name then falls back
        // to an empty string.
        result.setLicense(Optional.ofNullable(lic)
                .map(ILicense::getEdition)
                .map(Enum::name)
                .orElse(""));

        // Any exception while reading the main project or the security state is caught here;
        // mainProjectOk is then forced to false, and the rest of the response is still filled.
        try {
            Optional<IProject> optPrj = MainProject.getOptionalMainProject();
            boolean isReady = false;
            if (optPrj.isPresent()) {
                IProjectStateHandler psh = optPrj.get().getLookup().lookup(IProjectStateHandler.class);
                final ProjectState pState = psh.getState();
                // Only the Ready state counts; a loading or failed main project leaves
                // mainProjectOk false.
                isReady = pState == BaseProjectState.Ready;
            }
            result.setMainProjectOk(optPrj.isPresent() && isReady);
            if (optPrj.isPresent()) {
                final IProject prj = optPrj.get();
                result.setMainProject(ProjectUtils.getInformation(prj).getName());
                
                // In this version the realm state and config flag are set only when a main project
                // exists; otherwise they keep the defaults of ServerConfigInfo.
                final EnumSet<ISecurityState.State> stateSet = SecurityUtils.getDefault().getLookup().lookup(ISecurityState.class).getState();
                if (stateSet.contains(ISecurityState.State.REALM_LOADING)) {
                    result.setSecurityRealmState(DB_STATE_LOADING);
                } else if (stateSet.contains(ISecurityState.State.READY)) {
                    result.setSecurityRealmState(DB_STATE_OK);
                } else {
                    result.setSecurityRealmState(DB_STATE_ERROR);
                }
                
                setSecurityRealmConfigInfo(result);
            }
        } catch (Exception ex) {
            result.setMainProjectOk(false);
            log.log(Level.WARNING, "'Main Project' name could not be read", ex);
        }
        // The user database project name comes from preferences, and is empty when none is stored.
        result.setDatabase(ServerNameUtil.getUserDatabaseFromPreferences().orElse(""));

        // array used as mutable counters inside the lambdas: [all devices, managed devices]
        int[] deviceCount = { 0, 0};
        // For each ready project, devices are counted without their submodules, and a device
        // counts as managed when its server ID equals that project's ServerData server ID; e.g.
        // projects with 5 devices (3 matching) and 2 devices (0 matching) give devices 7 and
        // managed 3.
        ServerLkp.lookup(IProjectList.class).getAllReadyProjects().forEach(readyProject -> {
            ServerData serverData = readyProject.getLookup().lookup(ServerData.class);
            IDBDeviceManager db = readyProject.getLookup().lookup(IDBDeviceManager.class);
            IDeviceFilterService deviceFilterService = Lookup.getDefault().lookup(IDeviceFilterService.class);
            List<DeviceInformation> deviceInformation = deviceFilterService.getDevicesExcludingSubmodules(db.getDevices());
            deviceInformation.stream().forEach(di -> {
                deviceCount[0] ++;

                if (di.getServerID() == serverData.getServerId()) {
                    deviceCount[1]++;
                }

            });
        });
        result.setDevices(deviceCount[0]);
        result.setManagedDevices(deviceCount[1]);

        // The ready project list is requested again here and mapped to display names.
        result.setMainProjects(ServerLkp.lookup(IProjectList.class).getAllReadyProjects().stream()
                .map(p -> ProjectUtils.getInformation(p)
                .getName())
                .collect(Collectors.toList()));
        // True only when ServerAdminSecurity reports that the admin password is no longer the
        // default one.
        result.setAdminPasswordOk( !Lookup.getDefault().lookup(ServerAdminSecurity.class).isDefaultPassword() );
        
        
        if (isLevelFinerLoggable) {
            final String methodName = "get";
            log.exiting(className, methodName, result);
        }
        return result;
    }
    
 
    
    /**
     * Returns the same status facts as get, plus timezone, certificate expiry and SSL flag, as one
     * immutable payload built at the end. Exceptions from the main project or security lookups are
     * not caught here, unlike get, and reach the caller.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    @Path("v2")
        public ServerConfigInfoPayload getV2(@Context HttpServletRequest hsr) {
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            final String methodName = "get/v2";
            log.entering(className, methodName);
        }

        // server info
        final String serverName = ServerNameUtil.getServerNameWithFallback();
        final boolean serverNameOk = !serverName.trim().isEmpty();
        final String serverTimestamp = LocalDateTime.now().toString();
        // The ID of the JVM's default timezone, so clients can interpret the local timestamp
        // above, e.g. "Europe/Berlin".
        final String serverTimezone = TimeZone.getDefault().getID();

        // base url
        final Optional<String> optBaseUrl = ServerNameUtil.getBaseUrlFromPreferences();
        final String baseUrl = optBaseUrl.orElse("");
        final boolean baseUrlOk = optBaseUrl.isPresent() && !optBaseUrl.get().trim().isEmpty();

        // extended security
        final Optional<Boolean> optExtSec = ServerNameUtil.getExtendedSecurityFromPreferences();
        final Boolean extendedSecurityEnabled = optExtSec.orElse(true);

        // license
        final boolean licenseOk = LicenseManager.isEditionLicensed(Edition.SERVICE);
        final ILicense license = LicenseManager.getDefault().getLicense();
        final String licenseMsg = license.getValidationResult().getMessages().stream()
                .map(IValidationMessage::getMessage)
                .collect(Collectors.joining("<br />"));
        final String licenseName = Optional.ofNullable(license)
                .map(ILicense::getEdition)
                .map(Enum::name)
                .orElse("");

        // main project
        String mainProjectState = "";
        String mainProjectName = "";
        final Optional<IProject> optProject = MainProject.getOptionalMainProject();
        if (optProject.isPresent()) {
            IProjectStateHandler psh = optProject.get().getLookup().lookup(IProjectStateHandler.class);
            final ProjectState pState = psh.getState();
            // The state is reported by name rather than as a Ready boolean; both the state and the
            // project name stay empty strings when there is no main project.
            mainProjectState = pState.getName();

            final IProject prj = optProject.get();
            mainProjectName = ProjectUtils.getInformation(prj).getName();
        }

        // database
        final String userDatabaseProjectName = ServerNameUtil.getUserDatabaseFromPreferences().orElse("");

        // security realm

        final String securityRealmState;
        // Unlike get, the realm state is computed whether or not a main project exists, using the
        // same loading, ok and error order.
        final EnumSet<ISecurityState.State> stateSet = SecurityUtils.getDefault().getLookup().lookup(ISecurityState.class).getState();
        if (stateSet.contains(ISecurityState.State.REALM_LOADING)) {
            securityRealmState = DB_STATE_LOADING;
        } else if (stateSet.contains(ISecurityState.State.READY)) {
            securityRealmState = DB_STATE_OK;
        } else {
            securityRealmState = DB_STATE_ERROR;
        }
        final ISecurityManager secUtils = SecurityUtils.getDefault();
        final ISecurityRealmConfigProvider realmConfigProv = secUtils.getLookup().lookup(ISecurityRealmConfigProvider.class);
        // The config flag is true when the realm config provider has a current configuration.
        final boolean securityHasConfig = realmConfigProv.getCurrent() != null;

        int numDevices = 0;
        int numManagedDevices = 0;
        // The ready projects are fetched once and reused both for the device counts and for the
        // name list below.
        List<IProject> readyProjects = ServerLkp.lookup(IProjectList.class).getAllReadyProjects();
        for (IProject readyProject : readyProjects) {
            ServerData serverData = readyProject.getLookup().lookup(ServerData.class);
            IDBDeviceManager db = readyProject.getLookup().lookup(IDBDeviceManager.class);
            IDeviceFilterService deviceFilterService = Lookup.getDefault().lookup(IDeviceFilterService.class);
            List<DeviceInformation> deviceInformation = deviceFilterService.getDevicesExcludingSubmodules(db.getDevices());
            for (DeviceInformation di : deviceInformation) {
                numDevices++;
                if (di.getServerID() == serverData.getServerId()) {
                    numManagedDevices++;
                }
            }
        }

        // Stream.toList returns an unmodifiable list of project display names.
        final List<String> readyProjectsNames = readyProjects.stream()
                .map(p -> ProjectUtils.getInformation(p).getName())
                .toList();

        final boolean adminPasswordOk = ! Lookup.getDefault().lookup(ServerAdminSecurity.class).isDefaultPassword();

        // The certificate expiry and SSL flag are computed on every call by reading the
        // certificate file; the expiry is null when no certificate is present or readable.
        final ServerConfigInfoPayload result = new ServerConfigInfoPayload(serverName, serverNameOk, baseUrl, baseUrlOk,
                mainProjectName, mainProjectState, readyProjectsNames, licenseName, licenseOk,
                userDatabaseProjectName, numDevices, numManagedDevices, serverTimestamp, serverTimezone, licenseMsg,
                adminPasswordOk, securityRealmState, securityHasConfig, extendedSecurityEnabled, getCertificateExpirationDate(), sslActive());

        if (isLevelFinerLoggable) {
            final String methodName = "get/v2";
            log.exiting(className, methodName, result);
        }
        return result;
    }
        
    
    /**
     * Fills only the security-has-config flag, true when the realm config provider has a current
     * configuration; get calls it only when a main project is present.
     */
    private void setSecurityRealmConfigInfo(ServerConfigInfo result) {
        final ISecurityManager secUtils = SecurityUtils.getDefault();
        final ISecurityRealmConfigProvider realmConfigProv = secUtils.getLookup().lookup(ISecurityRealmConfigProvider.class);
        result.setSecurityHasConfig(realmConfigProv.getCurrent() != null);
    }
    
    

    /**
     * Assigns all devices of all ready projects, including their dependent
     * devices, to this server.
     */
    @POST
    @Path("assignAllDevices")
    public void assignAllDevices() {
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            final String methodName = "assignAllDevices";
            log.entering(className, methodName);
        }
        // Shiro throws if the subject lacks the permission, so no device is touched without it.
        org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SET_SERVERID");
        // Unlike the counting in get, every device from getDevices is assigned here, with no
        // submodule filter. Each one gets its project's server ID, and then DependentDeviceHelper
        // moves its dependent devices to the same ID.
        ServerLkp.lookup(IProjectList.class).getAllReadyProjects().forEach(prj -> {
            ServerData serverData = prj.getLookup().lookup(ServerData.class);
            IDBDeviceManager db = prj.getLookup().lookup(IDBDeviceManager.class);
            db.getDevices().forEach(di -> {
                di.setServerID(serverData.getServerId());
                DependentDeviceHelper.takeOverDependentDevices(di, serverData.getServerId());
            });
        });
        if (isLevelFinerLoggable) {
            final String methodName = "assignAllDevices";
            log.exiting(className, methodName);
        }
    }
    
    /**
     * Saves the single setting selected by id and echoes value back. The permission checked is
     * "SERVER:SET" joined directly to the id, e.g. "gve-base-url" requires
     * "SERVER:SETgve-base-url", which matches the literal permissions used by the other endpoints.
     */
    @POST
    @Path("saveValue")
    public String saveValue(@FormParam("id") String id, @FormParam("value") String value)
            throws NoSuchAlgorithmException, InvalidKeySpecException, GeneralSecurityException, IOException {
        final boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        final String methodName = "saveValue";
        // the ssl password must not end up in the log
        final Object loggedValue = "gve-sslPassword".equals(id) ? "***" : value;
        if (isLevelFinerLoggable) {
            log.entering(className, methodName, new Object[] { id, loggedValue });
        }
        try {
            // The permission check comes before the switch, so an unknown id is rejected by
            // permission before it reaches the default case.
            org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SET" + id);
            switch (id) {
                case "gve-base-url" -> {
                    ServerNameUtil.saveBaseUrlToPreferences(value);
                    break;
                }
                case "gve-server-name" -> {
                    ServerNameUtil.saveServerNameToPreferences(value);
                    // The new name is stored first, so setServerNameToProjects can then push it to
                    // the projects.
                    ServerNameUtil.setServerNameToProjects();
                    break;
                }
                case "gve-main-project" -> {
                    // Changing the main project also needs the restart permission, because it can
                    // restart the server.
                    org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:RESTART");
                    // The previous value is read before saving, so the branch below can tell a
                    // first assignment from a change.
                    Optional<String> mainProjectBefore = ServerNameUtil.getMainProjectFromPreferences();
                    ServerNameUtil.saveMainProjectToPreferences(value);
                    // Without the prevent-restart property the server always restarts. With the
                    // property set, it restarts only if a main project was already stored, so
                    // choosing the first main project applies without a restart.
                    if (!isPreventRestartEnabled()) {
                        ServerRestart.executeRestart();
                    } else {                   
                        if (mainProjectBefore.isPresent()) {
                            ServerRestart.executeRestart();
                        }
                    }
                    break;
                }
                case "gve-sslPassword" -> {
                    // Only the encrypted form of the SSL password is written to preferences;
                    // getCertificateExpirationDate decrypts it again.
                    ServerNameUtil.saveSSLPasswordToPreferences(PasswordEncryption.encrypt(value));
                    if (!isPreventRestartEnabled()) {
                        // restart
                        ServerRestart.executeRestart();  
                    }
                    break;
                }
                case "gve-extSecurity" -> {
                    // Boolean.parseBoolean gives true only for "true" in any case; any other text,
                    // including null, stores false.
                    ServerNameUtil.saveExtendedSecurityToPreferences(Boolean.parseBoolean(value));
                    break;
                }
                // Any id not listed, e.g. "gve-password", ends in a RuntimeException, provided the
                // caller held the matching permission.
                default -> throw new RuntimeException("Operation is not supported: " + id);
            }
        } catch (BackingStoreException | StorageException ex) {
            throw new RuntimeException("Could not save server config propertie: " + id, ex);
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, methodName, loggedValue);
        }
        return value;
    }

    /**
     * The order is fixed: permission, then new password policy, then the caller's current
     * password, and only then the change. Validation failures return 400 with localized messages
     * from the bundle.
     */
    @POST
    @Path("save-admin-password")
    @Consumes("application/json")
    public Response saveAdminPassword(ChangeAdminPasswordPayload payload) {
        org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SETgve-password");

        if (!PasswordValidator.isPasswordValid(payload.newAdminPassword()))
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(Bundle.energy_wars_rest_server_ServerConfig_passwordInvalid()).build();

        // The caller's own current password is verified, not the admin's.
        final boolean isCorrectPassword = UserUtil.isCorrectPassword(payload.currentUserPassword());
        if (!isCorrectPassword)
            return Response.status(Response.Status.BAD_REQUEST)
                    .entity(Bundle.energy_wars_rest_server_ServerConfig_currentPasswordIncorrect()).build();

        try {
            ISecurityRealm realm = Util.getRealm();
            IUser user = realm.getUser("admin");
            // The per-user lock serializes this update with other changes to the same user.
            // Setting the realm password, updating ServerAdminSecurity, saving and clearing the
            // cache all run inside it.
            synchronized (Util.getUserLock(user.getId())) {
                User.setClearPassword(realm, user, payload.newAdminPassword());
                Lookup.getDefault().lookup(ServerAdminSecurity.class).changePassword(payload.newAdminPassword());
                // This check runs only when assertions are enabled; it confirms that saveUser is
                // reached while holding the user lock.
                assert Thread.holdsLock(Util.getUserLock(user.getId())) : "Need user lock";
                // The cast requires a writable realm; a ClassCastException or any save failure is
                // wrapped by the catch below.
                final IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
                writeRealm.saveUser(user);
                // Cached security data for the admin is cleared so later checks use the new
                // password.
                ServerLkp.lookup(ISecurityHelperProvider.class).clearCache(user);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Could not save admin password", ex);
        }

        return Response.ok().build();
    }
    
    /**
     * Fixed error codes returned by the v2 and SSL endpoints in place of localized text, so
     * clients can map them themselves.
     */
    private static final String INVALID_PASSWORD = "INVALID_PASSWORD";
    private static final String INCORRECT_CURRENT_USER_PASSWORD = "INCORRECT_CURRENT_USER_PASSWORD";
    private static final String INVALID_CERTIFICATE_FILE_TYPE = "INVALID_CERTIFICATE_FILE_TYPE";
    
    /**
     * Runs the same flow as saveAdminPassword, on a PUT path, and reports the fixed error codes
     * instead of bundle messages.
     */
    @PUT
    @Path("v2/admin-password")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response saveAdminPasswordV2(ChangeAdminPasswordPayload payload) {
        org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SETgve-password");

        if (!PasswordValidator.isPasswordValid(payload.newAdminPassword())) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INVALID_PASSWORD).build();
        }

        final boolean isCorrectPassword = UserUtil.isCorrectPassword(payload.currentUserPassword());
        if (!isCorrectPassword) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INCORRECT_CURRENT_USER_PASSWORD).build();
        }

        try {
            ISecurityRealm realm = Util.getRealm();
            IUser user = realm.getUser("admin");
            synchronized (Util.getUserLock(user.getId())) {
                User.setClearPassword(realm, user, payload.newAdminPassword());
                Lookup.getDefault().lookup(ServerAdminSecurity.class).changePassword(payload.newAdminPassword());
                assert Thread.holdsLock(Util.getUserLock(user.getId())) : "Need user lock";
                final IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
                writeRealm.saveUser(user);
                ServerLkp.lookup(ISecurityHelperProvider.class).clearCache(user);
            }
        } catch (Exception ex) {
            throw new RuntimeException("Could not save admin password", ex);
        }
        

        return Response.ok().build();
    }
    
    
    /**
     * Both the stream and the file details come from the same multipart part, "certFile". The
     * certificate is stored, the SSL password is saved if one is given, and then the server
     * restarts.
     */
    @PUT
    @Path("ssl-config")
    @Consumes(MediaType.MULTIPART_FORM_DATA)
    public Response saveSSLConfig(
            @FormDataParam("sslPassword") String sslPassword, 
            @FormDataParam("currentUserPassword") String currentUserPassword,
            @FormDataParam("certFile") InputStream certFileInputStream,
            @FormDataParam("certFile") FormDataContentDisposition certFileDetail) {  
        org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SETgve-sslPassword");
        
        final boolean isCorrectPassword = UserUtil.isCorrectPassword(currentUserPassword);
        if (!isCorrectPassword) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INCORRECT_CURRENT_USER_PASSWORD).build();
        }
        
        // The extension check ignores case, e.g. "Server.PFX" is accepted while "server.pem" gets
        // INVALID_CERTIFICATE_FILE_TYPE.
        final String certFileName = certFileDetail.getFileName().toLowerCase();
        if (!certFileName.endsWith(".p12") && !certFileName.endsWith(".pfx")) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INVALID_CERTIFICATE_FILE_TYPE).build();
        }
  
        try {
            // The whole upload is read into memory and written over any existing certificate file;
            // its content is not checked against the password here.
            final File userDir = Places.getUserDirectory();
            final File sslFile = new File(userDir, SSL_CERTIFICATE);
                        
            final byte[] certFile = certFileInputStream.readAllBytes();
            certFileInputStream.close();
                        
            Files.write(sslFile.toPath(), certFile);
        } catch (IOException e) {
            log.log(Level.SEVERE, "Could not save ssl certificate", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Could not save ssl certificate").build();
        }
        
        try {            
            // A missing or empty password leaves the stored SSL password as it is, so a new
            // certificate can reuse the old password.
            if(sslPassword != null && !sslPassword.isEmpty()) {
                ServerNameUtil.saveSSLPasswordToPreferences(PasswordEncryption.encrypt(sslPassword));
            }
        } catch (Exception ex) {
            throw new RuntimeException("Could not save ssl password", ex);
        }
        
        // This endpoint restarts regardless of the prevent-restart property, unlike
        // saveSSLPassword and saveValue.
        ServerRestart.executeRestart();
        
        return Response.ok().build();
    }
    
    /**
     * Reports SSL as active when the certificate file exists, without reading or validating it.
     */
    private boolean sslActive() {
        final File userDir = Places.getUserDirectory();
        final File sslFile = new File(userDir, SSL_CERTIFICATE);

        return sslFile.exists();
    }
    
    /**
     * Returns the expiry of the first X.509 certificate in the stored PKCS12 file as an ISO-8601
     * instant, e.g. "2030-01-01T00:00:00Z". It returns null when the file is missing, cannot be
     * opened or holds no such certificate.
     */
    private String getCertificateExpirationDate() {
        final File userDir = Places.getUserDirectory();
        final File sslFile = new File(userDir, SSL_CERTIFICATE);
        
        if (!sslFile.exists()) {
            return null;
        }
        
        try {
            final KeyStore keyStore = KeyStore.getInstance("PKCS12");
            // The store is opened with the decrypted password from preferences; when none is
            // stored, it is opened with a zero-length password.
            final Optional<String> encryptedPasswordOptional = ServerNameUtil.getSSLPasswordFromPreferences();
            if (encryptedPasswordOptional.isPresent()) {
                final String encryptedPassword = encryptedPasswordOptional.get();
                final String password = PasswordEncryption.decrypt(encryptedPassword);
                final char[] passwordCharArray = password.toCharArray();

                try (InputStream certStream = Files.newInputStream(sslFile.toPath())) {
                    keyStore.load(certStream, passwordCharArray);
                }
            } else {
                try (InputStream certStream = Files.newInputStream(sslFile.toPath())) {
                    keyStore.load(certStream, new char[] {});
                }
            }
        
            final String X_509 = "X.509";
        
            // Aliases are checked in the order the key store lists them, and the first X.509
            // certificate found decides the result.
            for (final String alias : Collections.list(keyStore.aliases())) {
                
                final Certificate certificate = (Certificate) keyStore.getCertificate(alias);
                
                if (certificate != null && X_509.equals(certificate.getType())) {
                    final X509Certificate x509C = (X509Certificate) certificate;
                    final Date expirationDate = x509C.getNotAfter();
                    
                    return expirationDate.toInstant().toString();
                }
            }
        } catch (IOException | GeneralSecurityException e) {
            log.log(Level.WARNING, "Could not read certificate", e);
            
            return null;
        }
        
        return null;
    }
   
    
    /**
     * Removes the certificate and clears the stored SSL password, then restarts the server. A null
     * payload or password gets the same 400 code as a wrong password, and a missing file gives 404
     * with nothing changed.
     */
    @DELETE
    @Path("ssl-config")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response deleteSSLConfig(CurrentUserPasswordDTO payload) {  
        org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SETgve-sslPassword");
               
        if (payload == null || payload.currentUserPassword() == null) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INCORRECT_CURRENT_USER_PASSWORD).build();
        }
        
        final boolean isCorrectPassword = UserUtil.isCorrectPassword(payload.currentUserPassword());
        if (!isCorrectPassword) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INCORRECT_CURRENT_USER_PASSWORD).build();
        }
        
        final File userDir = Places.getUserDirectory();
        final File sslFile = new File(userDir, SSL_CERTIFICATE);
        
        if (!sslFile.exists()) {
            return Response.status(Response.Status.NOT_FOUND).build();
        }
        
        final boolean success;
        try {
            // File.delete reports failure by returning false; only a SecurityException is thrown,
            // and each case gives 500 before anything else changes.
            success = sslFile.delete();
        } catch (SecurityException e) {
            log.log(Level.SEVERE, "Could not delete ssl certificate", e);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Could not delete ssl certificate").build();
        }
                
        if (!success) {
            log.log(Level.SEVERE, "Could not delete ssl certificate");
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Could not delete ssl certificate").build();
        }
        
        try {
            // The password is cleared only after the file is gone; if this fails, the certificate
            // stays deleted and no restart happens.
            ServerNameUtil.saveSSLPasswordToPreferences("");
        } catch (Exception ex) {
            log.log(Level.SEVERE, "Could not save ssl password", ex);
            return Response.status(Response.Status.INTERNAL_SERVER_ERROR).entity("Could not save ssl password").build();
        }
       
        ServerRestart.executeRestart();
        
        return Response.ok().build();
    }
    
    /**
     * Replaces only the SSL password and keeps the certificate. Like saveValue, it restarts only
     * when the prevent-restart property is not set, and any save failure is wrapped in a
     * RuntimeException.
     */
    @PUT
    @Path("ssl-password")
    @Consumes(MediaType.APPLICATION_JSON)
    public Response saveSSLPassword(ChangeSSLPasswordPayload payload) {
        org.apache.shiro.SecurityUtils.getSubject().checkPermission("SERVER:SETgve-sslPassword");
        
        final boolean isCorrectPassword = UserUtil.isCorrectPassword(payload.currentUserPassword());
        if (!isCorrectPassword) {
            return Response.status(Response.Status.BAD_REQUEST).entity(INCORRECT_CURRENT_USER_PASSWORD).build();
        }
        
        try {            
            ServerNameUtil.saveSSLPasswordToPreferences(PasswordEncryption.encrypt(payload.sslPassword()));
            if (!isPreventRestartEnabled()) {
                // restart
                ServerRestart.executeRestart();                
            }
        } catch (Exception ex) {
            throw new RuntimeException("Could not save ssl password", ex);
        }
        
        return Response.ok().build();
    }
    
    /**
     * Boolean.valueOf is true only for "true" in any case; with the property unset the default
     * "false" applies, so restarts take place.
     */
    private static boolean isPreventRestartEnabled() {
        return Boolean.valueOf(System.getProperty("pasw-feature-prevent-service-restart-after-set-main-project", "false"));
    }
    
}
