package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.device.swk105.rest.configitems.protobuf.element.IElementSetter;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.List;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * decoder decoding configuration values of the {@link IAverageTimesConfiguration} 
 * Configuration Item.
 *
 */
public class AveragingTimesDecoder implements IConfigDecoder {

    /**
     * setter to be used to write decoded configuration values
     */
    private final IElementSetter m_Setter;

    /**
     * create new averaging times decoder
     *
     * @param setter setter to be used to write decoded configuration values
     */
    public AveragingTimesDecoder(IElementSetter setter) {
        m_Setter = setter;
    }

    /**
     * decode configuration values if the {@link IAverageTimesConfiguration} Configuration Item into the passed configuration.
     *
     * @param config configuration to write the decoded values to
     * @param configProtoBuf ProtoBuf configuration to extract configuration
     *                           items from
     * @param errMessages not used in this implementation (returned as passed)
     */
    @Override
    public void extractConfig(IConfiguration config, Config.ConfigAll configProtoBuf, List<String> errMessages) {
        // Assumes the configuration holds this item, as the result is used without a null check.
        IAverageTimesConfiguration avgConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);

        Config.ConfigMeas measConfig = configProtoBuf.getMeas();
        // Each group is decoded on its own; an unknown time base sets null for that group only and
        // leaves the other groups decoded.
        m_Setter.setValue(avgConfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.VOLTAGE), loadAvgTime(measConfig::getAvgTimeVoltage));
        m_Setter.setValue(avgConfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.CURRENT), loadAvgTime(measConfig::getAvgTimeCurrent));
        m_Setter.setValue(avgConfig.getAverageTime(IAverageTimesConfiguration.ValueGroup.POWER), loadAvgTime(measConfig::getAvgTimePower));
    }

    private TimeBaseValues loadAvgTime(Supplier<Integer> getValue) {
        // Null is stopped here because decodeAvgTime takes a primitive int, and unboxing null
        // would throw.
        return Optional.ofNullable(getValue.get())
                .map(this::decodeAvgTime)
                .orElse(null);
    }

    private TimeBaseValues decodeAvgTime(int avgTime) {
        // The converter returns null for a time base it does not know; that null is logged and
        // passed on rather than replaced by a default.
        TimeBaseValues result = TimeBaseValues.convertTimeBase2TimeBaseValue(avgTime);

        if (result == null) {
            signalizeDecodeError(avgTime);
        }

        return result;
    }

    private void signalizeDecodeError(int avgTime) {
        Logger.getLogger(AveragingTimesDecoder.class.getName()).log(Level.SEVERE, String.format("error decoding time base %d", avgTime));
    }
}
