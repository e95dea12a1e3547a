/*
 * Turns users from UserService into GraphQL User objects, each built by UserBuilder together with
 * the UUID of the current security realm. Lists are mapped element by element, single lookups keep
 * the Optional, and getCurrentUserId reuses getCurrent.
 */
package de.telranix.pasw.graphql.model.entity.user;

import de.telranix.pasw.graphql.service.securityRealm.SecurityRealmService;
import de.telranix.pasw.graphql.service.user.UserService;
import de.telranix.pasw.security.exceptions.SecurityRealmException;
import de.telranix.pasw.security.spi.model.IUser;

import java.util.Collection;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

/**
 * The `UserRetriever` is a utility class responsible for fetching entities of type `User`
 * or entities related to that type of entity from the core of PAS.
 */
public class UserRetriever {
	/**
	 * An empty collection from the service yields an empty list; the current realm is looked up
	 * again for each user mapped.
	 */
	public List<User> getAll() throws SecurityRealmException {
		Collection<IUser> users = UserService.getAll();
		return users.stream()
			.map(it -> UserBuilder.buildUserFromSpiUser(SecurityRealmService.getCurrent().getUUID(), it))
			.collect(Collectors.toList());
	}

	public List<User> getAllBySecurityRealmId(String securityRealmId) throws SecurityRealmException {
		Collection<IUser> users = UserService.getAllBySecurityRealmId(securityRealmId);
		return users.stream()
			.map(iUser -> UserBuilder.buildUserFromSpiUser(SecurityRealmService.getCurrent().getUUID(), iUser))
			.collect(Collectors.toList());
	}

	/**
	 * When the service finds no user the result stays empty and no realm lookup happens.
	 */
	public Optional<User> getById(String userId) throws SecurityRealmException {
		return UserService.getById(userId)
			.map(it -> UserBuilder.buildUserFromSpiUser(SecurityRealmService.getCurrent().getUUID(), it));
	}

	public Optional<User> getCurrent() throws SecurityRealmException {
		return UserService.getCurrent()
			.map(it -> UserBuilder.buildUserFromSpiUser(SecurityRealmService.getCurrent().getUUID(), it));
	}

	/**
	 * Builds the full current User only to take its id; empty when there is no current user.
	 */
	public Optional<String> getCurrentUserId() throws SecurityRealmException {
		return getCurrent().map(User::id);
	}

}
