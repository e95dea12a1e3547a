/*
 * Adapts a Shiro Subject to the application's ISubject. Role and permission queries go straight to
 * the held subject, and permission descriptors are reduced to their permission strings before
 * Shiro sees them. Shiro's authorization failures are caught and passed to
 * ShiroExceptionDispatcher, which may throw the application's AuthorizationException; the
 * permission checks attach the requested descriptors to that exception before rethrowing it.
 */
package de.telranix.pasw.security.shiro.wrapper;

import com.google.common.base.Function;
import com.google.common.collect.Collections2;

import de.telranix.pasw.security.exceptions.AuthorizationException;
import de.telranix.pasw.security.spi.ISubject;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.shiro.subject.Subject;

/**
 * wraps the {@link Subject Subject} to target {@link ISubject ISubject}.
 */
public class ISubjectShiroRealmWrapper implements ISubject {

	private final Subject m_Target;
	
	public ISubjectShiroRealmWrapper(Subject target) {
		m_Target = target;
	}
	
	public Subject getShiroSubject() {
		return m_Target;
	}
	
	public Object getPrincipal() {
		return m_Target.getPrincipal();
	}

	public boolean hasRole(String roleIdentifier) {
		return m_Target.hasRole(roleIdentifier);
	}

	/**
	 * Shiro answers per role, in the list's order, so index i of the result belongs to the i-th
	 * identifier.
	 */
	public boolean[] hasRoles(List<String> roleIdentifiers) {
		return m_Target.hasRoles(roleIdentifiers);
	}

	public boolean hasAllRoles(Collection<String> roleIdentifiers) {
		return m_Target.hasAllRoles(roleIdentifiers);
	}

	/**
	 * Shiro throws its own unchecked AuthorizationException; catching it here keeps it from
	 * reaching callers that expect the application's checked type.
	 */
	public void checkRole(String roleIdentifier) throws AuthorizationException {
		try {
			m_Target.checkRole(roleIdentifier);
		} catch (org.apache.shiro.authz.AuthorizationException ex) {
			ShiroExceptionDispatcher.dispatch(ex);
		}
	}

	public void checkRoles(Collection<String> roleIdentifiers) throws AuthorizationException {
		try {
			m_Target.checkRoles(roleIdentifiers);
		} catch (org.apache.shiro.authz.AuthorizationException ex) {
			ShiroExceptionDispatcher.dispatch(ex);
		}
	}

	public void checkRoles(String... roleIdentifiers) throws AuthorizationException {
		try {
			m_Target.checkRoles(roleIdentifiers);
		} catch (org.apache.shiro.authz.AuthorizationException ex) {
			ShiroExceptionDispatcher.dispatch(ex);
		}
	}

	/**
	 * Only the descriptor's permission string reaches Shiro, so a null descriptor fails with a
	 * NullPointerException.
	 */
	public boolean isPermitted(IPermissionDescriptor permission) {
		return m_Target.isPermitted(permission.getPermission());
	}

	public boolean isPermittedAll(IPermissionDescriptor... permissions) {
		
		// Guava's transform returns a lazy view, so getPermission runs only when toArray walks it;
		// descriptors for "doc:read" and "doc:write" become the array {"doc:read", "doc:write"}.
		Collection<String> permList = Collections2.transform(Arrays.asList(permissions),
				new Function<IPermissionDescriptor, String>() {
					@Override
					public String apply(IPermissionDescriptor input) {
						return input.getPermission();
					}
		});
		
		return m_Target.isPermittedAll(permList.toArray(new String[permList.size()]));
	}

	public void checkPermission(IPermissionDescriptor permission) throws AuthorizationException {
		try {
			m_Target.checkPermission(permission.getPermission());
		} catch (org.apache.shiro.authz.AuthorizationException ex) {
			// The inner catch intercepts the exception thrown by dispatch so the checked
			// descriptor can be recorded on it before it is rethrown.
			try {
				ShiroExceptionDispatcher.dispatch(ex);
			} catch (AuthorizationException janEx) {
				janEx.addInstance(permission);
				throw janEx;
			}
		}
	}

	public void checkPermissions(IPermissionDescriptor... permissions) throws AuthorizationException {	
		Collection<String> permList = Collections2.transform(Arrays.asList(permissions),
				new Function<IPermissionDescriptor, String>() {
					@Override
					public String apply(IPermissionDescriptor input) {
						return input.getPermission();
					}
		});
		
		try {
			m_Target.checkPermissions(permList.toArray(new String[permList.size()]));
		} catch (org.apache.shiro.authz.AuthorizationException ex) {
			try {
				ShiroExceptionDispatcher.dispatch(ex);
			} catch (AuthorizationException janEx) {
				// Every requested descriptor is added, because this code does not work out which
				// of them failed.
				for (IPermissionDescriptor iPermissionDescriptor : permissions) {
					janEx.addInstance(iPermissionDescriptor);
				}
				throw janEx;
			}
		}
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}

	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		throw new UnsupportedOperationException("Not supported yet.");
	}
	
}
