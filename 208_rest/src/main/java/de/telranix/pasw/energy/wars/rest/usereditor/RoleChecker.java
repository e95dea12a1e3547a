/*
 * Answers whether one user holds a named role of a security realm. The constructor takes the
 * realm's roles, grouped by name, from a static cache shared by all instances. hasRole then maps a
 * name to the first role of that name and looks up that role's id among the user's roles.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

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

public class RoleChecker {

    private final IUser m_TargetUser;
    
    private final Map<String, List<IRole>> collect;

    /**
     * Keyed by realm instance. An entry expires one minute after it was loaded and is reloaded on
     * the next lookup, so role changes in the realm can take up to a minute to show here.
     */
    private static final LoadingCache<ISecurityRealm, Map<String, List<IRole>>> ROLE_NAME_CACHE = CacheBuilder.newBuilder()
            .expireAfterWrite(1, TimeUnit.MINUTES)
            .build(new CacheLoader<ISecurityRealm, Map<String, List<IRole>>>() {
                
                @Override
                public Map<String, List<IRole>> load(ISecurityRealm key) throws SecurityRealmException {
                    // Roles that share a name end up in one list, in the order getRoles returned
                    // them.
                    return key.getRoles().stream().collect(Collectors.groupingBy(IRole::getName));
                }
                
            });

    public RoleChecker(ISecurityRealm realm, IUser target) throws SecurityRealmException {
        m_TargetUser = target;
        try {
            collect = ROLE_NAME_CACHE.get(realm);
        } catch (ExecutionException e) {
            // load throws no other checked exception.
            throw (SecurityRealmException) e.getCause();
        }

    }

    public boolean hasRole(String role) {
        // Empty when the name is unknown or its list is empty, and only the first role of a name
        // is ever tried.
        Optional<IRole> optIrole = Optional.ofNullable(collect.get(role)).flatMap(x -> x.stream().findFirst());
        if(!optIrole.isPresent()) {
            Logger.getLogger(RoleChecker.class.getName()).log(Level.WARNING, "Role not found" + role);
        }
        // Compares by role id, so a user who holds only a later role of the same name still gets
        // false, and an unknown name also gives false.
        return optIrole.map(x -> m_TargetUser.getRoles().contains(x.getId())).orElse(false);
    }
}
