/*
 * Exercises SingleConnectionPool with a creator that counts the connections it makes and returns
 * proxies that report themselves open. The tests check that permits drop on acquire and come back
 * on release. They also check that a released connection is handed out again without creating a
 * new one, and that the exception map holds exactly the connections currently handed out.
 */
package de.telranix.pasw.database.sql.pool;

import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.SQLException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SingleConnectionPoolTest {

    /**
     * The creator increments this on each new connection. JUnit builds a new test instance per
     * test, so the count starts at 0 each time.
     */
    private int m_Created = 0;

    private static Connection openConnection() {
        // isClosed returns false, and hashCode and equals use identity so each proxy works as a
        // distinct map key. Every other method returns null, and a Proxy returning null for a
        // primitive return type throws NullPointerException.
        return (Connection) Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class},
                (proxy, method, args) -> {
                    switch (method.getName()) {
                        case "isClosed": return false;
                        case "hashCode": return System.identityHashCode(proxy);
                        case "equals": return proxy == args[0];
                        default: return null;
                    }
                });
    }

    private SingleConnectionPool createPool(int size) {
        // isValid always returns true, so no connection fails the pool's validity check.
        return new SingleConnectionPool(size, "P", PoolAccess.READ, PoolSpeed.FAST, null, new IConnectionCreator() {
            @Override
            public Connection createConnection() throws SQLException {
                m_Created++;
                return openConnection();
            }

            @Override
            public boolean isValid(Connection connectionToTest) {
                return true;
            }
        });
    }

    @Test
    public void releasedConnectionIsReused() throws SQLException {
        SingleConnectionPool pool = createPool(2);
        Connection first = pool.acquireConnection();
        // With size 2, one acquire leaves 1 permit and releasing it brings the count back to 2.
        assertEquals(1, pool.getAvailablePermits());
        pool.releaseConnection(first);
        assertEquals(2, pool.getAvailablePermits());
        // The same object comes back and the creator ran only once. getAcquiredCount counts both
        // acquisitions, not distinct connections.
        assertSame(first, pool.acquireConnection());
        assertEquals(1, m_Created);
        assertEquals(2, pool.getAcquiredCount());
    }

    @Test
    public void exceptionMapHoldsOnlyConnectionsHandedOut() throws SQLException {
        SingleConnectionPool pool = createPool(2);
        Connection a = pool.acquireConnection();
        Connection b = pool.acquireConnection();
        // Each handed-out connection has an entry, each release removes one, and the map ends
        // empty.
        assertEquals(2, pool.getConnectionExceptionMap().size());
        pool.releaseConnection(a);
        assertEquals(1, pool.getConnectionExceptionMap().size());
        assertTrue(pool.getConnectionExceptionMap().containsKey(b));
        pool.releaseConnection(b);
        assertTrue(pool.getConnectionExceptionMap().isEmpty());
    }
}
