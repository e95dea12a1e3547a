/*
 * Checks a login token's credentials against stored hashed credentials for Shiro, passing all
 * matching to HashedCredentialsMatcher; the two constructors choose the default or a named hash
 * algorithm.
 */
package de.telranix.pasw.security.shiro;

import org.apache.shiro.authc.AuthenticationInfo;
import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.credential.HashedCredentialsMatcher;

public class JanHashedCredentialsMatcher extends HashedCredentialsMatcher {
	
	public JanHashedCredentialsMatcher() {
		super();
	}
	
	public JanHashedCredentialsMatcher(String hashAlgorithmName) {
		super(hashAlgorithmName);
	}

	/**
	 * Adds no logic of its own, so the result is exactly the parent's hash comparison.
	 */
	@Override
	public boolean doCredentialsMatch(AuthenticationToken token, AuthenticationInfo info) {
		return super.doCredentialsMatch(token, info);
	}

}
