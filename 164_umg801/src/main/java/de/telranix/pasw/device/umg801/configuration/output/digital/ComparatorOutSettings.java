/*
 * Keeps track of which comparator group a digital output is tied to, held as an Element of
 * DigitalOutputComparatorGroupDescription where index 0 means no group. The choices come from the
 * configured groups of the dynamic comparator config, and validate checks the chosen index against
 * them. The choice is saved and loaded as an "index_description" string under a save ID for each
 * output. Two listeners keep the choice consistent: a change of choice moves a watcher from the
 * old group's configured flag to the new group's, and when that flag turns from true to false the
 * choice falls back to the default. The "not set" default description exists only after
 * setDefaults has run.
 */
package de.telranix.pasw.device.umg801.configuration.output.digital;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorOutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IComparatorGroup;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.dynamic.IDynamicGroupComparatorConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

public class ComparatorOutSettings extends AbstractConfigurationItem implements IComparatorOutSettings {

    /**
     * Index meaning no group is chosen; the range check accepts only 1 up to the group maximum, so
     * this value never counts as a real group.
     */
    private static final int NO_COMPARATOR_SET_INDEX = 0;

    private final Logger LOGGER = Logger.getLogger(ComparatorOutSettings.class.getName());

    private static final String PROPERTY_DIGOUT_COMPARATOR = "DigOutComparator";
    /**
     * The range check uses this minus one as an exclusive lower bound.
     */
    private static final int COMPARATOR_GROUP_MIN = 1;

    /**
     * Read once at construction; it is both the number of group slots scanned and the highest
     * valid index.
     */
    private final int m_ComparatorGroupMax;

    private final Element<DigitalOutputComparatorGroupDescription> m_ComparatorGroupId;
    private final IDynamicGroupComparatorConfig m_ComparatorConfig;

    private final String m_OutputName;

    /**
     * A single shared instance, so removing it from the old group removes exactly the listener
     * that was added to it.
     */
    private final ComparatorDeletedListener m_CompDeletedListener = new ComparatorDeletedListener();

    /**
     * The element name is "DigOutComparator" followed by the output type name, for example
     * "DigOutComparatorDigitalOut1". The change listener is added only after the initial value has
     * been set.
     */
    ComparatorOutSettings(Types type, IDynamicGroupComparatorConfig comparatorConfig) {
        m_OutputName = type.name();
        m_ComparatorConfig = comparatorConfig;
        // Later changes to the config's maximum are not seen by this object.
        m_ComparatorGroupMax = m_ComparatorConfig.getMaxComparatorGroups();
        m_ComparatorGroupId = new Element<>(PROPERTY_DIGOUT_COMPARATOR + type.name(), getPropertyChangeSupport());
        m_ComparatorGroupId
                .setInitialValue(m_ComparatorGroupId.getDefaultValue());
        var compOutListener = new ComparatorOutChangedListener();
        m_ComparatorGroupId.addPropertyChangeListener(compOutListener);
    }

    @Override
    public Element<DigitalOutputComparatorGroupDescription> getComparatorGroupId() {
        return m_ComparatorGroupId;
    }

    /**
     * Searches only configured groups and returns the first one whose firmware index matches. An
     * unconfigured group, or index 0, gives an empty result.
     */
    Optional<IComparatorGroup> getComparatorGroupByFwIdx(int fwIdx) {
        return getConfiguredComparators().stream().filter(group -> group.getFwIdx() == fwIdx).findFirst();
    }

