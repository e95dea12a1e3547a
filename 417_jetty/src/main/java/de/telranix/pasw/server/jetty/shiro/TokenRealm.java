/*
 * A Shiro text-configuration realm that issues random tokens and registers each one as an
 * in-memory account. Each token is split in half: the first half is the principal and the second
 * half the password, so login only has to split the token again. Role definitions come from
 * EUserRoleDefinition in onInit, which must run before tokens are created or account creation
 * finds no roles. Language and token type are kept in side maps keyed by principal, and
 * removeToken clears them together with the account.
 */
package de.telranix.pasw.server.jetty.shiro;

import de.telranix.pasw.server.jetty.serviceaccount.ServiceAccount;
import de.telranix.pasw.server.spi.EUserRoleDefinition;
import de.telranix.pasw.server.spi.EUserType;
import de.telranix.pasw.server.spi.ITokenRealm;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.EnumSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.apache.shiro.authc.AuthenticationToken;
import org.apache.shiro.authc.SimpleAccount;
import org.apache.shiro.authc.UsernamePasswordToken;
import org.apache.shiro.authz.SimpleRole;
import org.apache.shiro.authz.permission.WildcardPermissionResolver;
import org.apache.shiro.realm.text.TextConfigurationRealm;

public class TokenRealm extends TextConfigurationRealm implements ITokenRealm {

	private static final int TOKEN_USERNAME_INDEX = 0;
	private static final int TOKEN_PASSWORD_INDEX = 1;
	/**
	 * Keyed by principal, which is the first half of the token, not the whole token.
	 */
	private final ConcurrentMap<String, String> m_UserToLang = new ConcurrentHashMap<>();
	private final ConcurrentMap<String, EUserType> m_UserToTokenType = new ConcurrentHashMap<>();

	public static boolean isFeatureTokenRealmEnabled() {
		return Boolean.parseBoolean(System.getProperty("pasw-feature-security-tokens", "false")); //$NON-NLS-1$ //$NON-NLS-2$
	}

	/**
	 * Read once when the class loads, so later property changes have no effect.
	 */
	private static final boolean isServiceAccountEnabled = Boolean.parseBoolean(System.getProperty("pasw-feature-alarmmanagement2-private-info", //$NON-NLS-1$
			"false")); //$NON-NLS-1$

	@Override
	protected void onInit() {
		// Empty user definitions mean no static accounts, so every account comes from a token.
		setUserDefinitions(""); //$NON-NLS-1$
		setRoleDefinitions(buildRoleDefinitions());
		this.setPermissionResolver(new WildcardPermissionResolver());
		// The superclass parses the definitions set above, so the setters must come first.
		super.onInit();
		if (isServiceAccountEnabled) {
			try {
				ServiceAccount.initServiceAccount();
			} catch (IllegalStateException e) {
				Logger.getLogger(TokenRealm.class.getName())
						.log(Level.WARNING, () -> "ServiceAccount not initialized.\n" + e); //$NON-NLS-1$
			}
		}
	}

	private static final SecureRandom SECURE_RANDOM = new SecureRandom();
	private static final Base64.Encoder BASE_64_ENCODER = Base64.getUrlEncoder();

	/**
	 * The realm instance shared by the code that hands out tokens, e.g. for the report PDF pages.
	 */
	private static final TokenRealm INSTANCE = new TokenRealm();

	public static TokenRealm getINSTANCE() {
		return INSTANCE;
	}

	public AuthenticationToken getAuthenticationTokenForToken(String token) {
		String[] splitToken = splitToken(token);
		// Uses the same split as generation, so the pair matches the account created for this
		// token.
		return new UsernamePasswordToken(splitToken[TOKEN_USERNAME_INDEX], splitToken[TOKEN_PASSWORD_INDEX]);
	}

	public String buildRoleDefinitions() {
		/* generate role definitions from all available permissions/Roles */
		List<String> allRoleDefs = EnumSet.allOf(EUserRoleDefinition.class).stream() //
				.map(roleDef -> String.format("%s=%s", roleDef.name(), roleDef.getRoles())) //$NON-NLS-1$
				.collect(Collectors.toList());
		return String.join("\n", allRoleDefs); //$NON-NLS-1$
	}

	/* helper to get the informations out of the token */
	public String[] splitToken(String token) {
		int length = token.length();
		// Integer division gives an odd-length token's extra character to the password. For
		// example, length 20 gives 10 and 10. An empty token yields two empty strings.
		int half = length / 2;
		String user = token.substring(0, half);
		String pwd = token.substring(half);
		return new String[] { user, pwd };
	}

	public String generateToken(String lang, String... roles) {
		// Tokens created without a type default to ADMIN.
		return generateToken(lang, EUserType.ADMIN, roles);
	}

	@Override
	public String generateToken(String lang, EUserType tokenType, String... roles) {
		// Fourteen bytes encode to 20 padded Base64url characters, giving a 10-character principal
		// and a 10-character password that ends in '='.
		byte[] randomBytes = new byte[14];
		SECURE_RANDOM.nextBytes(randomBytes);
		String token = BASE_64_ENCODER.encodeToString(randomBytes);
		String[] splitToken = splitToken(token);
		String principal = splitToken[TOKEN_USERNAME_INDEX];
		String password = splitToken[TOKEN_PASSWORD_INDEX];
		// If a role is unknown, createAccount throws after the account is added, and no language
		// or type is saved.
		createAccount(roles, principal, password);
		saveLocalUserInfo(lang, tokenType, principal);
		return token;
	}

	@Override
	public void addUserForKnownToken(String lang, String token, EUserType tokenType, String... roles) {
		String[] splitToken = splitToken(token);
		String principal = splitToken[TOKEN_USERNAME_INDEX];
		String password = splitToken[TOKEN_PASSWORD_INDEX];
		createAccount(roles, principal, password);
		saveLocalUserInfo(lang, tokenType, principal);
	}

	public void removeToken(String token) {
		String[] splitToken = splitToken(token);
		// The inherited users map is guarded by USERS_LOCK, so removal takes the write lock.
		USERS_LOCK.writeLock().lock();
		try {
			String userName = splitToken[TOKEN_USERNAME_INDEX];
			users.remove(userName);
			m_UserToLang.remove(userName);
			m_UserToTokenType.remove(userName);
		} finally {
			USERS_LOCK.writeLock().unlock();
		}
	}

	public String getLangFromUser(String user) {
		return m_UserToLang.get(user);
	}

	public EUserType getTokenTypeFromUser(String user) {
		return m_UserToTokenType.get(user);
	}

	private void saveLocalUserInfo(String lang, EUserType tokenType, String principal) {
		m_UserToLang.put(principal, lang);
		m_UserToTokenType.put(principal, tokenType);
	}

	private void createAccount(String[] roles, String principal, String password) {
		addAccount(principal, password, roles);
		SimpleAccount user = getUser(principal);
		// Each role's permissions are copied onto the account itself. With no roles, the account
		// has no permissions.
		for (String roleName : roles) {
			SimpleRole role = getRole(roleName);
			if (role == null) {
				throw new IllegalStateException("ROLE not known for token: " + roleName + " or init missing");
			}
			user.addObjectPermissions(role.getPermissions());
		}
	}

}
