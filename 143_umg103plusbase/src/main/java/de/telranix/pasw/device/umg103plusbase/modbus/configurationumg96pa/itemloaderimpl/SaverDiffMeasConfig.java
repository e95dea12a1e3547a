/*
 * Writes the differential measurement configuration to the device over Modbus. The fixed input
 * list from DiffMeasInputs sets the channel order, and each channel's index selects its register
 * address in LoaderDiffMeasConfig. The write order is: the measurement-mode category, taken from
 * the first channel, then the mode code of every channel. Next come each channel's compensation
 * mode, base parameters and stepwise parameters, and last a bitmask of the transformer connection
 * checks. Every write clears, fills and flips the shared outBuffer before sendData. Instances are
 * created only through SaverFactory.
 */
package de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IMeasMode;
import de.telranix.pasw.device.core.config.persistence.api.save.IConfigDeviceSaverModbus;
import de.telranix.pasw.device.core.config.persistence.api.save.IItemSaverFactory;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.impl.InOutIndexTypesWrapperImpl;
import de.telranix.pasw.device.umg103plusbase.configurationumg96pa.diffmeasinputs.DiffMeasInputs;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig.DiffModeDecoder;
import de.telranix.pasw.device.umg103plusbase.modbus.configurationumg96pa.itemloaderimpl.diffmeasconfig.MeasModeDecoder;
import de.telranix.pasw.device.valuelist.valuemapsdeclaration.IValueSpecHelper;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;

/**
 * Saver-Implementierung
 * {@link IItemSaverFactory}
 *
 */
public class SaverDiffMeasConfig implements IConfigDeviceSaverModbus {

    /**
     * Converts seconds to milliseconds for the minimum exceeding time. It is also the multiplier
     * applied to the stepwise correction values.
     */
    private static final double MILLISECS_PER_SEC = 1000.0;
    /**
     * Used to resolve the Modbus address of a channel's reference value type.
     */
    private final IValueSpecHelper m_ValueSpecHelper;

    /**
     * Private, so SaverFactory.createSaver is the only way to get an instance.
     */
    private SaverDiffMeasConfig(Lookup saveParameters) {
        m_ValueSpecHelper = saveParameters.lookup(IValueSpecHelper.class);
    }


    /**
     * Liefert eine neue SaverFactory.
     * @return Factory für {@link SaverDiffMeasConfig}
     */
    public static IItemSaverFactory<IDiffMeasConfig> getFactory() {
        // Each call returns a new stateless factory.
        return new SaverFactory();
    }

    @Override
    public void saveDeviceConfig(IConfiguration config, IModbusService modbusService, ByteBuffer outBuffer, List<String> errMessages) throws IOException {
        // Nothing is sent when the configuration has no IDiffMeasConfig item.
        if (config.hasConfigurationItem(IDiffMeasConfig.class)) {
            IDiffMeasConfig diffMeasConfig = config.getConfigurationItem(IDiffMeasConfig.class);
            //Eingänge der Differenzmessung
            List<InOutIndexTypesWrapperImpl> inputs = DiffMeasInputs.getInputs();

            //Schreibe die Parameter des Messmodus
            saveMeasModeParams(diffMeasConfig, inputs, modbusService, outBuffer);

            //Schreibe die Kompensationsparameter für jeden Eingangskanal
            saveCompParams(diffMeasConfig, inputs, modbusService, outBuffer);

            //Schreibe Register für Leitungsbrucherkennung
            saveTransfConnCheck(diffMeasConfig, inputs, modbusService, outBuffer);
        }
    }

    /**
     * Sends two writes: first a single category word, then the per-channel mode codes.
     */
    private void saveMeasModeParams(IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        //Schreibe Register für Messmodus-Kategorie.
        //Entscheidend ist der Messmodus des ersten Eingangskanals (DC oder nicht).
        InOutIndexTypesWrapperImpl inputFirstChannel = inputs.get(0);
        //Annahme, dass alle Eingangslinien die gleiche DC/AC-Messmodusvereinbarung haben
        IDiffMeasConfigChannel firstChannel = diffMeasConfig.getConfigChannel(inputFirstChannel);
        // Only the first input decides the category; an empty input list makes inputs.get(0)
        // throw.
        IMeasMode measModeFirstChannel = firstChannel.getMeasMode().getValue();
        boolean isDCPowerMeasurement = MeasModeDecoder.isDCPowerMeasurement(measModeFirstChannel);
        // 1 means DC power measurement, 0 any other mode.
        outBuffer.putShort(isDCPowerMeasurement ? (short) 1 : (short) 0);
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegMeasModeCategory().shortValue(), outBuffer, null);
        outBuffer.clear();

