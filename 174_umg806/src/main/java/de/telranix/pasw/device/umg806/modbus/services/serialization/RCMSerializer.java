/*
 * Moves the residual current monitoring settings of the first channel of the IDiffMeasConfig item
 * to and from the device. A code at MODE_ADDRESS picks the layout: 0 deactivated, 1 static limit,
 * 2 dynamic limit, 3 stepwise limit. Saving writes that code, then only the values of the chosen
 * mode, then commits the channel and the item. Loading reads the code first and dispatches to a
 * load method that sets the mode element and its initial values. Exceeding time and early warning
 * share addresses across all three active modes. IOExceptions propagate; otherwise an empty
 * Optional is returned.
 */
package de.telranix.pasw.device.umg806.modbus.services.serialization;

import com.google.common.collect.ImmutableBiMap;
import com.google.common.collect.ImmutableList;

import de.telranix.pasw.device.core.config.api.configuration.IConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDiffMeasConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffCompMode;
import de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.IDiffMeasConfigChannel;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;

import java.io.IOException;
import java.util.Optional;
import java.util.logging.Logger;

import static de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode.DIFFCOMP_DEACTIVATED;
import static de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode.DIFFCOMP_DYNAMIC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode.DIFFCOMP_STATIC;
import static de.telranix.pasw.device.core.config.ext.api.configuration.diffmeasconfig.DiffCompMode.DIFFCOMP_STEPWISE;
import static de.telranix.pasw.device.impl.base.values.SingleValueFactory.createCurrentSV;
import static de.telranix.pasw.value.core.legacy.api.Types.SUM13;
import static de.telranix.pasw.value.core.legacy.api.Values.OverCurrentDuration;
import static de.telranix.pasw.value.core.legacy.api.Values.PowerActive;
import static de.telranix.pasw.value.core.legacy.api.Values.PowerApparent;

public class RCMSerializer extends BaseSerializer {

    private static final Logger LOGGER = Logger.getLogger(RCMSerializer.class.getName());
    /**
     * Short alias for Types.L5, which every value built in this class uses as its value type.
     */
    private static final Types  L5     = Types.L5;

    /**
     * Short values take single addresses, 30173 to 30175, and each float address lies two above
     * the previous float address, from 30176 up to 30226; keep this spacing in mind when moving
     * any address.
     */
    private static final short MODE_ADDRESS                     = 30173;
    private static final short STATIC_LIMIT_ADDRESS             = 30224;
    private static final short EXCEEDING_TIME_ADDRESS           = 30226;
    private static final short EARLY_WARNING_ADDRESS            = 30182;
    private static final short REFERENCE_VALUE_ADDRESS          = 30174;
    private static final short CURRENT_PER_LOAD_ADDRESS         = 30176;
    private static final short LOADS_ADDRESS                    = 30175;
    private static final short TOLERATED_CURRENT_ADDRESS        = 30178;
    private static final short OFFSET_ADDRESS                   = 30180;
    /**
     * Maps a reference value type to its device code: active power SUM13 is 0 and apparent power
     * SUM13 is 1. Saving uses get, and loading uses the inverse view.
     */
    private static final ImmutableBiMap<ValueType, Short> REFERENCE_VALUES = ImmutableBiMap.of(
                    ValueType.valueOf(PowerActive, SUM13), (short) 0,
                    ValueType.valueOf(PowerApparent, SUM13), (short) 1
            );
    /**
     * Index i of this list and of STEP_THRESHOLD_ADDRESSES belong to the same step; both lists
     * need exactly ten entries because the step loops run i from 0 to 9.
     */
    private static final ImmutableList<Short> STEP_VALUE_ADDRESSES =
                    ImmutableList.of((short) 30204, (short) 30206, (short) 30208, (short) 30210, (short) 30212,
                                     (short) 30214, (short) 30216, (short) 30218, (short) 30220, (short) 30222);
    private static final ImmutableList<Short> STEP_THRESHOLD_ADDRESSES =
                    ImmutableList.of((short) 30184, (short) 30186, (short) 30188, (short) 30190, (short) 30192,
                                     (short) 30194, (short) 30196, (short) 30198, (short) 30200, (short) 30202);

    /**
     * The scale factor between the configured current per power value and its modbus representation.
     * The value read from modbus is multiplied by this factor, the value written to modbus is divided by it.
     */
    public static final Float SCALE_FACTOR_CURRENT_PER_POWER = 1000f;


