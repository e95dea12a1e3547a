/*
 * Adapts the opposite way: a Shiro PrincipalCollection is exposed through the project's
 * IPrincipalCollection, and each query is forwarded unchanged to the wrapped collection, with
 * nothing cached or converted.
 */
package de.telranix.pasw.security.shiro.wrapper;

import de.telranix.pasw.security.spi.IPrincipalCollection;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.shiro.subject.PrincipalCollection;

public class IPrincipalCollectionWrapper implements IPrincipalCollection
{

	/**
	 * Set once by the constructor without a null check, so a null target makes each method throw
	 * NullPointerException.
	 */
	private final PrincipalCollection m_Target;

	public IPrincipalCollectionWrapper(final PrincipalCollection target)
	{
		super();
		this.m_Target = target;
	}

	@Override
	public Object getPrimaryPrincipal()
	{
		return this.m_Target.getPrimaryPrincipal();
	}

	@Override
	public <T> T oneByType(final Class<T> type)
	{
		return this.m_Target.oneByType(type);
	}

	@Override
	public <T> Collection<T> byType(final Class<T> type)
	{
		return this.m_Target.byType(type);
	}

	/**
	 * Raw List and Set pass straight through, so callers cast elements themselves.
	 */
	@Override
	public List asList()
	{
		return this.m_Target.asList();
	}

	@Override
	public Set asSet()
	{
		return this.m_Target.asSet();
	}

	@Override
	public Collection fromRealm(final String realmName)
	{
		return this.m_Target.fromRealm(realmName);
	}

	@Override
	public Set<String> getRealmNames()
	{
		return this.m_Target.getRealmNames();
	}

	@Override
	public boolean isEmpty()
	{
		return this.m_Target.isEmpty();
	}

	@Override
	public Iterator iterator()
	{
		return this.m_Target.iterator();
	}
}
