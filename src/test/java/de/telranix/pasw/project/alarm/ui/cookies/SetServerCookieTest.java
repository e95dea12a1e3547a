/*
 * Creates and persists an emitter in a test alarm system, then sets its server to 2 and clears it
 * with -1. Each step uses a new SetServerCookie built on a freshly fetched copy of the emitter.
 * The emitter is fetched by UUID again before each check, so the assertions read the persisted
 * state and expect "2" and then an empty string.
 */
package de.telranix.pasw.project.alarm.ui.cookies;

import static org.junit.Assert.assertEquals;

import de.telranix.pasw.alarm.api.IEmitterManager;
import de.telranix.pasw.alarm.api.model.IEmitterInstance;
import de.telranix.pasw.alarm.impl.AlarmSystem;
import de.telranix.pasw.alarm.impl.AlarmSystemTest;

import org.junit.Test;

/**
 * The alarm server of an emitter: Set Server stores the chosen server as the emitter's executing
 * server, Clear Server (-1) removes it.
 */
public class SetServerCookieTest {

    @Test
    public void serverIsSetAndClearedOnTheStoredEmitter() throws Exception {
        AlarmSystem as = new AlarmSystem(new AlarmSystemTest.AlarmTestProject(true));
        IEmitterManager emitters = as.getLookup().lookup(IEmitterManager.class);
        IEmitterInstance emitter = emitters.createNew();
        emitter.setTitle("Boiler frequency");
        emitters.persist(emitter);

        new ISetServerCookie.SetServerCookie(as, stored(emitters, emitter)).setServerAndPersist(2);
        assertEquals("2", stored(emitters, emitter).getExecutingServer());

        new ISetServerCookie.SetServerCookie(as, stored(emitters, emitter)).setServerAndPersist(-1);
        assertEquals("", stored(emitters, emitter).getExecutingServer());
    }

    /**
     * Looks the emitter up through the manager's criteria builder by UUID, so the result comes
     * from storage and not from the in-memory object the test created.
     */
    private static IEmitterInstance stored(IEmitterManager emitters, IEmitterInstance emitter) throws Exception {
        return emitters.getCriteriaBuilder().andUUID(emitter.getUUID()).fetcher().fetchOne();
    }
}