        //Schreibe Register für Messmodus.
        //Die Reihenfolge (i) ist wichtig.
        //Parameter: (i) Eingang. Channel-Nummer (Messmodus)
        outBuffer.limit(4);
        for (int i = 0; i < inputs.size(); i++) {
            InOutIndexTypesWrapperImpl input = inputs.get(i);
            IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(input);
            IMeasMode measmode = channel.getMeasMode().getValue();
            Integer code = MeasModeDecoder.measmode2code(measmode);
            // Input i lands at byte offset 2 * i, so the list order is the register order. A null
            // code is written as 0.
            outBuffer.putShort(getCheckedShortValue(code));
        }
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegMeasMode().shortValue(), outBuffer, null);
    }

    /**
     * For each input, three writes go out in this order: mode, base parameters, stepwise
     * parameters. Each uses the input's position as the register index.
     */
    private void saveCompParams(IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        //Differenzmessung Kompensierung
        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl inputChannelIndex = inputs.get(inputNr);

            //Schreibe Register für Kompensationsmodus.
            //Parameter: (i) Eingang.
            saveCompModeForChannel(inputNr, diffMeasConfig.getConfigChannel(inputChannelIndex), modbusService, outBuffer);

            //Schreibe Kompensationsgrundparameter für jede Eingangslinie (Grundeinstellungen)
            saveBaseParamsForChannel(inputNr, diffMeasConfig.getConfigChannel(inputChannelIndex), modbusService, outBuffer);

            //Schreibe die stufenweisen Kompensationsparameter für jede Eingangslinie
            saveStepwiseParamsForChannel(inputNr, diffMeasConfig.getConfigChannel(inputChannelIndex), modbusService, outBuffer);
        }
    }

    private void saveCompModeForChannel(int inputNr, IDiffMeasConfigChannel channel, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        // An unmapped compensation mode (null code) is sent as 0.
        Integer intVal = DiffModeDecoder.diffcompmode2code(channel.getDiffCompMode().getValue());
        outBuffer.putShort(getCheckedShortValue(intVal));
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegDiffCompMode(inputNr).shortValue(), outBuffer, null);
    }

    /**
     * Builds a 26-byte block: float offset, constant float 100, int16 reference address, float
     * per-unit value / 1000, float warning level, int32 time in ms, and int32 0.
     */
    private void saveBaseParamsForChannel(int inputNr, IDiffMeasConfigChannel channel, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        //Parameter 1: Referenz-Offset
        saveSingleValueEle(channel.getCurrOffset(), outBuffer);
        //Parameter 2: fester Wert 100
        outBuffer.putFloat(100.0f);
        //Parameter 3: Referenz-Messgröße
        ValueType refVType = channel.getRefValueType().getValue();
        // A missing reference type, or one without a known address, is written as address 0.
        Integer entryId = findModbusAddressForRefValueType(refVType).orElse(0);
        outBuffer.putShort(getCheckedShortValue(entryId));
        //Parameter 4: Korrekturwert, /1000
        saveSingleValueEle(channel.getCurrPerUnit(), outBuffer, 0.001);
        //Parameter 5: Warnschwelle
        saveSingleValueEle(channel.getWarningLevel(), outBuffer);
        //Parameter 6: Minimale Überschreitungszeit, in msec
        saveSingleValueEleAsInt(channel.getMinimalThresholdExceedingTime(), outBuffer, MILLISECS_PER_SEC);
        //Parameter 7: unbekannt
        outBuffer.putInt(0);

        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegCompBaseParams(inputNr).shortValue(), outBuffer, null);
    }

   /**
    * All step thresholds are written first, then all step values, so n steps give 8 * n bytes.
    * With n = 3, thresholds occupy bytes 0 to 11 and values bytes 12 to 23. Each step value is
    * multiplied by 1000, so 0.02 is sent as 20.0.
    */
   private void saveStepwiseParamsForChannel(int inputNr, IDiffMeasConfigChannel channel, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        outBuffer.clear();
        //Referenz Korrekturschwelle
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            saveSingleValueEle(channel.getStepThreshold(stepNr), outBuffer);
        }
        //Korrekturwert der Eingangslinie
        for (int stepNr = 0; stepNr < channel.getCountSteps(); stepNr++) {
            saveFloatValueEle(channel.getStepValue(stepNr), outBuffer, MILLISECS_PER_SEC);
        }

        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegCompStepwiseParams(inputNr).shortValue(), outBuffer, null);
    }

    /**
     * Bit i is set when input i has the check enabled; inputs 0 and 2 enabled give 0b101 = 5. A
     * null state counts as disabled.
     */
    private void saveTransfConnCheck(IDiffMeasConfig diffMeasConfig, List<InOutIndexTypesWrapperImpl> inputs, IModbusService modbusService, ByteBuffer outBuffer) throws IOException {
        //Differenzmessung Leitungsbruch, ein Bit je Eingang
        outBuffer.clear();
        short pattern = 0;
        for (int inputNr = 0; inputNr < inputs.size(); inputNr++) {
            InOutIndexTypesWrapperImpl inputIndex = inputs.get(inputNr);
            IDiffMeasConfigChannel channel = diffMeasConfig.getConfigChannel(inputIndex);
            Boolean enabledState = channel.getTransformerConnCheckEnabled().getValue();
            if (Boolean.TRUE.equals(enabledState)) {
                // The compound assignment casts back to short, so inputs past index 15 would set
                // no bit.
                pattern |= ((short) 1 << inputNr);
            }
        }
        outBuffer.putShort(pattern);
        outBuffer.flip();
        modbusService.sendData(LoaderDiffMeasConfig.getModbusRegCableBreakSettings().shortValue(), outBuffer, null);
    }

    /**
     * A null reference type yields an empty result with no log entry. A non-null type whose lookup
     * returns null also yields empty, and that case logs a warning.
     */
    private Optional<Integer> findModbusAddressForRefValueType(ValueType refVType) {
        Optional<Integer> refVTypeID = Optional.ofNullable(refVType).map(vType -> getValueSpecHelper().findModbusAddress(vType, null));
        if (refVType != null && !refVTypeID.isPresent()) {
            getLogger().log(Level.WARNING, () -> String.format("No modbus address found for reference value type : %s", refVType));
        }
        return refVTypeID;
    }

    private static Logger getLogger() {
        return Logger.getLogger(SaverDiffMeasConfig.class.getName());
    }

    /**
     * Null maps to 0.0f; other values are narrowed to float.
     */
    private float getCheckedFloatValue(Double fltVal) {
        return Optional.ofNullable(fltVal).map(Double::floatValue).orElse(0.0f);
    }

    /**
     * Both a null ISingleValue and a null inner value map to 0.0f.
     */
    private float getCheckedSingleValue(ISingleValue singleVal) {
        return Optional.ofNullable(singleVal).map(ISingleValue::getValue).map(Double::floatValue).orElse(0.0f);
    }

    /**
     * Null maps to 0; other values keep their low 16 bits.
     */
    private short getCheckedShortValue(Integer intVal) {
        return intVal == null ? (short) 0 : intVal.shortValue();
    }

    /**
     * Writes a 32-bit int: the float is multiplied by the factor in double and rounded, so 0.25
     * with factor 1000 gives 250. The element's ISingleValue must be non-null, because getValue is
     * called on it directly.
     */
    private void saveSingleValueEleAsInt(Element<ISingleValue> ele, ByteBuffer outBuffer, double factor) {
        Double fltVal = ele.getValue().getValue();
        outBuffer.putInt((int) Math.round(getCheckedFloatValue(fltVal) * factor));
    }

    /**
     * The value is narrowed to float before scaling, then scaled in double and narrowed again when
     * written.
     */
    private void saveFloatValueEle(Element<Double> ele, ByteBuffer outBuffer, double factor) {
        Double fltVal = ele.getValue();
        outBuffer.putFloat((float) (getCheckedFloatValue(fltVal) * factor));
    }

    /**
     * Writes the value unscaled.
     */
    private void saveSingleValueEle(Element<ISingleValue> ele, ByteBuffer outBuffer) {
        saveSingleValueEle(ele, outBuffer, /*factor*/ 1.0);
    }

    /**
     * A null value is written as 0.0f regardless of the factor.
     */
    private void saveSingleValueEle(Element<ISingleValue> ele, ByteBuffer outBuffer, double factor) {
        ISingleValue singleVal = ele.getValue();
        outBuffer.putFloat((float) (getCheckedSingleValue(singleVal) * factor));
    }

    private IValueSpecHelper getValueSpecHelper() {
        return m_ValueSpecHelper;
    }


    /**
     * {@link IItemSaverFactory} Implementierung für {@link SaverDiffMeasConfig}.
     */
    private static class SaverFactory implements IItemSaverFactory<IDiffMeasConfig> {
        /**
         * Tells the save framework that this factory handles IDiffMeasConfig items.
         */
        @Override
        public Class<IDiffMeasConfig> getItemClass() {
            return IDiffMeasConfig.class;
        }

        @Override
        public IConfigDeviceSaverModbus createSaver(IDevice device, Lookup saveParameters) {
            // The device argument is ignored; only the lookup is needed, for the value spec
            // helper.
            return new SaverDiffMeasConfig(saveParameters);
        }
    }
}
