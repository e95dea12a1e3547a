/*
 * Signals a denied action and builds its user-facing text from the permission descriptors that
 * callers put into the exception's lookup through the base class. getLocalizedMessage asks
 * getPermissionInfoString, which gathers its texts through getPermissionDescriptions, so the text
 * reflects whatever descriptors are in the lookup at the moment it is called.
 */
package de.telranix.pasw.security.exceptions;

import com.google.common.base.Function;
import com.google.common.base.Joiner;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.util.Collection;

/**
 * The {@link AuthorizationException} is a general {@link Exception} to
 * signalize that a action was denied because of missing {@link IPermission}s or
 * {@link IRole}s.
 */
public class AuthorizationException extends JanSecurityException
{
	public AuthorizationException()
	{
	}


	public AuthorizationException(String message)
	{
		super(message);
	}


	public AuthorizationException(Throwable cause)
	{
		super(cause);
	}


	public AuthorizationException(String message, Throwable cause)
	{
		super(message, cause);
	}


	@Override
	public String getLocalizedMessage()
	{
		final String permissionInfoString = getPermissionInfoString();
		// With no descriptors the info string is empty and the bundle text stands alone; otherwise
		// one space separates the two parts.
		return Bundle.AuthorizationException() + (permissionInfoString.isEmpty() ? "" : " " + permissionInfoString);
	}


	public Collection<String> getPermissionDescriptions()
	{
		// The lookup is queried on every call, so descriptors added later through addInstance are
		// included, and the result is a fresh list copied from the transformed view.
		final Collection<? extends IPermissionDescriptor> perms = getLookup().lookupAll(IPermissionDescriptor.class);
		final Iterable<String> permDescs = Iterables.transform(perms,
				new Function<IPermissionDescriptor, String>()
		{
			@Override
			public String apply(IPermissionDescriptor input)
			{
				return input.getDescription();
			}
		});
		return Lists.newArrayList(permDescs);
	}


	public String getPermissionInfoString()
	{
		final Collection<String> permissionDescriptions = this.getPermissionDescriptions();
		final String ret;
		// Exactly one description selects the singular bundle key, and two or more select the
		// plural key; for example, descriptions A and B become the single argument "A,B" for
		// AffectedPermissions.
		if (permissionDescriptions.isEmpty())
			ret = "";
		else if (permissionDescriptions.size() == 1)
			ret = Bundle.AffectedPermission(Joiner.on(',').join(this.getPermissionDescriptions()));
		else
			ret = Bundle.AffectedPermissions(Joiner.on(',').join(this.getPermissionDescriptions()));
		return ret;
	}
}
