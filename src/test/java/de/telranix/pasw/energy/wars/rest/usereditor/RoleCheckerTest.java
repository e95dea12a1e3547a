/*
 * Builds an ISecurityRealm as a dynamic proxy whose getRoles throws SecurityRealmException, and
 * expects the RoleChecker constructor to pass that exception on to the caller.
 */
package de.telranix.pasw.energy.wars.rest.usereditor;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.ISecurityRealm;

import java.lang.reflect.Proxy;

import org.junit.Test;

public class RoleCheckerTest {

    @Test(expected = SecurityRealmException.class)
    public void realmFailureReachesTheCallerAsSecurityRealmException() throws Exception {
        final ISecurityRealm realm = (ISecurityRealm) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{ISecurityRealm.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getRoles")) {
                        // A checked exception thrown from a proxy handler reaches the caller
                        // unwrapped only if the interface method declares it; otherwise it arrives
                        // wrapped as UndeclaredThrowableException.
                        throw new SecurityRealmException("realm not reachable");
                    }
                    if (method.getName().equals("hashCode")) {
                        // hashCode and equals are answered by identity, so the proxy behaves in
                        // hash-based collections.
                        return System.identityHashCode(proxy);
                    }
                    if (method.getName().equals("equals")) {
                        return proxy == args[0];
                    }
                    // Every other method gets null, which a caller expecting a primitive return
                    // would meet as a NullPointerException.
                    return null;
                });
        new RoleChecker(realm, null);
    }
}
