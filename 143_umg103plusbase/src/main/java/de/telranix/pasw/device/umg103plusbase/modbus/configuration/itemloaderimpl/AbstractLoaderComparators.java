/*
 * Reads the comparator configuration of a device over Modbus in three block reads and writes the
 * decoded values as initial values into the sub-comparator settings. loadDeviceConfig reads the
 * settings block first: one record per sub-comparator, then a logic word and an invert word per
 * comparator. loadLeadTimes and loadThresholds then read one block each. All three walk compArray
 * and then the sub-comparators in the same nested order, and each buffer is consumed strictly in
 * sequence, so that order decides which bytes belong to which sub-comparator. Subclasses only
 * supply the IValueSpecHelper used to decode value types.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl;

import de.telranix.pasw.device.core.api.ValueSubType;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ComparatorType;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorConfiguration_SubComparators;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.IComparatorSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ResultOperationType;
import de.telranix.pasw.device.core.config.persistence.api.load.IConfigDeviceLoaderModbus;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.umg103plusbase.confighelper.ComparatorHelper;
import de.telranix.pasw.device.umg103plusbase.modbus.configuration.itemloaderimpl.comparators.ComparatorModbusTools;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * Basis Load-Klasse für Konfigurations-Vergleicher
 */
public abstract class AbstractLoaderComparators implements IConfigDeviceLoaderModbus {
    private static final Set<Types> COMPARATORS = ComparatorHelper.getComparators();
    private static final Types[] SUBCOMPARATORS = ComparatorHelper.getSubComparators();
    private static final int BYTES_TO_READ_PER_SUBCOMP = 10;
    /**
     * The settings read must cover, per comparator, ten bytes for each sub-comparator record plus
     * four bytes for the logic and invert words. If the comparator sets need more than 68 bytes,
     * the later getters throw BufferUnderflowException.
     */
    private static final int BYTES_TO_READ_TOTAL = 68;
    private static final short COMPARATORS_SETTINGS_START_RGS_ADR = 13;
    private static final short COMPARATORS_LEAD_TIMES_START_RGS_ADR = 64;
    private static final short COMPARATORS_THRESHOLD_START_RGS_ADR = 74;

    /**
     * Supplied by the subclass and passed to ComparatorModbusTools.decodeValueType to turn each
     * record's value type code into settings.
     */
    protected abstract IValueSpecHelper getValueSpecHelper();

