package de.telranix.pasw.device.configuration;

import de.telranix.pasw.configuration.Element;

import java.util.MissingResourceException;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.NbBundle;

@SuppressWarnings("PMD.MethodNamingConventions")
public interface IFlickerMeasConfig extends IConfigurationItem {

    /**
     * Property for Flickersettings
     */
    public static final String PROPERTY_FLICKERSETTINGS = "FLICKER_SETTINGS";

    /**
     * Returns a List of all possible configuration settings.
     * @return List of all possible configuration settings
     */
    public Set<FlickerSetting> getConfigModes();

    /**
     * Get the configuration for the different Modes
     * @return Element<FlickerSetting>
     */
    public Element<FlickerSetting> getConfigMode();

    /**
     * Enumtype describing all possible FlickerSettings that can be
     * configured in the FlickerMeasurementConfiguration
     */
    public static enum FlickerSetting {
        /**
         * Constant names are bundle key suffixes. For example, SETTING_230V_50HZ looks up
         * "FlickerConfig.Mode.SETTING_230V_50HZ", so renaming a constant needs a matching key.
         */
        SETTING_230V_50HZ, SETTING_120V_50HZ, SETTING_230V_60HZ, SETTING_120V_60HZ;

        /**
         * toString() returns the localized label, or the raw key if the translation is missing,
         * and logs a warning in that case. It never returns null, so use name() where a stable
         * identifier is needed.
         */
        @Override
        public String toString() {
            String keyI18N = "FlickerConfig.Mode." + this.name();
            String retI18N;
            try {
                retI18N = NbBundle.getMessage(IFlickerMeasConfig.class, keyI18N);
            } catch (MissingResourceException e) {
                retI18N = keyI18N;
                Logger.getLogger("Resources").log(Level.WARNING, "Key not found", e);
            }
            return (retI18N != null) ? retI18N : keyI18N;
        }
    }

}
