/*
 * Holds the comparator setup of the device as eight comparator groups with four sub-comparators
 * each, and moves it between the device and the configuration model. The constructor builds every
 * SubComparator key, its SubComparatorUMG510 settings object and one result-operation element per
 * group. Lifecycle calls such as commit and reset go first to the base class and then to every
 * settings object. The static load method queries all groups with a single gcmp command, splits
 * each answer line into tokens that the settings objects consume in turn, and fills unused
 * sub-comparators with defaults. The static save method sends one scmp command per group and
 * commits that group's settings only after the command succeeded.
 */
package de.telranix.pasw.device.umg510.configuration;

import de.telranix.pasw.device.Types;
import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfiguration;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.configuration.comparatorconfig.SubComparator;
import de.telranix.pasw.device.configuration.impl.BaseComparatorConfig_SubComparators;
import de.telranix.pasw.device.services.IValueNameResolverService;
import de.telranix.pasw.device.umg510.CommandException;
import de.telranix.pasw.device.umg510.ICommandExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("deprecation")
public class ComparatorConfiguration extends BaseComparatorConfig_SubComparators {

    /**
     * Every sub-comparator key of all groups; after construction it holds 32 entries, eight groups
     * times four indices.
     */
    private final Set<SubComparator> m_SubComparators = new HashSet<SubComparator>();
    /**
     * Per group, its four keys in a TreeSet, so iteration follows the ordering SubComparator
     * defines; a TreeSet without a comparator needs SubComparator to be Comparable.
     */
    private final Map<Types, Set<SubComparator>> m_TypesSubComparators = new HashMap<Types, Set<SubComparator>>();
    /**
     * Both settings maps hold the same SubComparatorUMG510 instance per key: this one answers
     * getSubComparatorSettings through the interface type, the next one drives the lifecycle
     * forwarding with the device-specific type.
     */
    private final Map<SubComparator, IComparatorSettings> m_ComparatorSettings = new HashMap<SubComparator, IComparatorSettings>();
    private final Map<SubComparator, SubComparatorUMG510> m_ComparatorSettingsUMG510 = new HashMap<SubComparator, SubComparatorUMG510>();
    /**
     * One element per group holding how the sub-comparator results are combined; each is also
     * registered under its own name through putElement.
     */
    private final Map<Types, Element<ResultOperationType>> m_ResultOperationType = new HashMap<Types, Element<ResultOperationType>>();

    /**
     * Only LOGIC_AND is offered as a result operation, for every group.
     */
    private final static Set<ResultOperationType> RESULTOPERATIONTYPES = Collections.unmodifiableSet(EnumSet.of(ResultOperationType.LOGIC_AND));

    private final static Set<Types> COMPARATORSET = Collections.unmodifiableSet(EnumSet.of(Types.ComparatorGroup01, Types.ComparatorGroup02, Types.ComparatorGroup03,
            Types.ComparatorGroup04, Types.ComparatorGroup05, Types.ComparatorGroup06, Types.ComparatorGroup07, Types.ComparatorGroup08));

    // this map returns the type represented by the index
    private static final Map<Integer, Types> COMPARATORSMAP;
    static {
        // Device group index 0 to 7, as used for the gcmp answer lines and in scmp commands, maps
        // to ComparatorGroup01 to ComparatorGroup08; the LinkedHashMap keeps that order, so the
        // constructor visits the groups from 01 upward.
        Map<Integer, Types> map = new LinkedHashMap<Integer, Types>(8);

        map.put(0, Types.ComparatorGroup01);
        map.put(1, Types.ComparatorGroup02);
        map.put(2, Types.ComparatorGroup03);
        map.put(3, Types.ComparatorGroup04);
        map.put(4, Types.ComparatorGroup05);
        map.put(5, Types.ComparatorGroup06);
        map.put(6, Types.ComparatorGroup07);
        map.put(7, Types.ComparatorGroup08);

        COMPARATORSMAP = Collections.unmodifiableMap(map);
    }

    private static final Map<Integer, Types> SUBCOMPMAP;
    static {
        // Sub-comparator index 1 to 4, as passed to the SubComparator constructor and matched by
        // getComparatorSettings, maps to ComparatorA to ComparatorD.
        Map<Integer, Types> map = new LinkedHashMap<Integer, Types>(4);

        map.put(1, Types.ComparatorA);
        map.put(2, Types.ComparatorB);
        map.put(3, Types.ComparatorC);
        map.put(4, Types.ComparatorD);

        SUBCOMPMAP = Collections.unmodifiableMap(map);
    }

