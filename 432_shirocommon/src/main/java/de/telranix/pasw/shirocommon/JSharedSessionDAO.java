/*
 * Keeps Shiro sessions in one static MemorySessionDAO, so every instance of this DAO within the
 * same class loader reads and writes the same in-memory session store. Each SessionDAO method
 * passes its argument unchanged to that store and returns its result.
 */
package de.telranix.pasw.shirocommon;

import java.io.Serializable;
import java.util.Collection;

import org.apache.shiro.session.Session;
import org.apache.shiro.session.UnknownSessionException;
import org.apache.shiro.session.mgt.eis.MemorySessionDAO;
import org.apache.shiro.session.mgt.eis.SessionDAO;

/**
 *
 * Ein {@link SessionDAO} welches zwischen den Servlet- Contexten geteilt werden
 * kann. Es delegiert interne an die eine einfache {@link MemorySessionDAO}
 * weiter.
 */
public class JSharedSessionDAO implements SessionDAO {

    /**
     * Static so that all instances share it; the sessions live only in memory and are gone when
     * the class is unloaded.
     */
    private final static MemorySessionDAO MEMDAO = new MemorySessionDAO();

    @Override
    public Serializable create(Session session) {
        return MEMDAO.create(session);
    }

    @Override
    public Session readSession(Serializable sessionId) throws UnknownSessionException {
        // An unknown id ends in UnknownSessionException from the shared store.
        return MEMDAO.readSession(sessionId);
    }

    @Override
    public void update(Session session) throws UnknownSessionException {
        MEMDAO.update(session);
    }

    @Override
    public void delete(Session session) {
        MEMDAO.delete(session);
    }

    @Override
    public Collection<Session> getActiveSessions() {
        return MEMDAO.getActiveSessions();
    }
}