    /**
     * Moves the deletion watcher whenever the chosen group changes, so only the currently chosen
     * group is watched.
     */
    private class ComparatorOutChangedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            Optional.ofNullable(evt.getOldValue()).ifPresent(o -> {
                if (o instanceof DigitalOutputComparatorGroupDescription) {
                    DigitalOutputComparatorGroupDescription oldCompOut = (DigitalOutputComparatorGroupDescription) o;
                    if (oldCompOut.getIndex() > NO_COMPARATOR_SET_INDEX) {
                        // The old group may no longer be configured, so all groups are searched.
                        getComparatorGroups().filter(group -> group.getFwIdx() == oldCompOut.getIndex()).findFirst()
                                .ifPresent(group -> group.getConfigured()
                                .removePropertyChangeListener(m_CompDeletedListener));
                    }

                }
            });
            // The new group is looked up among configured groups only, so choosing an unconfigured
            // group attaches no watcher.
            Optional.ofNullable(evt.getNewValue()).ifPresent(o -> {
                if (o instanceof DigitalOutputComparatorGroupDescription) {
                    DigitalOutputComparatorGroupDescription newCompOut = (DigitalOutputComparatorGroupDescription) o;
                    if (newCompOut.getIndex() > NO_COMPARATOR_SET_INDEX) {
                        getComparatorGroupByFwIdx(newCompOut.getIndex()).ifPresent(group -> group.getConfigured()
                                .addPropertyChangeListener(m_CompDeletedListener));
                    }
                }
            });

        }
    }

    /**
     * Watches the configured flag of the chosen group and clears the choice when that group stops
     * being configured.
     */
    private class ComparatorDeletedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            Optional.ofNullable(evt.getNewValue()).ifPresent(o -> {
                if (o instanceof Boolean) {
                    // This is true only for a change from true to false. A change from false to
                    // true leaves the choice untouched.
                    Boolean isAvailable = (Boolean) evt.getOldValue() && !(Boolean) evt.getNewValue();
                    if (isAvailable) {
                        // Going back to the default fires a change on the element, and
                        // ComparatorOutChangedListener then detaches this listener from the group
                        // it was watching.
                        m_ComparatorGroupId.setValue(m_ComparatorGroupId.getDefaultValue());
                    }
                }
            });
        }
    }

    /**
     * Builds the choice list in slot order, pairing each configured group's firmware index with
     * the current value of its name.
     */
    public List<DigitalOutputComparatorGroupDescription> getComparatorGroupIdDescriptions() {
        return getConfiguredComparators().stream()
                .map(g -> new DigitalOutputComparatorGroupDescription(g.getFwIdx(),
                        g.getName().getValue()))
                .collect(Collectors.toList());
    }

    @Override
    public void setDefaults() {
        // The default is index 0 paired with the localized "not set" text; validate treats both
        // that object and any value with index 0 as needing no checks.
        m_ComparatorGroupId.setDefaultValue(new DigitalOutputComparatorGroupDescription(NO_COMPARATOR_SET_INDEX,
                Bundle.Device_DigitalOutputs_ComparatorGroupNotSet()));
    }

    @Override
    public void initWithDefaults() {
        m_ComparatorGroupId.initWithDefault();
    }

    public String getDisplayName() {
        return null;
    }

    @Override
    public boolean validate() {
        // The first test is an identity comparison, true only when the value is the very default
        // object. Any other value with index 0 is caught by the second test.
        if (m_ComparatorGroupId.getDefaultValue() == m_ComparatorGroupId.getValue()
                || (m_ComparatorGroupId.getValue() != null
                        && m_ComparatorGroupId.getValue().getIndex() == NO_COMPARATOR_SET_INDEX)) {
            // No validation necessary if no comparator was set.
            m_ComparatorGroupId.resetFailure();
            return true;
        }
        // The checks are chained with &&, so evaluation stops at the first failure, and only that
        // failure's message is set. The null check must come before the range and availability
        // checks, which read getValue() directly. For example, with a maximum of 4 and index 5,
        // the first two checks pass and the range check fails with the message for 1 to 4.
        boolean valid = validateIsAtLeastOneComparatorAvailable(
                Bundle.Device_DigitalOutputs_NoComparatorGroupAvailable());
        valid = valid && validateIsComparatorSet(
                Bundle.Device_DigitalOutputs_ComparatorGroupIdNotFound());
        valid = valid && validateComparatorRange(
                Bundle.Device_DigitalOutputs_ComparatorGroupOutOfValidRange(COMPARATOR_GROUP_MIN, m_ComparatorGroupMax));
        valid = valid && validateIsComparatorIdAvailable(
                Bundle.Device_DigitalOutputs_ComparatorGroupIdNotFound());
        // On failure the element keeps the failure flag set by the check that failed.
        if (valid) {
            m_ComparatorGroupId.resetFailure();
        }
        return valid;
    }

    /**
     * The groups in slots 0 to max-1, configured or not.
     */
    private Stream<IComparatorGroup> getComparatorGroups() {
        return IntStream.range(0, m_ComparatorGroupMax).mapToObj(m_ComparatorConfig::getComparatorGroup);
    }

    private List<IComparatorGroup> getConfiguredComparators() {
        // The configured flag is unboxed here, so each group's flag needs a non-null value.
        return getComparatorGroups().filter(group -> group.getConfigured().getValue()).collect(Collectors.toList());
    }

    private boolean validateIsAtLeastOneComparatorAvailable(String errorMessage) {
        boolean valid = !getConfiguredComparators().isEmpty();
        if (!valid) {
            m_ComparatorGroupId.setFailure(true, errorMessage);
        }
        return valid;
    }

    private boolean validateIsComparatorIdAvailable(String errorMessage) {
        // Passes only if a configured group has the chosen firmware index, even when the index is
        // within range.
        boolean valid = getComparatorGroupByFwIdx(m_ComparatorGroupId.getValue().getIndex()).isPresent();
        if (!valid) {
            m_ComparatorGroupId.setFailure(true, errorMessage);
        }
        return valid;
    }

    private boolean validateIsComparatorSet(String errorMessage) {
        boolean valid = Optional.ofNullable(m_ComparatorGroupId.getValue()).isPresent();
        if (!valid) {
            m_ComparatorGroupId.setFailure(true, errorMessage);
        }
        return valid;
    }

    private boolean validateComparatorRange(String errorMessage) {
        int i = m_ComparatorGroupId.getValue().getIndex();
        // With a maximum of 4, the indexes 1 to 4 pass, while 0 and 5 fail.
        boolean valid = i > COMPARATOR_GROUP_MIN - 1 && i <= m_ComparatorGroupMax;
        if (!valid) {
            m_ComparatorGroupId.setFailure(true, errorMessage);
        }
        return valid;
    }

    /**
     * Nothing is written when the value is null. The stored text is read back by
     * loadComparatorGroupDescription, which expects a number, an underscore and a description.
     */
    public void saveConfig(IConfigWriter writer) {
        Optional.ofNullable(getComparatorGroupId())
                .filter(ele -> Objects.nonNull(ele.getValue()))
                .ifPresent(ele -> writer.saveString(getSaveID(),
                        ele.getName(),
                        ele.getValue().getIDString()));
    }

    public void loadConfig(IConfigReader reader, List<Message> errList) {
        Optional.ofNullable(getComparatorGroupId()).ifPresent(ele -> loadComparatorGroupDescription(reader, ele));
    }

    /**
     * A bad or missing entry is only logged, and the element keeps its current value.
     */
    private void loadComparatorGroupDescription(IConfigReader reader,
            Element<DigitalOutputComparatorGroupDescription> ele) {
        // The default of an empty string makes a missing entry fall into the "no entry found"
        // branch below.
        String comparatorStoredConfig = reader.loadString(getSaveID(), ele.getName(), "");
        if (!Strings.isNullOrEmpty(comparatorStoredConfig)) {
            // E.g. "3_Main" becomes id 3 with description "Main". Text with no "_" is rejected;
            // everything after the first "_" is the description.
            String[] comparatorItems = comparatorStoredConfig.split("_", 2);
            if (comparatorItems.length != 2) {
                LOGGER.log(Level.WARNING,
                        "Error reading comparator id from file (did not find exactly two splitable items)");
            } else {
                try {
                    int comparatorId = Integer.parseInt(comparatorItems[0]);
                    String comparatorDescription = comparatorItems[1];
                    // The index is not checked here; range and availability are left for validate.
                    ele.setInitialValue(
                            new DigitalOutputComparatorGroupDescription(comparatorId, comparatorDescription));
                } catch (NumberFormatException e) {
                    // For example, "x_Main" ends here and is logged; the element is left
                    // unchanged.
                    LOGGER.log(Level.WARNING, "Error reading comparator id from file (parse number).", e);
                }
            }
        } else {
            LOGGER.log(Level.WARNING, "Error reading comparator id from file (no entry found)");
        }
    }

    /**
     * For DigitalOut1 this gives "Output_LogicDigitalOut1".
     */
    public String getSaveID() {
        return "Output_Logic" + m_OutputName;
    }
}
