/*
 * Wraps another ISecurityRealm and answers user, role and permission reads from Guava caches,
 * while hashing, password checks, names, properties and listeners go straight to the delegate.
 * Before every cached read, checkCurrentModificationCounter compares the delegate's global
 * modification counter with the last value seen and flushes all nine data caches when it differs.
 * That counter is itself cached for five seconds, so changes made elsewhere appear within that
 * window. Writes through this class drop the counter cache so the next read fetches a fresh
 * counter, and the writable realm handed out by getLookup is wrapped with the same invalidation
 * callback. Write methods cast the delegate to IWritableSecurityRealm and so require it to
 * implement that interface.
 */
package de.telranix.pasw.security.shiro;

import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;
import de.telranix.pasw.security.spi.realm.SupportedRealm;
import de.telranix.pasw.securitycommon.ad.ActiveDirectoryProperties;

import java.beans.PropertyChangeListener;
import java.util.Collection;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;
import org.openide.util.lookup.ProxyLookup;

/**
 * A security realm that delegate all calls to a real security realm and provide
 * caching for fast access.
 *
 */
public class CachedSecurityRealm implements ISecurityRealm, IWritableSecurityRealm {

    private static final Logger LOGGER = Logger.getLogger(CachedSecurityRealm.class.getName());

    // user caching tables
    private final Cache<String, IUser> m_CacheUserByName = CacheBuilder.newBuilder().build();
    private final Cache<Long, IUser> m_CacheUserById = CacheBuilder.newBuilder().build();
    private final Cache<Long, IRole> m_CacheRoleById = CacheBuilder.newBuilder().build();
    private final Cache<Long, IPermission> m_CachePermissionById = CacheBuilder.newBuilder().build();
    /**
     * Whole-list caches use the empty string as their only key, each holding the single result of
     * getUsers, getRoles or getPermissions.
     */
    private final Cache<String, Collection<IUser>> m_CacheUsers = CacheBuilder.newBuilder().build();
    private final Cache<String, Collection<IRole>> m_CacheRoles = CacheBuilder.newBuilder().build();
    /**
     * Keyed by the user's id rather than the IUser object, so any two users with the same id share
     * one entry.
     */
    private final Cache<Long, Collection<IRole>> m_CacheRolesForUser = CacheBuilder.newBuilder().build();
    private final Cache<String, Collection<IPermission>> m_CachePermissions = CacheBuilder.newBuilder().build();
    private final Cache<Long, Collection<IPermission>> m_CachePermissionsForRole = CacheBuilder.newBuilder().build();
    /**
     * Holds at most one entry, the delegate's global counter, under key
     * ONLY_INDEX_GLOBAL_COUNTER_CACHE; it expires five seconds after being written, so the
     * delegate is asked again only after that or after an explicit invalidation.
     */
    private final Cache<Integer, Long> m_LastModificationCounterCache = CacheBuilder.newBuilder().expireAfterWrite(5, TimeUnit.SECONDS).build();
    private final int ONLY_INDEX_GLOBAL_COUNTER_CACHE = 0;

    /**
     * Last global counter seen by checkCurrentModificationCounter; until the first check it holds
     * this initial value, and any different counter reported by the delegate triggers a flush.
     */
    private final AtomicLong m_LastModificationCounter = new AtomicLong(-134453L);

    /**
     * Backs every uncached call and every cache miss.
     */
    private final ISecurityRealm m_SecurityRealm;
    private SupportedRealm m_ActiveRealm;
    /**
     * Set by setDomain, and by setProperty when the key equals the Active Directory domain
     * property.
     */
    private String m_Domain;

    public CachedSecurityRealm(ISecurityRealm orig) {
        m_SecurityRealm = orig;
    }

    public void setActiveRealm(SupportedRealm activeRealm) {
        m_ActiveRealm = activeRealm;
    }

    @Override
    public SupportedRealm getActiveRealm() {
        return m_ActiveRealm;
    }

    public String getDomain() {
        return m_Domain;
    }

    public void setDomain(String domain) {
        m_Domain = domain;
    }

