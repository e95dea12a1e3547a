/*
 * Holds the limit-value comparator settings of the device: five comparator groups, each with three
 * sub-comparators, plus one result-operation element per group. The constructor builds one
 * SubComparatorUMG505 per sub-comparator and indexes it twice: by SubComparator object for the
 * generic interface, and by the flat Comparator1A to Comparator5C type for register transfer.
 * Lifecycle calls such as commit, reset, assign and validate first run the inherited behaviour on
 * the registered elements. They then fan out to the settings of every sub-comparator. The static
 * load and save methods move those settings between a ConfigReader's buffers and the comparator
 * item found in an IConfiguration.
 */
package de.telranix.pasw.device.umg505.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators3;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings3;
import de.telranix.pasw.device.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.configuration.comparatorconfig.SubComparator;
import de.telranix.pasw.device.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.messages.Message;
import de.telranix.pasw.device.tools.ResourceTool;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

/**
 * Implementierung der Konfiguration für die Grenzwert-Uberwachung des UMG505
 */
public class ComparatorConfiguration extends AbstractConfigurationItem implements
		IComparatorConfiguration_SubComparators3 {

	/**
	 * Fixed set of the five groups that getComparators returns and every group loop iterates; a
	 * group added here also needs its own case in the constructor's switch, or type2 stays null.
	 */
	private static final Set<Types> COMPARATORGROUPS = Collections
			.unmodifiableSet(EnumSet.of(Types.ComparatorGroup01,
					Types.ComparatorGroup02, Types.ComparatorGroup03,
					Types.ComparatorGroup04, Types.ComparatorGroup05));

	/**
	 * Only LOGIC_OR is offered, and the same set is returned for every group; it matches the
	 * default given in the constructor.
	 */
	private static final Set<ResultOperationType> RESULTOPERATIONTYPES = Collections
			.unmodifiableSet(EnumSet.of(ResultOperationType.LOGIC_OR));

	/**
	 * All fifteen sub-comparators (5 groups × 3), so commit and hasChanged can reach every
	 * settings object without walking the groups.
	 */
	private final Set<SubComparator> m_SubComparators = new HashSet<SubComparator>();
	/**
	 * Maps each group to its three sub-comparators; the sets are TreeSets, so iteration follows
	 * SubComparator's natural ordering.
	 */
	private final Map<Types, Set<SubComparator>> m_TypesSubComparators = new HashMap<Types, Set<SubComparator>>();
	/**
	 * Keyed by SubComparator for the interface methods; it holds the same SubComparatorUMG505
	 * instances as m_ComparatorSettings2, so a change made through either map is seen through
	 * both.
	 */
	private final Map<SubComparator, IComparatorSettings3> m_ComparatorSettings = new HashMap<SubComparator, IComparatorSettings3>();
	/**
	 * One result-operation element per group; each is also registered with the base class through
	 * putElement.
	 */
	private final Map<Types, Element<ResultOperationType>> m_ResultOperationType;

	/**
	 * Keyed by the flat comparator type, which is what the static buffer load and save methods
	 * look up.
	 */
	private final Map<Types, IComparatorSettings3> m_ComparatorSettings2 = new HashMap<Types, IComparatorSettings3>();

	/**
	 * construktor der Klasse, initialisiert alle Elemente und Map's
	 */
	public ComparatorConfiguration() {
		// ResultOperationType
		m_ResultOperationType = new HashMap<Types, Element<ResultOperationType>>();
		for (Types type : COMPARATORGROUPS) {
			// SubComparators & Types Sub Comparators
			Set<SubComparator> subComparators = new TreeSet<SubComparator>();
			// i runs 0 to 2, which gives sub-comparator numbers 1 to 3.
			for (int i = 0; i <= 2; i++) {
				// Takes the i-th enum constant counted from ComparatorA by ordinal, so the three
				// constants must be declared consecutively in Types.
				Types t = Types.values()[Types.ComparatorA.ordinal() + i];
				SubComparator subComparator = new SubComparator(type, i + 1, t);
				m_SubComparators.add(subComparator);
				subComparators.add(subComparator);

				SubComparatorUMG505 comparatorSettings = new SubComparatorUMG505(
						type, i + 1);
				m_ComparatorSettings.put(subComparator, comparatorSettings);
				Types type2 = null;
				// Maps group and index to the flat type by the same ordinal offset; e.g.
				// ComparatorGroup03 with i = 1 yields the constant declared right after
				// Comparator3A. COMPARATORGROUPS holds only these five groups, so type2 is always
				// set.
				switch (type) {
				case ComparatorGroup01:
					type2 = Types.values()[Types.Comparator1A.ordinal() + i];
					break;
				case ComparatorGroup02:
					type2 = Types.values()[Types.Comparator2A.ordinal() + i];
					break;
				case ComparatorGroup03:
					type2 = Types.values()[Types.Comparator3A.ordinal() + i];
					break;
				case ComparatorGroup04:
					type2 = Types.values()[Types.Comparator4A.ordinal() + i];
					break;
				case ComparatorGroup05:
					type2 = Types.values()[Types.Comparator5A.ordinal() + i];
					break;
				}
				m_ComparatorSettings2.put(type2, comparatorSettings);
			}
			m_TypesSubComparators.put(type, subComparators);

			// Name is the prefix plus the group's enum name, e.g.
			// COMPARATOR_RESULTOPERATIONTYPEComparatorGroup01, and is the key used by putElement.
			Element<ResultOperationType> resultOperationType = new Element<ResultOperationType>(
					"COMPARATOR_RESULTOPERATIONTYPE" + type.name(),
					getPropertyChangeSupport());
			m_ResultOperationType.put(type, resultOperationType);
			// Registering the element by name lets the inherited lifecycle methods cover it along
			// with the other elements.
			putElement(resultOperationType.getName(), resultOperationType);
			resultOperationType.setDefaultValue(ResultOperationType.LOGIC_OR);
			resultOperationType.setInitialValue(resultOperationType
					.getDefaultValue());
		}

	}

	/**
	 * Gibt den Anzeigenamen der Grenzwert-Konfiguration vom Gerät zurück
	 */
	public String getDisplayName() {
		return ResourceTool.getResource("Device.Comparators"); //$NON-NLS-1$
	};

	public void commit() {
		super.commit();
		// Base elements are committed first, then the settings of every sub-comparator.
		for (SubComparator subComparator : m_SubComparators) {
			getSubComparatorSettings(subComparator).commit();
		}
	}

	public boolean hasChanged() {
		boolean result = super.hasChanged();
		// Sub-comparators are checked only when the base elements report no change, and the loop
		// stops at the first one that has changed.
		if (result == false) {
			for (SubComparator subComparator : m_SubComparators) {
				IComparatorSettings3 element = getSubComparatorSettings(subComparator);
				if (element.hasChanged()) {
					result = true;
					break;
				}
			}
		}

		return result;
	}

	public void assign(IConfigurationItem src) {
		super.assign(src);
		// Sub-comparator settings are copied only from another ComparatorConfiguration; any other
		// source gets just the inherited assign. The source is looked up with this instance's
		// SubComparator keys, so a match depends on SubComparator equality across instances.
		if (src instanceof ComparatorConfiguration) {
			ComparatorConfiguration comparatorConfiguration = (ComparatorConfiguration) src;
			for (Types comparator : getComparators()) {
				for (SubComparator subComparator : getSubComparators(comparator)) {
					getSubComparatorSettings(subComparator).assign(
							comparatorConfiguration
									.getSubComparatorSettings(subComparator));
				}
			}

		}
	}

	/**
	 * Same pattern as reset and resetToDefaults: inherited elements first, then each
	 * sub-comparator group by group.
	 */
	public void initWithDefaults() {
		super.initWithDefaults();
		for (Types comparator : getComparators()) {
			for (SubComparator subComparator : getSubComparators(comparator)) {
				getSubComparatorSettings(subComparator).initWithDefaults();
			}
		}
	}

	public void reset() {
		super.reset();
		for (Types comparator : getComparators()) {
			for (SubComparator subComparator : getSubComparators(comparator)) {
				getSubComparatorSettings(subComparator).reset();
			}
		}
	}

	public void resetToDefaults() {
		super.resetToDefaults();
		for (Types comparator : getComparators()) {
			for (SubComparator subComparator : getSubComparators(comparator)) {
				getSubComparatorSettings(subComparator).resetToDefaults();
			}
		}
	}

	public boolean validate(IConfigurationItem template) {
		Boolean valid = true;
		// A template that is not a sub-comparator configuration raises IllegalArgumentException
		// instead of returning false.
		if (!(template instanceof IComparatorConfiguration_SubComparators3)) {
			throw new IllegalArgumentException(
					"Must be of Type 'IComparatorConfiguration'"); //$NON-NLS-1$
		}
		IComparatorConfiguration_SubComparators3 templateConfiguration = (IComparatorConfiguration_SubComparators3) template;
		// Walks the template's groups and sub-comparators, so this instance must hold settings for
		// every SubComparator the template lists.
		for (Types comparator : templateConfiguration.getComparators()) {
			for (SubComparator subComparator : templateConfiguration
					.getSubComparators(comparator)) {
				IComparatorSettings3 templateSubComparatorSettings = templateConfiguration
						.getSubComparatorSettings(subComparator);
				// The non-short-circuit & runs every sub-comparator's validate even after one has
				// failed; the result is true only if all of them pass.
				valid = valid
						& getSubComparatorSettings(subComparator)
								.validate(templateSubComparatorSettings);
			}
		}
		return valid;
	}

	@Override
	public Set<Types> getComparators() {
		return COMPARATORGROUPS;
	}

	@Override
	public Set<SubComparator> getSubComparators(Types type) {
		// Returns null for any type that is not one of the five groups.
		return m_TypesSubComparators.get(type);
	}

	public void setDefaults() {
		for (Types type : getComparators()) {
			for (SubComparator subComparator : getSubComparators(type)) {
				// Each settings object gets its defaults from the static SubComparatorUMG505
				// helper.
				SubComparatorUMG505.setDefaults(m_ComparatorSettings
						.get(subComparator));
			}
			getResultOperationType(type).setDefaultValue(
					ResultOperationType.LOGIC_OR);
		}
	}

	@Override
	public IComparatorSettings3 getSubComparatorSettings(
			SubComparator subComparator) {
		return m_ComparatorSettings.get(subComparator);
	}

	/**
	 * The type argument is ignored.
	 */
	public Set<ResultOperationType> getResultOperationTypes(Types type) {
		return RESULTOPERATIONTYPES;
	}

	public Element<ResultOperationType> getResultOperationType(Types type) {
		return m_ResultOperationType.get(type);
	}

	public Element<Boolean> getResultInvert(Types type) {
		return null;
	}
	
	public String getSpecialHint(Types result) {
		return null;
	}	

	public static void loadComparatorConfiguration(
			IConfiguration configuration, ConfigReader configReader) {
		// Does nothing when the configuration has no comparator item; otherwise the item is cast
		// to this class, so any other implementation would throw ClassCastException.
		if (configuration
				.hasConfigurationItem(IComparatorConfiguration_SubComparators3.class)) {
			ComparatorConfiguration comparatorConfiguration = (ComparatorConfiguration) configuration
					.getConfigurationItem(IComparatorConfiguration_SubComparators3.class);
			// EnumSet iterates in declaration order, so the fifteen flat types are read in enum
			// order. Each type resolves through m_ComparatorSettings2 to the settings built in the
			// constructor.
			Set<Types> types = EnumSet.of(Types.Comparator1A, Types.Comparator1B,
					Types.Comparator1C, Types.Comparator2A, Types.Comparator2B,
					Types.Comparator2C, Types.Comparator3A, Types.Comparator3B,
					Types.Comparator3C, Types.Comparator4A, Types.Comparator4B,
					Types.Comparator4C, Types.Comparator5A, Types.Comparator5B,
					Types.Comparator5C);
			for (Types type : types) {
				SubComparatorUMG505.getSettingsFromBuffer(configReader,
						comparatorConfiguration.m_ComparatorSettings2.get(type),
						type);
			}
		}
	}

	public static void saveComparatorConfiguration(
			IConfiguration configuration, ConfigReader configReader) {
		if (configuration
				.hasConfigurationItem(IComparatorConfiguration_SubComparators3.class)) {
			ComparatorConfiguration comparatorConfiguration = (ComparatorConfiguration) configuration
					.getConfigurationItem(IComparatorConfiguration_SubComparators3.class);
			Set<Types> types = EnumSet.of(Types.Comparator1A, Types.Comparator1B,
					Types.Comparator1C, Types.Comparator2A, Types.Comparator2B,
					Types.Comparator2C, Types.Comparator3A, Types.Comparator3B,
					Types.Comparator3C, Types.Comparator4A, Types.Comparator4B,
					Types.Comparator4C, Types.Comparator5A, Types.Comparator5B,
					Types.Comparator5C);
			for (Types type : types) {
				// Mirror of the load: each settings object is written into the reader's buffers
				// rather than straight to the device.
				SubComparatorUMG505.putSettingsToBuffer(configReader,
						comparatorConfiguration.m_ComparatorSettings2.get(type),
						type);
			}
		}
	}

	/**
	 * Delegates to each sub-comparator's settings, group by group, with the same reader and
	 * message list.
	 */
	public void loadConfig(IConfigReader reader, List<Message> messages) {
		Collection<Types> comparators = getComparators();
		for (Types types : comparators) {
			Collection<SubComparator> subComperators = getSubComparators(types);
			for (SubComparator subComparator : subComperators) {
				getSubComparatorSettings(subComparator).loadConfig(reader,
						messages);
			}
		}
	}

	public void saveConfig(IConfigWriter writer) {
		Collection<Types> comparators = getComparators();
		for (Types types : comparators) {
			Collection<SubComparator> subComperators = getSubComparators(types);
			for (SubComparator subComparator : subComperators) {
				getSubComparatorSettings(subComparator).saveConfig(writer);
			}
		}
	}

}
