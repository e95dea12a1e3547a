/*
 * Tests ValuesAndPathsProviderBaseService with proxies. An IOpcPathFetcherService proxy supplies,
 * keyed by module index, the fetched online paths and prefixes, and a parent device proxy returns
 * that fetcher from getService. An anonymous subclass reports no harmonic indices, and
 * evaluatePathsAndPrefix is then asked for module 2, which is missing from the maps, and for
 * module 1.
 */
package de.telranix.pasw.device.umg801.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IOpcPathFetcherService;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

import org.junit.Test;

/**
 * How a module finds its online value paths among those its parent device fetched.
 */
public class ValuesAndPathsProviderBaseServiceTest {

    @Test
    public void moduleWithoutFetchedPathsHasNone() {
        // the parent fetched paths for module 1 only
        final IOpcPathFetcherService fetcher = (IOpcPathFetcherService) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{IOpcPathFetcherService.class}, (proxy, method, args) ->
                "onlineValuePathsForChildren".equals(method.getName()) ? Map.of(1, Set.of("Measurements\\IG1\\I1"))
                : "pathPrefixForChildren".equals(method.getName()) ? Map.of(1, "Modules\\Module1") : null);
        // getService returns the fetcher whatever class is asked for, and every other method
        // returns null.
        final IDevice parent = (IDevice) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{IDevice.class},
            (proxy, method, args) -> "getService".equals(method.getName()) ? fetcher : null);
        final ValuesAndPathsProviderBaseService service = new ValuesAndPathsProviderBaseService(parent) {
            @Override
            protected Stream<Integer> currentHarmonicIndices() {
                return Stream.empty();
            }
        };

        // Module 2 has no key in the fetched maps; the expected result is empty paths, not an
        // exception.
        final ValuesAndPathsProviderBaseService.IPathsAndPrefix pathsAndPrefix = service.evaluatePathsAndPrefix(parent, 2);
        assertTrue(pathsAndPrefix.getPaths().isEmpty());
        assertEquals(Set.of("Measurements\\IG1\\I1"), service.evaluatePathsAndPrefix(parent, 1).getPaths());
    }
}
