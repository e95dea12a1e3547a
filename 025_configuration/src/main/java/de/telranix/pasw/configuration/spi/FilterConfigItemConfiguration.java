package de.telranix.pasw.configuration.spi;

import com.google.common.base.Predicate;
import com.google.common.base.Predicates;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;

import org.openide.util.Lookup;

/**
 * Wraps the original configuration and
 * censors specific ConfigurationItems by their class in the returnet views.<br>
 * A new instance can be created with static factory methods only.
 * <pre>{@code
 *  IConfiguration originalCfg = new SomeConfiguration();
 *
 *  //Don't show CredentialsConfigItem and NetworkConfigItem in the list:
 *  IConfiguration cfg1 = FilterConfigItemConfiguration.hide(originalCfg, CredentialsConfigItem.class, NetworkConfigItem.class);
 *
 *  //Show only CredentialsConfigItem in the list:
 *  IConfiguration cfg2 = FilterConfigItemConfiguration.showOnly(originalCfg, CredentialsConfigItem.class);
 * }</pre>
 * All other calls are delegated to the original configuration.
 *
 */
public class FilterConfigItemConfiguration implements IConfiguration {

	/**
	 * Every call except getConfigurationItems goes here unchanged, so hidden items are still
	 * loaded, saved, committed and returned by getConfigurationItem.
	 */
	final IConfiguration m_Configuration;
	/**
	 * Applied to item types. A type is listed only when this returns true.
	 */
	final Predicate<Class<? extends IConfigurationItem>> m_Predicate;

	private FilterConfigItemConfiguration(IConfiguration cfg, Predicate<Class<? extends IConfigurationItem>> pred) {
		m_Configuration = cfg;
		m_Predicate = pred;
	}

	/**
	 * Applies the <code>pred</code> to the list of c.c.Types of the IConfigurationItem instances. Uses the result in determine
	 * the computed instance should be visible.
	 *
	 * @param cfg
	 * @param pred must not eval to <code>null</code>
	 * @return
	 */
	public static FilterConfigItemConfiguration filter(IConfiguration cfg, Predicate<Class<? extends IConfigurationItem>> pred) {
		// The predicate is used as given.
		return new FilterConfigItemConfiguration(cfg, pred);
	}

	/**
	 * Creates a new instance only showing IConfigurationItem instances with
	 * given c.c.type.
	 *
	 * @param cfg
	 * @param classes see {@link FilterConfigItemConfiguration}
	 * @return
	 */
	public static FilterConfigItemConfiguration showOnly(IConfiguration cfg, Class<? extends IConfigurationItem>... classes) {

		// With no classes, an "or" over the empty list is always false, so showOnly lists nothing.
		ArrayList<Predicate<Class<? extends IConfigurationItem>>> preds = createPredicatesList(classes);

		return new FilterConfigItemConfiguration(cfg, Predicates.or(preds));
	}

	/**
	 * Creates a new instance hiding IConfigurationItem instances with given
	 * c.c.type.
	 *
	 * @param cfg
	 * @param classes see {@link FilterConfigItemConfiguration}
	 * @return
	 */
	public static FilterConfigItemConfiguration hide(IConfiguration cfg, Class<? extends IConfigurationItem>... classes) {

		ArrayList<Predicate<Class<? extends IConfigurationItem>>> preds = createPredicatesList(classes);

		// With no classes, "not or" over the empty list is always true, so hide hides nothing. For
		// example, hide(cfg, A.class) where B extends A hides both A and B.
		return new FilterConfigItemConfiguration(cfg, Predicates.not(Predicates.or(preds)));
	}

