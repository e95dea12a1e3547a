/*
 * Configures the external temperature input channel through two elements: a fixed measuring mode
 * set to PT100 and an offset value. A listener on the offset element checks every new value
 * against plus or minus 99.9 and sets or clears the element's failure message, and validate
 * repeats the same check on the stored value. Only the offset is written and read back, under the
 * channel's save ID and with the external-temperature value type. For its single sub-channel, the
 * channel object also serves as its own temperature settings.
 */
package de.telranix.pasw.device.umg806.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.temperaturemeas.TempMeasModeCommon;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValueChangeListener;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class TemperatureMeasurement extends BaseInOutConfigChannel implements ITemperatureMeasurement {

    public TemperatureMeasurement(IInOutChannelIndex channelIndex) {
        super(channelIndex);
        // The property name is the prefix plus the channel ID, so the channel built by
        // IOChannelListBuilder gets "PROP_TEMP_MEASMODE" followed by the name of
        // Types.Temp_Extern.
        m_TempMeasMode = new Element<>("PROP_TEMP_MEASMODE" + channelIndex.getIDString());
        putElement(m_TempMeasMode);
        m_TempMeasMode.setDefaultValue(TempMeasModeCommon.TEMPMEAS_PT100);
        // PT100 is both the default and the initial value, matching the single mode that
        // getTempMeasModes offers.
        m_TempMeasMode.setInitialValue(TempMeasModeCommon.TEMPMEAS_PT100);
        m_TempMeasMode.setEnabled(false);
        m_TempOffset = new Element<>("PROP_TEMP_OFFSET" + channelIndex.getIDString());
        // The listener expects each new value to be a non-null ISingleValue, since it casts and
        // unwraps it. The check's boolean result is dropped, so only the failure state left on the
        // element matters.
        this.m_TempOffset.addPropertyChangeListener(new ValueChangeListener(
                (PropertyChangeEvent evt) -> {
                    onTemperatureOffsetChange(this.m_TempOffset,
                            ((ISingleValue) evt.getNewValue()).getValue());
                }));
        putElement(m_TempOffset);
    }

    /**
     * The bounds are inclusive: 99.9 and -99.9 pass, while 100.0 or -99.95 fail.
     */
    public static final double MAX_OFFSET = 99.9;
    @SuppressWarnings(value = "")
    public static final ValueType TEMPERATURE_OFFSET_TYPE = ValueType.valueOf(Values.Temperature, Types.Temp_Extern);
    private final Element<ITempMeasMode> m_TempMeasMode;
    private final Element<ISingleValue> m_TempOffset;

    private boolean onTemperatureOffsetChange(Element<ISingleValue> element, double newOffset) {
        // The comparisons are strict, so the limits themselves count as valid. When a value falls
        // outside, the failure message comes from Bundle and stays on the element until a later
        // valid value resets it.
        if ((newOffset < -MAX_OFFSET) || (newOffset > MAX_OFFSET)) {

            element.setFailure(true, Bundle.UMG806_PeripheralsConfiguration_temperature_offsetOutOfBounds());
            return false;
        } else {
            element.resetFailure();
            return true;
        }
    }

    @Override
    public boolean validate() {
        // A missing offset fails validation without setting or clearing the element's failure
        // state.
        if (this.m_TempOffset.getValue() == null) {
            return false;
        } else {
            return this.onTemperatureOffsetChange(this.m_TempOffset, this.m_TempOffset.getValue().getValue());
        }
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        // Only the offset is persisted; the measuring mode is fixed and is not written.
        writer.saveSingleValueElement(getSaveID(), m_TempOffset);
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // The type is passed so that the loaded value is read as an external temperature, the same
        // type the default uses.
        reader.loadSingleValueElement(getSaveID(), m_TempOffset, TEMPERATURE_OFFSET_TYPE);
    }

    @Override
    public boolean supportsSelectionOfConnUsage() {
        return false;
    }

    @Override
    public Set<IConnUsage> getConnUsages() {
        return Collections.emptySet();
    }

    private IInOutChannelIndex getSubChannel() {
        return getChannelIndex();
    }

    @Override
    public Set<IInOutChannelIndex> getSubChannels() {
        return Collections.singleton(getSubChannel());
    }

    @Override
    @IgnoreForElementExtractor
    public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel) {
        // Returns this channel only for its own index; any other index, or null, gives null.
        return (getSubChannel().equals(subChannel)) ? this : null;
    }

    @Override
    public Element<ITempMeasMode> getTempMeasMode() {
        return m_TempMeasMode;
    }

    @Override
    public Set<ITempMeasMode> getTempMeasModes() {
        return Collections.singleton(TempMeasModeCommon.TEMPMEAS_PT100);
    }

    @Override
    public Element<ISingleValue> getTempMeasOffset() {
        return m_TempOffset;
    }

    @Override
    public void setDefaults() {
        // The default offset of 0.0 lies inside plus or minus 99.9, so a channel left at its
        // defaults passes validate.
        this.m_TempOffset.setDefaultValue(new SingleValue(0.0, TEMPERATURE_OFFSET_TYPE));
    }
}