    @Override
    public RealmState checkRealm() {
        return m_SecurityRealm.checkRealm();
    }

    @Override
    public String getHashAlgorithm() {
        return m_SecurityRealm.getHashAlgorithm();
    }

    @Override
    @SuppressWarnings("PMD.SimplifyConditional")
    public Lookup getLookup() {
        // Returns a new lookup on each call. If the delegate offers a writable realm,
        // Lookups.exclude hides the original and a WritableSecurityRealmInvalidteAware built
        // around it is added instead, with invalidateGlobalModCounterCache as its callback, so
        // callers find only the wrapper.
        final Lookup delegateLkp = m_SecurityRealm.getLookup();
        final IWritableSecurityRealm writeRealm = delegateLkp.lookup(IWritableSecurityRealm.class);
        final Lookup lookup;
        if (writeRealm != null) {
            final Lookup orgLkpWithOutWriteRealm = Lookups.exclude(delegateLkp, IWritableSecurityRealm.class);
            final WritableSecurityRealmInvalidteAware wrappedWriteRealm = new WritableSecurityRealmInvalidteAware(writeRealm, ignored -> invalidateGlobalModCounterCache());
            lookup = new ProxyLookup(orgLkpWithOutWriteRealm, Lookups.fixed(wrappedWriteRealm));
        } else {
            lookup = delegateLkp;
        }
        return lookup;
    }

    @Override
    public byte[][] hashPassword(String password) {
        return m_SecurityRealm.hashPassword(password);
    }

    @Override
    public boolean checkPassword(String password, byte[] salt, byte[] hashedPassword) {
        return m_SecurityRealm.checkPassword(password, salt, hashedPassword);
    }

    @Override
    public IUser getUser(String username) throws SecurityRealmException {
        // Runs before the lookup so a stale entry is flushed before it could be returned.
        checkCurrentModificationCounter();
        try {                                              // cache cannot have null values get the nulls marked with special exception
            return loadCurrent(m_CacheUserByName, username, () -> nullSafeValue(m_SecurityRealm.getUser(username)));
        } catch (ExecutionException ex) {
            // NullEx as cause means the delegate returned null; since the load failed, Guava
            // cached nothing, so each later call for this name asks the delegate again.
            if (ex.getCause() instanceof NullEx) {
                return null;
            }
            // Any other loader failure is rethrown with the delegate's original exception as
            // cause.
            throw new SecurityRealmException(ex.getCause());
        }
    }

    /**
     * Resolves by the given user's id, so the result is the cached or delegate copy, not the
     * object passed in; a null argument throws NullPointerException.
     */
    public IUser getUser(final IUser user) throws SecurityRealmException {
        return getUser(user.getId());
    }

