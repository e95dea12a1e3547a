/*
 * Copies legacy flat cost settings into per-device, per-value price entries, stored under the
 * "PriceSettings" key of the same report configuration. For every device it handles four energy
 * quantities. A quantity is written only when its own flag is on, and then once for each line or
 * sum type whose flag is also on. The tariff flag decides the target: either the high and low
 * prices go to two tariff-specific values, or only the high price goes to the plain value. The
 * configuration object is both the source that is read and the target that is written.
 */
package de.telranix.pasw.reporting.impl.simple.costs;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.reporting.core.api.IReportConfiguration;
import de.telranix.pasw.reporting.impl.common.tools.ConversionTools;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;

/**
 * converts the legacy configuration values to the new given
 *
 */
public class ConfigConverter {
    /**
     * Flag keys read as integers and turned into booleans by ConversionTools; each one allows
     * prices to be stored for a single line or sum type.
     */
    private static final String L1 = "Costs.L1";
    private static final String L2 = "Costs.L2";
    private static final String L3 = "Costs.L3";
    private static final String L4 = "Costs.L4";
    private static final String SUM13 = "Costs.SUM13";
    private static final String SUM14 = "Costs.SUM14";
    /**
     * Base keys for the four energy quantities; each is read as an on/off flag and also, with the
     * suffixes _HT and _NT, as the two prices.
     */
    private static final String ActiveEnergyConsumed = "Costs.AEC";
    private static final String ActiveEnergySupplied = "Costs.AES";
    private static final String ApparentEnergy = "Costs.AE";
    private static final String ReactiveEnergy = "Costs.RE";
    /**
     * Unlike the other flags, this one is compared to exactly 1 in store rather than passed
     * through ConversionTools.
     */
    private static final String UseTariff = "Costs.UseTariff";
    /**
     * Maps each of the six types iterated in convertValue to its flag key, so the lookup there
     * never yields null.
     */
    private static final Map<Types, String> TYPE2CONFIG;

    static {
        final EnumMap<Types, String> enumMap = new EnumMap<>(Types.class);
        enumMap.put(Types.L1, L1);
        enumMap.put(Types.L2, L2);
        enumMap.put(Types.L3, L3);
        enumMap.put(Types.L4, L4);
        enumMap.put(Types.SUM13, SUM13);
        enumMap.put(Types.SUM14, SUM14);

        // Wrapped read-only so the shared static map cannot be changed after class initialisation.
        TYPE2CONFIG = Collections.unmodifiableMap(enumMap);
    }
    /**
     * Both the legacy source and the destination of the converted prices.
     */
    private final IReportConfiguration m_Configuration;

    public ConfigConverter(IReportConfiguration configuration) {
        m_Configuration = configuration;
    }

    public void convert() {
        convertValues();
    }

    /**
     * Runs the same four quantities for every device; the flag checks repeat per device because
     * they do not depend on it, and only the device handed to store differs.
     */
    private void convertValues() {
        final List<DeviceInformation> devs = m_Configuration.getDevices();
        // Devices are taken in the order the configuration returns them; an empty list writes
        // nothing.
        for (DeviceInformation device : devs) {
            convertValue(ActiveEnergyConsumed, Values.ActiveEnergyConsumed, device);
            convertValue(ActiveEnergySupplied, Values.ActiveEnergySupplied, device);
            convertValue(ReactiveEnergy, Values.ReactiveEnergyInd, device); // or Cap?
            convertValue(ApparentEnergy, Values.ApparentEnergy, device);
        }
    }

    /**
     * Writes nothing when the quantity flag is off; otherwise it checks each of the six type flags
     * and stores prices once per enabled type, so with AEC on and only L1 and SUM13 on, two
     * entries are written per device.
     */
    private void convertValue(String baseKey, Values value, DeviceInformation device) {
        final Integer iActBaseKey = m_Configuration.getInt(baseKey);
        final boolean activeBaseKey = ConversionTools.convertInt2Boolean(iActBaseKey);
        if (activeBaseKey) {
            // EnumSet iterates in the enum's declaration order, so entries are written in that
            // order.
            for (Types type : EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L4, Types.SUM13, Types.SUM14)) {
                final Integer iActType = m_Configuration.getInt(TYPE2CONFIG.get(type));
                final boolean activeType = ConversionTools.convertInt2Boolean(iActType);
                if (activeType) {
                    store(baseKey, value, type, device);
                }
            }
        }
    }

    /**
     * Example: baseKey Costs.AEC with UseTariff 1 reads Costs.AEC_HT and Costs.AEC_NT and stores
     * them for ActiveEnergyConsumed_Tariff1 and ActiveEnergyConsumed_Tariff2 of the given type;
     * with any other UseTariff value only the Costs.AEC_HT price is stored, for
     * ActiveEnergyConsumed itself.
     */
    private void store(String baseKey, Values value, Types type, DeviceInformation device) {
        final float priceHT = m_Configuration.getFloat(baseKey + "_HT");
        final float priceNT = m_Configuration.getFloat(baseKey + "_NT");
        final boolean tariffs = m_Configuration.getInt(UseTariff) == 1;
        if (tariffs) {
            // Enum.valueOf throws IllegalArgumentException if Values has no constant with this
            // suffix, which would stop the conversion for all later types, quantities and devices.
            final Values valueHT = Values.valueOf(value.name() + "_Tariff1"); //NOI18N
            final Values valueNT = Values.valueOf(value.name() + "_Tariff2"); //NOI18N
            ValueType valueTypeHT = ValueType.valueOf(valueHT, type);
            ValueType valueTypeNT = ValueType.valueOf(valueNT, type);
            m_Configuration.putFloat(device, valueTypeHT, "PriceSettings", priceHT);
            m_Configuration.putFloat(device, valueTypeNT, "PriceSettings", priceNT);
        } else {
            ValueType valueTypeHT = ValueType.valueOf(value, type);
            m_Configuration.putFloat(device, valueTypeHT, "PriceSettings", priceHT);
        }
    }
}
