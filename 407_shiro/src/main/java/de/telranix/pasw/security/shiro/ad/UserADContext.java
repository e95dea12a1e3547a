package de.telranix.pasw.security.shiro.ad;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.ListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.exceptions.SecurityRealmNeededException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRole;
import de.telranix.pasw.securitycommon.ad.IActiveDirectoryRoleManager;
import de.telranix.pasw.securitycommon.ad.util.AdCriteriaTester;
import de.telranix.pasw.tools.encryption.PasswordEncryption;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;
import javax.naming.directory.SearchControls;
import javax.naming.directory.SearchResult;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.realm.ldap.LdapUtils;

/**
 * It contains all LDAP context information which are required to get the roles
 * and permissions of a user.
 */
public class UserADContext {

    private static final Logger LOGGER = Logger.getLogger(UserADContext.class.getName());

    private static final String NONE = "none";
    private static final String SIMPLE = "simple";
    private static final String SSL = "ssl";
    private static final String MEMBER_OF = "memberOf";

    /**
     * Attention: ActiveDirectory role names!
     */
    private final Collection<String> userRoles;
    private final boolean isADEnabled;
    private final IActiveDirectoryRoleManager adRoleMgr;

    private UserADContext(Collection<String> adUserRoles, boolean adEnabled) {
        userRoles = adUserRoles;
        isADEnabled = adEnabled;
        adRoleMgr = SecurityUtils.getDefault().getLookup().lookup(IActiveDirectoryRoleManager.class);
    }

    public boolean isADEnabled() {
        return isADEnabled;
    }

    /**
     * Attention: ActiveDirectory role names!
     *
     * @return ActiveDirectory role names
     */
    public Collection<String> getUserRoles() {
        return userRoles;
    }

    /**
     * Translates the ActiveDirectory role names of the user into Telranix role names.
     *
     * @return Telranix role names mapped to any of the user's ActiveDirectory roles
     */
    public List<String> translateAdRoles2Telranix(ISecurityRealm realm) throws SecurityRealmException {

        // Keys are Telranix role names and values are the configured AD role strings; roles without
        // a configured mapping are absent.
        Multimap<String, String> telranix2ADRoles = getTelranix2ADRoles(realm);

        // 1. get Multimap und invertiere
        ListMultimap<String, String> adroles2janitza = Multimaps.invertFrom(telranix2ADRoles, ArrayListMultimap.create());

        // 2. stream: filter => prüfe jeden key in getUserRoles => anyMatch
        // 3. die values der passenden Einträge in Liste einfügen
        return adroles2janitza.entries().
                stream().
                filter(e -> {
                    // After inversion the key is one configured AD mapping string and the value is
                    // the Telranix role it belongs to.
                    String key = e.getKey();
                    LOGGER.log(Level.FINE, "*** KEY: {0}", key);
                    // A mapping may list several AD roles separated by commas, e.g.
                    // "AD_Jan_FP_Admin, Domain Admins" gives two trimmed names, and the entry
                    // matches if the user holds either one.
                    List<String> mappedAdRoles = Arrays.stream(key.split(",")).map(String::trim).collect(Collectors.toList());  // e.g. [AD_Jan_FP_Admin, Domain Admins]
                    return mappedAdRoles.stream().anyMatch(role -> {
                        return getUserRoles().contains(role);
                    });
                }).map(e -> {
                    LOGGER.log(Level.FINE, "*** VALUE: {0}", e.getValue());
                    return e.getValue();
                }).collect(Collectors.toList());
    }

    /**
     * @return Multimap: the keys are the pasw roles, the values are the ad
     * roles
     */
    private Multimap<String, String> getTelranix2ADRoles(ISecurityRealm realm) throws SecurityRealmException {
        Multimap<String, String> jan2AdRoles = ArrayListMultimap.create();
        // Each AD role name is also used as the realm property key that holds its AD group
        // mapping.
        List<String> roleNames = adRoleMgr.getActiveDirectoryRoles()
                .stream()
                .map(IActiveDirectoryRole::getName)
                .collect(Collectors.toList());

        for (String roleName : roleNames) {
            // A role without that property adds no entry, so it can never be granted through AD.
            Optional<String> adRoleMapping = realm.getProperty(roleName);
            adRoleMapping.ifPresent((adRoles) -> {
                jan2AdRoles.put(roleName, adRoles);
            });
        }

        // The returned copy cannot be modified by callers.
        return ImmutableMultimap.copyOf(jan2AdRoles);
    }

