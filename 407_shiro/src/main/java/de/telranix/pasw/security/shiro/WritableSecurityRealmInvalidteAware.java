/*
 * Wraps a writable realm so that each change is passed to the delegate and then followed by one
 * call of the invalidate function with a null argument. When the delegate throws
 * SecurityRealmException, the exception propagates before the invalidate function runs, so only
 * completed changes trigger a reset.
 */
package de.telranix.pasw.security.shiro;

import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.IWritableSecurityRealm;
import de.telranix.pasw.security.spi.model.IPermission;
import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.function.Consumer;

/**
 * Writable realm that delegates every change and then calls the invalidate
 * function, so cached data can be reset.
 */
class WritableSecurityRealmInvalidteAware implements IWritableSecurityRealm  {
    private final IWritableSecurityRealm m_Delegate;
    /**
     * Receives null on every call; only the signal matters.
     */
    private final Consumer<Void> m_InvalidateFunc;
    /**
     * Neither argument is checked. A null function fails only on the first change, after the
     * delegate has already applied it.
     */
    public WritableSecurityRealmInvalidteAware(IWritableSecurityRealm delegate, Consumer<Void> inval) {
        m_Delegate = delegate;
        m_InvalidateFunc = inval;
    }
    @Override
    public void addUser(IUser user) throws SecurityRealmException {
        m_Delegate.addUser(user);
        invalidate();
    }
    private void invalidate(){
        m_InvalidateFunc.accept(null);
    }
    @Override
    public void addRole(IRole role) throws SecurityRealmException {
        m_Delegate.addRole(role);
        invalidate();
    }
    @Override
    public void addPermission(IPermission perm) throws SecurityRealmException {
        m_Delegate.addPermission(perm);
        invalidate();
    }
    @Override
    public void saveUser(IUser user) throws SecurityRealmException {
        m_Delegate.saveUser(user);
        invalidate();
    }
    @Override
    public void saveRole(IRole role) throws SecurityRealmException {
        m_Delegate.saveRole(role);
        invalidate();
    }
    @Override
    public void savePermission(IPermission perm) throws SecurityRealmException {
        m_Delegate.savePermission(perm);
        invalidate();
    }
    @Override
    public void deleteUser(IUser user) throws SecurityRealmException {
        m_Delegate.deleteUser(user);
        invalidate();
    }
    @Override
    public void deleteRole(IRole role) throws SecurityRealmException {
        m_Delegate.deleteRole(role);
        invalidate();
    }
    @Override
    public void deletePermission(IPermission perm) throws SecurityRealmException {
        m_Delegate.deletePermission(perm);
        invalidate();
    }
    @Override
    public void setProperty(String key, String value) throws SecurityRealmException {
        // Property changes invalidate too, the same as user, role and permission changes.
        m_Delegate.setProperty(key, value);
        invalidate();
    }
    
}
