/*
 * Resolves the DigitalInParameters (value type, scale and format) used for a recorded counter
 * value, given the kind of interval counter value and the zero-based counter index.
 * getCountervalueValueType first looks in a per-ValueType cache. On a miss it asks InputValueSpec
 * to derive parameters from the counter's unit and scale. If that yields nothing, it falls back to
 * a device user value, creating that user value when it does not yet exist. Only getNumberCounter
 * tolerates a null RecordingParams; the lookup path reads scaling factors from it directly.
 */
package de.telranix.pasw.device.prodata.storage.recordvalues;

import de.telranix.pasw.device.IDeviceValueService;
import de.telranix.pasw.device.IUserValue;
import de.telranix.pasw.device.Types;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.prodata.modbus.DigitalInParameters;
import de.telranix.pasw.device.prodata.modbus.ScalingFactors;
import de.telranix.pasw.device.prodata.modbus.tools.InputValueSpec;
import de.telranix.pasw.device.prodata.modbus.valuemaps.ValueFormat;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StorageValueMapper {

    // Cache of already resolved counter value parameters
    private final Map<ValueType, DigitalInParameters> m_Types2DigInParams = new HashMap<>(48);

    private final RecordingParams m_RecordingParams;
    private final IDeviceValueService m_DeviceValueService;

    public StorageValueMapper(final RecordingParams recordingParams, IDeviceValueService deviceValueService){
        m_RecordingParams = recordingParams;
        m_DeviceValueService = deviceValueService;
    }

    public int getNumberCounter(){
        return m_RecordingParams == null ? 0 : m_RecordingParams.getNumberCounters();
    }

    public Types convertIndexToType(int ctrindex){
       // The index counts from Input01 in declaration order, so ctrindex 2 yields the constant two
       // places after Input01. An index past the last constant throws
       // ArrayIndexOutOfBoundsException.
       return Types.values()[ Types.Input01.ordinal()+ctrindex];
    }

    /**
     * These three interval counter values are the kinds getCountervalueValueType is asked to
     * resolve.
     */
    public Set<Values> getCounterValues(){
        return EnumSet.of(
                Values.BinInp_Counter_Intvl,
                Values.BinInp_Counter_Tariff1_Intvl,
                Values.BinInp_Counter_Tariff2_Intvl);
    }

    public DigitalInParameters getCountervalueValueType(final Values ctrvalue, final int ctrindex){
        // This uses the same index-to-input mapping as convertIndexToType and also forms the cache
        // key.
        final Types type = Types.values()[Types.Input01.ordinal()+ctrindex];
        final DigitalInParameters digInParams = m_Types2DigInParams.get(ValueType.valueOf(ctrvalue,type));
        return digInParams == null ? createCountervalueValueType(ctrvalue, ctrindex, type) : digInParams;
    }

    private DigitalInParameters createCountervalueValueType(final Values ctrvalue, final int ctrindex, final Types type){
        // the counter type is the digital input belonging to the counter index
        final ScalingFactors scalingfactor = m_RecordingParams.getScalingFactors();
        String ctrunit = scalingfactor.getUnitCtrCtr(ctrindex);
        float ctrscale = scalingfactor.getScaleCtr(ctrindex);
        final DigitalInParameters resultTemp = InputValueSpec.convertCountervtype2Usrvtype(ctrunit, ctrscale, ctrvalue, type);
        // Derivation from unit and scale takes precedence, and the user value is only the
        // fallback.
        final DigitalInParameters result = resultTemp == null ? getCounterUserValueType(ctrvalue, ctrindex) : resultTemp;
        if ( result != null ){
            m_Types2DigInParams.put(ValueType.valueOf(ctrvalue, type), result);
        }
        return result;
    }

    private DigitalInParameters getCounterUserValueType(final Values ctrvalue, final int ctrindex){
        //   _Counter_01_Intvlvalue
        //   _Counter_SS_TT_Intvlvalue --> SS = counter number, TT= Tariff1,Tariff2
        String varString;
        switch (ctrvalue){
            // Names are one-based and zero-padded, so ctrindex 0 gives
            // "_Counter_01_Tariff1_Intvlvalue".
            case BinInp_Counter_Tariff1_Intvl: varString = String.format("_Counter_%02d_Tariff1_Intvlvalue", ctrindex + 1); break;
            case BinInp_Counter_Tariff2_Intvl: varString = String.format("_Counter_%02d_Tariff2_Intvlvalue", ctrindex + 1); break;
            // BinInp_Counter_Intvl and any other value get the tariff-less name.
            default: varString = String.format("_Counter_%02d_Intvlvalue", ctrindex+1); break;
        }

        final ScalingFactors scalingfactor = m_RecordingParams.getScalingFactors();
        final String varUnitString = scalingfactor.getUnitCtrCtr(ctrindex);
        IUserValue userVal = m_DeviceValueService.getUserValue(varString);
        if ( userVal == null ){
            // The name serves as both identifiers and the counter's unit is attached, so later
            // calls find this user value instead of adding another.
            userVal = m_DeviceValueService.addUserValue(varString, varString, varUnitString);
        }
        // The value type comes from the user value, while the scale still comes from the counter's
        // scaling factors.
        return new DigitalInParameters(userVal.getValueType(), scalingfactor.getScaleCtr(ctrindex),1, ValueFormat.UInt32);
    }



}
