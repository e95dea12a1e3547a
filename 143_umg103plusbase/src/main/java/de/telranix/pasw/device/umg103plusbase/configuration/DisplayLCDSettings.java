/*
 * Holds a device's display settings as named elements registered with the base configuration item,
 * and attaches a validation listener to each element. The flashing element and the two auto-home
 * elements are created only when the device and its firmware release support them; otherwise their
 * fields and getters return null. The color settings live in a separate object that is not
 * registered as an element, so every lifecycle, validation and persistence method first runs the
 * base behaviour and then forwards to it. saveConfig and loadConfig handle the values in the same
 * order, all under one save ID.
 */
package de.telranix.pasw.device.umg103plusbase.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.api.traits.IIsMIDDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayLCDSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.ColorHelper;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.DisplayColorSettings;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.DisplayLanguages;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.FlashingSupport;
import de.telranix.pasw.device.umg103plusbase.configuration.lcdsettings.LCDSettingsConstants;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Optional;
import java.util.Set;

/**
 * Konfiguration der Display-Einstellungen.
 */
public class DisplayLCDSettings extends AbstractConfigurationItem implements IDisplayLCDSettings, IConfigItemDefaultSetter, IConfigItemFactory<IDisplayLCDSettings> {

    /**
     * Default language, brightness, standby brightness and standby time come from
     * LCDSettingsConstants; only the ranges are fixed in this class.
     */
    private static final IDisplayLanguage LANGUAGE_DEF = LCDSettingsConstants.getLanguageDef();

    /**
     * Normal brightness must stay within 30 to 100 percent; validate reads these bounds through
     * getBrightnessMin and getBrightnessMax.
     */
    private static final int LCD_BRIGHTNESS_MIN = 30;
    private static final int LCD_BRIGHTNESS_MAX = 100;
    private static final int LCD_BRIGHTNESS_DEF = LCDSettingsConstants.getLcdBrightnessDef();

    /**
     * Standby brightness range is narrower than the normal range: 20 to 60 percent.
     */
    private static final int LCD_BRIGHTNESS_STANDBY_MIN = 20;
    private static final int LCD_BRIGHTNESS_STANDBY_MAX = 60;
    private static final int LCD_BRIGHTNESS_STANDBY_DEF = LCDSettingsConstants.getLcdBrightnessStandbyDef();

    /**
     * Standby interval in seconds, from 60 (one minute) to 3600 (one hour).
     */
    private static final int LCD_INTERVAL_STANDBY_MIN = 60;
    private static final int LCD_INTERVAL_STANDBY_MAX = 3600;
    private static final int LCD_INTERVAL_STANDBY_DEF = LCDSettingsConstants.getStandbyTimeDef();

    /**
     * The same unit string is reported for normal and standby brightness.
     */
    private static final String UNIT_BRIGHTNESS = "%";

    private final Element<IDisplayLanguage> m_Language;
    private final Element<Integer> m_Brightness;
    private final Element<Integer> m_BrightnessStandby;
    private final Element<Integer> m_IntervalStandby;
    /**
     * Null when the firmware release does not support display flashing.
     */
    private final Element<Boolean> m_EnableDisplayFlashing;
    private final ValidationListener m_ValidationListener;
    private final DisplayColorSettings m_ColorSettings;
    /**
     * This field and m_AutoHomeTimeout are null when the device does not support the auto-home
     * screen.
     */
    private final Element<Boolean> m_AutoHomeEnable;
    private final Element<Integer> m_AutoHomeTimeout;

