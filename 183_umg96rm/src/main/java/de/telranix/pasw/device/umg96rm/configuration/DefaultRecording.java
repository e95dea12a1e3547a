/*
 * Fills in the default values for recordings 0 and 1 of a recording configuration. For each index
 * it reuses the stored default recording or creates and stores a new one. It then sets initial
 * values for the value types, timebase, recorded values, recording type and enabled flag.
 * Recording 0 logs average, minimum and maximum of per-phase and summed power, cos phi, voltage
 * and current with timebase 900. Recording 1 samples summed active and inductive reactive energy
 * with timebase 3600.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.device.core.config.ext.api.configuration.IRecordingConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.IRecording;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordingType;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.EnumSet;
import java.util.Set;

/**
 * UMG 96 RM specific defaults for recordings 1 and 2.
 *
 */
public class DefaultRecording {
    
    public static void loadRecordingDefault(IRecordingConfiguration recConf){
        loadRecording1(recConf);
        loadRecording2(recConf);
    }
    
    /**
     * Reuses an existing default recording. Otherwise it creates one, casts it to Recording to
     * call setDefaults, initialises it, and stores it as the default so later calls return the
     * same object. The cast needs createNewRecording to return a Recording.
     */
    private static IRecording getOrCreateDefaultRecord(int recNr, IRecordingConfiguration recConf){
        IRecording record = (IRecording)recConf.getRecording(recNr).getDefaultValue();
        if (record == null){
            record = recConf.createNewRecording(recNr);
            ((Recording)record).setDefaults();
            record.initWithDefaults();
            recConf.getRecording(recNr).setDefaultValue(record);
        }
        return record;
    }
    
    private static void loadRecording1(IRecordingConfiguration recConf){
        IRecording rec1 = getOrCreateDefaultRecord(0, recConf);
        
        // The collection keeps insertion order. Each quantity therefore lists L1, L2 and L3 in
        // enum declaration order and then SUM13, which gives 23 entries in total. Voltage is the
        // only quantity without a SUM13 entry.
        IUniqueOrderedCollection<ValueType> vTypes = new UniqueOrderedCollection<>();                
        Set<Types> typesLN = EnumSet.of(Types.L1,Types.L2,Types.L3);
        
        for (Types type : typesLN){
            vTypes.add(ValueType.valueOf(Values.PowerActive, type));
        }
        vTypes.add(ValueType.valueOf(Values.PowerActive, Types.SUM13));
        for (Types type : typesLN){
            vTypes.add(ValueType.valueOf(Values.PowerApparent, type));
        }
        vTypes.add(ValueType.valueOf(Values.PowerApparent, Types.SUM13));
        for (Types type : typesLN){
            vTypes.add(ValueType.valueOf(Values.PowerReactivefund, type));
        }
        vTypes.add(ValueType.valueOf(Values.PowerReactivefund, Types.SUM13));
        for (Types type : typesLN){
            vTypes.add(ValueType.valueOf(Values.CosPhi, type));
        }
        vTypes.add(ValueType.valueOf(Values.CosPhi, Types.SUM13));
        for (Types type : typesLN){
            vTypes.add(ValueType.valueOf(Values.U_Effective, type));
        }
        for (Types type : typesLN){
            vTypes.add(ValueType.valueOf(Values.I_Effective, type));
        }
        vTypes.add(ValueType.valueOf(Values.I_Effective, Types.SUM13));
        
        rec1.getValueTypes().setInitialValue(vTypes);
        // Recording 0 uses 900, a quarter of the 3600 used by recording 1.
        rec1.getTimebase().setInitialValue(900);
        rec1.getRecordedValues().setInitialValue(EnumSet.of(RecordedValues.Avg,RecordedValues.Min,RecordedValues.Max));
        rec1.getType().setInitialValue(RecordingType.ValuesOverTime);
        rec1.getEnabled().setInitialValue(true);
    }
    
    private static void loadRecording2(IRecordingConfiguration recConf){
        IRecording rec2 = getOrCreateDefaultRecord(1, recConf);
        IUniqueOrderedCollection<ValueType> vTypes = new UniqueOrderedCollection<>();
        
        // Recording 1 holds just two value types, both SUM13 totals.
        vTypes.add(ValueType.valueOf(Values.ActiveEnergy, Types.SUM13));
        vTypes.add(ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
        
        rec2.getValueTypes().setInitialValue(vTypes);
        rec2.getTimebase().setInitialValue(3600);
        // Only sample values are recorded here, not average, minimum or maximum.
        rec2.getRecordedValues().setInitialValue(EnumSet.of(RecordedValues.Smp));
        rec2.getType().setInitialValue(RecordingType.ValuesOverTime);
        rec2.getEnabled().setInitialValue(true);        
    }
    
}