    public ComparatorConfiguration() {
        // The same settings instance goes into both settings maps, so a change made through either
        // map is seen through the other.
        for (Types type : COMPARATORSMAP.values()) {
            Set<SubComparator> comparators = new TreeSet<SubComparator>();
            for (int i = 1; i <= 4; i++) {

                Types t = SUBCOMPMAP.get(i);
                SubComparator comparator = new SubComparator(type, i, t);
                this.m_SubComparators.add(comparator);
                comparators.add(comparator);

                SubComparatorUMG510 settings = new SubComparatorUMG510(type, i);
                this.m_ComparatorSettings.put(comparator, settings);
                this.m_ComparatorSettingsUMG510.put(comparator, settings);
            }
            this.m_TypesSubComparators.put(type, comparators);

            // Result-Modus
            Element<ResultOperationType> roe = new Element<ResultOperationType>(
                    "COMPARATOR_RESULTOPERATIONTYPE" + type.name(), this
                            .getPropertyChangeSupport());
            // The element name is COMPARATOR_RESULTOPERATIONTYPE followed by the group name, e.g.
            // COMPARATOR_RESULTOPERATIONTYPEComparatorGroup03, so each group gets a distinct name.
            this.m_ResultOperationType.put(type, roe);
            this.putElement(roe.getName(), roe);
            // The default must be set first, because the next line copies the initial value from
            // getDefaultValue.
            roe.setDefaultValue(ResultOperationType.LOGIC_AND);
            roe.setInitialValue(roe.getDefaultValue());
        }
    }

    public Set<Types> getComparators() {
        return COMPARATORSET;
    }

    public Set<SubComparator> getSubComparators(Types type) {
        return this.m_TypesSubComparators.get(type);
    }

    /**
     * Each group's result operation gets LOGIC_AND as its default again, and each of its four
     * settings objects sets its own defaults.
     */
    public void setDefaults() {
        for (Types type : getComparators()) {
            for (SubComparator comp : getSubComparators(type)) {
                this.m_ComparatorSettingsUMG510.get(comp).setDefaults();
            }
            getResultOperationType(type).setDefaultValue(ResultOperationType.LOGIC_AND);
        }
    }

    @Override
    public void commit() {
        // The base call comes first; the sub-comparator settings are not registered through
        // putElement, so each one is forwarded here explicitly.
        super.commit();
        for (final Types type : getComparators()) {
            for (final SubComparator sub : getSubComparators(type)) {
                this.m_ComparatorSettingsUMG510.get(sub).commit();
            }
        }
    }

    @Override
    public void initWithDefaults() {
        // Same order as commit: the base class first, then all 32 settings objects.
        super.initWithDefaults();
        for (final Types type : getComparators()) {
            for (final SubComparator sub : getSubComparators(type)) {
                this.m_ComparatorSettingsUMG510.get(sub).initWithDefaults();
            }
        }
    }

    @Override
    public void reset() {
        super.reset();
        for (final Types type : getComparators()) {
            for (final SubComparator sub : getSubComparators(type)) {
                this.m_ComparatorSettingsUMG510.get(sub).reset();
            }
        }
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        for (final Types type : getComparators()) {
            for (final SubComparator sub : getSubComparators(type)) {
                this.m_ComparatorSettingsUMG510.get(sub).resetToDefaults();
            }
        }
    }

    /**
     * Returns null for a key equal to none of the keys built by the constructor.
     */
    public IComparatorSettings getSubComparatorSettings(SubComparator subcomparator) {
        return this.m_ComparatorSettings.get(subcomparator);
    }

    /**
     * The type is ignored; every group offers the same single-entry set.
     */
    public Set<ResultOperationType> getResultOperationTypes(Types type) {
        return RESULTOPERATIONTYPES;
    }

    public Element<ResultOperationType> getResultOperationType(Types type) {
        return this.m_ResultOperationType.get(type);
    }

    /**
     * Finds one sub-comparator's settings by linear search over the group's keys, matching on the
     * 1-based index. Returns null when no key carries that index, e.g. index 5 in a group with
     * indices 1 to 4.
     */
    private static final IComparatorSettings getComparatorSettings(final IComparatorConfiguration_SubComparators configuration,
            final Types comparator, final int subComparator) {
        IComparatorSettings returnValue = null;
        SubComparator theChosen = null;
        for (SubComparator candidate : configuration.getSubComparators(comparator)) {
            if (candidate.getSubComparator().intValue() == subComparator) {
                theChosen = candidate;
                break;
            }
        }
        if (theChosen != null) {
            returnValue = configuration.getSubComparatorSettings(theChosen);
        }
        return returnValue;
    }

