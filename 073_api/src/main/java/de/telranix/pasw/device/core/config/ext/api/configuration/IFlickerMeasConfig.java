/*
 * Lets the flicker measurement setting be chosen from the modes that getConfigModes returns, and
 * exposes the choice as an element of the FlickerSetting enum. Each constant carries a supplier
 * for its display text, and both getDisplayString and the deprecated toString return that text.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;

import java.util.Set;
import java.util.function.Supplier;

public interface IFlickerMeasConfig extends IConfigurationItem {

    static final String PROPERTY_FLICKERSETTINGS = "FLICKER_SETTINGS";
    
    public Set<FlickerSetting> getConfigModes();

    @ElementSelectionSource(
        method = "getConfigModes"
    )
    public Element<FlickerSetting> getConfigMode();

    public static enum FlickerSetting implements IElementContentDisplayer {
        SETTING_230V_50HZ(Bundle::FlickerConfig_Mode_SETTING_230V_50HZ),
        SETTING_120V_50HZ(Bundle::FlickerConfig_Mode_SETTING_120V_50HZ),
        SETTING_230V_60HZ(Bundle::FlickerConfig_Mode_SETTING_230V_60HZ),
        SETTING_120V_60HZ(Bundle::FlickerConfig_Mode_SETTING_120V_60HZ),
        UNKNOWN(Bundle::FlickerConfig_Mode_Unknown),
        ;
        
        /**
         * The supplier is called on every toString and getDisplayString call, so the text is
         * looked up afresh each time.
         */
        private final Supplier<String> m_Supplier;
        
        private FlickerSetting(Supplier<String> supp) {
            m_Supplier = supp;
        }
    
        /**
         * toString returns the display text, not the constant name, so use getIDString or name()
         * for the stable identifier, e.g. "SETTING_230V_50HZ".
         */
        @Override
        @Deprecated(forRemoval = false)
        public String toString() {
            return this.m_Supplier.get();
        }

        @Override
        public String getIDString() {
            return this.name();
        }

        @Override
        public String getDisplayString() {
            return this.m_Supplier.get();
        }
    };
}
