/*
 * Checks that GridVisAbstractionLayer picks the highest version from several catalog descriptions
 * of one app, whatever their order in the list.
 */
package de.telranix.pasw.gema.impl.app.session;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.gema.core.app.spi.IAppFileProvider.IAppFileDescription;

import java.lang.reflect.Proxy;
import java.util.Arrays;

import org.junit.Test;

/**
 * Of several catalog files of one app, the newest installable version is offered.
 */
public class GridVisAbstractionLayerTest {

    @Test
    public void newestVersionIsOffered() {
        IAppFileDescription chosen = GridVisAbstractionLayer.firstIfOnlyOneOrFirstSortedByVersion(
                Arrays.asList(app("1.0.0"), app("2.1.0"), app("1.5.0")));
        assertEquals("2.1.0", chosen.getVersion());
    }

    private static IAppFileDescription app(String version) {
        // getVersion answers with the given version and every other method with Boolean.TRUE; a
        // method with any other return type would fail with a ClassCastException.
        return (IAppFileDescription) Proxy.newProxyInstance(IAppFileDescription.class.getClassLoader(),
                new Class<?>[]{IAppFileDescription.class},
                (proxy, method, args) -> "getVersion".equals(method.getName()) ? version : Boolean.TRUE);
    }
}
