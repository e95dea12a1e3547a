/*
 * Configures the single external temperature input Temp_Extern1, holding its thermo sensor type
 * and its temperature offset. Sensor types are written to the device text file as integer codes 0
 * to 3 through a two-way map, and the offset as a float. When loading, unknown codes and infinite
 * offsets fall back to the PT100 and 0.0 defaults. Validation requires every offset element to lie
 * between -10 and +10 in the temperature unit.
 */
package de.telranix.pasw.device.jasic.configuration;

import com.google.common.collect.BiMap;
import com.google.common.collect.EnumHashBiMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.ext.api.configuration.ThermoSensorType;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseThermoMessConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.ValidationListener;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigItemJasicDevice;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.device.jasic.configdevicefile.IConfigDeviceFile;
import de.telranix.pasw.device.jasic.configuration.validation.CheckTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ThermoMessConfiguration extends BaseThermoMessConfiguration implements IConfigItemJasicDevice, IConfigDeviceFile {
    private static final Types CONN_TEMPMEAS = Types.Temp_Extern1;
    /**
     * Only one input type is configured, so every lookup in this class uses the same key.
     */
    private static final Set<Types> INPUTTYPES = Collections.unmodifiableSet(EnumSet.of(CONN_TEMPMEAS));

    private static final String KEY_THERMOELEMENT = "_THERMOELEMENT";
    private static final String KEY_TEMPOFFSET = "_TEMPERATUR_OFFSET";

    private static final ISingleValue TEMPOFFSET_DEFAULT = SingleValueFactory.createTemperatureSV(0.0, CONN_TEMPMEAS);
    private static final ThermoSensorType SENSORTYPE_DEFAULT = ThermoSensorType.PT100;
    /**
     * Two-way map from sensor type to device code. The inverse map is used for loading and the
     * forward map for saving.
     */
    private static final BiMap<ThermoSensorType, Integer> SENSORTYPE2CODING;
    static {
        BiMap<ThermoSensorType, Integer> sensortype2coding = EnumHashBiMap.create(ThermoSensorType.class);

        sensortype2coding.put(ThermoSensorType.PT100, 0);
        sensortype2coding.put(ThermoSensorType.PT1000, 1);
        sensortype2coding.put(ThermoSensorType.KTY83, 2);
        sensortype2coding.put(ThermoSensorType.KTY84, 3);
        SENSORTYPE2CODING = sensortype2coding;
    }

    public ThermoMessConfiguration() {
        super(true);
        // Attaches a validation listener to each offset element, so any offset change triggers
        // validate.
        for (Element<ISingleValue> ele : m_TempMeasOffsets.values()) {
            ele.addPropertyChangeListener(new ValidationListener(this));
        }
    }


    @Override
    public void setDefaults() {
        // Null elements are skipped by setElementDefault, so a missing input type does not fail.
        setElementDefault(getThermoMessType(CONN_TEMPMEAS), SENSORTYPE_DEFAULT);
        setElementDefault(getTempMeasOffset(CONN_TEMPMEAS), TEMPOFFSET_DEFAULT);
    }


    private <T> void setElementDefault(Element<T> ele, T defaultValue) {
        if (ele != null) {
            ele.setDefaultValue(defaultValue);
        }
    }


    @Override
    public boolean validate() {
        // The non-short-circuit & makes every offset element get checked even after one fails. An
        // empty map validates as true.
        return m_TempMeasOffsets.values()
            .stream()
            .map(element -> CheckTools.validateNumericRange(element, -10, +10, Values.Temperature.getUnit()))
            .reduce((a, b) -> a & b)
            .orElse(Boolean.valueOf(true))
            .booleanValue();
    }

    public Map<String, String> getPrefixMappingForInputNaming() {
        // Single-entry map from the name of Temp_Extern1 to the name of Temp_Extern.
        return Collections.singletonMap(Types.Temp_Extern1.name(), Types.Temp_Extern.name());
    }

    @Override
    public Set<Types> getTypes() {
        return INPUTTYPES;
    }

    @Override
    public Set<ThermoSensorType> getMessTypes() {
        // Offers exactly the four types present in the coding map, as a read-only view.
        return Collections.unmodifiableSet(SENSORTYPE2CODING.keySet());
    }

    // ------------- IConfigDeviceFile ------------------------------------------------------------------------


    @Override
    public void loadDeviceConfig(IConfigurationTextInput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver, List<String> errMessages) {
        int value = configText.findLastInt(KEY_THERMOELEMENT);
        // An unmapped code falls back to PT100. For example, 7 yields PT100.
        ThermoSensorType messtype = Optional.ofNullable(SENSORTYPE2CODING.inverse().get(Integer.valueOf(value))).orElse(SENSORTYPE_DEFAULT);
        getThermoMessType(CONN_TEMPMEAS).setInitialValue(messtype);

        double tempOffsetTemp = configText.findLastDouble(KEY_TEMPOFFSET);
        // An infinite value read from the file is replaced by the 0.0 default offset.
        double tempOffset = Double.isInfinite(tempOffsetTemp) ? TEMPOFFSET_DEFAULT.getValue().doubleValue() : tempOffsetTemp;
        getTempMeasOffset(CONN_TEMPMEAS).setInitialValue(SingleValueFactory.createTemperatureSV(tempOffset, CONN_TEMPMEAS));
    }


    @Override
    public void saveDeviceConfig(IConfigurationTextOutput configText, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        ThermoSensorType messtype = getThermoMessType(CONN_TEMPMEAS).getValue();
        // A null type, or one missing from the map, is saved as code 0, the same code as PT100.
        int value = Optional.ofNullable(SENSORTYPE2CODING.get(messtype)).orElse(Integer.valueOf(0)).intValue();
        configText.setIntEntry(KEY_THERMOELEMENT, value);

        ISingleValue tempOffsetSV = getTempMeasOffset(CONN_TEMPMEAS).getValue();
        // Falls back to 0.0 when either the offset value object or its number is null.
        Double tempOffset = Optional.ofNullable(Optional.ofNullable(tempOffsetSV).orElse(TEMPOFFSET_DEFAULT).getValue()).orElse(TEMPOFFSET_DEFAULT.getValue());
        configText.setFloatEntry(KEY_TEMPOFFSET, tempOffset.doubleValue());
    }


    @IgnoreForElementExtractor
    public static String getKeyThermoElement() {
        return KEY_THERMOELEMENT;
    }


    @IgnoreForElementExtractor
    public static String getKeyTempOffset() {
        return KEY_TEMPOFFSET;
    }
}
