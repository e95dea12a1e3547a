/*
 * Provides Shiro caches that each hold at most one entry keyed by an IUser: putting a new user key
 * first removes the entry of the previously stored user, while other keys are stored without
 * eviction.
 */
package de.telranix.pasw.security.shiro.cache;

import de.telranix.pasw.security.spi.model.IUser;

import java.util.Collections;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.shiro.cache.AbstractCacheManager;
import org.apache.shiro.cache.Cache;
import org.apache.shiro.cache.CacheException;
import org.apache.shiro.cache.MapCache;

/**
 * Keeps only a single user in each cache.
 */
public class HardUserCache extends AbstractCacheManager {

    @Override
	protected Cache createCache(final String name) {
        return new SingleCache(name);
    }

    /**
     * Only remembers the last added user.
     *
     */
    private static class SingleCache extends MapCache<Object, Object> {

        /**
         * Last added account
         */
        private final AtomicReference<IUser> m_CurrentUser = new AtomicReference<>(null);

        public SingleCache(final String name) {
            // Each map call is synchronized by the wrapper, so reads and removals made outside put
            // are serialized too.
            super(name, Collections.synchronizedMap(new HashMap<>()));
        }

        @Override
		public synchronized Object put(final Object key, final Object value) throws CacheException {
            if (key instanceof IUser) {
                // Remove last added user, if any
                final IUser old = m_CurrentUser.get();
                if (old != null) {
                    // Putting the same user again removes it here and re-adds it below.
                    remove(old);
                }
                // set added user
                m_CurrentUser.set((IUser) key);
            }
            return super.put(key, value);
        }
    }
}
