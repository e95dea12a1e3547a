/*
 * Records per connection whether a device lock is held, so code can check that a connection was
 * unlocked before it is used again. onLock marks a connection locked and stores an exception whose
 * stack trace shows where the lock was taken. onUnlock marks it unlocked. checkIsUnlocked logs a
 * severe error with that stack trace when the connection is still marked locked. Both maps are
 * static, shared by all threads, and each is guarded by synchronizing on itself.
 */
package de.telranix.pasw.database.sql;

import java.sql.Connection;
import java.util.IdentityHashMap;
import java.util.Objects;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

public class LockWatcher
{

    /**
     * Keys are compared by reference, so two distinct connections that are equal by equals() keep
     * separate entries.
     */
    private static final IdentityHashMap<Connection, Boolean> CONNECTION_LOCK_STATE_MAP = new IdentityHashMap<>();
    private static final IdentityHashMap<Connection, Throwable> CONNECTION_EX_STATE_MAP = new IdentityHashMap<>();

    private static final Logger LOG = Logger.getLogger(LockWatcher.class.getName());

    public static void onLock(Connection c)
    {
        synchronized(CONNECTION_LOCK_STATE_MAP)
        {
            CONNECTION_LOCK_STATE_MAP.put(c, Boolean.TRUE);
        }

        // Created only to record the stack trace of the onLock caller; it is logged later, never
        // thrown.
        Exception e = new Exception("lock marker"); //NOI18N
        synchronized(CONNECTION_EX_STATE_MAP)
        {
            CONNECTION_EX_STATE_MAP.put(c, e.fillInStackTrace());
        }
    }

    public static void checkIsUnlocked(Connection conn)
    {
        Boolean get = assertEntry(conn);

        if(Objects.equals(get, Boolean.TRUE))
        {
            synchronized(CONNECTION_EX_STATE_MAP)
            {
                LOG.log(Level.SEVERE, "May be last execute", CONNECTION_EX_STATE_MAP.get(conn));
            }
            LOG.log(Level.SEVERE, "GRIDIS-3679: MySQL device lock problem occured! ", new Exception("Connection should be unlocked, but is still locked!"));
        }
    }

    private static Boolean assertEntry(Connection conn) throws IllegalStateException
    {
        Boolean result;
        // A null connection is logged and counts as unlocked, so checkIsUnlocked then logs nothing
        // more.
        if(conn == null)
        {
            LOG.log(Level.SEVERE, "Connection is null!", new Exception("Connection must be set"));
            result = false;
        }
        else
        {
            synchronized(CONNECTION_LOCK_STATE_MAP)
            {
                result = CONNECTION_LOCK_STATE_MAP.get(conn);
                // A connection that neither onLock nor onUnlock ever recorded is an error; the
                // identity hash codes of all known keys and of this connection are logged for
                // comparison before the throw.
                if(Objects.isNull(result))
                {
                    LOG.log(Level.INFO, "Map content: {0}; required connection: {1}", new Object[]
                    {
                        CONNECTION_LOCK_STATE_MAP.keySet().stream().map(System::identityHashCode).map(String::valueOf).collect(Collectors
                        .joining(";")), String.valueOf(System.identityHashCode(conn))
                    });   //NOI18N
                    throw new IllegalStateException("Release for unknown connection"); //NOI18N
                }

            }
        }
        return result;
    }

    public static void onUnlock(Connection c)
    {
        synchronized(CONNECTION_LOCK_STATE_MAP)
        {
            CONNECTION_LOCK_STATE_MAP.put(c, Boolean.FALSE);
        }
    }
}
