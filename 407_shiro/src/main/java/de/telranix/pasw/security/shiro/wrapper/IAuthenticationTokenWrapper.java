/*
 * Adapts the application's IAuthenticationToken to Shiro's AuthenticationToken so it can be handed
 * to Shiro, forwarding principal, credentials and toString to the wrapped token held in a final
 * field.
 */
package de.telranix.pasw.security.shiro.wrapper;

import de.telranix.pasw.security.spi.token.IAuthenticationToken;

import org.apache.shiro.authc.AuthenticationToken;

/**
 * wraps the {@link IAuthenticationToken IAuthenticationToken} to  
 * {@link AuthenticationToken AuthenticationToken}.
 */
public class IAuthenticationTokenWrapper implements AuthenticationToken {

	private final IAuthenticationToken m_Target;
	
	public IAuthenticationTokenWrapper(IAuthenticationToken target) {
		m_Target = target;
	}
	
	/**
	 * Gives back the wrapped application token, so code holding only the Shiro-side token can
	 * reach it.
	 */
	public IAuthenticationToken getTarget() {
		return m_Target;
	}
	
	public Object getPrincipal() {
		return m_Target.getPrincipal();
	}

	public Object getCredentials() {
		return m_Target.getCredentials();
	}

	@Override
	public String toString() {
		return m_Target.toString();
	}
	
}
