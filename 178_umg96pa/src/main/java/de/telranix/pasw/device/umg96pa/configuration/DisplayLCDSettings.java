/*
 * Holds the display settings for language, brightness, standby brightness and standby delay, plus
 * a nested color settings object, as one configuration item. The four elements are registered with
 * the base class through putElement and all report property changes to one ValidationListener. The
 * color settings are not registered, so each lifecycle call (assign, initWithDefaults,
 * resetToDefaults, commit, reset) and each hasFailure or hasChanged check runs on the base
 * elements first and is then forwarded to the colors. validate checks the language against the
 * enum set and each integer against fixed bounds. saveConfig and loadConfig handle the same
 * elements under one save ID and in the same order, storing the language as its ID string.
 */
package de.telranix.pasw.device.umg96pa.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDisplayLCDSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.ColorHelper;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.DisplayColorSettings;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.DisplayLanguages;
import de.telranix.pasw.device.umg96pa.configuration.lcdsettings.LCDSettingsUtils;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public class DisplayLCDSettings extends AbstractConfigurationItem implements IDisplayLCDSettings, IConfigItemDefaultSetter, IConfigItemFactory<IDisplayLCDSettings> {

    /**
     * Defaults come from LCDSettingsUtils while the bounds below are literals; setDefaults does
     * not check one against the other, only validate does.
     */
    private static final IDisplayLanguage LANGUAGE_DEF = LCDSettingsUtils.getLanguageDef();
    /**
     * Brightness bounds in percent, passed to validate.
     */
    private static final int            LCD_BRIGHTNESS_MIN = 30;
    private static final int            LCD_BRIGHTNESS_MAX = 100;
    private static final int            LCD_BRIGHTNESS_DEF = LCDSettingsUtils.getLcdBrightnessDef();
    /**
     * Standby brightness bounds in percent.
     */
    private static final int            LCD_BRIGHTNESS_STANDBY_MIN = 20;
    private static final int            LCD_BRIGHTNESS_STANDBY_MAX = 60;
    private static final int            LCD_BRIGHTNESS_STANDBY_DEF = LCDSettingsUtils.getLcdBrightnessStandbyDef();
    /**
     * Standby delay bounds in seconds: 60 to 3600, that is one minute to one hour.
     */
    private static final int            LCD_INTERVAL_STANDBY_MIN = 60;
    private static final int            LCD_INTERVAL_STANDBY_MAX = 3600;
    private static final int            LCD_INTERVAL_STANDBY_DEF = LCDSettingsUtils.getStandbyTimeDef();

    /**
     * Shared by normal and standby brightness.
     */
    private static final String         UNIT_BRIGHTNESS =                 "%";

    private final Element<IDisplayLanguage>        m_Language;
    private final Element<Integer>      m_Brightness;
    private final Element<Integer>      m_BrightnessStandby;
    private final Element<Integer>      m_IntervalStandby;
    /**
     * One listener instance is attached to all four elements.
     */
    private final ValidationListener    m_ValidationListener = new ValidationListener(this);

    /**
     * Kept outside the element registry, so every lifecycle method below forwards to it
     * explicitly.
     */
    private final DisplayColorSettings m_ColorSettings;

    public DisplayLCDSettings() {
	// The element name also serves as the key under which the language is saved and loaded.
	m_Language = new Element<>("PROPERTY_DISPLAY_LANGUAGE");
	m_Brightness = new Element<>("PROPERTY_DISPLAY_BRIGHTNESS");
	m_BrightnessStandby = new Element<>("PROPERTY_DISPLAY_STANDBY_BRIGHTNESS");
	m_IntervalStandby = new Element<>("PROPERTY_DISPLAY_STANDBY_INTERVAL");

	putElement(m_Language);
	putElement(m_Brightness);
	putElement(m_BrightnessStandby);
	putElement(m_IntervalStandby);

	m_ColorSettings = new DisplayColorSettings();
	
	// The color settings get no listener here.
	m_Language.addPropertyChangeListener(m_ValidationListener);
	m_Brightness.addPropertyChangeListener(m_ValidationListener);
	m_BrightnessStandby.addPropertyChangeListener(m_ValidationListener);
	m_IntervalStandby.addPropertyChangeListener(m_ValidationListener);

    }

    @Override
    public Class<IDisplayLCDSettings> getConfigClass() {
	return IDisplayLCDSettings.class;
    }

    @Override
    public IDisplayLCDSettings getItem() {
	return this;
    }


    @Override
    public void setDefaults() {

	// Only default values are set; current values stay as they are.
	getDisplayLanguage().setDefaultValue(LANGUAGE_DEF);

	getBrightness().setDefaultValue(LCD_BRIGHTNESS_DEF);

	getBrightnessStandby().setDefaultValue(LCD_BRIGHTNESS_STANDBY_DEF);

	getTimeToElapseForStandby().setDefaultValue(LCD_INTERVAL_STANDBY_DEF);

	// Each selectable color receives its own default from ColorHelper.
	getDisplayColorSettings().getValuesForColorSelection().stream()
	.forEach(vType -> getDisplayColorSettings().getColor(vType).setDefaultValue(ColorHelper.getDefaultColor(vType)));
    }

    public String getDisplayName() {
	return Bundle.Device_LCDSettings();
    }

    @Override
    public void assign(IConfigurationItem item) {
	// The base part is always copied; the colors only when the source is also an
	// IDisplayLCDSettings.
	super.assign(item);
	
	if (item instanceof IDisplayLCDSettings) {
	    getDisplayColorSettings().assign(((IDisplayLCDSettings)item).getDisplayColorSettings());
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
    
    
    @Override
    public boolean hasFailure() {
        // A failure in either the elements or the colors marks the whole item as failed.
        return super.hasFailure() || getDisplayColorSettings().hasFailure();
    }


    @Override
    public boolean hasChanged() {
        // A change in either the elements or the colors counts as a change of the item.
        return super.hasChanged() || getDisplayColorSettings().hasChanged();
    }


	public boolean validate() {
		// Uses &= rather than &&, so every later check still runs after an earlier one fails.
		boolean result = true;

		// The language must be one of the DisplayLanguages constants.
		result &= CheckTools.validateOneFromSet(getDisplayLanguage(), getUsableDisplayLanguages());

		result &= CheckTools.validateIntegerRange(getBrightness(), getBrightnessMin(), getBrightnessMax(),
				getUnitBrightness());

		result &= CheckTools.validateIntegerRange(getBrightnessStandby(), getBrightnessStandbyMin(),
				getBrightnessStandbyMax(), getUnitBrightnessStandby());

		// The delay is checked in seconds, so a value of 30 is below the minimum of 60.
		result &= CheckTools.validateIntegerRange(getTimeToElapseForStandby(), getTimeToElapseForStandbyMin(),
				getTimeToElapseForStandbyMax(), Bundle.Device_Configuration_TimeUnitSecond());

		result &= getDisplayColorSettings().validate();

		return result;
	}

    @Override
    public Element<IDisplayLanguage> getDisplayLanguage() {
	return m_Language;
    }

    public Set<IDisplayLanguage> getUsableDisplayLanguages() {
	    // Builds a new read-only set of all DisplayLanguages constants on each call.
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

    public String getUnitTimeToElapseForStandby() {
	return Bundle.Device_Configuration_TimeUnitSecond();
    }

    @Override
    public IDisplayColorSettings getDisplayColorSettings() {
	return m_ColorSettings;
    }

    /**
     * All four elements are written and read under this same ID.
     */
    private String getSaveID() {
	return "DEVICE_LCDSettings";
    }

    /**
     * Writes language, then the three integers, then the colors; loadConfig reads them back in the
     * same order.
     */
    public void saveConfig(IConfigWriter writer) {
	saveLanguage(writer);
	writer.saveIntegerElement(getSaveID(), getBrightness());
	writer.saveIntegerElement(getSaveID(), getBrightnessStandby());
	writer.saveIntegerElement(getSaveID(), getTimeToElapseForStandby());

	getDisplayColorSettings().saveConfig(writer);
    }

    private void saveLanguage(IConfigWriter writer) {
	Element<IDisplayLanguage> languageEle = getDisplayLanguage();
	// A null language is not written, so loading it back finds no stored ID.
	if (languageEle.getValue() != null) {
	    writer.saveString(getSaveID(), languageEle.getName(), languageEle.getValue().getIDString());
	}
    }

    /**
     * The message list is only passed on to the color settings.
     */
    public void loadConfig(IConfigReader reader, List<Message> list) {
	loadLanguage(reader);

	reader.loadIntegerElement(getSaveID(), getBrightness());
	reader.loadIntegerElement(getSaveID(), getBrightnessStandby());
	reader.loadIntegerElement(getSaveID(), getTimeToElapseForStandby());

	getDisplayColorSettings().loadConfig(reader, list);
    }

    private void loadLanguage(IConfigReader reader) {
	Element<IDisplayLanguage> languageEle = getDisplayLanguage();
	// A missing key yields null, which matches no language below.
	String langID = reader.loadString(getSaveID(), languageEle.getName(), null);
	IDisplayLanguage language = findLanguageByID(langID);

	// An unknown or missing ID overwrites the current language with null.
	languageEle.setValue(language);
    }

    private IDisplayLanguage findLanguageByID(String idString) {
	// Returns the first language whose ID string equals the given one; with a null ID nothing
	// matches and the result is null.
	return getUsableDisplayLanguages().stream()
		.filter(language -> language.getIDString().equals(idString))
		.findFirst()
		.orElse(null);
    }

}
