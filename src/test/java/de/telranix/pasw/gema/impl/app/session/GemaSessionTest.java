/*
 * Creates a GemaSession while a proxy stands in for IGridVisAbstractionLayer in the default
 * lookup, and checks that its store starts with the projects the proxy names. It then closes the
 * session and expects it to end and its store to report the UI as disconnected.
 */
package de.telranix.pasw.gema.impl.app.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Proxy;
import java.util.Collections;

import org.junit.Test;
import org.openide.util.lookup.Lookups;

/**
 * A GeMa session starts with the projects to choose from; closing its page stops its bees once no
 * work is left.
 */
public class GemaSessionTest {

    @Test
    public void sessionStopsWhenItsPageClosesWithoutWork() {
        // Every method of the proxy answers with the one-element list ["Plant"], so the session
        // can only get its project list from it.
        IGridVisAbstractionLayer gal = (IGridVisAbstractionLayer) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{IGridVisAbstractionLayer.class}, (proxy, method, args) -> Collections.singletonList("Plant"));
        // The session must be created inside this block, so that lookups made while it is built
        // find the proxy.
        Lookups.executeWith(Lookups.singleton(gal), () -> {
            GemaSession session = new GemaSession();
            assertTrue(session.isAlive());
            assertEquals(Collections.singletonList("Plant"), session.getStore().getState().projects());

            session.close();
            assertFalse(session.isAlive());
            assertFalse(session.getStore().getState().uiConnected());
        });
    }
}
