package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

/**
 * DisplayConfiguration of device
 *
 */
public interface IDisplayConfiguration extends IConfigurationItem {

    /**
     * DisplayContrast property property
     */
    public static final String PROPERTY_DISPLAYCONTRAST = "PROPERTY_DISPLAYCONTRAST";

    /**
     * Backlight intensity property property
     */
    public static final String PROPERTY_BLINTENSITY = "PROPERTY_BLINTENSITY";

    /**
     * The static profile selection property name. Use this name in a
     * SetDeviceParameterCommand-command.
     */
    public static final String PROPERTY_STATICPROFILESELECT = "PROPERTY_STATICPROFILESELECT";

    /**
     * The cyclic profile selection property name. Use this name in a
     * SetDeviceParameterCommand-command.
     */
    public static final String PROPERTY_CYCLICPROFILESELECT = "PROPERTY_CYCLICPROFILESELECT";

    /**
     * The cyclic profile change over time property name. Use this name in
     * SetDeviceParameterCommand command.
     */
    public static final String PROPERTY_CHANGEOVERTIME = "PROPERTY_CHANGEOVERTIME";

    /**
     * Property name for any profile select bit in the 4 statics/4 cylics
     * profiles with 6x4 values max Construct the property name from the
     * following string format: <profName>/<row>/<col> <profName>= static1,
     * static2, static3, static4 cyclic1, cyclic2, cyclic3, cyclic4 <row> = 1-4
     * <col> = 1-6
     *
     */
    public static final String PROPERTY_PROFILESELDISP = "PROPERTY_STATICPROFILESELDISP";

    /**
     * Voltage display.
     */
    public static final String PROPERTY_DISPLAYVOLTAGE = "PROPERTY_DISPLAYVOLTAGE";

    /**
     * Voltage which is displayed.
     *
     */
    public enum DisplayVoltage {

        /**
         * The voltage to line neutral is displayed.
         */
        LN,
        /**
         * The voltage to line to line is displayed.
         */
        LL;
    }

    /**
     * This tells what kind of profiles this device can display
     *
     */
    public enum ProfileType {

        /**
         * The constructor flag marks user-defined content; only STATICUSERPROFILE and
         * CYCLICUSERPROFILE pass true, the six fixed profiles pass false.
         */
        STATICFIXED1(false),
        STATICFIXED2(false),
        STATICFIXED3(false),
        STATICUSERPROFILE(true),
        CYCLICFIXED1(false),
        CYCLICFIXED2(false),
        CYCLICFIXED3(false),
        CYCLICUSERPROFILE(true);
        /**
         * Fixed per constant when the enum is loaded and never changes afterwards.
         */
        private final boolean m_IsUserDefined;

        ProfileType(boolean isUserDefined) {
            this.m_IsUserDefined = isUserDefined;
        }

        /**
         * Profile content is user defined
         *
         * @return True, if user defined, False if not
         */
        public boolean isUserDefined() {
            // True only for the two user profile constants, so only their cells should be offered
            // for editing through getDisplaySelect().
            return this.m_IsUserDefined;
        }

