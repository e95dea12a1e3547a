package de.telranix.pasw.energy.wars.rest.security;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

/**
 * Checks whether a user has a role.
 */
public class RoleChecker {

    private final IUser m_TargetUser;
    private final Map<String, List<IRole>> roleNameMap;

    /**
     * Cache roles to avoid full queries for roles for every user.
     */
    private static final LoadingCache<ISecurityRealm, Map<String, List<IRole>>> ROLE_NAME_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<ISecurityRealm, Map<String, List<IRole>>>() {
                // Builds a map from role name to roles. groupingBy keeps a list because several
                // roles may share a name.
                @Override
                public Map<String, List<IRole>> load(final ISecurityRealm key) throws SecurityRealmException {
                    return key.getRoles().stream().collect(Collectors.groupingBy(IRole::getName));
                }
            });

    public RoleChecker(final ISecurityRealm realm, final IUser target)
            throws SecurityRealmException {
        m_TargetUser = target;
        // The map is taken once per instance, so each RoleChecker works on one snapshot even after
        // the cache entry expires. Role changes in the realm appear at most one minute after the
        // entry was written.
        try {
            roleNameMap = ROLE_NAME_CACHE.get(realm);
        } catch (ExecutionException e) {
            // A realm failure reaches the caller as the SecurityRealmException it is; load throws
            // no other checked exception.
            throw (SecurityRealmException) e.getCause();
        }
    }

    /**
     * Checks if the target user has a role. The role id is resolved from the role name
     * via the cached roles of the realm.
     *
     * @param role role name
     * @return true, if given user has the given role.
     */
    public boolean hasRole(String role) {
        // Only the first role with a given name is used.
        Optional<IRole> optIrole = Optional.ofNullable(roleNameMap.get(role))
                .flatMap((List<IRole> x) -> x.stream().findFirst());

        // An unknown role name is logged at WARNING and counts as not held.
        if (!optIrole.isPresent()) {
            Logger.getLogger(RoleChecker.class.getName()).log(Level.WARNING, "Role not found" + role);
        }

        // Membership is decided by comparing the role id with the ids in the user's role
        // collection.
        return optIrole.map((IRole x) -> (m_TargetUser.getRoles().contains(x.getId())))
                .orElse(false);
    }
}