    @Override
    public Optional<String> saveAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        // only the first channel of the config is saved to the device
        IDiffMeasConfig diffMeasConfig = configuration.getConfigurationItem(IDiffMeasConfig.class);
        // findFirst().get() throws NoSuchElementException when the config has no connections.
        IDiffMeasConfigChannel configChannel = diffMeasConfig.getConfigChannel(diffMeasConfig.getConnections().stream().findFirst().get());

        IDiffCompMode compMode = configChannel.getDiffCompMode().getValue();
        // Each mode is compared by equals against the IDiffCompMode of a DiffCompMode constant; a
        // value matching none of them, including null, falls through to the deactivated branch.
        if(DIFFCOMP_STATIC.getIDiffCompMode().equals(compMode)) {
            saveStaticLimit(modbusService, configChannel);
        }

        else if(DIFFCOMP_DYNAMIC.getIDiffCompMode().equals(compMode)) {
            saveDynamicLimit(modbusService, configChannel);
        }

        else if(DIFFCOMP_STEPWISE.getIDiffCompMode().equals(compMode)) {
            saveStepwiseLimit(modbusService, configChannel);
        }

        else { // deactivated
            saveDeactivated(modbusService);
        }

        // write changes into the config
        configChannel.commit();
        // The channel is committed before the item that contains it, and neither commit runs if
        // one of the writes above threw.
        diffMeasConfig.commit();

