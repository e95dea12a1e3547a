/*
 * Builds the set of value list loaders for one recorded data record by checking each of the seven
 * typed payloads independently and creating the matching decoder for each payload present, so a
 * record carrying several payloads yields several decoders.
 */
package de.telranix.pasw.device.umg801.storage.valuedecoder;

import com.google.common.collect.ImmutableSet;

import de.telranix.pasw.device.umg801.protobuf.recording.Records;

import java.util.Set;

public class ValueListLoaderFactory
{
	/**
	 * Creates the necessary IValueListLoaders for a given RecordedData object
	 * 
	 * @param recordedData the recorded data object
	 * @return The necessary IValueListLoaders
	 */
	public static Set<IValueListLoader> createLoaders(Records.RecordedData recordedData)
	{
		// ImmutableSet keeps insertion order, so decoders come back in the order of the checks
		// below, and the returned set cannot be modified.
		final ImmutableSet.Builder<IValueListLoader> valueListLoaders = ImmutableSet.builder();
		if(recordedData.hasBool())
		{
			valueListLoaders.add(new BooleanValueDecoder(recordedData));
		}
		if(recordedData.hasDouble())
		{
			valueListLoaders.add(new DoubleValueDecoder(recordedData));
		}
		if(recordedData.hasFloat())
		{
			valueListLoaders.add(new FloatValueDecoder(recordedData));
		}
		if(recordedData.hasSint32())
		{
			valueListLoaders.add(new SInt32ValueDecoder(recordedData));
		}
		if(recordedData.hasSint64())
		{
			valueListLoaders.add(new SInt64ValueDecoder(recordedData));
		}
		if(recordedData.hasUint32())
		{
			valueListLoaders.add(new UInt32ValueDecoder(recordedData));
		}
		if(recordedData.hasUint64())
		{
			valueListLoaders.add(new UInt64ValueDecoder(recordedData));
		}
		// A record with none of the seven payloads gives an empty set, not null.
		return valueListLoaders.build();
	}
}
