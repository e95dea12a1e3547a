/*
 * Builds the set of value decoders for one recorded data message, adding one decoder for each
 * value type whose field is present. All decoders come from UMG801 except the double decoder,
 * which is the UMG800 variant that stores doubles with double precision.
 */
package de.telranix.pasw.device.umg800.storage.valuedecoder;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg801.protobuf.recording.Records;
import de.telranix.pasw.device.umg801.storage.valuedecoder.BooleanValueDecoder;
import de.telranix.pasw.device.umg801.storage.valuedecoder.FloatValueDecoder;
import de.telranix.pasw.device.umg801.storage.valuedecoder.IValueListLoader;
import de.telranix.pasw.device.umg801.storage.valuedecoder.SInt32ValueDecoder;
import de.telranix.pasw.device.umg801.storage.valuedecoder.SInt64ValueDecoder;
import de.telranix.pasw.device.umg801.storage.valuedecoder.UInt32ValueDecoder;
import de.telranix.pasw.device.umg801.storage.valuedecoder.UInt64ValueDecoder;

import java.util.Set;

/**
 * For loading the values from the recorded data endpoint.
 */
public class ValueListLoaderFactory {

    /**
     * Create the loaders for UMG 800.
     * @param recordedData recorded data, e.g. values, time stamps
     * @return Return loaders
     */
    public static Set<IValueListLoader> createLoaders(Records.RecordedData recordedData) {

        // The built set is immutable, so callers cannot add or remove loaders.
        ImmutableSet.Builder<IValueListLoader> valueListLoaders = ImmutableSet.builder();

        // Each check is independent: a message with bool and float fields gets two loaders, and
        // one with no typed field yields an empty set.
        if (recordedData.hasBool()) {
            valueListLoaders.add(new BooleanValueDecoder(recordedData));
        }

        if (recordedData.hasDouble()) {
            // The unqualified name resolves to this package's DoubleValueDecoder, since no UMG801
            // double decoder is imported.
            valueListLoaders.add(new DoubleValueDecoder(recordedData));
        }

        if (recordedData.hasFloat()) {
            valueListLoaders.add(new FloatValueDecoder(recordedData));
        }

        if (recordedData.hasSint32()) {
            valueListLoaders.add(new SInt32ValueDecoder(recordedData));
        }

        if (recordedData.hasSint64()) {
            valueListLoaders.add(new SInt64ValueDecoder(recordedData));
        }

        if (recordedData.hasUint32()) {
            valueListLoaders.add(new UInt32ValueDecoder(recordedData));
        }

        if (recordedData.hasUint64()) {
            valueListLoaders.add(new UInt64ValueDecoder(recordedData));
        }

        return valueListLoaders.build();

    }

}
