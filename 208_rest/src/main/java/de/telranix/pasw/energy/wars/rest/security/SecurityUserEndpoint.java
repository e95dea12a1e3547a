/*
 * Serves the REST resource "security/user", which logs users in and out through Apache Shiro,
 * reports the caller's session state and checks permissions. It also runs the forgotten-password
 * flow. Most endpoints finish by calling getCurrentInfo, which fills a SecurityInfoJaxb from the
 * Shiro subject. That subject holds either a realm IUser or a String token for service logins. The
 * response also carries server-wide data such as the license edition, project count, number
 * format, menu links and feature toggles. The reset flow is meant to be called in order:
 * requestForgotPassword stores a random UUID and a millisecond timestamp in the user's attributes
 * and mails the UUID, verifyForgotPasswordId checks that UUID against the time window, and
 * resetPassword sets the new password and blanks the UUID. All writes go through saveUser, which
 * succeeds only on a writable realm and holds a per-user lock while saving.
 */
package de.telranix.pasw.energy.wars.rest.security;

import com.google.common.base.Strings;

import de.telranix.pasw.energy.api.INumberUtilityProvider;
import de.telranix.pasw.energy.api.IProjectList;
import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.api.annotations.LoggedIn;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.energy.security.user.UserAttributes;
import de.telranix.pasw.energy.wars.rest.MainProject;
import de.telranix.pasw.energy.wars.rest.binding.DefaultCountryProvider;
import de.telranix.pasw.energy.wars.rest.security.jaxb.CredentialsJaxb;
import de.telranix.pasw.energy.wars.rest.security.jaxb.LinkProviderJaxb;
import de.telranix.pasw.energy.wars.rest.security.jaxb.SecurityInfoJaxb;
import de.telranix.pasw.energy.wars.rest.usereditor.UserInfoFactory;
import de.telranix.pasw.energy.wars.rest.usereditor.Util;
import de.telranix.pasw.energy.wars.rest.util.EmailUtil;
import de.telranix.pasw.energy.wars.rest.util.UserUtil;
import de.telranix.pasw.feature.api.FeatureSettingsFactory;
import de.telranix.pasw.feature.api.PreviewModeFactory;
import de.telranix.pasw.license.core.api.ILicense;
import de.telranix.pasw.license.core.api.ILicenseManager;
import de.telranix.pasw.license.impl.base.LicenseManager;
import de.telranix.pasw.mailing.core.api.exceptions.NotConfiguredException;
import de.telranix.pasw.premo.edition.EPremoEdition;
import de.telranix.pasw.premo.spi.IPremoFeatureToggleProvider;
import de.telranix.pasw.premo.spi.IProjectPremoManager;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.server.ServerNameUtil;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.PasswordValidator;
import de.telranix.pasw.securitycommon.model.User;
import de.telranix.pasw.server.common.WebAppDirectNpmContainerLinks;
import de.telranix.pasw.server.spi.ILinkProvider;
import de.telranix.pasw.server.spi.IServerLookup;
import de.telranix.pasw.server.spi.ITokenRealm;
import de.telranix.pasw.server.spi.ServerAdminSecurity;
import de.telranix.pasw.tools.IApplicationNameService;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.QueryParam;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.mail.EmailException;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.openide.util.Lookup;

import static java.util.stream.Collectors.joining;
import static java.util.stream.Collectors.toMap;
import static javax.ws.rs.core.Response.Status.BAD_REQUEST;

/**
 * This endpoint deals with various security related entities.
 */
@Path("security/user")
public class SecurityUserEndpoint {

    /**
     * Shared logger. getInfo and resetPassword fetch a logger by the same class name, which
     * java.util.logging resolves to this same instance.
     */
    private static final Logger LOGGER = Logger.getLogger(SecurityUserEndpoint.class.getName());
    /**
     * TIME_UNIT and TIME_AMOUNT set the timeout in which user must reset the password.
     */
    private final static int PASSWORD_FORGOT_EXPIRED_TIME_UNIT = Calendar.HOUR;
    /**
     * isExpired adds this to the stored timestamp with Calendar.HOUR, so a link requested at 10:00
     * is valid through 18:00 and expires one millisecond later. requestForgotPassword also passes
     * the number into its success message.
     */
    private final static int PASSWORD_FORGOT_EXPIRED_TIME_AMOUNT = 8;
    /**
     * Prefix that marks a system property as a feature toggle for getEnabledFeatureToggles and
     * getFeatureTogglesExt.
     */
    private static final String PASW_FEATURE = "pasw-feature-"; //NOI18N
    /**
     * Read once when the class is initialised, so getPremoEdition never sees a later change of the
     * provider's answer. A provider must be registered at that moment because the lookup result is
     * dereferenced directly.
     */
    private static final boolean IS_PREMO_ACTIVE = Lookup.getDefault().lookup(IPremoFeatureToggleProvider.class).isPremoActive();

