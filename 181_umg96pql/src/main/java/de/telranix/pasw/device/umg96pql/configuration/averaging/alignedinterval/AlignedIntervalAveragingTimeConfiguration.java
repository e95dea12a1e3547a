/*
 * Holds the aligned-interval averaging time as one device configuration item and keeps it within
 * four allowed periods: 1, 5, 10 and 15 minutes. The single element is registered with the base
 * item and watched by a validation listener. setDefaults picks 15 minutes, and validate checks
 * that the value belongs to the fixed set. saveConfig and loadConfig move the element through the
 * config writer and reader under one shared save ID. The item also serves as its own factory
 * product and config interface.
 */
package de.telranix.pasw.device.umg96pql.configuration.averaging.alignedinterval;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAlignedIntervalAveragingTimesConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemDefaultSetter;
import de.telranix.pasw.device.core.config.ext.api.configuration.item.IConfigItemFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.AbstractConfigurationItem;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.impl.config.ext.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureFWRelCheckUtils;
import de.telranix.pasw.device.umg103plusbase.devicefeature.FeatureDescriptions;

import java.util.List;
import java.util.Set;

public class AlignedIntervalAveragingTimeConfiguration extends AbstractConfigurationItem implements IAlignedIntervalAveragingTimesConfig, IConfigItemDefaultSetter, IConfigItemFactory<IAlignedIntervalAveragingTimesConfig> {

    /**
     * Fixed set of permitted periods. validate and loadConfig both use it as the allowed range, so
     * adding a constant to TimeBaseValue alone does not make that period selectable.
     */
    private static final Set<ITimeBaseValues> AVG_TIMES = ImmutableSet.of(
            TimeBaseValue.TIMEBASE_1MIN,
            TimeBaseValue.TIMEBASE_5MIN,
            TimeBaseValue.TIMEBASE_10MIN,
            TimeBaseValue.TIMEBASE_15MIN
    );

    private final Element<ITimeBaseValues> m_TimeBase = new Element<>("ALIGNED_INTERVAL_AVG_TIME");

    /**
     * The element is registered through putElement before anything uses it. The listener ties
     * later value changes on the element to validation of this item.
     */
    public AlignedIntervalAveragingTimeConfiguration() {
        putElement(m_TimeBase);
        m_TimeBase.addPropertyChangeListener(new ValidationListener(this));
    }

    /**
     * Static check run before the item is offered: it asks the shared feature rules whether the
     * aligned-interval averaging feature applies to this device at the given firmware release.
     */
    public static boolean isEnabled(IDevice device, Float fwRelease) {
        return FeatureFWRelCheckUtils.isConditionMetForFeature(device,
                                                               FeatureDescriptions.ALIGNED_INTERVAL_AVERAGING,
                                                               fwRelease
        );

    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_AlignedInterval_AveragingTimes();
    }

    @Override
    public Class<IAlignedIntervalAveragingTimesConfig> getConfigClass() {
        return IAlignedIntervalAveragingTimesConfig.class;
    }

    @Override
    public IAlignedIntervalAveragingTimesConfig getItem() {
        return this;
    }

    /**
     * Only the default is set, not the current value. Fifteen minutes is also a member of the
     * allowed set, so the default passes validate.
     */
    @Override
    public void setDefaults() {
        getAveragingTime().setDefaultValue(TimeBaseValue.TIMEBASE_15MIN);
    }

    @Override
    public boolean validate() {
        return CheckTools.validateOneFromSet(getAveragingTime(), getAveragingTimes());
    }

    @Override
    public void saveConfig(final IConfigWriter writer) {
        writer.saveValuesFromInterfaceElement(getSaveID(), getAveragingTime());
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> list) {
        reader.loadValuesFromInterfaceElement(getSaveID(), getAveragingTime(), getAveragingTimes());
    }

    /**
     * Key shared by saveConfig and loadConfig; changing it means values saved earlier are no
     * longer found on load.
     */
    @Override
    public String getSaveID() {
        return "Device_AveragingTimes_AlignedInterval";
    }

    @Override
    public Set<ITimeBaseValues> getAveragingTimes() {
        return AVG_TIMES;
    }

    @Override
    public Element<ITimeBaseValues> getAveragingTime() {
        return m_TimeBase;
    }

    @Override
    public String getKeyForInfoText() {
        return "Key_InfoText_AlignedInterval_Averaging_UMG96PQL";
    }

}
