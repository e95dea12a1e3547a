/*
 * Builds the display settings of the meter configuration: backlight intensity, display voltage,
 * contrast, change-over time, the chosen static and cyclic profile, and for each profile type a
 * grid of Boolean elements marking selected display positions. The constructor registers these
 * elements and creates one Boolean element per existing display position, keyed by row * 100 +
 * column. Subclasses supply the display declaration and the two profile collections; the
 * constructor already calls these, so their implementations must not rely on subclass instance
 * fields, which are still unset at that point. Listeners rerun range or set validation whenever a
 * watched value changes. Loading and saving are handed to loader and saver objects together with
 * the display declaration.
 */
package de.telranix.pasw.device.umg96rmbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayConfiguration;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDisplayConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.BaseProfileCollection;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayCaptions;
import de.telranix.pasw.device.umg96displayconfig.configuration.displayconfiguration.declaration.IDisplayDeclaration;
import de.telranix.pasw.device.umg96rmbase.configuration.displayconfig.DisplayConfigHelper;
import de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl.LoaderDisplaySettings;
import de.telranix.pasw.device.umg96rmbase.modbus.configuration.itemloaderimpl.SaverDisplaySettings;
import de.telranix.pasw.tasks.Task;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public abstract class AbstractDisplayConfiguration extends BaseDisplayConfiguration
        implements IConfigUMG96RM {

    public AbstractDisplayConfiguration() {
        // m_Backlight is set by its field initializer, which runs before this body, so it can be
        // registered first; m_DisplayVoltage has no initializer and must be assigned here.
        putElement(m_Backlight);
        m_DisplayVoltage = new Element<>("PROPERTY_DISPLAYVOLTAGE", getPropertyChangeSupport());
        putElement(m_DisplayVoltage);

        m_Profiles = new EnumMap<>(ProfileType.class);

        // The EnumSet merges both collections, so a profile type offered as both static and cyclic
        // still gets only one grid.
        Set<ProfileType> profiletypes = EnumSet.noneOf(ProfileType.class);
        profiletypes.addAll(getStaticDisplayProfiles());
        profiletypes.addAll(getCyclicDisplayProfiles());
        for (ProfileType profiletype : profiletypes) {
            Map<Integer, Element<Boolean>> mymap = new HashMap<>();
            fillProfile(profiletype, mymap);
            m_Profiles.put(profiletype, mymap);
        }

        // A validator returns a boolean, but as a Runnable its result is discarded here;
        // validate() is the place that collects the results.
        m_ChgLstnrDisplayContrast = new ChangeListener(this::validateDisplayContrast);
        getDisplayContrast().addPropertyChangeListener(m_ChgLstnrDisplayContrast);

        m_ChgLstnrIntensity = new ChangeListener(this::validateIntensity);
        getBacklightIntensity().addPropertyChangeListener(m_ChgLstnrIntensity);

        m_ChgLstrChangeOverTime = new ChangeListener(this::validateChangeOverTime);
        getChangeOverTime().addPropertyChangeListener(m_ChgLstrChangeOverTime);

        m_ChgLstrStaticProfile = new ChangeListener(this::validateStaticProfile);
        getStaticDisplayProfile().addPropertyChangeListener(m_ChgLstrStaticProfile);

        m_ChgLstrCyclicProfile = new ChangeListener(this::validateCyclicProfile);
        getCyclicDisplayProfile().addPropertyChangeListener(m_ChgLstrCyclicProfile);

    }

    /**
     * Checks contrast against the range from the overridable min and max getters, 0 to 9 by
     * default, with an empty unit text.
     */
    private boolean validateDisplayContrast() {
        return CheckTools.validateIntegerRange(getDisplayContrast(),
                getDisplayContrastMinValue(), getDisplayContrastMaxValue(), "");
    }

    private boolean validateIntensity() {
        return CheckTools.validateIntegerRange(getBacklightIntensity(),
                getBacklightMinIntensity(), getBacklightMaxIntensity(), "");
    }

    /**
     * Unlike contrast and intensity, the change-over time check passes its unit text, so the range
     * is reported with a unit.
     */
    private boolean validateChangeOverTime() {
        return CheckTools.validateIntegerRange(getChangeOverTime(),
                getChangeOverTimeMinValue(), getChangeOverTimeMaxValue(), getChangeOverTimeUnit());
    }

    /**
     * The chosen static profile must be one of the types offered by the static profile collection;
     * the cyclic check below does the same with the cyclic collection.
     */
    private boolean validateStaticProfile() {
        return CheckTools.validateOneFromSet(getStaticDisplayProfile(), getStaticDisplayProfiles());
    }

    private boolean validateCyclicProfile() {
        return CheckTools.validateOneFromSet(getCyclicDisplayProfile(), getCyclicDisplayProfiles());
    }

    /**
     * Adapts a validation method to the listener base class, so one class serves all five watched
     * values.
     */
    private static class ChangeListener extends AbstractValueChangeListener {

        private final Runnable m_ValidationMethod;

        private ChangeListener(Runnable method) {
            m_ValidationMethod = method;
        }

        public void doValueChangeEvent(PropertyChangeEvent evt) {
            m_ValidationMethod.run();
        }

    }

    protected abstract IDisplayDeclaration getDisplayDeclaration();

    protected abstract BaseProfileCollection getStaticProfiles();

    protected abstract BaseProfileCollection getCyclicProfiles();

    public int getDisplayRowCount() {
        return getDisplayDeclaration().getRowCount();
    }

    public int getDisplayColumnCount() {
        return getDisplayDeclaration().getColumnCount();
    }

    public boolean existDisplayPos(int row, int column) {
        return getDisplayDeclaration().existDisplayPos(row, column);
    }

    @Override
    public Set<ProfileType> getStaticDisplayProfiles() {
        return getStaticProfiles().getDisplayProfiles();
    }

    @Override
    public Set<ProfileType> getCyclicDisplayProfiles() {
        return getCyclicProfiles().getDisplayProfiles();
    }

    /**
     * Captions depend on the display voltage mode: only LL asks for line-to-line captions, so LN
     * or an unset (null) value both select the other set.
     */
    private IDisplayCaptions getDisplayPosition(int row, int column) {
        Element<IDisplayConfiguration.DisplayVoltage> dispVoltEle = getDisplayVoltage();
        return getDisplayDeclaration().getDisplayPosition(row, column,
                IDisplayConfiguration.DisplayVoltage.LL.equals(dispVoltEle.getValue()));
    }

    /**
     * Only user-defined profiles may be edited, and only at positions the display declaration says
     * exist.
     */
    private boolean isSelectable(ProfileType profiletype, int row, int column) {
        return profiletype.isUserDefined() && existDisplayPos(row, column);
    }

    /**
     * Fixed profiles take their default selection from the collection that owns them, while user
     * profiles start with only position (0,0) selected and any other type starts empty.
     */
    private boolean isDefSelected(ProfileType profiletype, int row, int column) {
        boolean result;
        switch (profiletype) {
            case STATICFIXED1:
            case STATICFIXED2:
            case STATICFIXED3:
                result = getStaticProfiles().isSelected(profiletype, row, column);
                break;
            case CYCLICFIXED1:
            case CYCLICFIXED2:
            case CYCLICFIXED3:
                result = getCyclicProfiles().isSelected(profiletype, row, column);
                break;
            case STATICUSERPROFILE:
            case CYCLICUSERPROFILE:
                result = row == 0 && column == 0;
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    /**
     * For a position at row 2, column 5 the key is 205 and the element name is
     * PROPERTY_STATICPROFILESELDISP_<profile>_0205. The key scheme decodes correctly only while
     * column counts stay below 100. Default and initial values are both set, so a new element
     * starts at its default selection.
     */
    private void fillProfile(ProfileType profiletype, Map<Integer, Element<Boolean>> mymap) {
        int rowcount = getDisplayRowCount();
        int columncount = getDisplayColumnCount();

        for (int row = 0; row < rowcount; row++) {
            for (int column = 0; column < columncount; column++) {
                if (existDisplayPos(row, column)) {
                    int index = row * 100 + column;
                    String elename = String.format("%s_%s_%02d%02d", // NOI18N
                            "PROPERTY_STATICPROFILESELDISP", profiletype.name(),
                            row, column);
                    Element<Boolean> ele = new Element<>(elename, getPropertyChangeSupport());
                    putElement(ele);
                    ele.setEnabled(isSelectable(profiletype, row, column));
                    boolean defSelection = isDefSelected(profiletype, row, column);
                    ele.setDefaultValue(defSelection);
                    ele.setInitialValue(defSelection);
                    mymap.put(index, ele);
                }
            }
        }
    }

    /**
     * All five checks run before the results are combined, so every validator runs even when an
     * earlier one fails.
     */
    public boolean validate() {
        boolean isValidContrast = validateDisplayContrast();
        boolean isValidIntensity = validateIntensity();
        boolean isValidChangeOverTime = validateChangeOverTime();
        boolean isValidStaticProfile = validateStaticProfile();
        boolean isValidCyclicProfile = validateCyclicProfile();
        return isValidContrast && isValidIntensity && isValidChangeOverTime && isValidStaticProfile && isValidCyclicProfile;
    }

    @Override
    public void setDefaults() {
        getDisplayContrast().setDefaultValue(DisplayConfigHelper.getDefaultContrast());
        getBacklightIntensity().setDefaultValue(DisplayConfigHelper.getDefaultBacklightIntensity());
        getStaticDisplayProfile().setDefaultValue(DisplayConfigHelper.getDefaultProfileTypeStatic());
        getCyclicDisplayProfile().setDefaultValue(DisplayConfigHelper.getDefaultProfileTypeCyclic());
        getChangeOverTime().setDefaultValue(DisplayConfigHelper.getDefaultChangeOverTime());
        getDisplayVoltage().setDefaultValue(IDisplayConfiguration.DisplayVoltage.LN);

        // Rebuilds the same merged profile set as the constructor, so each type found here has a
        // grid in getProfiles().
        Set<ProfileType> allprofiles = EnumSet.noneOf(ProfileType.class);
        allprofiles.addAll(getStaticDisplayProfiles());
        allprofiles.addAll(getCyclicDisplayProfiles());

        for (ProfileType profiletype : allprofiles) {
            Map<Integer, Element<Boolean>> mymap = getProfiles().get(profiletype);
            for (Map.Entry<Integer, Element<Boolean>> entry : mymap.entrySet()) {
                // Splits the key back into a position, for example 205 gives row 2 and column 5.
                int index = entry.getKey();
                int row = index / 100;
                int column = index % 100;
                Element<Boolean> ele = entry.getValue();
                Boolean defval = isDefSelected(profiletype, row, column);
                ele.setDefaultValue(defval);
                ele.setInitialValue(defval);
            }
        }

    }

    /**
     * Each caption getter returns null when the declaration has no caption for the position.
     */
    public String getTitle(int row, int col) {
        return Optional.ofNullable(getDisplayPosition(row, col))
                .map(IDisplayCaptions::getTitle)
                .orElse(null);
    }

    public String getCaption(int row, int col) {
        return Optional.ofNullable(getDisplayPosition(row, col))
                .map(IDisplayCaptions::getCaption)
                .orElse(null);
    }

    public String getValue1(int row, int col) {
        return Optional.ofNullable(getDisplayPosition(row, col))
                .map(IDisplayCaptions::getValue1String)
                .orElse(null);
    }

    public String getValue2(int row, int col) {
        return Optional.ofNullable(getDisplayPosition(row, col))
                .map(IDisplayCaptions::getValue2String)
                .orElse(null);
    }

    public String getValue3(int row, int col) {
        return Optional.ofNullable(getDisplayPosition(row, col))
                .map(IDisplayCaptions::getValue3String)
                .orElse(null);
    }

    @Override
    public Element<Boolean> getDisplaySelect(ProfileType profile, int row, int column) {
        // Returns null for a position without an element; a profile type that has no grid makes
        // this throw NullPointerException.
        return getProfiles().get(profile).get(row * 100 + column);
    }

    protected Map<ProfileType, Map<Integer, Element<Boolean>>> getProfiles() {
        return m_Profiles;
    }

    /**
     * These min and max getters define the ranges used by the validators; subclasses can override
     * them to change a range.
     */
    public Integer getDisplayContrastMinValue() {
        return 0;
    }

    public Integer getDisplayContrastMaxValue() {
        return 9;
    }

    public Integer getBacklightMinIntensity() {
        return 0;
    }

    public Integer getBacklightMaxIntensity() {
        return 9;
    }

    @Override
    public Element<Integer> getBacklightIntensity() {
        return m_Backlight;
    }

    public Integer getChangeOverTimeMinValue() {
        return 0;
    }

    /**
     * The change-over time may be 0 to 60, in the unit returned by getChangeOverTimeUnit().
     */
    public Integer getChangeOverTimeMaxValue() {
        return 60;
    }

    public String getChangeOverTimeHint() {
        return Bundle.DisplayConfiguration_UMG96RM_ChangeOverTimeHint();
    }

    @Override
    public Element<DisplayVoltage> getDisplayVoltage() {
        return m_DisplayVoltage;
    }

    public String getDisplayVoltageHint() {
        return Bundle.DisplayConfiguration_UMG96RM_DisplayVoltageHint();
    }


    /**
     * Device reading is done by the loader, which fills this configuration's elements using the
     * display declaration's layout.
     */
    @Override
    public void loadConfig(IModbusService modbusService, ByteBuffer inbuffer, Task taskBar)
            throws IOException {
        new LoaderDisplaySettings(this, getDisplayDeclaration()).loadDeviceConfig(modbusService,
                inbuffer, taskBar);
    }

    @Override
    public void saveConfig(IDevice device, IModbusService modbusService, ByteBuffer outbuffer,
            Task taskBar) throws IOException {
        new SaverDisplaySettings(this, getDisplayDeclaration()).saveDeviceConfig(modbusService,
                outbuffer, taskBar);
    }

    private final Element<Integer> m_Backlight = new Element<>("PROPERTY_BLINTENSITY",
            getPropertyChangeSupport());
    private final Element<DisplayVoltage> m_DisplayVoltage;
    /**
     * Maps profile type to a map from position key (row * 100 + column) to that position's
     * selection element.
     */
    private final Map<ProfileType, Map<Integer, Element<Boolean>>> m_Profiles;
    private final PropertyChangeListener m_ChgLstnrDisplayContrast;
    private final PropertyChangeListener m_ChgLstnrIntensity;
    private final PropertyChangeListener m_ChgLstrChangeOverTime;
    private final PropertyChangeListener m_ChgLstrStaticProfile;
    private final PropertyChangeListener m_ChgLstrCyclicProfile;

}
