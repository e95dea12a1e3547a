/*
 * Checks that CachingConfigDBWriter, placed in front of a proxy store holding config c1 in group
 * g1, still finds c1 after a lookup through the wrong group has missed. The store answers only the
 * one- and two-argument read calls. Any other call throws UnsupportedOperationException, which
 * fails the test.
 */
package de.telranix.pasw.tm.project.base.db.proxy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.tm.core.internalapi.db.IConfigDBWriter;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;

import java.lang.reflect.Proxy;
import java.util.Optional;

import org.junit.Test;

/**
 * The cache in front of the time management config store.
 */
public class CachingConfigDBWriterTest {

    @Test
    public void configLookedUpThroughAnotherGroupIsStillFoundById() throws Exception {
        // The config answers getId with "c1" and returns null for every other method.
        IBaseTimeManagementConfig config = (IBaseTimeManagementConfig) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IBaseTimeManagementConfig.class}, (p, m, args) -> "getId".equals(m.getName()) ? "c1" : null);
        // the store holds config c1 in group g1
        @SuppressWarnings("unchecked")
        IConfigDBWriter<IBaseTimeManagementConfig> store = (IConfigDBWriter<IBaseTimeManagementConfig>) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IConfigDBWriter.class}, (p, m, args) -> {
                    // Read by id alone finds c1 whatever group it is in. Read by group and id
                    // finds it only as g1/c1.
                    if ("read".equals(m.getName()) && args.length == 1) {
                        return Optional.of(config).filter(c -> "c1".equals(args[0]));
                    }
                    if ("read".equals(m.getName()) && args.length == 2) {
                        return Optional.of(config).filter(c -> "g1".equals(args[0]) && "c1".equals(args[1]));
                    }
                    throw new UnsupportedOperationException(m.getName());
                });
        CachingConfigDBWriter<IBaseTimeManagementConfig> cache = new CachingConfigDBWriter<>(store, "group", "config");

        // The miss through g2 comes first, so a cached empty answer for (g2, c1) must not be
        // served for the later reads by id alone or through g1.
        assertFalse(cache.read("g2", "c1").isPresent());
        assertTrue(cache.read("c1").isPresent());
        assertTrue(cache.read("g1", "c1").isPresent());
    }
}