    public DisplayLCDSettings(IDevice device, Optional<Float> fwRelease) {
        // The validation listener is created before the elements because it is attached to every
        // one of them.
        m_ValidationListener = new ValidationListener(this);
        m_Language = new Element<>("PROPERTY_DISPLAY_LANGUAGE");
        m_Brightness = new Element<>("PROPERTY_DISPLAY_BRIGHTNESS");
        m_BrightnessStandby = new Element<>("PROPERTY_DISPLAY_STANDBY_BRIGHTNESS");
        m_IntervalStandby = new Element<>("PROPERTY_DISPLAY_STANDBY_INTERVAL");
        // Registering the elements lets the base class include them in assign, commit, reset,
        // change and failure handling.
        putElement(m_Language);
        putElement(m_Brightness);
        putElement(m_BrightnessStandby);
        putElement(m_IntervalStandby);

        // Color settings are not registered through putElement, which is why the lifecycle
        // overrides below forward to them explicitly.
        m_ColorSettings = new DisplayColorSettings();

        m_Language.addPropertyChangeListener(m_ValidationListener);
        m_Brightness.addPropertyChangeListener(m_ValidationListener);
        m_BrightnessStandby.addPropertyChangeListener(m_ValidationListener);
        m_IntervalStandby.addPropertyChangeListener(m_ValidationListener);

        // Created only when FlashingSupport accepts the firmware release; an empty Optional is
        // passed on to that check unchanged.
        m_EnableDisplayFlashing = createElementConditionally("PROPERTY_DISPLAY_ENABLE_FLASHING", FlashingSupport.hasSupportForDisplayFlashing(fwRelease), m_ValidationListener);

        // Both auto-home elements are created under the same check, evaluated with the same
        // arguments; an empty release is passed on as null.
        m_AutoHomeEnable = createElementConditionally("DISPLAY_AUTOHOME_ENABLE", isAutoHomeScreenSupportedByDevice(device, fwRelease.orElse(null)), m_ValidationListener);
        m_AutoHomeTimeout = createElementConditionally("DISPLAY_AUTOHOME_TIMEOUT", isAutoHomeScreenSupportedByDevice(device, fwRelease.orElse(null)), m_ValidationListener);
        // The listener keeps the timeout element enabled only while auto-home is switched on, and
        // it is attached only when the enable element exists.
        if (m_AutoHomeEnable != null) {
            m_AutoHomeEnable.addPropertyChangeListener(new AutoHomeScreenEnableChangeListener(m_AutoHomeEnable, m_AutoHomeTimeout));
        }
    }

    /**
     * Returns null instead of an element when the condition is false, so an unsupported setting is
     * never registered or validated. The element type is inferred from the field it is assigned
     * to.
     */
    private <T> Element<T> createElementConditionally(String name, boolean condition, PropertyChangeListener validationListener) {
        if (condition) {
            Element<T> ele = new Element<>(name);
            putElement(ele);
            ele.addPropertyChangeListener(validationListener);
            return ele;
        } else {
            return null;
        }
    }

    /**
     * Auto-home is supported only when the device lookup holds no IIsMIDDevice and the feature
     * check for AUTO_HOMEDISPLAY passes for the given firmware release.
     */
    private static boolean isAutoHomeScreenSupportedByDevice(IDevice device, Float fwRelease) {
        return device.getLookup().lookup(IIsMIDDevice.class) == null
          && FeatureFWRelCheckUtils.isConditionMetForFeature(device, FeatureDescriptions.AUTO_HOMEDISPLAY, fwRelease);
    }

    @Override
    public Class<IDisplayLCDSettings> getConfigClass() {
        return IDisplayLCDSettings.class;
    }

    @Override
    public IDisplayLCDSettings getItem() {
        return this;
    }

    /**
     * Sets default values only. The optional elements are wrapped in Optional.ofNullable so that
     * absent ones are skipped.
     */
    @Override
    public void setDefaults() {
        getDisplayLanguage().setDefaultValue(LANGUAGE_DEF);
        getBrightness().setDefaultValue(LCD_BRIGHTNESS_DEF);
        getBrightnessStandby().setDefaultValue(LCD_BRIGHTNESS_STANDBY_DEF);
        getTimeToElapseForStandby().setDefaultValue(LCD_INTERVAL_STANDBY_DEF);
        Optional.ofNullable(getFlashingEnabled()).ifPresent(ele -> ele.setDefaultValue(LCDSettingsConstants.getDisplayFlashingEnableDefault()));
        Optional.ofNullable(getAutoHomeScreenEnabled()).ifPresent(ele -> ele.setDefaultValue(LCDSettingsConstants.getAutoHomeScreenEnableDefault()));
        Optional.ofNullable(getAutoHomeScreenTimeout()).ifPresent(ele -> ele.setDefaultValue(LCDSettingsConstants.getAutoHomeScreenTimeoutDefault()));

        // Each color the user can select gets its own default from ColorHelper.
        getDisplayColorSettings().getValuesForColorSelection().stream().forEach(vType -> getDisplayColorSettings().getColor(vType).setDefaultValue(ColorHelper.getDefaultColor(vType)));

    }

