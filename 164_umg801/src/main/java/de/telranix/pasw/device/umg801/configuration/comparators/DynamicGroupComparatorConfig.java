/*
 * Holds a fixed set of 32 comparator groups and 125 comparisons, all created once in the
 * constructor with 1-based indices and never replaced. Validation, saving, loading, default
 * handling and change detection each pass through every group and then every comparison. After
 * loading, parent group indices of configured comparisons are shifted up by one if any of them
 * points at group 0. All groups share one listener that unconfigures comparisons whose parent
 * group is not configured. A system property sets the minimum firmware version, and another
 * switches the feature on.
 */
package de.telranix.pasw.device.umg801.configuration.comparators;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparatorGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparison;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.stream.IntStream;
import java.util.stream.Stream;

/**
 * Represent the configuration for up to
 * {@value #MAX_GROUPS} {@link ComparatorGroup} for boolean operations and up to
 * {@value #MAX_COMPARISONS} {@link Comparison}s.
 */
public class DynamicGroupComparatorConfig extends AbstractConfigurationItem implements IDynamicGroupComparatorConfig, IConfigItemDefaultSetter {

	private static final int MAX_GROUPS = 32;
	private static final int MAX_COMPARISONS = 125;
	private final static Semver MIN_FW_FOR_CONFIG;
	static {
		// When the property is unset, the version "1.6.0" is used instead.
		String minFw = System.getProperty("umg801-comparator-fw");
		MIN_FW_FOR_CONFIG = new Semver(Objects.requireNonNullElse(minFw, "1.6.0"));
	}

	private List<IComparatorGroup> m_ComparatorGroups;
	private List<IComparison> m_Comparisons;

	public DynamicGroupComparatorConfig() {
		// A single listener instance is shared by all groups, so a change in any group rechecks
		// every comparison.
		GroupDeleteListener deleteListener = new GroupDeleteListener();
		m_ComparatorGroups = new ArrayList<>(MAX_GROUPS);
		// Group indices run 1 to 32, so the group with index n sits at list position n - 1; the
		// listener relies on this offset.
		IntStream.rangeClosed(1, MAX_GROUPS).forEach(idx ->
			m_ComparatorGroups.add(new ComparatorGroup(idx, deleteListener)));

		m_Comparisons = new ArrayList<>(MAX_COMPARISONS);
		IntStream.rangeClosed(1, MAX_COMPARISONS).forEach(idx ->
			m_Comparisons.add(new Comparison(idx)));
	}

	@Override
	public String getDisplayName() {
		return Bundle.Device_Configuration_DynamicGroupComparators();
	}

	@Override
	public boolean validate() {
		// Reducing with logicalAnd still runs validate on every item, because reduce consumes the
		// whole stream; the result is false if any single item fails.
		return Stream.concat(m_Comparisons.stream(), m_ComparatorGroups.stream())
			.map(IConfigurationItem::validate).reduce(Boolean.TRUE, Boolean::logicalAnd);
	}

	@Override
	public void saveConfig(IConfigWriter configWriter) {
		// Groups are written before comparisons, the same order in which loadConfig reads them
		// back.
		m_ComparatorGroups.forEach(cg -> cg.saveConfig(configWriter));
		m_Comparisons.forEach(c -> c.saveConfig(configWriter));
	}

	@Override
	public void loadConfig(IConfigReader configReader, List<Message> messageList) {
		m_ComparatorGroups.forEach(cg -> cg.loadConfig(configReader, messageList));
		m_Comparisons.forEach(c -> c.loadConfig(configReader, messageList));

		/* If any configured comparison refers to parent group index 0, the
		 * parent indices of all configured comparisons are moved up by 1.
		 * Unconfigured comparisons are skipped to preserve the "0" index */
		boolean useGroup0Workaround =
			m_Comparisons.stream().anyMatch(comparison ->
				comparison.getConfigured().getValue() && comparison.getParentComparatorGroupIdx().getValue().equals(0)
			);

		// Runs only after all comparisons are loaded, because it checks their loaded values.
		// Example: configured parents 0 and 3 become 1 and 4, while an unconfigured comparison
		// keeps its 0.
		if (useGroup0Workaround) {
			m_Comparisons.stream()
				.filter(comparison -> comparison.getConfigured().getValue())
				.forEach(comparison ->
					comparison
						.getParentComparatorGroupIdx()
						.setValue(comparison.getParentComparatorGroupIdx().getValue() + 1));
		}
	}

	@Override
	public int getMaxComparatorGroups() {
		return getMaxComparatorGroupsStatic();
	}


	public static int getMaxComparatorGroupsStatic() {
		return MAX_GROUPS;
	}

	@Override
	public int getMaxComparisons() {
		return getMaxComparisonsStatic();
	}


	public static int getMaxComparisonsStatic() {
		return MAX_COMPARISONS;
	}


	@Override
	public IComparatorGroup getComparatorGroup(int index) {
		// The index is a 0-based list position, not the 1-based group index, so position 0 holds
		// group 1. An index outside 0 to 31 throws IndexOutOfBoundsException.
		return m_ComparatorGroups.get(index);
	}


	@Override
	public IComparison getComparison(int index) {
		return m_Comparisons.get(index);
	}


	@Override
	public String getSaveID() {
		return "Device_DynamicComparators";
	}


	@IgnoreForElementExtractor
	public static Semver getMinFwForConfig() {
		return MIN_FW_FOR_CONFIG;
	}


	public static boolean isEnabled() {
		return Boolean.parseBoolean(System.getProperty("pasw-feature-device-umg801-comparator-config", "false"));
	}

	@Override
	public void setDefaults() {
		// These casts hold because the constructor fills the lists only with ComparatorGroup and
		// Comparison objects.
		m_ComparatorGroups.forEach(g -> ((ComparatorGroup) g).setDefaults());
		m_Comparisons.forEach(c -> ((Comparison)c).setDefaults());
	}

	@Override
	public boolean hasChanged() {
		// Short-circuits, so comparisons are not checked once any group reports a change.
		return m_ComparatorGroups.stream().anyMatch(IConfigurationItem::hasChanged) ||
			   m_Comparisons.stream().anyMatch(IConfigurationItem::hasChanged);
	}


	@Override
	public void resetToDefaults() {
		// The inherited state is reset first, then every child item.
		super.resetToDefaults();
		m_ComparatorGroups.forEach(IConfigurationItem::resetToDefaults);
		m_Comparisons.forEach(IConfigurationItem::resetToDefaults);
	}


	@Override
	public void initWithDefaults() {
		super.initWithDefaults();
		m_ComparatorGroups.forEach(IConfigurationItem::initWithDefaults);
		m_Comparisons.forEach(IConfigurationItem::initWithDefaults);
	}


	/**
	 * On a change of a comparator group, every configured comparison whose
	 * parent comparator group is not configured gets unconfigured as well.
	 */
	public class GroupDeleteListener implements PropertyChangeListener {

		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			m_Comparisons.forEach(c -> {
				// The null check guards unboxing. The parent index is 1-based, so parent 5 reads
				// list entry 4. A group whose configured value is null counts as not configured.
				// This runs on any property change, not only on deletion.
				if (c.getConfigured().getValue() != null &&
					c.getConfigured().getValue() == true && !Boolean.TRUE.equals(m_ComparatorGroups.
						get(c.getParentComparatorGroupIdx().getValue() - 1).
						getConfigured().getValue())) {
					c.getConfigured().setValue(false);
				}
			});
		}

	}

}
