package de.telranix.pasw.security.shiro.wrapper;

/**
 * The repackaging of the exceptions will mask out many details from shiro.
 */
public final class ShiroExceptionDispatcher {
    
    /**
     * Hide the default constructor. Methods should be called statically.
     */
    private ShiroExceptionDispatcher() {
    }
    
    /**
     * Perform a wrapping of a shiro {@code AuthenticationException} into a 
     * {@code de.telranix.pasw.security.exceptions.AuthenticationException}. This method
     * always throws an exception.
     * 
     * @param e the shiro authentication exception.
     * @throws de.telranix.pasw.security.exceptions.AuthenticationException always thrown out
     */
    public static void dispatch(org.apache.shiro.authc.AuthenticationException e) 
            throws de.telranix.pasw.security.exceptions.AuthenticationException {
        
        // UnknownAccountException is a Shiro AuthenticationException subtype, so it is tested
        // first. Any other authentication failure falls through to the generic wrapper.
        if (e instanceof org.apache.shiro.authc.UnknownAccountException) {
            throw new de.telranix.pasw.security.exceptions.UnknownAccountException(e);
        } else {
            throw new de.telranix.pasw.security.exceptions.AuthenticationException(e);
        }
    }
    
    /**
     * Perform a wrapping of a shiro {@code AuthorizationException} into a 
     * {@code de.telranix.pasw.security.exceptions.AuthorizationException}. This method
     * always throws an exception.
     * 
     * @param e the shiro authorization exception.
     * @throws de.telranix.pasw.security.exceptions.AuthorizationException always thrown out 
     */
    public static void dispatch(org.apache.shiro.authz.AuthorizationException e) 
            throws de.telranix.pasw.security.exceptions.AuthorizationException {
        
        // Both specific Shiro types extend AuthorizationException, so they must be tested before
        // the generic fallback or they would get only the generic wrapper.
        if (e instanceof org.apache.shiro.authz.UnauthorizedException) {    
            throw new de.telranix.pasw.security.exceptions.UnauthorizedException(e);
        } else if (e instanceof org.apache.shiro.authz.UnauthenticatedException) {
            throw new de.telranix.pasw.security.exceptions.UnauthenticatedException(e);
        } else {
            // Any other Shiro authorization failure ends here, including subtypes not matched
            // above.
            throw new de.telranix.pasw.security.exceptions.AuthorizationException(e);
        }
    }
    
    
}
