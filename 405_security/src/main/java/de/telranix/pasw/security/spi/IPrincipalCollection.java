/*
 * Serializable, iterable view of principals that can be queried by type or by realm name, or read
 * as a list or a set.
 */
package de.telranix.pasw.security.spi;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Set;

public interface IPrincipalCollection extends Iterable, Serializable
{
	Object getPrimaryPrincipal();


	<T> T oneByType(Class<T> type);


	<T> Collection<T> byType(Class<T> type);


	List asList();


	Set asSet();


	Collection fromRealm(String realmName);


	Set<String> getRealmNames();


	boolean isEmpty();
}