        return Optional.empty();
    }

    /**
     * The mode code is read before any element is set, so a failing first read leaves every
     * element of the channel unchanged.
     */
    @Override
    public Optional<String> loadAndReturnErrorMessage(IConfiguration configuration, IModbusService modbusService) throws IOException {
        // only the first channel of the config is loaded from the device
        IDiffMeasConfig diffMeasConfig = configuration.getConfigurationItem(IDiffMeasConfig.class);
        IDiffMeasConfigChannel configChannel = diffMeasConfig.getConfigChannel(diffMeasConfig.getConnections().stream().findFirst().get());

        // read the mode from the device
        Short mode = readShort(MODE_ADDRESS, modbusService);

        // These codes match the ones written by the save methods; any other code, such as 0 or an
        // unknown value, loads as deactivated.
        if(mode.shortValue() == 1) {
            loadStaticLimit(modbusService, configChannel);
        }

        else if(mode.shortValue() == 2) {
            loadDynamicLimit(modbusService, configChannel);
        }

        else if(mode.shortValue() == 3) {
            loadStepwiseLimit(modbusService, configChannel);
        }

        else {  // deactivated
            loadDeactivated(configChannel);
        }

        return Optional.empty();
    }

    private void loadDeactivated(IDiffMeasConfigChannel configChannel) {
        // Only the mode element changes, so thresholds, steps and other limits keep whatever
        // values they held before this load.
        configChannel.getDiffCompMode().setInitialValue(DIFFCOMP_DEACTIVATED.getIDiffCompMode()); // nothing else to set in this case
    }

    /**
     * Reads three floats in the order threshold, exceeding time, warning, and wraps each in the
     * value type its config element expects.
     */
    private void loadStaticLimit(IModbusService modbusService, IDiffMeasConfigChannel configChannel) throws IOException {
        configChannel.getDiffCompMode().setInitialValue(DIFFCOMP_STATIC.getIDiffCompMode());

        // threshold
        Float threshold = readFloat(STATIC_LIMIT_ADDRESS, modbusService);
        configChannel.getCurrThreshold().setInitialValue(createCurrentSV(threshold.doubleValue(), L5));

        // exceeding time
        Float exceedingTime = readFloat(EXCEEDING_TIME_ADDRESS, modbusService);
        configChannel.getMinimalThresholdExceedingTime().setInitialValue(new SingleValue(exceedingTime.doubleValue(), ValueType.valueOf(OverCurrentDuration, L5)));

        // warning
        Float warning = readFloat(EARLY_WARNING_ADDRESS, modbusService);
        configChannel.getWarningLevel().setInitialValue(new SingleValue(warning.doubleValue(), ValueType.valueOf(Values.U_OverRel, L5)));
    }

    /**
     * Sets the mode, then reads seven device values (reference type, current per load, load count,
     * tolerated current, offset, exceeding time and warning) into the matching channel elements.
     */
    private void loadDynamicLimit(IModbusService modbusService, IDiffMeasConfigChannel configChannel) throws IOException {
        configChannel.getDiffCompMode().setInitialValue(DIFFCOMP_DYNAMIC.getIDiffCompMode());

        // reference value
        Short valueType = readShort(REFERENCE_VALUE_ADDRESS, modbusService);
        // A code other than 0 or 1 finds no entry, so get returns null and null becomes the
        // initial value.
        configChannel.getRefValueType().setInitialValue(REFERENCE_VALUES.inverse().get(valueType));

        // current per load (threshold device)
        Float currentPerLoad = readFloat(CURRENT_PER_LOAD_ADDRESS, modbusService);
        configChannel.getCurrPerDev().setInitialValue(createCurrentSV(currentPerLoad.doubleValue(), L5));

        // loads
        Short loads = readShort(LOADS_ADDRESS, modbusService);
        configChannel.getDevCount().setInitialValue(loads.intValue());

        // tolerated current
        Float toleratedCurrent = readFloat(TOLERATED_CURRENT_ADDRESS, modbusService) * SCALE_FACTOR_CURRENT_PER_POWER;
        configChannel.getCurrPerUnit().setInitialValue(createCurrentSV(toleratedCurrent.doubleValue(), L5));

        // offset
        Float offset = readFloat(OFFSET_ADDRESS, modbusService);
        configChannel.getCurrOffset().setInitialValue(createCurrentSV(offset.doubleValue(), L5));

        // exceeding time
        Float exceedingTime = readFloat(EXCEEDING_TIME_ADDRESS, modbusService);
        configChannel.getMinimalThresholdExceedingTime().setInitialValue(new SingleValue(exceedingTime.doubleValue(), ValueType.valueOf(OverCurrentDuration, L5)));

        // warning
        Float warning = readFloat(EARLY_WARNING_ADDRESS, modbusService);
        configChannel.getWarningLevel().setInitialValue(new SingleValue(warning.doubleValue(), ValueType.valueOf(Values.U_OverRel, L5)));
    }

    private void loadStepwiseLimit(IModbusService modbusService, IDiffMeasConfigChannel configChannel) throws IOException {
        configChannel.getDiffCompMode().setInitialValue(DIFFCOMP_STEPWISE.getIDiffCompMode());

        // the first step counts as enabled if its step value or its threshold is set,
        // all other steps only if their step value is set
        // step 1
        Float stepValue0 = readFloat(STEP_VALUE_ADDRESSES.get(0), modbusService);
        Float threshold0 = readFloat(STEP_THRESHOLD_ADDRESSES.get(0), modbusService);

        // Example: a step value of 0 with a threshold of 3.0 still enables step 1, while the same
        // pair at any later index loads as disabled and its threshold is never read.
        if(stepValue0 > 0 || threshold0 > 0) {
            configChannel.getStepValue(0).setInitialValue(stepValue0.doubleValue());
            configChannel.getStepThreshold(0).setInitialValue(createCurrentSV(threshold0.doubleValue(), L5));
            configChannel.getStepEnabled(0).setInitialValue(true);    // when saving, the step data is written only if it's enabled
        }
        else {
            // A disabled step is reset to a zero value, a zero-current threshold and false,
            // overwriting whatever the elements held.
            configChannel.getStepValue(0).setInitialValue(0.);
            configChannel.getStepThreshold(0).setInitialValue(createCurrentSV(0., L5));
            configChannel.getStepEnabled(0).setInitialValue(false);
        }

        // steps 2-10
        for(int i = 1; i < 10; i++) {
            // read the step value
            Float stepValue = readFloat(STEP_VALUE_ADDRESSES.get(i), modbusService);

            if(stepValue > 0) {  // step enabled
                configChannel.getStepValue(i).setInitialValue(stepValue.doubleValue());

                // read the threshold
                Float threshold = readFloat(STEP_THRESHOLD_ADDRESSES.get(i), modbusService);
                configChannel.getStepThreshold(i).setInitialValue(createCurrentSV(threshold.doubleValue(), L5));

                configChannel.getStepEnabled(i).setInitialValue(true); // enabled
            }

            else { // step disabled
                configChannel.getStepValue(i).setInitialValue(0.);

                configChannel.getStepThreshold(i).setInitialValue(createCurrentSV(0., L5));

                configChannel.getStepEnabled(i).setInitialValue(false); // disabled
            }
        }

        // exceeding time
        Float exceedingTime = readFloat(EXCEEDING_TIME_ADDRESS, modbusService);
        // Exceeding time and warning are read after all ten steps, from the same addresses the
        // static and dynamic modes use.
        configChannel.getMinimalThresholdExceedingTime().setInitialValue(new SingleValue(exceedingTime.doubleValue(), ValueType.valueOf(OverCurrentDuration, L5)));

        // warning
        Float warning = readFloat(EARLY_WARNING_ADDRESS, modbusService);
        configChannel.getWarningLevel().setInitialValue(new SingleValue(warning.doubleValue(), ValueType.valueOf(Values.U_OverRel, L5)));
    }

    /**
     * Only the mode code is written; the limit values of the other modes stay on the device as
     * they were.
     */
    private void saveDeactivated(IModbusService modbusService) throws IOException {
        writeShort(MODE_ADDRESS, (short) 0, modbusService);
    }

    /**
     * Writes the mode first, then the threshold, exceeding time and warning; each Double is
     * narrowed to float, so precision beyond float is lost.
     */
    private void saveStaticLimit(IModbusService modbusService, IDiffMeasConfigChannel configChannel) throws IOException {
        // save the mode
        writeShort(MODE_ADDRESS, (short) 1, modbusService);

        // save the threshold
        Double threshold = configChannel.getCurrThreshold().getValue().getValue();
        writeFloat(STATIC_LIMIT_ADDRESS, threshold.floatValue(), modbusService);

        // save exceeding time
        Double exceedingTime = configChannel.getMinimalThresholdExceedingTime().getValue().getValue();
        writeFloat(EXCEEDING_TIME_ADDRESS, exceedingTime.floatValue(), modbusService);

        // save warning
        Double warning = configChannel.getWarningLevel().getValue().getValue();
        writeFloat(EARLY_WARNING_ADDRESS, warning.floatValue(), modbusService);
    }

    private void saveDynamicLimit(IModbusService modbusService, IDiffMeasConfigChannel configChannel) throws IOException {
        // save the mode
        writeShort(MODE_ADDRESS, (short) 2, modbusService);

        // save the reference value
        ValueType referenceValue = configChannel.getRefValueType().getValue();
        // The code for the chosen value type is looked up here; for example, apparent power SUM13
        // gives 1.
        writeShort(REFERENCE_VALUE_ADDRESS, REFERENCE_VALUES.get(referenceValue), modbusService);

        // save current per load (threshold device)
        Double currentPerLoad = configChannel.getCurrPerDev().getValue().getValue();
        writeFloat(CURRENT_PER_LOAD_ADDRESS, currentPerLoad.floatValue(), modbusService);

        // save loads
        Integer loads = configChannel.getDevCount().getValue();
        // shortValue keeps the low 16 bits, so a count above 32767 wraps; for example, 40000
        // becomes -25536.
        writeShort(LOADS_ADDRESS, loads.shortValue(), modbusService);

        // save tolerated current
        Double toleratedCUrrent = configChannel.getCurrPerUnit().getValue().getValue() / SCALE_FACTOR_CURRENT_PER_POWER;
        writeFloat(TOLERATED_CURRENT_ADDRESS, toleratedCUrrent.floatValue(), modbusService);

        // save offset
        Double offset = configChannel.getCurrOffset().getValue().getValue();
        writeFloat(OFFSET_ADDRESS, offset.floatValue(), modbusService);

        // save exceeding time
        Double exceedingTime = configChannel.getMinimalThresholdExceedingTime().getValue().getValue();
        writeFloat(EXCEEDING_TIME_ADDRESS, exceedingTime.floatValue(), modbusService);

        // save warning
        Double warning = configChannel.getWarningLevel().getValue().getValue();
        writeFloat(EARLY_WARNING_ADDRESS, warning.floatValue(), modbusService);
    }

    private void saveStepwiseLimit(IModbusService modbusService, IDiffMeasConfigChannel configChannel) throws IOException {
        // save the mode
        writeShort(MODE_ADDRESS, (short) 3, modbusService);

        // steps
        for(int i = 0; i < 10; i++) {
            // save the step data only if the current step is enabled
            if(configChannel.getStepEnabled(i).getValue()) {
                Double stepValue = configChannel.getStepValue(i).getValue();
                Double threshold = configChannel.getStepThreshold(i).getValue().getValue();
                writeFloat(STEP_VALUE_ADDRESSES.get(i), stepValue.floatValue(), modbusService);
                writeFloat(STEP_THRESHOLD_ADDRESSES.get(i), threshold.floatValue(), modbusService);
            }
            else { // write 0s to this step
                // The zeros make loadStepwiseLimit read this step back as disabled, since it
                // enables a step only for a positive value, or for step 1 also for a positive
                // threshold.
                writeFloat(STEP_VALUE_ADDRESSES.get(i), 0f, modbusService);
                writeFloat(STEP_THRESHOLD_ADDRESSES.get(i), 0f, modbusService);
            }
        }

        // exceeding time
        Double exceedingTime = configChannel.getMinimalThresholdExceedingTime().getValue().getValue();
        writeFloat(EXCEEDING_TIME_ADDRESS, exceedingTime.floatValue(), modbusService);

        // warning
        Double warning = configChannel.getWarningLevel().getValue().getValue();
        writeFloat(EARLY_WARNING_ADDRESS, warning.floatValue(), modbusService);
    }
}
