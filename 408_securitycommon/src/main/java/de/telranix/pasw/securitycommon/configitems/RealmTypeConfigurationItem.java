/*
 * Lets the user pick a security realm factory from all ISecurityRealmFactory instances that the
 * default Lookup returns when the item is built. Each factory is wrapped so that its display name
 * serves as toString, and the chosen wrapper sits in the REALM_TYPE element. save stores only the
 * factory's name, and load restores the selection by finding a wrapper whose factory has that
 * name. validate only requires that some type is selected.
 */
package de.telranix.pasw.securitycommon.configitems;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigLoader;
import de.telranix.pasw.configuration.spi.IConfigSaver;
import de.telranix.pasw.configurationitems.AbstractConfigurationItem;
import de.telranix.pasw.security.spi.ISecurityRealmFactory;
import de.telranix.pasw.security.spi.configitems.IRealmTypeConfiguration;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public class RealmTypeConfigurationItem extends AbstractConfigurationItem implements IRealmTypeConfiguration {

	private static final String UNIQUE_NAME = "RealmTypeConfigurationItem";

	private final Element<RealmFactoryElement> m_RealmType;
	private final Set<RealmFactoryElement> m_AllFactories;

	public RealmTypeConfigurationItem() {
		final Collection<? extends ISecurityRealmFactory> allFactories = Lookup.getDefault().lookupAll(ISecurityRealmFactory.class);
		// A LinkedHashSet keeps the lookup order and drops wrappers that are equal under the
		// wrapper's equals, which means wrappers around equal factories.
		m_AllFactories = allFactories.stream().
				map(RealmFactoryElementWrapper::new).
				collect(Collectors.toCollection(LinkedHashSet::new));
		m_RealmType = new Element<>("REALM_TYPE");
		putElementAndAddPCListener(m_RealmType.getName(), m_RealmType);
	}

	@Override
	protected void buildSummary() {
	}

	@Override
	public boolean hasSummary() {
		return false;
	}

	@Override
	public String getDisplayName() {
		return Bundle.SecWizard_RealmType();
	}

	@Override
	public boolean validate() {
		return m_RealmType.getValue() != null;
	}

	@Override
	public Element<RealmFactoryElement> getRealmType() {
		return m_RealmType;
	}

	@Override
	public Set<RealmFactoryElement> getRealmTypes() {
		return m_AllFactories;
	}

	@Override
	public void load(final IConfigLoader loader) {
		final String realmType = loader.getValue(m_RealmType.getName());
		// A null or unknown stored name matches nothing, so the element keeps its previous value;
		// if several factories share the name, each is set in turn and the last in iteration order
		// wins.
		m_AllFactories.stream().
				filter(rfe -> rfe.getFactory().getName().equals(realmType)).
				forEach(m_RealmType::setValue);
	}

	@Override
	public void save(final IConfigSaver saver) {
		// Only the factory name is written, so load can restore the selection only while a factory
		// with that name is registered.
		saver.putValue(m_RealmType.getName(), m_RealmType.getValue().getFactory().getName());
	}

	@Override
	public String getName() {
		return UNIQUE_NAME;
	}

	/**
	 * Equality and hash code follow the wrapped factory, so two wrappers of the same factory count
	 * as one in m_AllFactories and compare equal as selected values.
	 */
	private static class RealmFactoryElementWrapper implements RealmFactoryElement {

		private final ISecurityRealmFactory m_RealmFactory;

		public RealmFactoryElementWrapper(final ISecurityRealmFactory realmFactory) {
			m_RealmFactory = realmFactory;
		}

		@Override
		public ISecurityRealmFactory getFactory() {
			return m_RealmFactory;
		}

		@Override
		public String toString() {
			return m_RealmFactory.getDisplayName();
		}

		@Override
		public int hashCode() {
			int hash = 7;
			hash = 37 * hash + Objects.hashCode(this.m_RealmFactory);
			return hash;
		}

		@Override
		public boolean equals(Object obj) {
			if (obj == null) {
				return false;
			}
			if (getClass() != obj.getClass()) {
				return false;
			}
			final RealmFactoryElementWrapper other = (RealmFactoryElementWrapper) obj;
			return Objects.equals(this.m_RealmFactory, other.m_RealmFactory);
		}

	}
}