    @Override
    public void loadDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer inBuffer,
                                 List<String> errMessages) throws IOException {
        // Without a sub-comparator configuration item, nothing is read from the device.
        if (!config.hasConfigurationItem(IComparatorConfiguration_SubComparators.class)) {
          return;
        }

        IComparatorConfiguration_SubComparators compCfg = config.getConfigurationItem(IComparatorConfiguration_SubComparators.class);
        // Converted once so that all three block reads iterate the comparators in one fixed order.
        final Types[] compArray = COMPARATORS.toArray(new Types[0]);
        inBuffer.clear();
        // Restricts the read to 68 bytes. inBuffer needs at least that capacity, or limit throws
        // IllegalArgumentException.
        inBuffer.limit(BYTES_TO_READ_TOTAL);
        modbusService.readData(COMPARATORS_SETTINGS_START_RGS_ADR, inBuffer, null);

        for (Types output : compArray) {
            // The count map is fresh for each comparator, keyed by its name and starting at 0. For
            // example, if two sub-comparators differ from their defaults, the count is 2 when
            // passed to enablesMinimumComparatorNumber.
            final HashMap<String, Integer> enabledSettingsCount = new HashMap<>();
            enabledSettingsCount.put(output.name(), 0);
            for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++) {
                IComparatorSettings settings = getSubCompSettings(compCfg, subCompIdx, output);
                settingsFromBuffer(inBuffer, settings, enabledSettingsCount, output.name());
            }
            ComparatorModbusTools.enablesMinimumComparatorNumber(enabledSettingsCount, compCfg, output, output.name(),
                SUBCOMPARATORS);
        }
        // The per-comparator words follow all sub-comparator records in the buffer, so this loop
        // starts only after the first loop has consumed every record.
        for (Types output : compArray) {
            final byte logicType = readWordAndReturnOnlyLastByte(inBuffer);
            ResultOperationType resultOperType;
            // Only the second byte of the word counts: 0 gives LOGIC_OR, and any other value gives
            // LOGIC_AND.
            if (logicType==(byte)0) {
                resultOperType=ResultOperationType.LOGIC_OR;
            } else {
                resultOperType=ResultOperationType.LOGIC_AND;
            }
            compCfg.getResultOperationType(output).setInitialValue(resultOperType);

            final byte invert =  readWordAndReturnOnlyLastByte(inBuffer);
            // The invert word follows the same rule: 0 means not inverted, and any other value
            // means inverted.
            final boolean polarity = (invert == (byte) 0) ?
                Boolean.FALSE:
                Boolean.TRUE;    
            
            compCfg.getResultInvert(output).setInitialValue(polarity);;
        }
        // Lead times and thresholds come last, because loadThresholds reads each setting's value
        // type, which is decoded from the records above.
        loadLeadTimes(inBuffer, modbusService, compArray, compCfg);
        loadThresholds(inBuffer, modbusService, compArray, compCfg);
    }

    private void loadLeadTimes(final ByteBuffer inBuffer, final IModbusService modbusService, final Types[] compArray,
        final IComparatorConfiguration_SubComparators compCfg) throws IOException {
        inBuffer.clear();
        // There is one 16-bit lead time per sub-comparator, so two bytes each. For instance, 2
        // comparators with 3 sub-comparators each would read 12 bytes starting at register 64.
        inBuffer.limit(COMPARATORS.size() * SUBCOMPARATORS.length * 2);
        modbusService.readData(COMPARATORS_LEAD_TIMES_START_RGS_ADR, inBuffer, null);
        for (Types output : compArray) {
            for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++) {
                IComparatorSettings settings = getSubCompSettings(compCfg, subCompIdx, output);
                int leadTime = readUInt16(inBuffer);
                settings.getVorlaufzeit().setInitialValue(leadTime);
            }
        }
    }

    /**
     * Decodes one 10-byte record: four skipped bytes, then the value type code, the minimum
     * activation time and the direction flag, each as an unsigned 16-bit word. The enabled flag is
     * then set if the decoded settings differ from defaults, and each enabled record raises the
     * comparator's count.
     */
    private void settingsFromBuffer(final ByteBuffer inBuffer, final IComparatorSettings settings,
        final HashMap<String, Integer> enabledSettingsCount, final String comparatorName) {
        // The first four bytes of the record are consumed without use so that the following words
        // line up.
        inBuffer.getInt();
        ComparatorModbusTools.decodeValueType(settings, readUInt16(inBuffer), getValueSpecHelper());
        final ValueSubType valuesubtype = settings.getValueSubType().getValue();
        final ValueType vType = settings.getValueType().getValue();
        // Computed after decodeValueType so that it sees the value type and subtype decoded from
        // this record. Both must be non-null for the sub-comparator to count as in use when the
        // direction flag is decoded.
        final boolean comparatorEnabled = vType != null && valuesubtype != null;
        settings.getMinActTime().setInitialValue(readUInt16(inBuffer));
        ComparatorModbusTools.decodeComparatorType(settings, comparatorEnabled, readUInt16(inBuffer));
        settings.getEnabled().setInitialValue(!ComparatorModbusTools.isSettingsWithDefaultValues(settings));
        if (settings.getEnabled().getInitialValue()) {
            enabledSettingsCount.put(comparatorName, enabledSettingsCount.get(comparatorName) + 1);
        }
    }

    private void loadThresholds(final ByteBuffer inBuffer, final IModbusService modbusService, final Types[] compArray,
        final IComparatorConfiguration_SubComparators compCfg) throws IOException {
        inBuffer.clear();
        // Each float threshold takes four bytes, twice the size of a lead-time entry.
        inBuffer.limit(COMPARATORS.size() * SUBCOMPARATORS.length * 4);
        modbusService.readData(COMPARATORS_THRESHOLD_START_RGS_ADR, inBuffer, null);
        for (Types output : compArray) {
            for (int subCompIdx = 0; subCompIdx < SUBCOMPARATORS.length; subCompIdx++) {
                final IComparatorSettings settings = getSubCompSettings(compCfg, subCompIdx, output);
                final float threshold = inBuffer.getFloat();
                final ValueType vType = settings.getValueType().getInitialValue();
                // Thresholds of cos phi value types are scaled by 0.01, so a stored 95.0 becomes
                // 0.95. All other thresholds are taken unchanged.
                final double thresholdFactor = ComparatorModbusTools.isCosPhi(vType) ? 0.01 : 1;
                settings.getThreshold().setInitialValue(threshold * thresholdFactor);
            }
        }
    }

    private int readUInt16(ByteBuffer inBuffer) {
        // Masking widens the signed short to the range 0..65535. For example, bytes 0xFF 0xFE give
        // -2 as a short and 65534 here.
        return inBuffer.getShort() & 0xFFFF;
    }

    /**
     * Consumes a full 16-bit word to keep the buffer aligned and returns its second byte, so the
     * word 0x0001 yields 1.
     */
    private byte readWordAndReturnOnlyLastByte(final ByteBuffer inBuffer) {
        inBuffer.get();
        return inBuffer.get();
    }

    private void decodeComparatorType(final IComparatorSettings settings, final boolean comparatorEnabled, final int dirFlag) {
        ComparatorType compType;
        if (!comparatorEnabled) {
            compType = ComparatorType.NOTUSED;
        } else if (dirFlag == 0) {
            compType = ComparatorType.ABOVETHRESHOLD;
        } else {
            compType = ComparatorType.BELOWTHRESHOLD;
        }
        settings.getComparatorType().setInitialValue(compType);
    }
    
    /**
     * Liefert die Einstellungen des konkreten Sub-Comparators
     * @param comparatorConfig die Konfiguration der Sub-Comparatoren
     * @param subCompIdx der nullbasierte Index des Sub-Comparators
     * @param output der Value-Type des Ausgangsvergleichers, z.B. L1, L2
     * @return Liefert das Objekt IComparatorSettings mit den zugehörigen Daten
     */
    private IComparatorSettings getSubCompSettings(
            IComparatorConfiguration_SubComparators comparatorConfig, int subCompIdx, Types output) {
        // Sub-comparator numbers start at 1, so the zero-based loop index is shifted by one: index
        // 0 looks up sub-comparator 1.
        ISubComparator subcomp = getSubComparator(comparatorConfig, subCompIdx + 1, output);
        return comparatorConfig.getSubComparatorSettings(subcomp);
    }
    
    private static ISubComparator getSubComparator(
            final IComparatorConfiguration_SubComparators comparatorConfig,
            final int index, final Types output) {
        // Returns null when no sub-comparator of this output carries the number.
        return comparatorConfig.getSubComparators(output)
            .stream().filter(subComp -> subComp.getSubComparator().intValue()==index)
            .findFirst().orElse(null);
    }
}
