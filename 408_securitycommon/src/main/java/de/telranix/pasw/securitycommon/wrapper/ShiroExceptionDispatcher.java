package de.telranix.pasw.securitycommon.wrapper;

import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.authz.AuthorizationException;
import org.apache.shiro.authz.UnauthenticatedException;
import org.apache.shiro.authz.UnauthorizedException;

/**
 * Static-only holder; both dispatch methods always throw and never return normally, so code after
 * a call to them is unreachable.
 */
public final class ShiroExceptionDispatcher
{

    /**
     * Private constructor to avoid instantiation of the utility class.
     */
    private ShiroExceptionDispatcher()
    {
        // Nothing to do here.
    }

    /**
     * Method to convert an AuthenticationException in the shiro
     * representation in one of the de.telranix.pasw.security.exceptions types.
     *
     * @param aae Exception
     * @throws de.telranix.pasw.security.exceptions.AuthenticationException
     */
    public static void dispatch(AuthenticationException aae)
            throws de.telranix.pasw.security.exceptions.AuthenticationException
    {
        // Only this Shiro subtype gets its own counterpart; every other authentication failure
        // falls through to the generic type.
        if (aae instanceof UnknownAccountException)
        {
            throw new de.telranix.pasw.security.exceptions.UnknownAccountException(aae);
        }
        // The Shiro exception is passed to the constructor for every mapped type, so the cause
        // stays reachable.
        throw new de.telranix.pasw.security.exceptions.AuthenticationException(aae);
    }

    /**
     * Method to convert a shiro AuthorizationException in one of the
     * de.telranix.pasw.security.exceptions types.
     *
     * @param aae Exception
     * @throws de.telranix.pasw.security.exceptions.AuthorizationException
     */
    public static void dispatch(AuthorizationException aae)
            throws de.telranix.pasw.security.exceptions.AuthorizationException
    {
        // The two specific Shiro subtypes are tested before the generic fallback; otherwise they
        // would lose their specific mapping.
        if (aae instanceof UnauthorizedException)
        {
            throw new de.telranix.pasw.security.exceptions.UnauthorizedException(aae);
        }
        else if (aae instanceof UnauthenticatedException)
        {
            throw new de.telranix.pasw.security.exceptions.UnauthenticatedException(aae);
        }
        throw new de.telranix.pasw.security.exceptions.AuthorizationException(aae);
    }

}