        @Override
        public String toString() {
            // The key is "DisplayConfiguration.DisplayProfile." plus the constant name; renaming a
            // constant requires renaming its resource entry.
            final String keyI18N = "DisplayConfiguration.DisplayProfile." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IDisplayConfiguration.class, keyI18N);
            } catch (MissingResourceException e) {
                // Falls back to the raw key and logs a warning rather than throwing, so a missing
                // translation shows up as a visible key.
                retI18N = keyI18N;
                //Fallback if no translation is available
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            // Never returns null.
            return retI18N != null ? retI18N : keyI18N;
        }
    };

    /**
     * Return the minimum display contrast value possible
     *
     * @return min possible value
     */
    public Integer getDisplayContrastMinValue();

    /**
     * Return the maximum display contrast value possible
     *
     * @return max possible value
     */
    public Integer getDisplayContrastMaxValue();

    /**
     * A display contrast setting may not exist in some devices
     *
     * @return property
     */
    public Element<Integer> getDisplayContrast();

    /**
     * Return the minimum backlight intensity allowed possible
     *
     * @return min possible value
     */
    public Integer getBacklightMinIntensity();

    /**
     * Return the maximum backlight intensity allowed possible
     *
     * @return max possible value
     */
    public Integer getBacklightMaxIntensity();

    /**
     * A backlight may not exist in some devives
     *
     * @return property
     */
    public Element<Integer> getBacklightIntensity();

    /**
     * Return the number of rows in the display
     *
     * @return number of rows
     */
    public int getDisplayRowCount();

    /**
     * Return the number of columns in the display
     *
     * @return number of columns
     */
    public int getDisplayColumnCount();

    /**
     * Return a flag indicating that for rowpos and colpos a real number
     * selectable on the device exists.
     *
     * @param rowpos Current row position, 1-n
     * @param colpos Current col position, 1-n
     * @return True, this position exists and number is selectable, False,
     */
    public boolean existDisplayPos(int rowpos, int colpos);

    /**
     * Return a list of static display profiles
     *
     * @return List of static profile types
     */
    public Set<ProfileType> getStaticDisplayProfiles();

    /**
     * Returns the current chosen static profile
     *
     * @return property
     */
    public Element<ProfileType> getStaticDisplayProfile();

    /**
     * Return a list of cyclic display profiles
     *
     * @return List of cyclic profile types
     */
    public Set<ProfileType> getCyclicDisplayProfiles();

    /**
     * Returns the current chosen cyclic profile
     *
     * @return property
     */
    public Element<ProfileType> getCyclicDisplayProfile();

    /**
     * Return the current state of a profiles row and column. Wheter the number
     * is selected on this position or not.
     *
     * @param profile The current profile
     * @param rowpos Row (1-n)
     * @param colpos Col (1-n)
     * @return Boolean property
     */
    public Element<Boolean> getDisplaySelect(ProfileType profile, int rowpos, int colpos);

    /**
     * Returns a string which is placed and displayed somewhere on the Display
     * as the Title.
     *
     * @param rowpos The position in rows
     * @param colpos The position in cols
     * @return A string which literally can be displayed on the device
     */
    public String getTitle(int rowpos, int colpos);

    /**
     * Returns a string which is placed and displayed next to the measurement
     * value (above it)
     *
     * @param rowpos The position in rows
     * @param colpos The position in cols
     * @return A string which literally can be displayed on the device
     */
    public String getCaption(int rowpos, int colpos);

    /**
     * Returns a string which is placed and displayed somewhere on the Display
     * as the 1st section
     *
     * @param rowpos The position in rows
     * @param colpos The position in cols
     * @return A string which literally can be displayed on the device
     */
    public String getValue1(int rowpos, int colpos);

    /**
     * Returns a string which is placed and displayed somewhere on the Display
     * as the 2nd section
     *
     * @param rowpos The position in rows
     * @param colpos The position in cols
     * @return A string which literally can be displayed on the device
     */
    public String getValue2(int rowpos, int colpos);

    /**
     * Returns a string which is placed and displayed somewhere on the Display
     * as the 3rd section
     *
     * @param rowpos The position in rows
     * @param colpos The position in cols
     * @return A string which literally can be displayed on the device
     */
    public String getValue3(int rowpos, int colpos);

    /**
     * Returns the cyclic value change over time
     *
     * @return
     */
    public Element<Integer> getChangeOverTime();

    /**
     * Get the minimum allowed change over time value. Returns null when value
     * may be unlimited.
     *
     * @return Minimum allowed value or null
     */
    public Integer getChangeOverTimeMinValue();

    /**
     * Get the maximum allowed change over time value. Returns null when value
     * may be unlimited.
     *
     * @return Maximum allowed value or null
     */
    public Integer getChangeOverTimeMaxValue();

    /**
     * Returns a optional hint string for the change over time setting.
     *
     * @return
     */
    public String getChangeOverTimeHint();

    /**
     * Returns the voltage display setting.
     *
     * @return The voltage is displayed.
     */
    public Element<IDisplayConfiguration.DisplayVoltage> getDisplayVoltage();

    /**
     * Returns the hint of the voltage display.
     *
     * @return The replaced translation string
     */
    public String getDisplayVoltageHint();
}
