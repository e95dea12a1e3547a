/*
 * Declares a second form of display configuration. In it, each row and column position is
 * described by an IDisplaySettings2 object, bounded by maximum row, column and display counts,
 * alongside contrast, a change-over mode and a change-over time. ChangeOverSetting offers three
 * modes whose toString reads localised text from this package's bundle.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IDisplayConfiguration2 extends IConfigurationItem
{
	public static final String PROPERTY_CHANGEOVERTYPE		= "PROPERTY_CHANGEOVERTYPE";
	/**
	 * Same value as PROPERTY_CHANGEOVERTIME in IDisplayConfiguration.
	 */
	public static final String PROPERTY_CHANGEOVERTIME	    = "PROPERTY_CHANGEOVERTIME";
	public static final String PROPERTY_DISPLAYCONTRAST		= "PROPERTY_DISPLAYCONTRAST";

	public Integer	getDisplayContrastMinValue();
	public Integer	getDisplayContrastMaxValue();
	public Element<Integer>	getDisplayContrast();

	public int getMaxRowCount();
	public int getMaxColumnCount();
	public int getMaxDisplayCount();
	public IDisplaySettings2 getDisplaySetting(int row, int column);

	public Set<ChangeOverSetting> getChangeOverSettingTypes();
	public Element<ChangeOverSetting> getChangeOverSetting();

	public Element<Integer>	getChangeOverTime();
	public String	getChangeOverTimeUnit();

	public int countDisplays();
	public boolean mustCloseGaps();

	public static enum ChangeOverSetting
	{
		DEACTIVATED,
		ACTIVATED,
		BYDISPLAY;

		@Override
		public String toString()
		{
			String retI18N;			
			// The key has a lowercase s in ChangeOversetting, for example BYDISPLAY gives
			// DisplayConfiguration.ChangeOversetting.BYDISPLAY, so bundle entries must match that
			// spelling.
			String keyI18N = "DisplayConfiguration.ChangeOversetting." + name();
			
			try
			{
				retI18N = NbBundle.getMessage(IDisplayConfiguration2.class, keyI18N);
			}
			catch (MissingResourceException ex)
			{
				// On a missing key, the key becomes the text and a warning goes to the Resources
				// logger; a null result also falls back to the key.
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", ex);
			}

			return retI18N != null ? retI18N : keyI18N;
		}
	}
}
