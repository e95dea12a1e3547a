/*
 * Declares the display configuration item. It covers contrast and backlight intensity as Integer
 * elements with min and max getters, static and cyclic profile elements chosen from their own
 * ProfileType sets, a change-over time with range, hint and unit, and a display voltage.
 * Per-position getters take a row and a column and carry @IgnoreForElementExtractor, which sets
 * them apart from the parameterless elements. Both nested enums implement
 * IElementContentDisplayer, giving each constant an ID string and a display string; ProfileType
 * localises its display string through NbBundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IDisplayConfiguration extends IConfigurationItem
{
	/**
	 * PROPERTY_DISPLAYCONTRAST and PROPERTY_CHANGEOVERTIME hold the same values as the constants
	 * of the same name in IDisplayConfiguration2.
	 */
	public static final String PROPERTY_DISPLAYCONTRAST		= "PROPERTY_DISPLAYCONTRAST";
	public static final String PROPERTY_BLINTENSITY			= "PROPERTY_BLINTENSITY";
	public static final String PROPERTY_STATICPROFILESELECT	= "PROPERTY_STATICPROFILESELECT";
	public static final String PROPERTY_CYCLICPROFILESELECT	= "PROPERTY_CYCLICPROFILESELECT";
	public static final String PROPERTY_CHANGEOVERTIME	    = "PROPERTY_CHANGEOVERTIME";
	/**
	 * The constant is named PROPERTY_PROFILESELDISP but holds PROPERTY_STATICPROFILESELDISP, so
	 * code matching on the string must use the value.
	 */
	public static final String PROPERTY_PROFILESELDISP      = "PROPERTY_STATICPROFILESELDISP";
	public static final String PROPERTY_DISPLAYVOLTAGE      = "PROPERTY_DISPLAYVOLTAGE";

	public Integer getDisplayContrastMinValue();

	public Integer getDisplayContrastMaxValue();

	public Element<Integer> getDisplayContrast();

	public Integer getBacklightMinIntensity();

	public Integer getBacklightMaxIntensity();

	public Element<Integer> getBacklightIntensity();

	public int getDisplayRowCount();

	public int getDisplayColumnCount();

	public boolean existDisplayPos(int displayRow, int displayColumn);

	
	//------------------------------------------------------------------------------------------------------------------
	//Profile
	//------------------------------------------------------------------------------------------------------------------
	public Set<ProfileType> getStaticDisplayProfiles();
	
	/**
	 * Choices come from getStaticDisplayProfiles. ProfileType holds both static and cyclic
	 * constants, so that Set decides which ones are offered here; getCyclicDisplayProfile uses its
	 * own Set in the same way.
	 */
	@ElementSelectionSource(method="getStaticDisplayProfiles")
	public Element<ProfileType> getStaticDisplayProfile();
	
	public Set<ProfileType> getCyclicDisplayProfiles();
	
	@ElementSelectionSource(method="getCyclicDisplayProfiles")
	public Element<ProfileType> getCyclicDisplayProfile();

	
	//------------------------------------------------------------------------------------------------------------------
	//Single Display
	//------------------------------------------------------------------------------------------------------------------
	@IgnoreForElementExtractor
	public Element<Boolean> getDisplaySelect(ProfileType profile, int displayRow, int displayColumn);

	@IgnoreForElementExtractor	
	public String getTitle(int displayRow, int diplayColumn);

	@IgnoreForElementExtractor
	public String getCaption(int displayRow, int diplayColumn);

	@IgnoreForElementExtractor
	public String getValue1(int displayRow, int diplayColumn);
	
	@IgnoreForElementExtractor
	public String getValue2(int displayRow, int diplayColumn);
	
	@IgnoreForElementExtractor
	public String getValue3(int displayRow, int diplayColumn);
	
	
	public Element<Integer>	getChangeOverTime();
	public Integer	getChangeOverTimeMinValue();
	public Integer	getChangeOverTimeMaxValue();
	public String 	getChangeOverTimeHint();
	
	public Element<DisplayVoltage> getDisplayVoltage();
	public String getDisplayVoltageHint();
	
	public String	getChangeOverTimeUnit();
	
	
	//------------------------------------------------------------------------------------------------------------------
	//EnumTypes
	//------------------------------------------------------------------------------------------------------------------
	public enum ProfileType implements IElementContentDisplayer
	{
		/**
		 * The boolean argument sets m_IsUserDefined, and only STATICUSERPROFILE and
		 * CYCLICUSERPROFILE pass true.
		 */
		STATICFIXED1(       false), 
		STATICFIXED2(       false), 
		STATICFIXED3(       false), 
		STATICUSERPROFILE(  true),
		CYCLICFIXED1(       false),
		CYCLICFIXED2(       false),
		CYCLICFIXED3(       false),
		CYCLICUSERPROFILE(  true);

		private final boolean m_IsUserDefined;
		
		private ProfileType(boolean i_IsUserDefined)
		{
			m_IsUserDefined = i_IsUserDefined;
		}
		
		public boolean isUserDefined()
		{
			return m_IsUserDefined;
		}
		
		@Override
		public String toString()
		{
			String retI18N;			
			// Builds the bundle key from the constant name, for example CYCLICFIXED2 gives
			// DisplayConfiguration.DisplayProfile.CYCLICFIXED2, and looks it up with the bundle
			// resolved for IDisplayConfiguration's package.
			String keyI18N = "DisplayConfiguration.DisplayProfile." + name();
			
			try
			{
				retI18N = NbBundle.getMessage(IDisplayConfiguration.class, keyI18N);
			}
			catch (MissingResourceException ex)
			{
				// A missing key does not propagate. The key itself becomes the text, and a WARNING
				// is logged to the Resources logger.
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
			}

			// Also falls back to the key if the lookup returned null.
			return retI18N != null ? retI18N : keyI18N;
		}

		@Override
		public String getIDString()
		{
			// Produces the same text as the bundle key used in toString, so an untranslated
			// profile displays its ID string.
			return String.format("DisplayConfiguration.DisplayProfile.%s", name());
		}

		@Override
		public String getDisplayString()
		{
			// Delegates to the localised toString above.
			return toString();
		}
	}
		
	public static enum DisplayVoltage implements IElementContentDisplayer
	{
		LN,
		LL;

		public String getIDString()
		{
			// For example, LN gives DisplayVoltage.LN.
			return String.format("DisplayVoltage.%s", name());
		}

		public String getDisplayString()
		{
			// toString is not overridden in this enum, so the display string is the constant name
			// itself, for example LL.
			return toString();
		}
	}
}
