/*
 * Declares the LCD settings item: a display language chosen from a set, normal and standby
 * brightness, a standby delay, flashing, and an automatic home screen with a timeout. Brightness,
 * standby brightness and standby delay each come with min and max getters and a unit string. The
 * bounds, the language set and the color settings object carry @IgnoreForElementExtractor, while
 * the elements and unit strings do not.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayColorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.lcdsettings.IDisplayLanguage;

import java.util.Set;

public interface IDisplayLCDSettings extends IConfigurationItem
{
	public static final String PROPERTY_DISPLAY_LANGUAGE                = "PROPERTY_DISPLAY_LANGUAGE";
	public static final String PROPERTY_DISPLAY_BRIGHTNESS              = "PROPERTY_DISPLAY_BRIGHTNESS";
	public static final String PROPERTY_DISPLAY_STANDBY_BRIGHTNESS      = "PROPERTY_DISPLAY_STANDBY_BRIGHTNESS";
	public static final String PROPERTY_DISPLAY_STANDBY_INTERVAL        = "PROPERTY_DISPLAY_STANDBY_INTERVAL";
	public static final String PROPERTY_DISPLAY_ENABLE_FLASHING         = "PROPERTY_DISPLAY_ENABLE_FLASHING";
	
	/**
	 * Allowed languages come from getUsableDisplayLanguages, which is itself excluded from element
	 * extraction.
	 */
	@ElementSelectionSource(method="getUsableDisplayLanguages")
    public Element<IDisplayLanguage>	getDisplayLanguage();

	@IgnoreForElementExtractor
	public Set<IDisplayLanguage> getUsableDisplayLanguages();
	
	@IgnoreForElementExtractor
	public Integer getBrightnessMin();
	
	@IgnoreForElementExtractor
	public Integer getBrightnessMax();
	
	public Element<Integer> getBrightness();
	
	public String getUnitBrightness();
	
	@IgnoreForElementExtractor
	public Integer getBrightnessStandbyMin();
	
	@IgnoreForElementExtractor
	public Integer getBrightnessStandbyMax();
	
	public Element<Integer> getBrightnessStandby();
	
	public String getUnitBrightnessStandby();
	
	@IgnoreForElementExtractor
	public Integer getTimeToElapseForStandbyMin();
	
	@IgnoreForElementExtractor
	public Integer getTimeToElapseForStandbyMax();
	
	public Element<Integer> getTimeToElapseForStandby();
	
	public String getUnitTimeToElapseForStandby();
	
	/**
	 * Color settings are returned as a separate object that is excluded from element extraction,
	 * not as Elements of this interface.
	 */
	@IgnoreForElementExtractor
	public IDisplayColorSettings getDisplayColorSettings();

	/**
	 * Flashing has a PROPERTY constant above, while the automatic home screen elements below have
	 * none in this interface, and their timeout has a unit but no min or max getters.
	 */
	public Element<Boolean>  getFlashingEnabled();

	public Element<Boolean>  getAutoHomeScreenEnabled();
	public Element<Integer>  getAutoHomeScreenTimeout();
	public String            getAutoHomeScreenTimeoutUnit();
}