    @Override
    public IUser getUser(long id) throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            return loadCurrent(m_CacheUserById, id, () -> nullSafeValue(m_SecurityRealm.getUser(id)));
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof NullEx) {
                return null;
            }
            throw new SecurityRealmException(ex.getCause());
        }
    }

    @Override
    public Collection<IUser> getUsers() throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            // The loader is not wrapped in nullSafeValue, so a null list from the delegate makes
            // Guava throw InvalidCacheLoadException, which is not an ExecutionException and is not
            // converted here.
            return loadCurrent(m_CacheUsers, "", () -> m_SecurityRealm.getUsers());
        } catch (ExecutionException ex) {
            throw new SecurityRealmException(ex.getCause());
        }
    }

    public IRole getRole(final IRole role) throws SecurityRealmException {
        return getRole(role.getId());
    }

    @Override
    public IRole getRole(long id) throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            return loadCurrent(m_CacheRoleById, id, () -> nullSafeValue(m_SecurityRealm.getRole(id)));
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof NullEx) {
                return null;
            }
            throw new SecurityRealmException(ex.getCause());
        }
    }

    @Override
    public Collection<IRole> getRoles() throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            return loadCurrent(m_CacheRoles, "", () -> m_SecurityRealm.getRoles());
        } catch (ExecutionException ex) {
            throw new SecurityRealmException(ex.getCause());
        }
    }

    @Override
    public Collection<IRole> getRolesForUser(IUser user) throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            // Keyed by user.getId(), so a null user throws before the cache or the delegate is
            // reached.
            return loadCurrent(m_CacheRolesForUser, user.getId(), () -> nullSafeValue(m_SecurityRealm.getRolesForUser(user)));
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof NullEx) {
                return null;
            }
            throw new SecurityRealmException(ex.getCause());
        }
    }

    public IPermission getPermission(IPermission permission) throws SecurityRealmException {
        return getPermission(permission.getId());
    }

    @Override
    public IPermission getPermission(long id) throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            return loadCurrent(m_CachePermissionById, id, () -> nullSafeValue(m_SecurityRealm.getPermission(id)));
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof NullEx) {
                return null;
            }
            throw new SecurityRealmException(ex.getCause());
        }
    }

    @Override
    public Collection<IPermission> getPermissions() throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            return loadCurrent(m_CachePermissions, "", () -> m_SecurityRealm.getPermissions());
        } catch (ExecutionException ex) {
            throw new SecurityRealmException(ex.getCause());
        }
    }

    @Override
    public Collection<IPermission> getPermissionsForRole(IRole role) throws SecurityRealmException {
        checkCurrentModificationCounter();
        try {
            // Keyed by role id; a null result from the delegate is mapped back to null below and
            // not cached.
            return loadCurrent(m_CachePermissionsForRole, role.getId(), () -> nullSafeValue(m_SecurityRealm.getPermissionsForRole(role)));
        } catch (ExecutionException ex) {
            if (ex.getCause() instanceof NullEx) {
                return null;
            }
            throw new SecurityRealmException(ex.getCause());
        }
    }

    @Override
    public String getUUID() {
        return m_SecurityRealm.getUUID();
    }

    @Override
    public String getName() {
        return m_SecurityRealm.getName();
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_SecurityRealm.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_SecurityRealm.removePropertyChangeListener(listener);
    }

    @Override
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_SecurityRealm.addPropertyChangeListener(propertyName, listener);
    }

    @Override
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        m_SecurityRealm.removePropertyChangeListener(propertyName, listener);
    }

    @Override
    public Optional<String> getProperty(String key) throws SecurityRealmException {
        return m_SecurityRealm.getProperty(key);
    }

    /**
     * Check the realm counter and clean all caches if it does not match our last
     * known counter. It updates the lastModificationCounter so that the
     * function only invalidates when something is in change. Lookups are not
     * cached.
     *
     */
    private void checkCurrentModificationCounter() throws SecurityRealmException {
        // get and store the update and the expect value
        final long update = getGlobalModificationCounter();
        // The new value comes from getGlobalModificationCounter, which may be up to five seconds
        // old while the counter cache is enabled.
        final long expect = m_LastModificationCounter.get();
        // Example: last seen 7, delegate now reports 8, so the stored value becomes 8 and all nine
        // caches are emptied; the next check that also gets 8 flushes nothing. The stored value is
        // updated before the caches are cleared, so a loadCurrent running concurrently sees the
        // change and drops the entry it just loaded.
        if (update != expect) {
            // we need an update after this statechange
            m_LastModificationCounter.set(update);
            // invalidate these caches
            m_CachePermissionById.invalidateAll();
            m_CachePermissions.invalidateAll();
            m_CachePermissionsForRole.invalidateAll();
            m_CacheRoleById.invalidateAll();
            m_CacheRoles.invalidateAll();
            m_CacheRolesForUser.invalidateAll();
            m_CacheUserById.invalidateAll();
            m_CacheUserByName.invalidateAll();
            m_CacheUsers.invalidateAll();
        }
    }

    /**
     * Function to translate nulls into a specified exception. The cache does
     * not accept null as value.
     *
     * @param <T> the type of this function
     * @param user the value th translate
     * @return the value itself or an exception for null
     * @throws Exception NullEx if its null
     */
    private <T> T nullSafeValue(T user) throws Exception {
        // Callers find this NullEx as the cause of the ExecutionException thrown by Cache.get and
        // turn it back into null.
        if (user == null) {
            throw new NullEx();
        }
        return user;
    }

    /**
     * Loads through the cache and drops the entry again if the caches were
     * flushed while it was loading.
     */
    private <K, V> V loadCurrent(Cache<K, V> cache, K key, Callable<V> loader) throws ExecutionException {
        // Example: counter is 8 when the load starts; if another thread flushes and stores 9
        // during the delegate call, the loaded value may reflect the old state, so it is returned
        // once but not kept.
        final long before = m_LastModificationCounter.get();
        // Runs the loader only on a miss; Guava wraps checked exceptions from it, including
        // NullEx, in ExecutionException.
        final V value = cache.get(key, loader);
        if (m_LastModificationCounter.get() != before) {
            cache.invalidate(key);
        }
        return value;
    }

    /**
     * Returns the global modification counter.
     *
     * @return the global modification counter
     * @throws SecurityRealmException if something odd happened
     */
    @Override
    @SuppressWarnings("PMD.SimplifyConditional")
    public Long getGlobalModificationCounter() throws SecurityRealmException {
        // An absent property counts as true; any value other than "true", ignoring case, disables
        // counter caching, so every check asks the delegate directly.
        final boolean gem = Boolean.valueOf(System.getProperty("pasw-feature-gemini-security", "true"));
        if (gem) {
            try {
                // Loads from the delegate only when the single entry is missing, that is after the
                // five-second expiry or an invalidation.
                return m_LastModificationCounterCache.get(ONLY_INDEX_GLOBAL_COUNTER_CACHE, () -> {
                    final Long counter = m_SecurityRealm.getGlobalModificationCounter();
                    LOGGER.log(Level.FINE, "Gbl count {0}", counter);
                    return counter;
                });
            } catch (ExecutionException ex) {
                // Unwraps Guava's wrapper so callers see the delegate's failure as the cause of a
                // SecurityRealmException.
                throw new SecurityRealmException(ex.getCause());
            }
        } else {
            final Long globalModificationCounter = m_SecurityRealm.getGlobalModificationCounter();
            LOGGER.log(Level.FINE, "Gbl count direct {0}", globalModificationCounter);
            return globalModificationCounter;
        }
    }

    /**
     * Invalidates the global modification counter cache.
     */
    public void invalidateGlobalModCounterCache() {
        // Drops only the cached counter; the data caches are flushed later, by the next
        // checkCurrentModificationCounter that receives a new value.
        m_LastModificationCounterCache.invalidate(ONLY_INDEX_GLOBAL_COUNTER_CACHE);
    }

    /**
     * This and the eight write methods after it write to the delegate first and invalidate the
     * counter cache only if that returns normally, so a failed write leaves the caches as they
     * were; a delegate that is not writable makes the cast throw ClassCastException.
     */
    @Override
    public void addUser(IUser user) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).addUser(user);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void addRole(IRole role) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).addRole(role);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void addPermission(IPermission perm) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).addPermission(perm);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void saveUser(IUser user) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).saveUser(user);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void saveRole(IRole role) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).saveRole(role);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void savePermission(IPermission perm) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).savePermission(perm);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void deleteUser(IUser user) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).deleteUser(user);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void deleteRole(IRole role) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).deleteRole(role);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void deletePermission(IPermission perm) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).deletePermission(perm);
        invalidateGlobalModCounterCache();
    }

    @Override
    public void setProperty(String key, String value) throws SecurityRealmException {
        ((IWritableSecurityRealm) this.m_SecurityRealm).setProperty(key, value);
        // Keeps the local domain in step with the delegate so getDomain returns the new value
        // without another lookup.
        if (ActiveDirectoryProperties.DOMAIN().equals(key)) {
            setDomain(value);
        }
        invalidateGlobalModCounterCache();
    }

    /**
     * This is a dummy extension of exception that allow us to use null values
     * as exception values in caching.
     */
    private static class NullEx extends Exception {

        public NullEx() {
            super();
        }
    }
}