    /**
     * Returns the permissions of the ActiveDirectory role which has the same
     * name as the given role.
     *
     * @return the collection of permissions; never null.
     */
    public Collection<IPermission> getPermissionsForAdUser(IRole role) {
        // Match is by exact name; with no matching AD role an empty list is returned, never null.
        return adRoleMgr
                .getActiveDirectoryRoles()
                .stream()
                .filter(adRole -> Objects.equals(role.getName(), adRole.getName()))
                .findFirst()
                .map((adRole) -> adRole.getIPermissions())
                .orElse(Collections.EMPTY_LIST);
    }

    /**
     *
     * @param realm the realm to look the user up in
     * @param userName username of AD user (optional including domain
     * information)
     * @return GridVis user
     */
    public IUser getGridVisUser(ISecurityRealm realm, String userName) throws SecurityRealmNeededException, SecurityRealmException {
        return adRoleMgr.getGridVisUser(realm, userName);
    }

    /**
     * Stores the user into the realm.
     *
     * @param user to be persisted in
     * @see ISecurityRealm
     */
    public void persistUser(ISecurityRealm realm, IUser user) throws SecurityRealmNeededException, SecurityRealmException {
        adRoleMgr.persistUser(realm, user);
    }

    /**
     * GridVis roles with respective permissions. Role names without a matching
     * GridVis role are skipped.
     *
     * @param janRoles GridVis role names
     *
     * @return GridVis roles including all permissions
     */
    public Collection<IRole> getGridVisRolesWithPermissions(List<String> janRoles) {
        // Names the role manager cannot resolve are dropped, so the result may be shorter than the
        // input.
        return janRoles
                .stream()
                .map(roleName -> adRoleMgr.getGridVisRoleWithPermissions(roleName).orElse(null))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Returns empty when the realm and user name do not call for AD; LDAP naming failures come
     * back as SecurityRealmException.
     */
    public static Optional<UserADContext> createUserADContext(String username, ISecurityRealm realm) throws SecurityRealmException, IOException, GeneralSecurityException {
        Optional<UserADContext> result = Optional.empty();
        try {
            // The LDAP context opened here is closed inside getADGroupsFromUser.
            if (AdCriteriaTester.shouldUseActiveDirectory(realm, username)) {
                DirContext ldapContext = createLdapContext(realm);
                Collection<String> adGroupsFromUser = getADGroupsFromUser(username, realm, ldapContext);
                UserADContext userADContext = new UserADContext(adGroupsFromUser, true);
                result = Optional.of(userADContext);

            }
            return result;
        } catch (NamingException ex) {
            throw new SecurityRealmException("Could not create valid LdapContext. Please check your Active Directory Configuration.", ex);
        }
    }

    private static DirContext createLdapContext(ISecurityRealm realm) throws NamingException, SecurityRealmException, IOException, GeneralSecurityException {
        Hashtable<String, String> ldapEnv = new Hashtable<>(11);

        ldapEnv.put(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.ldap.LdapCtxFactory");

        // SSL is on only when the property parses as true; a missing or other value means false.
        boolean isSslActive = Boolean.parseBoolean(realm.getProperty(ActiveDirectoryProperties.SSL_PROPERTY()).orElse(Boolean.FALSE.toString()));
        String host = realm.getProperty(ActiveDirectoryProperties.HOST_PROPERTY()).orElse("");
        String port = realm.getProperty(ActiveDirectoryProperties.PORT_PROPERTY()).orElse("");
        String protocol = ActiveDirectoryProperties.getProtocol(isSslActive);
        String urlWithPort = UrlUtils.buildUrl(protocol, host, port);

        ldapEnv.put(Context.PROVIDER_URL, urlWithPort);
        LOGGER.log(Level.FINE, "*** LDAP URL: {0}", urlWithPort);
        Optional<String> anonymousAuthentication = realm.getProperty(ActiveDirectoryProperties.ANONYMOUS_AUTHENTICATION_PROPERTY());
        // Anonymous binding is chosen only when the property is present and parses as true;
        // anything else means simple binding.
        String securityAuthentication = anonymousAuthentication
                .filter(Boolean::valueOf)
                .map(anAuth -> NONE)
                .orElse(SIMPLE);
        ldapEnv.put(Context.SECURITY_AUTHENTICATION, securityAuthentication);

        /**
         * NOTE: No anonymous access!
         */
        if (SIMPLE.equals(securityAuthentication)) {
            Optional<String> bindUser = realm.getProperty(ActiveDirectoryProperties.BIND_USER_PROPERTY());
            Optional<String> bindUserPwd = realm.getProperty(ActiveDirectoryProperties.BIND_USER_PWD_PROPERTY());

            // Simple binding needs a principal, so a missing bind user fails before any connection
            // is attempted.
            if (!bindUser.isPresent()) {
                throw new SecurityRealmException("Invalid Active Directory Configuration! Please configure either Anonymous Authentication or BindUser!");
            }

            ldapEnv.put(Context.SECURITY_PRINCIPAL, bindUser.get());

            // The stored password is decrypted before use; without a password property empty
            // credentials are sent.
            String encryptedPwd = "";
            if (bindUserPwd.isPresent()) {
                String pwd = bindUserPwd.get();
                encryptedPwd = PasswordEncryption.decrypt(pwd);
            }

            ldapEnv.put(Context.SECURITY_CREDENTIALS, encryptedPwd);
        }

        if (isSslActive) {
            ldapEnv.put(Context.SECURITY_PROTOCOL, SSL);
        } else {
            ldapEnv.put(Context.SECURITY_PROTOCOL, SIMPLE);
        }

        return new InitialDirContext(ldapEnv);
    }

    private static Collection<String> getADGroupsFromUser(String username,
            ISecurityRealm realm,
            DirContext ldapContext)
            throws NamingException, SecurityRealmException {

        // A set, so a group reached through several results or DNs is added once.
        Set<String> result = new HashSet<>();
        String searchBase = realm.getProperty(ActiveDirectoryProperties.SEARCH_CN_PROPERTY()).orElse("");

        SearchControls searchCtls = new SearchControls();
        String[] returnedAtts = {MEMBER_OF};
        searchCtls.setReturningAttributes(returnedAtts);
        searchCtls.setSearchScope(SearchControls.SUBTREE_SCOPE);

        String userSearchPattern = realm.getProperty(ActiveDirectoryProperties.SEARCH_PATTERN_PROPERTY()).orElse(ActiveDirectoryProperties.DEFAULT_SEARCH_PATTERN());

        String postfixUsername = "";

        final String domain = realm.getProperty(ActiveDirectoryProperties.DOMAIN()).orElse("");
        if (ActiveDirectoryProperties.DEFAULT_SEARCH_PATTERN().equals(userSearchPattern)
                && !username.contains(domain)) {
            postfixUsername = "@" + domain;
        }

        // the user name is passed as filter argument so that JNDI escapes it
        final String searchFilter = "(&(objectClass=user)(" + userSearchPattern + "={0}))";
        final Object[] filterArgs = {username + postfixUsername};

        LOGGER.log(Level.FINE, () -> String.format("searchFilter:%s", searchFilter));

        NamingEnumeration<SearchResult> answer = null;

        try {
            answer = ldapContext.search(searchBase, searchFilter, filterArgs, searchCtls);
            // Checked first because the do-while below calls next() before testing for more
            // elements.
            boolean userFound = answer.hasMoreElements();

            if (!userFound) {

                // An unknown user is reported as a Shiro account error, not a naming error; the
                // context is still closed by the finally block.
                throw new UnknownAccountException(String.format("Unknown username \"%s\"", username));
            }

            do {
                SearchResult sr = answer.next();

                Attributes attrs = sr.getAttributes();
                // Only memberOf was requested, so it is the only attribute read from each result.
                Collection<String> groupNames = LdapUtils.getAllAttributeValues(attrs.get(MEMBER_OF));

                for (String dn : groupNames) {
                    LdapName ldapName = new LdapName(dn);
                    List<Rdn> rdns = ldapName.getRdns();
                    // LdapName lists RDNs right to left, so counting down from the last index
                    // starts at the leftmost RDN; for "CN=Admins,OU=Groups,DC=corp" the group name
                    // is "Admins".
                    for (int i = rdns.size() - 1; i >= 0; i--) {
                        Rdn rdn = rdns.get(i);
                        if ("CN".equalsIgnoreCase(rdn.getType())) {
                            String cn = rdn.getValue().toString();
                            Logger.getLogger(UserADContext.class.getName()).log(Level.FINE, "*** Group: {0}", cn);
                            result.add(cn);
                            // Only the leftmost CN of each DN is kept.
                            break;
                        }
                    }

                }
            } while (answer.hasMoreElements());

        } finally {
            // Closed here on every path, so the context passed in must not be used after this
            // call.
            LdapUtils.closeEnumeration(answer);
            ldapContext.close();
        }

        // An empty set is still returned; the user then maps to no Telranix roles.
        if (result.isEmpty()) {
            LOGGER.log(Level.WARNING, "AD-Groups is empty!");
        }

        return result;
    }

    /**
     * E.g. administrator authenticates without domain information(pattern {user}@{domainname}). In order to load the GridVis user and its roles, the {@link IUser} must have the domain information.
     *
     * @param username must not be null
     */
    public String getUserNameWithDomain(String username, ISecurityRealm realm) throws SecurityRealmException {
        String domain = realm.getProperty(ActiveDirectoryProperties.DOMAIN()).orElse("");
        String postfixUsername = "";
        // Unlike the search, this appends the domain regardless of the configured search pattern.
        if (!username.contains(domain)) {
            postfixUsername = "@" + domain;
        }

        return username + postfixUsername;
    }

}
