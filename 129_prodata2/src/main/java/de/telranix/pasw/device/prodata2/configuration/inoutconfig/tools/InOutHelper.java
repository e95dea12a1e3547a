/*
 * Maps each digital input of the device to the connection usages it can take and to the integer
 * function code of each usage, in both directions. A static block builds the table once for
 * DigitalIn1 through DigitalIn15. For each input it asks four per-input helpers which usages apply
 * and drops the ones that come back null. The lookup methods only read that shared, unmodifiable
 * table. Two further methods turn inputs into channel indexes through the index factory.
 */
package de.telranix.pasw.device.prodata2.configuration.inoutconfig.tools;

import com.google.common.collect.BiMap;
import com.google.common.collect.ImmutableBiMap;

import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput.InOutChannelIndexFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.value.core.legacy.api.Input;

import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Trieda obsahuje helper metody pre konverziu tried
 *
 */
public final class InOutHelper {

    // Mapovanie f-code -> pouzitie vstupu/vystupu
    private final static int FUNC_INPUT_S0 = 0;
    /**
     * Function codes 0 to 4 are the values stored in each input's bimap, so no code may repeat
     * within one input.
     */
    private final static int FUNC_INPUT_CONTROL = 1;
    private final static int FUNC_INPUT_CLOCKSYNC_MIN = 2;
    private final static int FUNC_INPUT_CLOCKSYNC_HOUR = 3;
    private final static int FUNC_INPUT_RECORDSYNC = 4;
    /**
     * Keyed by input. Each value maps a usage to its code and, through inverse(), a code back to
     * its usage.
     */
    private final static Map<Input,BiMap<IConnUsage,Integer>> IOUSAGE2CODE;
    static{
        final Map<Input, BiMap<IConnUsage, Integer>> inoutusage2 = 
            new EnumMap<Input, BiMap<IConnUsage, Integer>>(Input.class);
        // The range includes both ends. Inputs outside it get no entry, so the lookups below
        // return an empty set or null for them.
        final Set<Input> inputs = EnumSet.range(
            Input.DigitalIn1, Input.DigitalIn15);
        for(final Input input: inputs){
            // ImmutableBiMap rejects duplicate keys or values at build time. Skipping null usages
            // keeps each input to only what it supports. For example, DigitalIn1 gets S0=0 and
            // tariff control 1=1, DigitalIn9 gets S0=0, minute sync=2 and hour sync=3, DigitalIn10
            // gets S0=0 and record sync=4, and DigitalIn11 gets only S0=0.
            final ImmutableBiMap.Builder<IConnUsage,Integer> iousage2code = ImmutableBiMap.builder();
            insertIOUsage(iousage2code, FUNC_INPUT_S0, ConnUsage.DIGITALINPUT_S0);
            insertIOUsage(iousage2code, FUNC_INPUT_CONTROL, getTariffControlUsage(input));
            insertIOUsage(iousage2code, FUNC_INPUT_CLOCKSYNC_MIN, getTimeSyncMinutesUsage(input));
            insertIOUsage(iousage2code, FUNC_INPUT_CLOCKSYNC_HOUR, getTimeSyncHoursUsage(input));
            insertIOUsage(iousage2code, FUNC_INPUT_RECORDSYNC, getRecordSyncUsage(input));
            inoutusage2.put(input, iousage2code.build());
        }
        IOUSAGE2CODE = Collections.unmodifiableMap(inoutusage2);
    }
    
    private InOutHelper(){
        // class with static methods can be used without any constructor     
    }
    
    /**
     * Only DigitalIn1 to DigitalIn8 have a tariff control usage. The result is found by ordinal
     * offset, which needs DIGIN_TARIFFCONTROL1 onward to be declared in the same order as the
     * inputs.
     */
    private static ConnUsage getTariffControlUsage(final Input input){
        final ConnUsage result;
        if( EnumSet.range(
                    Input.DigitalIn1, Input.DigitalIn8).contains(input) ){
            // For example, DigitalIn3 is two past DigitalIn1, so it yields the constant two places
            // after DIGIN_TARIFFCONTROL1.
            final int index = ConnUsage.DIGIN_TARIFFCONTROL1.ordinal()
                + input.ordinal() - Input.DigitalIn1.ordinal();
            result = ConnUsage.values()[index];
        }
        else{
            result = null;
        }
        return result;
    }
    
    /**
     * Only DigitalIn9 carries minute time sync. It is also the only input with hour sync, below.
     */
    private static ConnUsage getTimeSyncMinutesUsage(final Input input){
        final ConnUsage result;
        switch(input){
            case DigitalIn9:
                result = ConnUsage.DIGIN_TIMESYNCMINUTE;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
    
    private static ConnUsage getTimeSyncHoursUsage(final Input input){
        final ConnUsage result;
        switch(input){
            case DigitalIn9:
                result = ConnUsage.DIGIN_TIMESYNCHOUR;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
    
    /**
     * Only DigitalIn10 carries record sync.
     */
    private static ConnUsage getRecordSyncUsage(final Input input){
        final ConnUsage result;
        switch(input){
            case DigitalIn10:
                result = ConnUsage.DIGIN_RECORDINGSYNC;
                break;
            default:
                result = null;
                break;
        }
        return result;
    }
    
    private static void insertIOUsage(
        final ImmutableBiMap.Builder<IConnUsage,Integer> iousage2code,
        final int code, final ConnUsage iousage){
        // A null usage means the input lacks that function, so no code is stored for it.
        if(iousage != null){
            iousage2code.put(iousage, code);
        }
    }
    
    /**
     * Returns an empty set for an input with no table entry rather than null.
     */
    public static Set<IConnUsage> getConnUsages(final Input input){
        return Optional.ofNullable(IOUSAGE2CODE.get(input))
            .map(connUsages -> Collections.unmodifiableSet(connUsages.keySet()))
            .orElseGet(Collections::emptySet);
    }
    
    /**
     * Returns null when the input has no entry or when it has no usage for that code, for example
     * DigitalIn11 with code 2.
     */
    public static IConnUsage findConnUsage(final Input input, final int fcCode){
        return Optional.ofNullable(IOUSAGE2CODE.get(input))
            .map(connUsages -> connUsages.inverse().get(fcCode))
            .orElse(null);
    }
    
    /**
     * Returns null, not a code, when the input or the usage is unmapped. Callers must check before
     * unboxing.
     */
    public static Integer findConnUsageCode(final Input input, final IConnUsage connUsage){
        return Optional.ofNullable(IOUSAGE2CODE.get(input))
            .map(usageCodes -> usageCodes.get(connUsage))
            .orElse(null);
    }
    
    /**
     * Keeps the order and size of the input list, one index per element.
     */
    public static List<IInOutChannelIndex> inputToIndex(final List<Input> inputs){
        return inputs.stream()
            .map(InOutHelper::inputToIndex)
            .collect(Collectors.toList());
    }
    
    public static IInOutChannelIndex inputToIndex(final Input input){
        return InOutChannelIndexFactory.createInOutIndex(input);
    }
}