	private static ArrayList<Predicate<Class<? extends IConfigurationItem>>> createPredicatesList(Class<? extends IConfigurationItem>[] classes) {

		ArrayList<Predicate<Class<? extends IConfigurationItem>>> preds = Lists.newArrayList();

		// Each predicate captures its own class c from this iteration.
		for (final Class<? extends IConfigurationItem> c : classes) {
			preds.add(new Predicate<Class<? extends IConfigurationItem>>() {
				@Override
				public boolean apply(Class<? extends IConfigurationItem> input) {
					// True when input is c itself or a subtype of c.
					return c.isAssignableFrom(input);
				}
			});
		}
		return preds;
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#addPropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(PropertyChangeListener listener) {
		m_Configuration.addPropertyChangeListener(listener);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#addPropertyChangeListener(java.lang.String,
	 * java.beans.PropertyChangeListener)
	 */
	@Override
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		// Listeners are registered on the wrapped configuration, and item list events reach them
		// unfiltered.
		m_Configuration.addPropertyChangeListener(propertyName, listener);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#removePropertyChangeListener(java.beans.PropertyChangeListener)
	 */
	@Override
	public void removePropertyChangeListener(PropertyChangeListener listener) {
		m_Configuration.removePropertyChangeListener(listener);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#removePropertyChangeListener(java.lang.String,
	 * java.beans.PropertyChangeListener)
	 */
	@Override
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
		m_Configuration.removePropertyChangeListener(propertyName, listener);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#getConfigurationItem(java.lang.Class)
	 */
	@Override
	public <A extends IConfigurationItem> A getConfigurationItem(Class<A> configClass) {
		return m_Configuration.getConfigurationItem(configClass);
	}

	/**
	 * {@inheritDoc} <br>
	 * <b>Returns</b>a filtered view of
	 * <code>m_Configuration.getConfigurationItems()</code> computed via
	 * {@link Predicate}s provided at creation of this wrapping instance,
	 *
	 * @see IConfiguration#getConfigurationItems()
	 * @see FilterConfigItemConfiguration#filter(IConfiguration, Predicate)
	 */
	@Override
	public Collection<Class<? extends IConfigurationItem>> getConfigurationItems() {
		Collection<Class<? extends IConfigurationItem>> configurationItems = m_Configuration.getConfigurationItems();
		// Returns a live filtered view, not a copy, and the predicate is evaluated on each access.
		// Adding a type the predicate rejects throws IllegalArgumentException.
		return Collections2.filter(configurationItems, m_Predicate);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#hasConfigurationItem(java.lang.Class)
	 */
	@Override
	public boolean hasConfigurationItem(Class configClass) {
		// Not filtered, so this returns true for hidden types as well.
		return m_Configuration.hasConfigurationItem(configClass);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#injectConfigurationItem(java.lang.Class,
	 * de.telranix.pasw.configuration.spi.IConfigurationItem)
	 */
	@Override
	public void injectConfigurationItem(Class<? extends IConfigurationItem> itemClass, IConfigurationItem item) {
		m_Configuration.injectConfigurationItem(itemClass, item);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#removeConfigurationItem(java.lang.Class)
	 */
	@Override
	public void removeConfigurationItem(Class<? extends IConfigurationItem> itemClass) {
		m_Configuration.removeConfigurationItem(itemClass);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#hasChanged()
	 */
	@Override
	public boolean hasChanged() {
		return m_Configuration.hasChanged();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#reset()
	 */
	@Override
	public void reset() {
		m_Configuration.reset();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#resetToDefaults()
	 */
	@Override
	public void resetToDefaults() {
		m_Configuration.resetToDefaults();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#initWithDefaults()
	 */
	@Override
	public void initWithDefaults() {
		m_Configuration.initWithDefaults();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#validate()
	 */
	@Override
	public boolean validate() {
		return m_Configuration.validate();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#commit()
	 */
	@Override
	public void commit() {
		m_Configuration.commit();
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#load(de.telranix.pasw.configuration.spi.IConfigLoader)
	 */
	@Override
	public void load(IConfigLoader loader) {
		m_Configuration.load(loader);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#save(de.telranix.pasw.configuration.spi.IConfigSaver)
	 */
	@Override
	public void save(IConfigSaver saver) {
		m_Configuration.save(saver);
	}

	/**
	 * {@inheritDoc}
	 *
	 * @see IConfiguration#getLookup()
	 */
	@Override
	public Lookup getLookup() {
		return m_Configuration.getLookup();
	}

	/**
	 * Returns the current (maybe wrapped) configuration instance.
	 *
	 * @return
	 */
	public IConfiguration getOriginalConfiguration() {
		// Returned as stored. If it is itself a wrapper, it is not unwrapped.
		return m_Configuration;
	}
}