    public String getDisplayName() {
        return Bundle.Device_LCDSettings();
    }

    /**
     * The base class copies the registered elements; the color settings are copied separately, and
     * only when the source is also an IDisplayLCDSettings.
     */
    @Override
    public void assign(IConfigurationItem item) {
        super.assign(item);
        if (item instanceof IDisplayLCDSettings) {
            getDisplayColorSettings().assign(((IDisplayLCDSettings) item).getDisplayColorSettings());
        }
    }

    @Override
    public void initWithDefaults() {
        super.initWithDefaults();
        getDisplayColorSettings().initWithDefaults();
    }

    @Override
    public void resetToDefaults() {
        super.resetToDefaults();
        getDisplayColorSettings().resetToDefaults();
    }

    @Override
    public void commit() {
        super.commit();
        getDisplayColorSettings().commit();
    }

    @Override
    public void reset() {
        super.reset();
        getDisplayColorSettings().reset();

    }

    /**
     * Reports a failure if any registered element or any color setting has one; the color settings
     * are not checked once the base reports a failure.
     */
    @Override
    public boolean hasFailure() {
        return super.hasFailure() || getDisplayColorSettings().hasFailure();
    }

    @Override
    public boolean hasChanged() {
        return super.hasChanged() || getDisplayColorSettings().hasChanged();
    }

    /**
     * The results are combined with &= rather than &&, so every check still runs after an earlier
     * one has failed.
     */
    @Override
    public boolean validate() {
        boolean result = CheckTools.validateOneFromSet(getDisplayLanguage(), getUsableDisplayLanguages());
        result &= CheckTools.validateIntegerRange(getBrightness(), getBrightnessMin(), getBrightnessMax(), getUnitBrightness());
        result &= CheckTools.validateIntegerRange(getBrightnessStandby(), getBrightnessStandbyMin(), getBrightnessStandbyMax(), getUnitBrightnessStandby());
        result &= CheckTools.validateIntegerRange(getTimeToElapseForStandby(), getTimeToElapseForStandbyMin(), getTimeToElapseForStandbyMax(), getUnitTimeToElapseForStandby());
        result &= getDisplayColorSettings().validate();
        // The auto-home timeout range, 30 to 300 seconds, is given inline rather than through
        // constants.
        result &= CheckTools.validateIntegerRange(getAutoHomeScreenTimeout(), 30, 300, getAutoHomeScreenTimeoutUnit());
        return result;
    }

    @Override
    public Element<IDisplayLanguage> getDisplayLanguage() {
        return m_Language;
    }

    /**
     * Every DisplayLanguages constant is usable. Validation and loading use this same read-only
     * set.
     */
    public Set<IDisplayLanguage> getUsableDisplayLanguages() {
        return Collections.unmodifiableSet(EnumSet.allOf(DisplayLanguages.class));
    }

    public Integer getBrightnessMin() {
        return LCD_BRIGHTNESS_MIN;
    }

    public Integer getBrightnessMax() {
        return LCD_BRIGHTNESS_MAX;
    }

    @Override
    public Element<Integer> getBrightness() {
        return m_Brightness;
    }

    public String getUnitBrightness() {
        return UNIT_BRIGHTNESS;
    }

    public Integer getBrightnessStandbyMin() {
        return LCD_BRIGHTNESS_STANDBY_MIN;
    }

    public Integer getBrightnessStandbyMax() {
        return LCD_BRIGHTNESS_STANDBY_MAX;
    }

    @Override
    public Element<Integer> getBrightnessStandby() {
        return m_BrightnessStandby;
    }

    public String getUnitBrightnessStandby() {
        return UNIT_BRIGHTNESS;
    }

    public Integer getTimeToElapseForStandbyMin() {
        return LCD_INTERVAL_STANDBY_MIN;
    }

    public Integer getTimeToElapseForStandbyMax() {
        return LCD_INTERVAL_STANDBY_MAX;
    }

    @Override
    public Element<Integer> getTimeToElapseForStandby() {
        return m_IntervalStandby;
    }

    /**
     * The standby interval and the auto-home timeout share the same seconds unit text.
     */
    public String getUnitTimeToElapseForStandby() {
        return Bundle.Device_Configuration_LCDSettings_TimeUnitSecond();
    }

