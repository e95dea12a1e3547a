/*
 * Adapts the project's own authentication token to Shiro's AuthenticationToken by forwarding
 * principal, credentials and string form to the held target; getTarget hands back the unwrapped
 * token.
 */
package de.telranix.pasw.security.shiro.wrapper;

import de.telranix.pasw.security.spi.token.IAuthenticationToken;

import org.apache.shiro.authc.AuthenticationToken;

public class AuthenticationTokenWrapper implements AuthenticationToken
{
	/**
	 * Never null-checked, so a null target makes every forwarding call throw.
	 */
	private final IAuthenticationToken m_Target;

	public AuthenticationTokenWrapper(final IAuthenticationToken target)
	{
		super();
		this.m_Target = target;
	}

	public IAuthenticationToken getTarget()
	{
		return this.m_Target;
	}

	@Override
	public Object getPrincipal()
	{
		return this.m_Target.getPrincipal();
	}

	@Override
	public Object getCredentials()
	{
		return this.m_Target.getCredentials();
	}

	@Override
	public String toString()
	{
		return this.m_Target.toString();
	}
}
