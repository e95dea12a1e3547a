/*
 * Shared helpers for the user editor: they find the security realm, read the logged-in user,
 * filter and name users, check permissions and hand out lock objects. UserRole.changeRole uses
 * getRealm and getUserLock, holding the lock for one user id while it reads and saves that user.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.energy.api.ISecurityHelperProvider;
import de.telranix.pasw.energy.common.ServerLkp;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.HasId;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.securitycommon.SecurityUtils;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.function.Predicate;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.subject.Subject;

public class Util {

    /**
     * When no realm is registered, logs and throws a WebApplicationException carrying 400 Bad
     * Request and the text NO_REALM_SET, so callers never receive null.
     */
    public static ISecurityRealm getRealm() {
        ISecurityRealm realm = SecurityUtils.getDefault().getLookup()
                .lookup(ISecurityRealm.class);

        if (realm == null) {
            WebApplicationException ex = new WebApplicationException(
                    Response.status(Response.Status.BAD_REQUEST)
                            .entity(NO_REALM_SET).build());
            logWarn(NO_REALM_SET, ex);
            throw ex;
        }

        return realm;
    }

    /**
     * Same lookup as getRealm, but an absent realm gives an empty Optional and nothing is thrown
     * or logged.
     */
    static public Optional<ISecurityRealm> getRealmOpt() {
        ISecurityRealm realm = SecurityUtils.getDefault().getLookup()
                .lookup(ISecurityRealm.class);
        return Optional.ofNullable(realm);
    }

    public static final String NO_REALM_SET = "No Realm set!";

    private static void logWarn(String msg, Exception ex) {
        Logger.getLogger(Util.class.getName()).log(Level.WARNING, msg, ex);
    }

    /**
     * Both sides are lower-cased with the English locale, so the match ignores case; an empty
     * search string matches every user, and a null one throws at once.
     */
    public static Predicate<IUser> getSearchPredicate(String search) {
        String searchToLower = search.toLowerCase(Locale.ENGLISH);
        Predicate<IUser> predName = (IUser di)
                -> {
            return di.getName().toLowerCase(Locale.ENGLISH).contains(searchToLower);
        };
        return predName;
    }

    /**
     * Appends a counter until the name is free: if Meter and Meter 1 exist, Meter 2 is returned.
     * The comparison is exact, so meter does not clash with Meter.
     */
    public static String makeUnique(ISecurityRealm realm, String name) throws SecurityRealmException {
        Set<String> allUserNames = realm.getUsers().stream().map(IUser::getName).collect(Collectors.toSet());
        int i = 1;
        String curName = name;
        while (allUserNames.contains(curName)) {
            curName = name + " " + i;
            i++;
        }
        return curName;
    }

    public static boolean isLoggedInUserOrHasPermission(long uid, IPermissionDescriptor p) throws AuthorizationException {
        // Uses the principal held in the session, not a fresh read from the realm.
        Optional<Long> optLoggedInUserId = getOptionalLoggedinIUserStale().map(HasId::getId);
        boolean selfUpdate;
        // Returns true for the logged-in user's own id without any permission check; for any other
        // id, or with no logged-in user, checkPermission runs and false is returned once it
        // passes.
        if (optLoggedInUserId.map(loggedInUid -> (loggedInUid == uid)).orElse(false)) {
            selfUpdate = true;
        } else {
            ServerLkp.lookup(ISecurityHelperProvider.class).checkPermission(p);
            selfUpdate = false;
        }
        return selfUpdate;
    }

    /**
     * Reloads the session's principal from the realm; if reading fails, the error is logged and
     * the null result makes the Optional empty.
     */
    public static Optional<IUser> getOptionalLoggedinIUserFresh() {
        return Optional.ofNullable(org.apache.shiro.SecurityUtils.getSubject())
                .map(Subject::getPrincipal)
                .filter((Object p) -> {
                    return p instanceof IUser;
                })
                .map((Object u) -> {
                    return (IUser) u;
                })
                .map(u -> {
                    IUser user;
                    try {
                        user = Util.getRealm().getUser(u);
                    } catch (SecurityRealmException ex) {
                        Logger.getLogger(Util.class.getName()).log(Level.INFO, "Could not read user", ex);
                        user = null;
                    }
                    return user;
                });
    }

    /**
     * Returns the principal object as stored in the session, which may hold roles older than the
     * realm's.
     */
    public static Optional<IUser> getOptionalLoggedinIUserStale() {
        return Optional.ofNullable(org.apache.shiro.SecurityUtils.getSubject())
                .map(Subject::getPrincipal)
                .filter(s -> s instanceof IUser)
                .map(s -> (IUser) s);
    }

    /*
     * Locks a user before starting to read it and/or writing to the database. This allows
     * us to synchronize e.g. updates, deletion and password changes for the same user
     */
    public static Object getUserLock(long uid) {
        // The same uid always gives the same object, because the cache loads a new Object only on
        // the first request for that key.
        return m_UserLocks.getUnchecked(uid);
    }

    /**
     * The builder sets no size or expiry limit, so a lock object stays mapped to its uid.
     */
    private static LoadingCache<Long, Object> m_UserLocks = CacheBuilder.newBuilder().build(
            new CacheLoader<Long, Object>() {
        @Override
        public Object load(Long key) throws Exception {
            return new Object();
        }
    }
    );

    /*
     * Global lock for whenever something involves multiple steps and we want to lock
     * any setting of rights so it can't mess with our evaluation.
     *
     * obtain this lock before obtaining the user lock of multiple users.
     */
    private static final Object GLOBAL_LOCK = new Object();

    public static Object getGlobalLock() {
        return GLOBAL_LOCK;
    }

}