    @SuppressWarnings("boxing")
    public static void loadComparatorConfiguration(IConfiguration systemConfig, final ICommandExecutor executor, IValueNameResolverService channelResolver)
            throws IOException {
        if (systemConfig.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
            IComparatorConfiguration_SubComparators compConfig = systemConfig
                    .getConfigurationItem(IComparatorConfiguration_SubComparators.class);
            // Expects one answer line per group, eight in all; line i belongs to group index i in
            // COMPARATORSMAP.
            String[] answer = executor.execStrings("gcmp all", 8);
            for (int i = 0; i < answer.length; i++) {
                final Types type = COMPARATORSMAP.get(i);
                int subComparatorCounter = 0;
                String comparators = "";
                if (answer.length > i) {
                    comparators = answer[i];
                }
                // The first two characters of a line are skipped before splitting. A line shorter
                // than two characters yields no tokens, so that group is filled with defaults
                // only.
                if (comparators.length() >= 2) {
                    // All sub-comparators of a group share one iterator, and the loop runs again
                    // only while tokens remain after a call, so the number of sub-comparators read
                    // depends on how many tokens each call takes. Example: if the tokens run out
                    // after the second call, the counter ends at 2 and sub-comparators 3 and 4 get
                    // defaults below.
                    for (Iterator<String> iter = createPartList(comparators.substring(2)).iterator(); iter.hasNext(); subComparatorCounter++) {
                        IComparatorSettings settings = getComparatorSettings(compConfig, type, subComparatorCounter + 1);
                        SubComparatorUMG510.getSettingsFromConfig(settings, i, iter, channelResolver);
                        settings.validate(settings);
                    }
                }
                // Fill up with defaults
                for (; subComparatorCounter < 4; subComparatorCounter++) {
                    // Starts where parsing stopped, so only sub-comparators without device data
                    // get defaults.
                    IComparatorSettings settings = getComparatorSettings(compConfig, type, subComparatorCounter + 1);
                    SubComparatorUMG510.initToDefaults(settings);
                    settings.validate(settings);
                }
            }
        }
    }

    private static List<String> createPartList(String stringToBeSplitted) {
        // Splitting on each single comma or space yields empty strings between adjacent
        // separators, and those are dropped. Example: "a, b,,c" splits into a, "", b, "", c and
        // becomes [a, b, c].
        String[] parts = stringToBeSplitted.split("[, ]");
        List<String> finalList = new ArrayList<String>(parts.length);
        for (String part : parts) {
            if (part.length() > 0) {
                finalList.add(part);
            }
        }
        for (Iterator<String> iter = finalList.iterator(); iter.hasNext();) {
            if (iter.next().length() == 0) {
                iter.remove();
            }
        }

        return finalList;
    }

    public static void saveComparatorConfiguration(IConfiguration systemConfig, ICommandExecutor executor, IValueNameResolverService channelResolver)
            throws IOException, CommandException {
        if (systemConfig.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
            IComparatorConfiguration_SubComparators compConfig = systemConfig
                    .getConfigurationItem(IComparatorConfiguration_SubComparators.class);
            // Reused for every group and cleared at the start of each pass, so it holds the four
            // settings of the current group in index order.
            List<IComparatorSettings> allSubComparators = new ArrayList<IComparatorSettings>(4);
            for (int comparatorCounter = 0; comparatorCounter < 8; comparatorCounter++) {
                allSubComparators.clear();
                StringBuilder s = new StringBuilder();
                // The command starts with the 0-based group index, the same index the load method
                // uses.
                s.append("scmp " + comparatorCounter);
                Types comparator = COMPARATORSMAP.get(comparatorCounter);

                for (int subComparator = 1; subComparator <= 4; subComparator++) {
                    allSubComparators.add(getComparatorSettings(compConfig, comparator, subComparator));
                }
                createComparatorsString(allSubComparators, s, channelResolver);
                String command = s.toString();
                // The group's settings are committed only after exec returns. An IOException is
                // printed and leaves them uncommitted, and the next group is still sent.
                try {
                    executor.exec(command);
                    for (IComparatorSettings settings : allSubComparators) {
                        settings.commit();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private static void createComparatorsString(List<IComparatorSettings> settings, StringBuilder command, IValueNameResolverService channelResolver) {
        StringBuilder allComparators = new StringBuilder("");
        for (IComparatorSettings set : settings) {
            SubComparatorUMG510.createComparatorString(set, allComparators, channelResolver);
        }
        // If no sub-comparator added any text, the group is switched off, e.g. the command becomes
        // "scmp 3,off".
        if (allComparators.length() == 0) {
            allComparators.append(",off");
        }
        command.append(allComparators);
    }

    /**
     * The device has no RCM hint, so null is returned.
     */
    @Override
    public Element<String> getRCMHint() {
        return null;
    }

}
