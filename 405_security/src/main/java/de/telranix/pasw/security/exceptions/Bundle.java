package de.telranix.pasw.security.exceptions;

import org.openide.util.NbBundle;

/**
 * Static lookups into the Bundle resource of this package through NbBundle. Each key must exist
 * there, or NbBundle throws a MissingResourceException when the method is called.
 */
class Bundle
{

	/**
	 * @return The translated string for key
	 * "ActiveDirectoryRoleMappingFailedException".
	 */
	static String ActiveDirectoryRoleMappingFailedException()
	{
		return NbBundle.getMessage(Bundle.class, "ActiveDirectoryRoleMappingFailedException");
	}


	/**
	 * @return The translated string for key "AdminAbsentException".
	 */
	static String AdminAbsentException()
	{
		return NbBundle.getMessage(Bundle.class, "AdminAbsentException");
	}


	/**
	 * @return The translated string for key "AffectedPermission".
	 */
	static String AffectedPermission(Object descriptions)
	{
		return NbBundle.getMessage(Bundle.class, "AffectedPermission", descriptions);
	}


	/**
	 * @return The translated string for key "AffectedPermissions".
	 */
	static String AffectedPermissions(Object descriptions)
	{
		return NbBundle.getMessage(Bundle.class, "AffectedPermissions", descriptions);
	}


	/**
	 * @return The translated string for key "AuthenticationException".
	 */
	static String AuthenticationException()
	{
		return NbBundle.getMessage(Bundle.class, "AuthenticationException");
	}


	/**
	 * @return The translated string for key "AuthorizationException".
	 */
	static String AuthorizationException()
	{
		return NbBundle.getMessage(Bundle.class, "AuthorizationException");
	}


	/**
	 * @return The translated string for key
	 * "ConcurrentUserModificationException.Type".
	 */
	static String ConcurrentUserModificationException_Type()
	{
		return NbBundle.getMessage(Bundle.class, "ConcurrentUserModificationException.Type");
	}


	/**
	 * @return The translated string for key
	 * "ExplanationSecurityRealmNeededException".
	 */
	static String ExplanationSecurityRealmNeededException()
	{
		return NbBundle.getMessage(Bundle.class, "ExplanationSecurityRealmNeededException");
	}


	/**
	 * @return The translated string for key
	 * "ExplanationUnauthenticatedException".
	 */
	static String ExplanationUnauthenticatedException()
	{
		return NbBundle.getMessage(Bundle.class, "ExplanationUnauthenticatedException");
	}


	/**
	 * @return The translated string for key
	 * "ExplanationUnauthorizedException".
	 */
	static String ExplanationUnauthorizedException()
	{
		return NbBundle.getMessage(Bundle.class, "ExplanationUnauthorizedException");
	}


	/**
	 * @return The translated string for key
	 * "ExplanationUnknownAccountException".
	 */
	static String ExplanationUnknownAccountException()
	{
		return NbBundle.getMessage(Bundle.class, "ExplanationUnknownAccountException");
	}


	/**
	 * @return The translated string for key "JanSecurityException.Type".
	 */
	static String JanSecurityException_Type()
	{
		return NbBundle.getMessage(Bundle.class, "JanSecurityException.Type");
	}


	/**
	 * @return The translated string for key "SSL_HandshakeException".
	 */
	static String SSL_HandshakeException()
	{
		return NbBundle.getMessage(Bundle.class, "SSL_HandshakeException");
	}


	/**
	 * @return The translated string for key "SecurityRealmException.Type".
	 */
	static String SecurityRealmException_Type()
	{
		return NbBundle.getMessage(Bundle.class, "SecurityRealmException.Type");
	}


	/**
	 * @return The translated string for key "UnauthenticatedException".
	 */
	static String UnauthenticatedException()
	{
		return NbBundle.getMessage(Bundle.class, "UnauthenticatedException");
	}


	/**
	 * @return The translated string for key "UnauthorizedException".
	 */
	static String UnauthorizedException()
	{
		return NbBundle.getMessage(Bundle.class, "UnauthorizedException");
	}


	/**
	 * @return The translated string for key "UnknownAccountException".
	 */
	static String UnknownAccountException()
	{
		return NbBundle.getMessage(Bundle.class, "UnknownAccountException");
	}


	/**
	 * The private constructor keeps this holder of static lookups from being instantiated.
	 */
	private Bundle()
	{
	}
}
