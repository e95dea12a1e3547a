package de.telranix.pasw.device.swk105.rest.configitems.protobuf.items;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IAverageTimesConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.TimeBaseValues;
import de.telranix.pasw.embedded.swk105.data.protobuf.Config;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.function.Supplier;

/**
 * writer saving configuration values of the {@link IAverageTimesConfiguration} 
 * Configuration Item.
 *
 */
public class AveragingTimesWriter implements IConfigWriter {

    /**
     * writes configuration values if the {@link IAverageTimesConfiguration} 
     * Configuration Item set within the given configuration to the given ProtoBuf configuration.
     *
     * @param config configuration to read the values from
     * @param configProtoBuf ProtoBuf configuration to write the read values to
     */
    @Override
    public void saveConfig(IConfiguration config, Config.ConfigAll.Builder configProtoBuf) {
        // Assumes the configuration holds this item, as it is used without a null check.
        IAverageTimesConfiguration avgConfig = config.getConfigurationItem(IAverageTimesConfiguration.class);
        Config.ConfigMeas.Builder newBuilder = configProtoBuf.getMeasBuilder();
        writeAvgValue(avgConfig, IAverageTimesConfiguration.ValueGroup.VOLTAGE, newBuilder::getAvgTimeVoltage, newBuilder::setAvgTimeVoltage);
        writeAvgValue(avgConfig, IAverageTimesConfiguration.ValueGroup.CURRENT, newBuilder::getAvgTimeCurrent, newBuilder::setAvgTimeCurrent);
        writeAvgValue(avgConfig, IAverageTimesConfiguration.ValueGroup.POWER, newBuilder::getAvgTimePower, newBuilder::setAvgTimePower);
    }

    private void writeAvgValue(IAverageTimesConfiguration avgConfig, IAverageTimesConfiguration.ValueGroup valueGroup, Supplier<Integer> getter, Consumer<Integer> saveMethod) {
        // A missing element, a null value or a null time base yields null; unlike SavingTools, the
        // element's failure flag is not consulted.
        Integer tbValue = getTBValue(avgConfig.getAverageTime(valueGroup)).orElse(null);

        // Null is never passed to the setter, and unchanged values are not rewritten, so existing
        // ProtoBuf content stays as it was.
        if ((tbValue == null) || Objects.equals(tbValue, getter.get())) {
            return;
        }

        saveMethod.accept(tbValue);
    }

    private Optional<Integer> getTBValue(Element<TimeBaseValues> ele) {
        return Optional.ofNullable(ele)
                .map(Element::getValue)
                .map(TimeBaseValues::getTimeBase);
    }
}
