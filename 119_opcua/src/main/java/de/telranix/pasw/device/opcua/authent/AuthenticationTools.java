/*
 * Builds a Prosys UserIdentity from an OPC UA connection configuration by switching on its user
 * token type. Only USERNAME_AND_PASSWORD yields an identity; every other path returns null.
 */
package de.telranix.pasw.device.opcua.authent;

import com.prosysopc.ua.UserIdentity;

import de.telranix.pasw.device.core.connection.api.connectiontype.IConnectionTypeOpcUA;
import de.telranix.pasw.device.core.connection.api.connectiontype.authentication.IAuthenticationUsernamePassword;
import de.telranix.pasw.device.core.connection.api.connectiontype.opcua.ConnectionUserTokenType;

import java.util.Optional;

public final class AuthenticationTools
{

	private AuthenticationTools() { }

	public static UserIdentity createUserIdentity(final IConnectionTypeOpcUA connectionConfig) {
		// A null config or a null token type short-circuits to null, so the switch below never
		// sees null from this entry point.
		return Optional.ofNullable(connectionConfig)
			.map(IConnectionTypeOpcUA::getUserTokenType)
			.map(userTokenType -> createUserIdentity( connectionConfig, userTokenType))
			.orElse(null);
	}

	public static UserIdentity createUserIdentity(final IConnectionTypeOpcUA connectionConfig, final ConnectionUserTokenType userTokenType) {
		final UserIdentity userIdentity;

		// Calling this overload directly with a null userTokenType throws NullPointerException,
		// because a switch on a null enum does.
		switch (userTokenType) {
			case USERNAME_AND_PASSWORD:
				// The cast requires the config object to also implement
				// IAuthenticationUsernamePassword; otherwise this throws ClassCastException.
				final IAuthenticationUsernamePassword authent = (IAuthenticationUsernamePassword) connectionConfig;
				userIdentity = new UserIdentity(authent.getUserName(), authent.getPassword());
				break;

			case CERTIFICATE_AND_KEY:
				userIdentity = null;
				break;

			default:
				userIdentity = null;
		}

		return userIdentity;
	}
}