    @Override
    public IDisplayColorSettings getDisplayColorSettings() {

        return m_ColorSettings;
    }

    @Override
    public Element<Boolean> getFlashingEnabled() {
        return m_EnableDisplayFlashing;

    }

    @Override
    public Element<Boolean> getAutoHomeScreenEnabled() {
        return m_AutoHomeEnable;
    }

    @Override
    public Element<Integer> getAutoHomeScreenTimeout() {
        return m_AutoHomeTimeout;
    }

    public String getAutoHomeScreenTimeoutUnit() {
        return Bundle.Device_Configuration_LCDSettings_TimeUnitSecond();
    }

    /**
     * Every value of this item is written and read under this key.
     */
    @Override
    public String getSaveID() {
        return "DEVICE_LCDSettings";
    }

    /**
     * The write order here matches the read order in loadConfig.
     */
    public void saveConfig(IConfigWriter writer) {
        saveLanguage(writer);
        writer.saveIntegerElement(getSaveID(), getBrightness());
        writer.saveIntegerElement(getSaveID(), getBrightnessStandby());
        writer.saveIntegerElement(getSaveID(), getTimeToElapseForStandby());
        getDisplayColorSettings().saveConfig(writer);
        writer.saveBooleanElement(getSaveID(), getFlashingEnabled());
        writer.saveBooleanElement(getSaveID(), getAutoHomeScreenEnabled());
        writer.saveIntegerElement(getSaveID(), getAutoHomeScreenTimeout());
    }

    /**
     * The language is stored as its ID string, and nothing is written while no language is set.
     */
    private void saveLanguage(IConfigWriter writer) {
        Element<IDisplayLanguage> languageEle = getDisplayLanguage();
        if (languageEle.getValue() != null) {
            writer.saveString(getSaveID(), languageEle.getName(), languageEle.getValue().getIDString());
        }
    }

    /**
     * Reads the values back in the order saveConfig wrote them; the color settings may add
     * messages to the list.
     */
    public void loadConfig(IConfigReader reader, List<Message> list) {
        loadLanguage(reader);
        reader.loadIntegerElement(getSaveID(), getBrightness());
        reader.loadIntegerElement(getSaveID(), getBrightnessStandby());
        reader.loadIntegerElement(getSaveID(), getTimeToElapseForStandby());
        getDisplayColorSettings().loadConfig(reader, list);
        reader.loadBooleanElement(getSaveID(), getFlashingEnabled(), false);
        reader.loadBooleanElement(getSaveID(), getAutoHomeScreenEnabled(), false);
        // The timeout is read as a raw string. For example, "120" becomes 120, a missing entry
        // falls back to the default, and a non-numeric string makes Integer.parseInt throw
        // NumberFormatException. The whole step is skipped when the device has no timeout element.
        if (getAutoHomeScreenTimeout() != null) {
            String timeoutString = reader.loadString(getSaveID(), getAutoHomeScreenTimeout().getName(), null);
            if (timeoutString != null) {
                getAutoHomeScreenTimeout().setValue(Integer.parseInt(timeoutString));
            } else {
                getAutoHomeScreenTimeout().setToDefault();
            }
        }
    }

    /**
     * The stored ID is resolved against the usable language set.
     */
    private void loadLanguage(IConfigReader reader) {
        reader.loadValuesFromInterfaceElement(getSaveID(), getDisplayLanguage(), getUsableDisplayLanguages());
    }

    /**
     * Couples the timeout element to the auto-home switch, so the timeout can be edited only while
     * auto-home is on.
     */
    private static class AutoHomeScreenEnableChangeListener extends AbstractValueChangeListener {

        private final Element<Boolean> m_EnabledEle;
        private final Element<Integer> m_TimeoutEle;

        private AutoHomeScreenEnableChangeListener(Element<Boolean> enabledEle, Element<Integer> timeoutEle) {
            m_EnabledEle = enabledEle;
            m_TimeoutEle = timeoutEle;
        }

        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt) {
            // Boolean.TRUE.equals treats both a null value and false as switched off, which
            // disables the timeout.
            m_TimeoutEle.setEnabled(Boolean.TRUE.equals(m_EnabledEle.getValue()));
        }
    }
}
