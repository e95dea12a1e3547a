package de.telranix.pasw.device.umg96s2.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDisplayConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96s2.configuration.displayconfiguration.DisplayConfigHelper;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Implementation of {@link IDisplayConfiguration} class, creates display configurations.
 *
 *
 */
public class DisplayConfigurationUMG96S2 extends BaseDisplayConfiguration implements
        IConfigItemFactory<IDisplayConfiguration>, IConfigItemDefaultSetter {
    /**
     * Read once at class load; setDefaults applies them.
     */
    private static final int DEFAULT_CONTRAST = DisplayConfigHelper.getContrastDefault();
    private static final int DEFAULT_CHANGEOVERTIME = DisplayConfigHelper.getChangeOverTimeDefault();

    /**
     * Per profile type, maps the grid key row * 100 + column to the selection element. For
     * example, row 2, column 5 gives key 205. Keys stay unique only while column is below 100.
     */
    private final Map<ProfileType, Map<Integer, Element<Boolean>>> m_Profiles;
    private final ValidationListener m_ValidationListener = new ValidationListener(this);

    /**
      * Creates an instance of DisplayConfigurationUMG96S2
     */
    public DisplayConfigurationUMG96S2() {
        m_Profiles = new EnumMap<>(ProfileType.class);
        // The union of static and cyclic profiles. The EnumSet holds a profile that is in both
        // lists only once, so it gets a single map.
        Set<ProfileType> profiletypes = EnumSet.noneOf(ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        for (ProfileType profiletype : profiletypes) {
            final Map<Integer, Element<Boolean>> mymap = new HashMap<>();
            fillProfile(profiletype, mymap);
            m_Profiles.put(profiletype, mymap);
        }

        // Only these four elements get the validation listener. The per-position selection
        // elements do not.
        getDisplayContrast().addPropertyChangeListener(m_ValidationListener);
        getStaticDisplayProfile().addPropertyChangeListener(m_ValidationListener);
        getCyclicDisplayProfile().addPropertyChangeListener(m_ValidationListener);
        getChangeOverTime().addPropertyChangeListener(m_ValidationListener);
    }

    /**
     * Provides the class reference to the IDisplayConfiguration class
     * @return IDisplayConfiguration class
     */
    @Override
    public Class<IDisplayConfiguration> getConfigClass() {
        return IDisplayConfiguration.class;
    }

    /**
     * Get reference to Display configuration.
     * @return reference to Display configuration.
     */
    @Override
    public IDisplayConfiguration getItem() {
        return this;
    }

    /**
     * Indicates the number of Display Row
     * @return number of Display Row
     */
    @Override
    public int getDisplayRowCount() {
        return DisplayConfigHelper.getDisplayRowCount();
    }

    /**
     * Indicates the number of Column
     *
     * @return number of Column
     */
    @Override
    public int getDisplayColumnCount() {
        return DisplayConfigHelper.getDisplayColumnCount();
    }

    /**
     * Indicates whether a certain position in the Grid contains a value or not.
     *
     * @param row row of position
     * @param col column of position
     * @return true if the position is present.
     */
    @Override
    public boolean existDisplayPos(final int row, final int col) {
        return DisplayConfigHelper.existDisplayPos(row, col);
    }

    /**
     * Indicates the static profile of the favorite screen.
     *
     * @return set of static profile
     */
    @Override
    public Set<ProfileType> getStaticDisplayProfiles() {
        return DisplayConfigHelper.getStaticDisplayProfiles();
    }

    /**
     * Indicates the cyclic profile of the favorite screen.
     *
     * @return set of cyclic profile
     */
    @Override
    public Set<ProfileType> getCyclicDisplayProfiles() {
        return DisplayConfigHelper.getCyclicDisplayProfiles();
    }

    /**
     * Creates one element per existing grid position. Positions for which existDisplayPos is false
     * get no entry.
     */
    private void fillProfile(final ProfileType profiletype, final Map<Integer, Element<Boolean>> mymap) {
        int rowcount = getDisplayRowCount();
        int columncount = getDisplayColumnCount();
        for (int row = 0; row < rowcount; row++) {
            for (int column = 0; column < columncount; column++) {
                if (existDisplayPos(row, column)) {
                    int index = row * 100 + column;
                    // For example, profile P at row 1, column 3 gives
                    // "PROPERTY_STATICPROFILESELDISP_P_0103". Cyclic profiles use the same prefix;
                    // the profile name keeps the names distinct.
                    String elename = String.format("%s_%s_%02d%02d", "PROPERTY_STATICPROFILESELDISP",
                                                   profiletype.name(), row, column);
                    Element<Boolean> ele = new Element<>(elename, getPropertyChangeSupport());
                    putElement(ele);
                    // Positions that cannot be selected still get an element, but it is disabled.
                    ele.setEnabled(DisplayConfigHelper.isSelectable(profiletype, row, column));
                    boolean defSelection = DisplayConfigHelper.isDefSelected(profiletype, row, column);
                    ele.setDefaultValue(defSelection);
                    // The default and the initial value start out the same.
                    ele.setInitialValue(defSelection);
                    mymap.put(index, ele);
                }
            }
        }
    }

    /**
     * Validate the whole display config.
     *
     * @return true if the configuration is valid, otherwise false
     */
    @Override
    public boolean validate() {
        // &= rather than && is used, so every check runs even after an earlier one has failed.
        boolean result = CheckTools.validateIntegerRange(getDisplayContrast(), getDisplayContrastMinValue(),
                                                         getDisplayContrastMaxValue(), "");
        result &= CheckTools.validateOneFromSet(getStaticDisplayProfile(), getStaticDisplayProfiles());
        result &= CheckTools.validateOneFromSet(getCyclicDisplayProfile(), getCyclicDisplayProfiles());
        result &= CheckTools.validateIntegerRange(getChangeOverTime(), getChangeOverTimeMinValue(),
                                                  getChangeOverTimeMaxValue(), "");
        return result;
    }

    /**
     * Sets the default values for display configuration
     */
    @Override
    public void setDefaults() {
        getDisplayContrast().setDefaultValue(DEFAULT_CONTRAST);
        getStaticDisplayProfile().setDefaultValue(DisplayConfigHelper.getDefaultStaticProfile());
        getCyclicDisplayProfile().setDefaultValue(DisplayConfigHelper.getDefaultCyclicProfile());
        getChangeOverTime().setDefaultValue(DEFAULT_CHANGEOVERTIME);
        // Rebuilds the same union as the constructor, so every map in m_Profiles is reset.
        Set<ProfileType> profiletypes = EnumSet.noneOf(ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        for (ProfileType profiletype : profiletypes) {
            final Map<Integer, Element<Boolean>> mymap = m_Profiles.get(profiletype);
            for (Map.Entry<Integer, Element<Boolean>> entry : mymap.entrySet()) {
                int index = entry.getKey();
                // Splits the key back into row and column: 205 gives row 2, column 5.
                int row = index / 100;
                int column = index % 100;
                Element<Boolean> ele = entry.getValue();
                Boolean defval = DisplayConfigHelper.isDefSelected(profiletype, row, column);
                ele.setDefaultValue(defval);
                ele.setInitialValue(defval);
            }
        }
    }

    /**
     * Return the long designation of a specific position of the display.
     *
     * @param row row of display position
     * @param col column of display position
     * @return title or headline of the position in the Grid or <code>null</code> if not available
     */
    @Override
    public String getTitle(final int row, final int col) {
        return getDisplayableStringForDisplayPosition(row, col, IDisplayCaptions::getTitle);
    }

    private String getDisplayableStringForDisplayPosition(final int row, final int col,
            final Function<IDisplayCaptions, String> captionSupplier) {
        // Positions without captions yield null.
        return DisplayConfigHelper.getDisplayPosition(row, col).map(captionSupplier).orElse(null);
    }

    /**
     * Return a compact string representation for a specific position of the display.
     *
     * @param row row of display position
     * @param col column of display position
     * @return return the grid header string of the position in the Grid or <code>null</code> if not available
     */
    @Override
    public String getCaption(final int row, final int col) {
        return getDisplayableStringForDisplayPosition(row, col, IDisplayCaptions::getCaption);
    }

    /**
     * Return the name of the first value at a specific position of the display.
     *
     * @param row row of display position
     * @param col column of display position
     * @return name of the first value in the Grid or <code>null</code> if not available
     */
    @Override
    public String getValue1(final int row, final int col) {
        return getDisplayableStringForDisplayPosition(row, col, IDisplayCaptions::getValue1String);
    }

    /**
     * Return the name of the second value at a specific position of the display.
     *
     * @param row row of display position
     * @param col column of display position
     * @return name of the second value in the Grid or <code>null</code> if not available
     */

    @Override
    public String getValue2(final int row, final int col) {
        return getDisplayableStringForDisplayPosition(row, col, IDisplayCaptions::getValue2String);
    }

    /**
     * Return the name of the third value at a specific position of the display.
     *
     * @param row row of display position
     * @param col column of display position
     * @return name of the third value in the Grid or <code>null</code> if not available
     */

    @Override
    public String getValue3(final int row, final int col) {
        return getDisplayableStringForDisplayPosition(row, col, IDisplayCaptions::getValue3String);
    }

    /**
     * Returns the profiles for the displays
     * @param profile 'Cyclic' or 'Static'
     * @param row of the display
     * @param column of the display
     * @return profile of the display
     */
    @Override
    public Element<Boolean> getDisplaySelect(final ProfileType profile, final int row, final int column) {
        // Yields null for a position that has no element. A profile that is in neither the static
        // nor the cyclic set throws NullPointerException, because it has no map.
        return m_Profiles.get(profile).get(row * 100 + column);
    }

    /**
     * Indicates lower limit value for display contrast
     * @return the lower limit value for display contrast
     */
    @Override
    public Integer getDisplayContrastMinValue() {
        return DisplayConfigHelper.getContrastMin();
    }

    /**
     * Indicates upper limit value for display contrast
     * @return the upper limit value for display contrast
     */
    @Override
    public Integer getDisplayContrastMaxValue() {
        return DisplayConfigHelper.getContrastMax();
    }

    /**
     * Indicates lower limit value for backlight intensity
     * @return the lower limit value for backlight intensity
     */
    @Override
    public Integer getBacklightMinIntensity() {
        // Backlight intensity range is 0 to 9 inclusive.
        return 0;
    }

    /**
     * Indicates upper limit value for backlight intensity
     * @return the upper limit value for backlight intensity
     */
    @Override
    public Integer getBacklightMaxIntensity() {
        return 9;
    }

    /**
     * Indicates backlight intensity value
     * @return the backlight intensity value
     */
    @Override
    public Element<Integer> getBacklightIntensity() {
        // No backlight intensity element is provided, so callers receive null.
        return null;
    }

    /**
     * Indicates lower limit value for change over time
     * @return the lower limit value for change over time
     */
    @Override
    public Integer getChangeOverTimeMinValue() {
        return DisplayConfigHelper.getChangeOverTimeMin();
    }

    /**
     * Indicates upper limit value for change over time
     * @return the upper limit value for change over time
     */
    @Override
    public Integer getChangeOverTimeMaxValue() {
        return DisplayConfigHelper.getChangeOverTimeMax();
    }

    /**
     * Indicates change over time hint value shown after config dialog
     * @return the change over time hint value or empty if no hint is required
     */
    @Override
    public String getChangeOverTimeHint() {
        return Bundle.Device_DisplayConfiguration_ChangeOverTimeHint();
    }

    /**
     * Indicates the unit for the change over time
     * 
     * @return the unit for the change over time
     */
    @Override
    public String getChangeOverTimeUnit() {
        return Bundle.Device_Configuration_Display_Configuration_TimeUnitSecond();
    }

    /**
     * Provides the configuration for the used Display Voltage and a hint how it can be changed.
     * Can return null if display voltage is not used.
     * @return the configured display voltage
     */
    @Override
    public Element<DisplayVoltage> getDisplayVoltage() {
        // Display voltage is not used, so null is returned.
        return null;
    }

    /**
     * A hint how the display voltage can be changed.
     * @return empty string if not needed or the string
     */
    @Override
    public String getDisplayVoltageHint() {
        // An empty string means no hint is shown.
        return "";
    }
}
