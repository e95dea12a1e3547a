/*
 * Serves a REST resource that reads and writes text values keyed by a path id, picking the store
 * by the type of the current subject's principal. For an IUser principal the value is an attribute
 * of that user in the security realm, accessed while holding a per-user lock. For a String
 * principal it is an entry in the main project database's plugin configuration. The endpoints
 * delegate to get and post and turn their checked exceptions into a 500 response.
 */
package de.telranix.pasw.storage.rest;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.database.IDatabase;
import de.telranix.pasw.database.IDatabaseManager;
import de.telranix.pasw.database.IPluginConfiguration;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.energy.api.IMainProjectProvider;
import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.securitycommon.SecurityUtils;
import de.telranix.pasw.server.spi.IServerLookup;

import java.util.Optional;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.ReentrantLock;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.PathParam;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;

import org.apache.commons.lang3.concurrent.ConcurrentException;
import org.apache.commons.lang3.concurrent.LazyInitializer;
import org.openide.util.Lookup;

@Path("user-storage")
public class StorageRessource {

    /**
     * Namespace passed to getPluginConfiguration, so all values for String principals share one
     * configuration area.
     */
    private static final String NS = "USER-STORAGE-PLUGIN-CONFIG";

    /**
     * Acquires the user's lock, the same one for a given user id on every call, so reads and
     * writes for one user are serialised. Waits at most 5 seconds; the caller must unlock.
     */
    private static ReentrantLock lockUser(long uid) throws InterruptedException, ConcurrentException {
        // getUnchecked suffices because the loader only constructs a lock and cannot throw; with
        // no size or expiry limit set, a user's lock stays cached once created.
        ReentrantLock lock = LOCKS.getUnchecked(uid);
        // A timeout becomes a ConcurrentException, which both endpoints map to a 500 response.
        if (!lock.tryLock(5L, TimeUnit.SECONDS)) {
            throw new ConcurrentException("Timed out waiting for user storage lock", new TimeoutException());
        }
        return lock;
    }

    // One lock per user id, created on first use
    private static final LoadingCache<Long, ReentrantLock> LOCKS = CacheBuilder.newBuilder().build(new CacheLoader<Long, ReentrantLock>() {
        @Override
        public ReentrantLock load(Long key) throws Exception {
            return new ReentrantLock();
        }
    });

    /**
     * Each call builds a new initializer, and getPluginConfig calls get on it once, so the
     * database lookup chain runs on every request that uses it.
     */
    static LazyInitializer<IPluginConfiguration> getLazyPluginConfig() {
        return new LazyInitializer<IPluginConfiguration>() {
            @Override
            protected IPluginConfiguration initialize() {
                // Resolves the main project, then its database manager and database through their
                // lookups.
                IDatabase db = getProject().getLookup()
                        .lookup(IDatabaseManager.class)
                        .getLookup()
                        .lookup(IDatabase.class);
                return db.getPluginConfiguration(NS);
            }
        };
    }

    private static final Logger LOGGER = Logger.getLogger(StorageRessource.class.getName());

    @GET
    @Path("{id}")
    @Produces({MediaType.TEXT_PLAIN})
    public Response getValue(@PathParam("id") String id) {
        try {
            String val = get(id);
            // A missing user, missing attribute or unsupported principal all give null, answered
            // as 204 No Content.
            return val != null ? Response.ok(val).build() : Response.noContent().build();
        } catch (InterruptedException | ConcurrentException | StorageException | SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, "error getting user value", ex);
            return Response.serverError().build();
        }
    }

    private static String get(String id) throws ConcurrentException, StorageException, SecurityRealmException, InterruptedException {
        Object principal = SecurityUtils.getSubject().getPrincipal();
        if (principal instanceof IUser) {
            Optional<IUser> user = getRealmUser(principal);
            // The attribute read happens under the user's lock so it does not overlap a post for
            // the same user id.
            ReentrantLock lock = lockUser(((IUser) principal).getId());
            try {
                return user.map(IUser::getAttributes).map((m) -> m.get(id)).orElse(null);
            } finally {
                lock.unlock();
            }
        } else if (principal instanceof String) {
            IPluginConfiguration pc = getPluginConfig();
            return pc.getConfiguration(id);
        }
        // Reached for a null principal or any type other than IUser or String.
        LOGGER.log(Level.FINE, () -> String.format("No storage found for %s", id));
        return null;
    }

    @POST
    @Path("{id}")
    @Consumes({MediaType.TEXT_PLAIN})
    public Response postValue(@PathParam("id") String id, String body) {
        try {
            post(id, body);
            // Also returned when nothing was written, such as when the realm has no such user or
            // the principal is neither IUser nor String.
            return Response.ok().build();
        } catch (InterruptedException | ConcurrentException | StorageException | SecurityRealmException ex) {
            LOGGER.log(Level.WARNING, "error storing user value", ex);
            return Response.serverError().build();
        }
    }

    private static void post(String id, String body) throws ConcurrentException, StorageException, SecurityRealmException, InterruptedException {
        Object principal = SecurityUtils.getSubject().getPrincipal();
        if (principal instanceof IUser) {
            // Locking before loading the user keeps the load, modify and save steps from
            // interleaving with another post for the same id, which could otherwise drop one of
            // the updates.
            ReentrantLock lock = lockUser(((IUser) principal).getId());
            try {
                Optional<IUser> user = getRealmUser(principal);
                if (user.isPresent()) {
                    IUser u = user.get();
                    u.setAttribute(id, body);
                    // Throws IllegalStateException when the realm is not writable; it is
                    // unchecked, so postValue's handler does not catch it.
                    IWritableSecurityRealm writableRealm = getWritableRealm();
                    writableRealm.saveUser(u);
                }
            } finally {
                lock.unlock();
            }
        } else if (principal instanceof String) {
            IPluginConfiguration pc = getPluginConfig();
            pc.writeConfiguration(id, body);
        }
    }

    private static IPluginConfiguration getPluginConfig() throws ConcurrentException {
        LazyInitializer<IPluginConfiguration> lazyPluginConfig = getLazyPluginConfig();
        return lazyPluginConfig.get();
    }

    private static Optional<IUser> getRealmUser(Object principal) throws SecurityRealmException {
        ISecurityRealm realm = Lookup.getDefault().lookup(ISecurityManager.class).getLookup().lookup(ISecurityRealm.class);
        // A null result from getUser becomes an empty Optional, which get reports as no value and
        // post treats as nothing to write.
        Optional<IUser> user = Optional.ofNullable(realm.getUser((IUser) principal));
        if (!user.isPresent()) {
            LOGGER.log(Level.FINE, () -> "No user logged in");
        }
        return user;
    }

    private static IWritableSecurityRealm getWritableRealm() {
        ISecurityRealm realm = Lookup.getDefault().lookup(ISecurityManager.class).getLookup().lookup(ISecurityRealm.class);
        if (realm instanceof IWritableSecurityRealm) {
            return (IWritableSecurityRealm) realm;
        }
        throw new IllegalStateException("Realm is not writable !!!");
    }

    private static IProject getProject() {
        IServerLookup serverLookup = Lookup.getDefault().lookup(IServerLookup.class);
        IMainProjectProvider projectProvider = serverLookup.getDefault().lookup(IMainProjectProvider.class);
        // Throws IllegalStateException when no main project is present; this reaches callers only
        // through the plugin-configuration path for String principals.
        return projectProvider.getMainProject().orElseThrow(() -> new IllegalStateException("MainProject not found"));
    }
}
