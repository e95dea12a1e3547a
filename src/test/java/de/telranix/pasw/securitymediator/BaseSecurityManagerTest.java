package de.telranix.pasw.securitymediator;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.security.shiro.ShiroSecurityManager;
import de.telranix.pasw.security.spi.ISecurityManager;
import de.telranix.pasw.security.spi.ISecurityProvider;

import org.junit.Test;
import org.openide.util.Lookup;

/**
 * The security manager merges the lookups of the providers in the "SecurityManager" folder. The
 * shiro provider looks up the manager while it is built, and gets the one manager.
 */
public class BaseSecurityManagerTest {

    @Test
    public void providerOfTheFolderIsMergedIntoTheOneManager() throws Exception {
        ISecurityManager manager = Lookup.getDefault().lookup(ISecurityManager.class);
        ((BaseSecurityManager) manager).m_RequestProcessor.post(() -> { }).waitFinished();
        ISecurityProvider provider = manager.getLookup().lookup(ISecurityProvider.class);
        assertTrue(String.valueOf(provider), provider instanceof ShiroSecurityManager);
        assertSame(manager, Lookup.getDefault().lookup(ISecurityManager.class));
    }
}
