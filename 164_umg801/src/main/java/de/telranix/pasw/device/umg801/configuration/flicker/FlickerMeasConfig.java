package de.telranix.pasw.device.umg801.configuration.flicker;

import com.vdurmont.semver4j.Semver;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IFlickerMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Implementation of the {@link IFlickerMeasConfig} interface.
 *
 */
public class FlickerMeasConfig extends AbstractConfigurationItem implements IFlickerMeasConfig, IConfigItemDefaultSetter {

    /** minimum firmware version for this item */
    private static final Semver MIN_FW_FOR_FLICKER_MEAS_CONFIG = new Semver( "1.3.1" );
    /** set of supported config modes */
    private static final Set<FlickerSetting> SUPPORTED_FLICKER_MODES = new LinkedHashSet<>( Arrays
            .asList( FlickerSetting.SETTING_230V_50HZ, FlickerSetting.SETTING_120V_50HZ,
                     FlickerSetting.SETTING_230V_60HZ, FlickerSetting.SETTING_120V_60HZ ) );
    /** current flicker meter mode */
    private Element<FlickerSetting> m_FlickerMode = new Element<>( "FLICKER_SETTINGS" );

    /**
     * Constructor
     */
    public FlickerMeasConfig() {
        // Any change to the flicker mode makes this item revalidate.
        this.m_FlickerMode.addPropertyChangeListener( new ValidationListener( this ) );
        // Registers the element with the base configuration item.
        putElement( this.m_FlickerMode );
    }

    /**
     * @return the minimum firmware version to support this item
     */
    public static Semver minimalFirmwareVersion() {
        // Every caller gets the same shared instance.
        return MIN_FW_FOR_FLICKER_MEAS_CONFIG;
    }

    /**
     * @return the displayed name of the Flicker Config Module
     */
    public String getDisplayName() {
        return Bundle.Device_FlickerMeasConfig_Name();
    }

    /**
     * Validate internal state
     *
     * @return true - valid, false - invalid
     */
    @Override
    public boolean validate() {
        // The value must be one of the supported flicker modes.
        return CheckTools.validateOneFromSet( this.m_FlickerMode, SUPPORTED_FLICKER_MODES );
    }

    /**
     * Saves internal state
     */
    public void saveConfig( IConfigWriter writer ) {
        // The save ID must match the one used in loadConfig, or saved values are not found when
        // loading.
        writer.saveEnumElement( getSaveID(), this.m_FlickerMode );
    }

    /**
     * Loads internal state
     */
    public void loadConfig( IConfigReader reader, List<Message> errList ) {
        // Reads under the same save ID that saveConfig writes.
        reader.loadEnumElement( getSaveID(), this.m_FlickerMode, FlickerSetting.class );
    }

    /**
     * Restore default settings.
     */
    @Override
    public void setDefaults() {
        // The default, 230 V / 50 Hz, is also the first entry of the supported set.
        this.m_FlickerMode.setDefaultValue( IFlickerMeasConfig.FlickerSetting.SETTING_230V_50HZ );
    }

    /**
     * Returns all flicker mode settings that are supported by this module.
     * 
     * @return Set containing all supported {@link FlickerSetting}s.
     */
    public Set<FlickerSetting> getConfigModes() {
        // Returns the shared static set itself, not a copy. Changing it affects every instance.
        // Its iteration order is the insertion order of the LinkedHashSet.
        return SUPPORTED_FLICKER_MODES;
    }

    /**
     * Returns an Element containing the currently configured flicker mode.
     *
     * @return The Element containing the flicker mode setting.
     */
    @Override
    public Element<FlickerSetting> getConfigMode() {
        // Returns the live element, so changes made through it are seen by validation and by
        // saving.
        return this.m_FlickerMode;
    }

    /**
     * returns the save id of the module
     *
     * @return the save id
     */
    public String getSaveID() {
        // This is the key under which saveConfig and loadConfig store the flicker mode, so
        // changing it orphans stored values.
        return "Device_Flicker";
    }
}
