package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

public interface IDisplayConfiguration2 extends IConfigurationItem {

    public static final String PROPERTY_CHANGEOVERTYPE = "PROPERTY_CHANGEOVERTYPE";
    /**
     * Same string as IDisplayConfiguration.PROPERTY_CHANGEOVERTIME, and the next constant matches
     * its PROPERTY_DISPLAYCONTRAST, so a command carrying either constant uses the same property
     * name.
     */
    public static final String PROPERTY_CHANGEOVERTIME = "PROPERTY_CHANGEOVERTIME";
    public static final String PROPERTY_DISPLAYCONTRAST = "PROPERTY_DISPLAYCONTRAST";

	public enum ChangeOverSetting {
	
		DEACTIVATED, ACTIVATED,
		BYDISPLAY;
		
		@Override
		public String toString() {
			// The key is spelled "ChangeOversetting" with a lower-case s; resource entries must
			// match that exact spelling.
			final String keyI18N = "DisplayConfiguration.ChangeOversetting." + this.name();
			String retI18N;
			try {
				retI18N = NbBundle.getMessage(IDisplayConfiguration2.class, keyI18N);
			}
			catch (MissingResourceException e){
				retI18N = keyI18N;
				Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
			}
			return retI18N != null ? retI18N : keyI18N;
		};
    }
	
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

	
	public Element<Integer> getDisplayContrast();
	
	public int getMaxRowCount();
	
	public int getMaxColumnCount();
	
	public int getMaxDisplayCount();
	
	/**
	 * To visit every slot, loop row and col up to getMaxRowCount() and getMaxColumnCount();
	 * countDisplays() recomputes its count on every call.
	 */
	public IDisplaySettings2 getDisplaySetting(int row, int col);
	
	public Set<ChangeOverSetting> getChangeOverSettingTypes();
	
	public Element<ChangeOverSetting> getChangeOverSetting();
	
    /**
     * Returns the cyclic value change over time
     *
     * @return
     */
    public Element<Integer> getChangeOverTime();
	
	public String getChangeOverTimeUnit();     
        
    /**
     * Returns the number of configured displays. This call computes this
     * number! If your use-case is "iterate over all Display-PPs round r,c"
     * then use the getMaxXXX() methods instead
     *
     * @return
     */
    public int countDisplays();

    /**
     * Indicates whether the displays must be closed over gaps without any
     * display configured. If this returns true then all displays must be
     * compacted before writing them to the device. If this returns false the
     * empty displays can stay where they are.
     *
     * @return
     */
    public boolean mustCloseGaps();
 
}
