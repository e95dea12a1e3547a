package de.telranix.pasw.device.impl.genericmodbus.base.modbus.profile;

import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;

import de.telranix.pasw.genericmodbus.xml.Xmlmodbustemplate;

import java.util.Optional;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * This class creates (URL-safe) hashes for templates that can be used at any
 * place in the application. It uses a cache to avoid calculating the hashes for
 * templates very often.
 *
 */
public final class TemplateKeyCache {

    /**
     * Cache of hashes to avoid calculation of hash for every template request
     * at the moment.
     */
    private static final LoadingCache<Xmlmodbustemplate, String> TEMPLATEKEY_CACHE = CacheBuilder.newBuilder()
            .expireAfterAccess(10L, TimeUnit.MINUTES)
            .build(new CacheLoader<Xmlmodbustemplate, String>() {
                // Guava caches do not accept null from load. A template whose text is blank yields
                // null here, so getUnchecked throws for it instead of caching a value.
                @Override
                public String load(Xmlmodbustemplate template) {
                    return TemplateKeyBuilder.calcTemplateKey(Optional.ofNullable(template.xmlText()));
                }
            });

    private TemplateKeyCache() {

    }

    /**
     * Returns key for template. This is an internal read operation.
     *
     * @param template for which a key should be determined
     * @return key for template or empty string
     */
    public static String getTemplateHashKey(Xmlmodbustemplate template) {
        // A null template gives an empty string, not the null that TemplateKeyBuilder returns.
        // Entries expire ten minutes after their last access, so a modified template keeps its old
        // key until it expires or is refreshed.
        synchronized (TEMPLATEKEY_CACHE) {
            return template == null ? "" : TEMPLATEKEY_CACHE.getUnchecked(template);
        }
    }

    /**
     * This method is useful to ensure correctness of templates even though
     * modified is smaller than the cache-timeout. Call this method anytime when
     * template has been modified.
     *
     * @param template to remove hash from cache
     */
    public static void refreshTemplateHashKey(Xmlmodbustemplate template) {
        // Without this call, a template edited within ten minutes of its last lookup would still
        // return the hash of its earlier text.
        synchronized (TEMPLATEKEY_CACHE) {
            if (template != null) {
                TEMPLATEKEY_CACHE.invalidate(template);
            }
        }
    }

    /**
     * Only the given templates are invalidated. Entries for other templates stay until they
     * expire.
     */
    public static void refreshAllTemplatesHashKey(Set<Xmlmodbustemplate> templates) {
        synchronized (TEMPLATEKEY_CACHE) {
            TEMPLATEKEY_CACHE.invalidateAll(templates);
        }
    }
}