    /**
     * Sets the main project's directory name and true when a main project exists, otherwise an
     * empty name and false, so the name field is never null.
     */
    private static void setIProjectOrEmptyStr(SecurityInfoJaxb ret) {
        Optional<IProject> optMainProj = MainProject.getOptionalMainProject();
        boolean mainProjIsPresent = optMainProj.isPresent();
        ret.setMainProjectName(mainProjIsPresent ? optMainProj.get().getProjectDirectory().getName() : "");
        ret.setMainProject(mainProjIsPresent);
    }

    /**
     * Returns information about the current login state.
     *
     * @return Login state information.
     */
    @GET
    @Produces(MediaType.APPLICATION_JSON)
    public SecurityInfoJaxb getInfo() {
        // Entry and exit, including the returned info object, are traced only when FINER is
        // enabled. The result itself does not depend on the log level.
        String className = SecurityUserEndpoint.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "getInfo" //NOI18N
            );
        }
        SecurityInfoJaxb currentInfo = getCurrentInfo();
        if (isLevelFinerLoggable) {
            log.exiting(className, "getInfo", currentInfo); //NOI18N
        }
        return currentInfo;
    }

    /**
     * Perform login.
     *
     * @param login Login credentials.
     *
     * @return Login state information.
     */
    @POST
    @Path("login")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public SecurityInfoJaxb login(CredentialsJaxb login) {
        boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            LOGGER.entering(LOGGER.getName(), "login", new Object[]{login});  //NOI18N
        }
        // Shiro's login throws an AuthenticationException subtype on rejected credentials instead
        // of returning, so getCurrentInfo below is reached only after a successful login.
        UsernamePasswordToken token = new UsernamePasswordToken(
                login.getUsername(),
                login.getPassword());
        SecurityUtils.getSubject().login(token);
        SecurityInfoJaxb res = getCurrentInfo();
        if (isLevelFinerLoggable) {
            LOGGER.exiting(LOGGER.getName(), "login", res);  //NOI18N
        }
        return res;
    }

    /**
     * Logs the current user out.
     *
     * @return Login state information.
     */
    @POST
    @Path("logout")
    @Produces(MediaType.APPLICATION_JSON)
    public SecurityInfoJaxb logout() {
        boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            LOGGER.entering(LOGGER.getName(), "logout");  // NOI18N
        }
        Subject subject = SecurityUtils.getSubject();
        Object principal = subject.getPrincipal();
        // Service logins carry the token string as principal. Their token is removed from the
        // ITokenRealm and the session stopped instead of calling subject.logout. Realm users take
        // the normal Shiro logout path.
        if (principal instanceof String) {
            String token = String.valueOf(principal);
            ITokenRealm tokenRealm = Lookup.getDefault().lookup(ITokenRealm.class);
            tokenRealm.removeToken(token);
            Session session = subject.getSession();
            session.stop();
        } else {
            subject.logout();
        }
        // Built after the logout steps so the client receives the subject's state as it is now.
        SecurityInfoJaxb res = getCurrentInfo();
        if (isLevelFinerLoggable) {
            LOGGER.exiting(LOGGER.getName(), "logout", res);  //NOI18N
        }
        return res;
    }

    /**
     * Check the current user password.
     *
     * @param currentUserPasswordDTO Password for the current logged in user.
     *
     * @return Request status.
     */
    @POST
    @Path("check-password")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.TEXT_PLAIN)
    public Response checkCurrentUserPassword(CurrentUserPasswordDTO currentUserPasswordDTO) {
        // UserUtil checks the password of the currently logged-in user. A wrong password gives 400
        // with a fixed code string the client can match on, and a right one gives an empty 200.
        boolean isCorrectPassword = UserUtil.isCorrectPassword(currentUserPasswordDTO.currentUserPassword());

        if (!isCorrectPassword) {
            return Response.status(BAD_REQUEST).entity("INCORRECT_CURRENT_USER_PASSWORD").build();
        }

        return Response.ok().build();
    }

    /**
     * Check the permission of the current user.
     *
     * @param permissions List of permissions to check.
     *
     * @return A map which includes a flag for each permission indicating if the user has this
     *         permission or not.
     */
    @LoggedIn
    @GET
    @Path("/ispermitted")
    @Produces(MediaType.APPLICATION_JSON)
    public Response userIsPermitted(@QueryParam("permissions") List<String> permissions) {
        LOGGER.entering(getClass().getName(), "userIsPermitted", permissions);
        // Each name is wrapped by getPermissionDescriptor and checked for the current subject by
        // the security helper. Without the merge function, a repeated name would make toMap throw
        // an IllegalStateException.
        ISecurityHelperProvider secProvider = ServerLkp.lookup(ISecurityHelperProvider.class);
        // A permission named twice in the query appears once in the result.
        Map<String, Boolean> result = permissions.stream()
                .map(p -> new SimpleImmutableEntry<String, Boolean>(p,
                        secProvider.isPermitted(getPermissionDescriptor(p))))
                .collect(toMap(SimpleImmutableEntry::getKey, SimpleImmutableEntry::getValue,
                        (first, second) -> first));
        LOGGER.exiting(getClass().getName(), "userIsPermitted", result);
        return Response.ok(result).build();
    }

    /**
     * Minimal descriptor that lets a plain permission string be passed to isPermitted; the
     * description simply echoes the name.
     */
    private static IPermissionDescriptor getPermissionDescriptor(String permission) {
        return new IPermissionDescriptor() {
            @Override
            public String getPermission() {
                return permission;
            }

            public String getDescription() {
                return permission;
            }
        };
    }

    /**
     * Returns the edition enum's name, or the literal "NotValid" when the license manager reports
     * the license as invalid.
     */
    private static String getEdition() {
        ILicenseManager licMgr = LicenseManager.getDefault();
        ILicense license = licMgr.getLicense();
        String ret = "NotValid";
        if (license.isValid()) {
            ret = license.getEdition().name();
        }
        return ret;
    }

    /**
     * Returns an empty string when the toggle is off. Otherwise it returns NOT_LICENSED unless a
     * main project exists, in which case that project's IProjectPremoManager supplies the edition.
     * The project's lookup must then contain such a manager, since the result is dereferenced
     * directly.
     */
    private static String getPremoEdition() {
        String ret = "";
        if (IS_PREMO_ACTIVE) {
        ret = EPremoEdition.NOT_LICENSED.name();
        Optional<IProject> optMainProj = MainProject.getOptionalMainProject();
        if (optMainProj.isPresent()) {
            ret = optMainProj.get().getLookup().lookup(IProjectPremoManager.class).getEdition().name();
        }
        }
        return ret;
    }

    /**
     * Shared by getInfo, login and logout. The user fields depend on the principal type;
     * everything from setDefaultPassword onward is filled for every caller, anonymous ones
     * included.
     */
    private static SecurityInfoJaxb getCurrentInfo() {
        SecurityInfoJaxb ret = new SecurityInfoJaxb();
        // The loggedIn flag comes from isAuthenticated on its own, separately from the principal
        // branches below, where an absent principal ends in backend "Unknown".
        ret.setLoggedIn(SecurityUtils.getSubject().isAuthenticated());
        Subject subject = SecurityUtils.getSubject();
        Object principal = subject.getPrincipal();
        // Fetched before branching. The realm-user branch sends it sorted by key, the token branch
        // sends it unchanged, and an unknown principal gets no permissions at all.
        final Map<String, Boolean> permissionList = SecurityPermissions.getPermissions();
        if (principal instanceof IUser) {
            ret.setBackend("GridVis");          //NOI18N

            try {
                // Fetches the user from the realm by the principal, so attributes, roles and name
                // reflect what the realm returns at this call.
                ISecurityRealm realm = Util.getRealm();
                IUser user = realm.getUser((IUser) principal);
                if (LOGGER.isLoggable(Level.FINE)) {
                    logUserRolesAndPermissions(realm, user);
                }

                // The country falls back to the server default when unset or empty. The language
                // has no fallback here; an empty language is replaced after the branches by "de"
                // or "en".
                String userCountry = (String) user.getAttributes().get(UserAttributes.COUNTRY
                        .getAttributeName());
                if (userCountry == null || userCountry.isEmpty()) {
                    userCountry = DefaultCountryProvider.getDefaultCountry();
                }
                String language = (String) user.getAttributes().get(UserAttributes.LANGUAGE
                        .getAttributeName());
                Locale userLocale = new Locale.Builder()
                        .setLanguage(language)
                        .setRegion(userCountry)
                        .build();
                // Both values come from the combined locale, so a user with language en and
                // country DE gets whatever WeekStartHelper computes for en-DE, not for en alone.
                int weekStart = WeekStartHelper.getWeekStart(userLocale);
                int minimalDaysInFirstWeek = WeekStartHelper.getMinimalDaysInFirstWeek(userLocale);

                ret.setUsername(user.getName());
                ret.setUserId(user.getId());
                ret.setLanguage(language);
                ret.setCountry(userCountry);
                ret.setWeekStart(weekStart);
                ret.setMinimalDaysInFirstWeek(minimalDaysInFirstWeek);
                ret.setStartDashboard(getStartDashboard(user));
                ret.setActiveRealm(realm.getActiveRealm());
                String domain = realm.getDomain();
                // The domain is sent only for Active Directory and gets a leading "@", so
                // "corp.local" becomes "@corp.local". Other realms send no domain even when one is
                // set.
                if (domain != null) {
                    if (SupportedRealm.ACTIVE_DIRECTORY.equals(realm.getActiveRealm())) {
                        ret.setDomain("@" + domain);
                    }
                }
                // A failure while reading roles drops only the user-type fields and is logged;
                // permissions are still set afterwards.
                try {
                    RoleChecker roleChecker = new RoleChecker(realm, user);
                    ret.setUserType(UserInfoFactory.getRoleCategory(roleChecker));
                    ret.setUserTypeClass(UserInfoFactory.getRoleCategoryClass(roleChecker));
                } catch (SecurityRealmException ex) {
                    LOGGER.log(Level.WARNING, "Error while reading user type", ex);
                }

                ret.setPermissions(getSortedHashMap(permissionList));
            } catch (SecurityRealmException ex) {
                // When the user cannot be read, the response still carries loggedIn and the
                // server-wide fields below, but no user fields or permissions.
                LOGGER.log(Level.WARNING, "Could not read user", ex);
            }
        } else if (principal instanceof String) {
            // For service logins the token string itself becomes the username, and locale, week
            // and user-type data come from TokenRealmInfo for that token.
            ret.setUsername((String) principal);
            ret.setBackend("Service");          // NOI18N
            ret.setPermissions(permissionList);

            ITokenRealm tokenRealm = Lookup.getDefault().lookup(ITokenRealm.class);
            TokenRealmInfo tokenRealmInfo = new TokenRealmInfo(tokenRealm, principal.toString());
            ret.setLanguage(tokenRealmInfo.getLanguage());
            ret.setCountry(tokenRealmInfo.getCountry());
            ret.setWeekStart(tokenRealmInfo.getWeekStart());
            ret.setMinimalDaysInFirstWeek(tokenRealmInfo.getMinimalDaysInFirstWeek());
            ret.setUserType(tokenRealmInfo.getUserType());
            ret.setUserTypeClass(tokenRealmInfo.getUserTypeClass());
        } else {
            ret.setBackend("Unknown");          //NOI18N
        }
        // The fields from here on are set for every principal type.
        ret.setDefaultPassword(
                Lookup.getDefault().lookup(ServerAdminSecurity.class).isDefaultPassword());
        ret.setTimeStamp(System.currentTimeMillis());
        ret.setProjectCount(ServerLkp.lookup(IProjectList.class).getAllReadyProjects().size());
        setIProjectOrEmptyStr(ret);
        ret.setDecimalPoint(ServerLkp.lookup(INumberUtilityProvider.class).getDecimalPoint());
        ret.setThousandSeparator(ServerLkp.lookup(INumberUtilityProvider.class)
                .getThousandSeparator());
        ret.setPreview(PreviewModeFactory.getInstance().isPreview());
        IApplicationNameService ans = Lookup.getDefault().lookup(IApplicationNameService.class);
        // The version is followed by the suffix from userStars; for example, two user features
        // append " **".
        ret.setVersionName(ans.getApplicationVersion() + userStars());
        ret.setEdition(getEdition());
        ret.setPremoEdition(getPremoEdition());
        Optional<String> optBaseUrl = ServerNameUtil.getBaseUrlFromPreferences();
        // "N/A" when no base URL is stored in the preferences.
        ret.setBaseUrl(optBaseUrl.orElse("N/A"));
        // Covers token users without a language and anonymous callers. They get "de" when the JVM
        // default locale's language is German, otherwise "en".
        if (Strings.isNullOrEmpty(ret.getLanguage())) {
            if (Locale.getDefault().getLanguage().equals(new Locale("de").getLanguage())) {
                ret.setLanguage("de");
            } else {
            ret.setLanguage("en");
        }
        }

        // Top-menu links registered under the lookup path come first, followed by the npm
        // container navbar links sorted by position.
        List<LinkProviderJaxb> links = new ArrayList<>();
        links.addAll(getLinkProviderForPath("web/topmenu"));
        links.addAll(getLinkProvidersFromDirectNpm());
        ret.setLinks(links);
        ret.setFeatureToggleClasses(getEnabledFeatureToggles());
        ret.setFeatureToggleClassesExt(getFeatureTogglesExt());
        return ret;
    }

    /**
     * Converts from Map<String, Boolean> to TreeMap<String, Boolean>, hence
     * returns a map sorted by key.
     *
     * @param permissionList input unsorted map
     * @return sorted TreeMap
     */
    private static TreeMap<String, Boolean> getSortedHashMap(Map<String, Boolean> permissionList) {
        // The TreeMap copy already orders entries by key, and collecting into a new TreeMap keeps
        // that natural String order. For example, keys "b", "a", "A" come out as "A", "a", "b",
        // because uppercase sorts first.
        final TreeMap<String, Boolean> sortedPermission = new TreeMap<>(permissionList);
        return sortedPermission.entrySet()
                .stream()
                .sorted(Map.Entry.comparingByKey())
                .collect(toMap(Map.Entry::getKey, Map.Entry::getValue, (e1, e2) -> e1,
                        TreeMap::new));
    }

    /**
     * Called only when FINE is enabled, and logs one line per role with "id => name" for each of
     * its permissions. A failing permission lookup becomes placeholder text, so the rest of that
     * role's line still gets logged. A failure of getRolesForUser itself propagates to the outer
     * catch in getCurrentInfo.
     */
    private static void logUserRolesAndPermissions(ISecurityRealm realm, IUser user) throws SecurityRealmException {
        Collection<IRole> rolesForUser = realm.getRolesForUser(user);
        rolesForUser.stream().forEach((IRole role) -> {
            List<String> permInfo = role.getPermissions().stream().map((p) -> {
                try {
                    IPermission res = realm.getPermission(p);
                    return String.format("%d => %s", res.getId(), res.getName());
                } catch (SecurityRealmException e) {
                    String msg = String.format("Can not log permission info for role %s of user %s",
                            role.getName(), user.getName());
                    LOGGER.log(Level.FINE, msg, e);
                    return "Could not get permissions";
                }
            }).collect(Collectors.toList());
            LOGGER.log(Level.FINE, "User Role: {0} - {1}: {2}", new Object[]{role.getId(), role
                .getName(), permInfo});
        });
    }

    /**
     * Returns a space-separated list of toggle property names whose value is exactly "true",
     * case-sensitively. With -Dpasw-feature-x=true and -Dpasw-feature-y=TRUE the result is
     * "pasw-feature-x", while getFeatureTogglesExt maps both to true.
     */
    private static String getEnabledFeatureToggles() {
        return System.getProperties()
                .stringPropertyNames()
                .stream()
                .filter(key -> key.startsWith(PASW_FEATURE))
                .filter(key -> System.getProperty(key).equals("true"))
                .collect(joining(" "));
    }

    /**
     * Maps every toggle property to Boolean.parseBoolean of its value, so anything other than a
     * case-insensitive "true" becomes false.
     */
    private static Map<String, Boolean> getFeatureTogglesExt() {
        return System.getProperties()
                .stringPropertyNames()
                .stream()
                .filter(key -> key.startsWith(PASW_FEATURE))
                .collect(toMap(key -> key, key -> Boolean.parseBoolean(System
                        .getProperty(key, "false"))));
    }

    /**
     * Keeps the input order. An empty localised-name map is replaced by null rather than passed on
     * as an empty map.
     */
    private static List<LinkProviderJaxb> transformListOfLinksToJaxb(Collection<? extends ILinkProvider> list) {
        return list.stream()
                .map(prov -> {
                    LinkProviderJaxb linkProviderJaxb = new LinkProviderJaxb();
                    linkProviderJaxb.setName(prov.getName());
                    Map<Locale, String> i18nName = prov.getI18nName();
                    if (i18nName.isEmpty()) {
                        linkProviderJaxb.setI18nName(null);
                    } else {
                        linkProviderJaxb.setI18nName(i18nName);
                    }
                    linkProviderJaxb.setTarget(prov.getTarget());
                    linkProviderJaxb.setURL(prov.getURL());
                    return linkProviderJaxb;
                })
                .collect(Collectors.toList());
    }

    /**
     * Collects every ILinkProvider registered under the given server lookup path, such as
     * "web/topmenu".
     */
    private static List<LinkProviderJaxb> getLinkProviderForPath(String path) {
        Lookup defLookup = Lookup.getDefault();
        IServerLookup serverLookup = defLookup.lookup(IServerLookup.class);
        return transformListOfLinksToJaxb(serverLookup.forPath(path).lookupAll(ILinkProvider.class));
    }

    /**
     * Sorted ascending by getPosition. Stream sorting is stable, so links with equal positions
     * keep the order the modules returned them in.
     */
    private static List<LinkProviderJaxb> getLinkProvidersFromDirectNpm() {
        List<ILinkProvider> list = WebAppDirectNpmContainerLinks
                .getAllContainerNavbarLinksFromAllModules();
        List<ILinkProvider> sortedList = list.stream()
                .sorted(Comparator.comparingInt(ILinkProvider::getPosition))
                .collect(Collectors.toList());
        return transformListOfLinksToJaxb(sortedList);
    }

    /**
     * Final step of the reset flow. Possible responses: 412 Expired after the window, 400
     * INVALID_PASSWORD for a rejected password, 200 on success and 412 for a read-only realm. An
     * unknown id, a missing or unparseable timestamp or a realm error all give 400 "Password
     * resetting failed".
     */
    @POST
    @Path("resetPassword")
    @Consumes(MediaType.TEXT_PLAIN)
    public Response resetPassword(@QueryParam("forgotPasswordId") String forgotPasswordId,
            @QueryParam("newPassword") String newPassword) {
        String className = SecurityUserEndpoint.class.getName();
        Logger log = Logger.getLogger(className);
        boolean isLevelFinerLoggable = log.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            log.entering(className, "resetPassword"); // NOI18N
        }
        Response ret = null;
        try {
            ISecurityRealm realm = Util.getRealm();
            // Every realm user is scanned, and the first user whose stored reset id equals the
            // query is taken.
            final Collection<IUser> users = realm.getUsers();
            //check and find user by GUID; an empty GUID marks an already used reset
            Optional<IUser> optUser = users.stream()
                    .filter(u -> !Strings.isNullOrEmpty(forgotPasswordId)
                            && com.google.common.base.Objects.equal(u.getAttributes().get(
                            UserAttributes.PASSWORD_FORGOT_ID.getAttributeName()), forgotPasswordId))
                    .findFirst();
            if (optUser.isPresent()) {
                IUser user = optUser.get();
                //check if GUID is valid for this time otherwise include to response (alert)
                Boolean isOk = isForgotPasswordIdOk(user);
                // A null result means the timestamp is missing or unreadable. That case falls
                // through to the generic 400 below.
                if (isOk != null) {
                    if (!isOk) {
                        ret = Response.status(Response.Status.PRECONDITION_FAILED)
                                .entity(Bundle.Expired()).build();
                    } else {
                        //set new password
                        if (!PasswordValidator.isPasswordValid(newPassword)) {
                            // Returns directly, so this path skips the FINER exit trace.
                            return Response.status(BAD_REQUEST).entity("INVALID_PASSWORD")
                                    .build();
                        }
                        // The first saveUser persists the new password. The id is then blanked and
                        // saved in a second call, which is what makes later lookups by this id
                        // match no user.
                        User.setClearPassword(realm, user, newPassword);
                        //save back user and reset forgotPasswordId to prevent reuse of this GUID
                        if (saveUser(user, realm)) {
                            user.setAttribute(UserAttributes.PASSWORD_FORGOT_ID.getAttributeName(),
                                    "");
                            saveUser(user, realm);
                            ret = Response.status(Response.Status.OK).entity(Bundle.OK_Reset())
                                    .build();
                        } else {
                            ret = Response.status(Response.Status.PRECONDITION_FAILED)
                                    .entity("Realm isn't writable.").build();
                        }
                    }
                }
            }
        } catch (SecurityRealmException ex) {
            logWarn("Password resetting failed", ex);
        }
        // Every path that left ret unset ends here as a 400. That covers an unknown id, no usable
        // timestamp and a realm exception.
        if (ret == null) {
            ret = Response.status(Response.Status.BAD_REQUEST)
                    .entity("Password resetting failed").build();
        }
        if (isLevelFinerLoggable) {
            log.exiting(className, "resetPassword", ret); // NOI18N
        }
        return ret;
    }

    /**
     * Lets the client check a reset link before asking for a new password. It returns 200 with the
     * user id inside the window and 412 Expired after it. Unknown, empty or timestamp-less ids and
     * realm errors give 412 Invalid.
     */
    @POST
    @Path("verifyForgotPasswordId")
    @Consumes(MediaType.TEXT_PLAIN)
    public Response verifyForgotPasswordId(@QueryParam("passwordForgotId") String passwordForgotId) {
        boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            LOGGER.entering(LOGGER.getName(), "verifyForgotPasswordId"); // NOI18N
        }
        Response ret = null;
        try {
            ISecurityRealm realm = Util.getRealm();
            final Collection<IUser> users = realm.getUsers();
            // Uses the same matching rule as resetPassword, so a null or empty id never matches
            // any user.
            Optional<IUser> optUser = users.stream()
                    .filter(u -> !Strings.isNullOrEmpty(passwordForgotId)
                            && com.google.common.base.Objects.equal(u.getAttributes().get(
                            UserAttributes.PASSWORD_FORGOT_ID.getAttributeName()), passwordForgotId))
                    .findFirst();
            if (optUser.isPresent()) {
                IUser user = optUser.get();
                Boolean isOk = isForgotPasswordIdOk(user);
                if (isOk != null) {
                    if (isOk) {
                        ret = Response.status(Response.Status.OK).entity(user.getId()).build();
                    } else { // if invalid the end
                        ret = Response.status(Response.Status.PRECONDITION_FAILED)
                                .entity(Bundle.Expired()).build();
                    }
                }
            }
        } catch (SecurityRealmException ex) {
            logWarn("Verifying of forgotPasswordId failed", ex);
        }
        if (ret == null) {
            ret = Response.status(Response.Status.PRECONDITION_FAILED)
                    .entity(Bundle.Invalid()).build();
        }
        if (isLevelFinerLoggable) {
            LOGGER.exiting(LOGGER.getName(), "verifyForgotPasswordId", ret); // NOI18N
        }
        return ret;
    }

    /**
     * Has three results: TRUE inside the window, FALSE once expired, and null when the timestamp
     * attribute is missing, empty or not a number. Both callers treat null like an unknown id.
     */
    private Boolean isForgotPasswordIdOk(IUser user) {
        String forgotPasswordTimestamt = (String) user.getAttributes().get(
                UserAttributes.PASSWORD_FORGOT_TIMESTAMP.getAttributeName());
        if (!Strings.isNullOrEmpty(forgotPasswordTimestamt)) {
            try {
                long timestamp = Long.parseLong(forgotPasswordTimestamt);
                return !isExpired(timestamp, PASSWORD_FORGOT_EXPIRED_TIME_AMOUNT);
            } catch (NumberFormatException nfe) {
                logWarn(
                        String.format("Parsing of forgotPasswordTimestamp: %s failed",
                                forgotPasswordTimestamt),
                        nfe);
                return null;
            }
        }
        return null;
    }

    /**
     * Adds the hours to the stored milliseconds and expires only when now is strictly later. For
     * example, timestamp 0 plus 8 hours is 28,800,000 ms; the link is still valid at exactly that
     * millisecond and expired at 28,800,001.
     */
    private boolean isExpired(long timestamp, int hours) {
        Calendar cal = new GregorianCalendar();
        cal.setTimeInMillis(timestamp);
        cal.add(PASSWORD_FORGOT_EXPIRED_TIME_UNIT, hours);
        return (new Date()).getTime() > cal.getTimeInMillis();
    }

    /**
     * First step of the reset flow. It stores a new UUID and the current time, overwriting any
     * earlier pending pair, so only the most recently mailed link can still match. The attributes
     * are saved before the mail is sent, so a mail failure still leaves them stored. An unmatched
     * address gives 412 with a localised message.
     */
    @POST
    @Path("forgotPassword/{language}/{email}")
    @Consumes(MediaType.TEXT_PLAIN)
    public Response requestForgotPassword(@PathParam("email") String email,
            @PathParam("language") String language) {
        boolean isLevelFinerLoggable = LOGGER.isLoggable(Level.FINER);
        if (isLevelFinerLoggable) {
            LOGGER.entering(LOGGER.getName(), "requestForgotPassword", new Object[]{email, language}); // NOI18N
        }
        Response ret;
        try {
            //get realm
            ISecurityRealm realm = Util.getRealm();

            //check database for given email address
            final Collection<IUser> users = realm.getUsers();
            // Compares the email attribute exactly and case-sensitively; if two users share an
            // address, the first one found wins.
            Optional<IUser> optUser = users.stream().filter(u -> com.google.common.base.Objects
                    .equal(u.getAttributes().get(UserAttributes.EMAIL.getAttributeName()), email))
                    .findFirst();
            if (optUser.isPresent()) {
                //retrieved user
                IUser user = optUser.get();

                //generate GUID as a token
                UUID randomUUID = UUID.randomUUID();
                //use timestamp to figure out if password forgot link is expired
                long timestamp = (new Date()).getTime();

                //store GUID and timestamp in user attributes
                user.setAttribute(UserAttributes.PASSWORD_FORGOT_ID.getAttributeName(), randomUUID.
                        toString());
                // Stored as a decimal string of epoch milliseconds; isForgotPasswordIdOk later
                // parses it back with Long.parseLong.
                user.setAttribute(UserAttributes.PASSWORD_FORGOT_TIMESTAMP.getAttributeName(),
                        Long.toString(timestamp));
                //store user
                if (saveUser(user, realm)) {
                    //send email
                    EmailUtil.sendMailPasswordForgot(email, randomUUID.toString(), language);
                    //prepare reponse
                    ret = Response.status(Response.Status.OK).entity(Bundle.OK_Request(
                            PASSWORD_FORGOT_EXPIRED_TIME_AMOUNT)).build();
                } else {
                    ret = Response.status(Response.Status.PRECONDITION_FAILED)
                            .entity("Realm isn't writable.").build();
                }
            } else {
                //response for client as warning error
                ret = Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle
                        .MailAddressWrong()).build();
            }
        } catch (SecurityRealmException ex) {
            String msg = "Forgot password request failed";
            logWarn("Forgot password request failed", ex);
            ret = Response.status(Response.Status.BAD_REQUEST).entity("Forgot password request failed").build();
        } catch (NotConfiguredException ncEx) {
            // A NotConfiguredException from the mail layer gives 412, carrying the same bundle
            // message that is logged.
            logWarn(Bundle.SMPT(), ncEx);
            ret = Response.status(Response.Status.PRECONDITION_FAILED).entity(Bundle.SMPT()).build();
        } catch (EmailException ex) {
            String msg = "EMail couldn't be sent.";
            logWarn("EMail couldn't be sent.", ex);
            ret = Response.status(Response.Status.SERVICE_UNAVAILABLE).entity("EMail couldn't be sent.").build();
        }
        if (isLevelFinerLoggable) {
            LOGGER.exiting(LOGGER.getName(), "requestForgotPassword", ret); // NOI18N
        }
        return ret;
    }

    /**
     * Only writable realms persist anything; a read-only realm returns false with nothing written.
     * The save and the helper's cache clear for this user run under the per-user lock from Util. A
     * SecurityRealmException propagates to the caller's catch block.
     */
    private boolean saveUser(IUser user, ISecurityRealm realm) throws SecurityRealmException {
        if (realm instanceof IWritableSecurityRealm) {

            synchronized (Util.getUserLock(user.getId())) {
                IWritableSecurityRealm writeRealm = (IWritableSecurityRealm) realm;
                assert Thread.holdsLock(Util.getUserLock(user.getId())) : "Need user lock";
                writeRealm.saveUser(user);
                ServerLkp.lookup(ISecurityHelperProvider.class).clearCache(user);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shared WARNING-level logging with the exception attached, used by the password endpoints.
     */
    private void logWarn(String msg, Exception ex) {
        LOGGER.log(Level.WARNING, msg, ex);
    }

    /**
     * Returns an empty string when the user has no start-dashboard attribute.
     */
    private static String getStartDashboard(IUser user) {
        return Optional.ofNullable((String) user.getAttributes().get(UserAttributes.START_DASHBOARD
                .getAttributeName())).orElse("");
    }

    /**
     * Maps the user feature count to a version suffix: 0 gives "", 1 gives " *", 2 gives " **",
     * and any other value gives " *" plus the number, for example 5 gives " *5" and -1 gives "
     * *-1".
     */
    private static String userStars() {
        final int userFeatureCount = FeatureSettingsFactory.getInstance().getUserFeatureCount();
        switch (userFeatureCount) {
            case 0:
                return "";
            case 1:
                return " *";
            case 2:
                return " **";
            default:
                return " *" + userFeatureCount;
        }
    }
}
