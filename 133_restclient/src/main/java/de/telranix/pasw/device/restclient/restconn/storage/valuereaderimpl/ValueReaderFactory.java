/*
 * Maps each storage type to the factories of the readers that fill it, and turns a set of
 * requested types into one list of new readers. The table is built once at class load. getReaders
 * looks up every type, merges the factory sets, drops repeated factories and calls each remaining
 * factory once with the same parameter Lookup.
 */
package de.telranix.pasw.device.restclient.restconn.storage.valuereaderimpl;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.storage.api.storage.StorageTypes;
import de.telranix.pasw.device.restclient.restconn.storage.events.EventReader;
import de.telranix.pasw.device.restclient.restconn.storage.flags.FlagReader;
import de.telranix.pasw.device.restclient.restconn.storage.histvalues.DoubleValueReader;
import de.telranix.pasw.device.restclient.restconn.storage.sequences.SequenceReader;
import de.telranix.pasw.device.restclient.restconn.storage.transients.TransientReader;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReader;
import de.telranix.pasw.device.restclient.restconn.storage.valuereader.IRestValueReaderFactory;

import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Value reader factory
 *
 */
public final class ValueReaderFactory {

  /**
   * Events and Transients both list the sequence reader factory, so one factory can sit under
   * several types.
   */
  private static final SetMultimap<StorageTypes, IRestValueReaderFactory> READERFACTORIES;
  static {
    SetMultimap<StorageTypes, IRestValueReaderFactory> map = HashMultimap.create();
    map.put(StorageTypes.Values, DoubleValueReader.getFactory());
    map.put(StorageTypes.Events, EventReader.getFactory());
    map.put(StorageTypes.Events, SequenceReader.getFactory());
    map.put(StorageTypes.Transients, TransientReader.getFactory());
    map.put(StorageTypes.Transients, SequenceReader.getFactory());
    map.put(StorageTypes.Flags, FlagReader.getFactory());
    // The table is copied into an immutable multimap, so this shared static table cannot change
    // after load.
    READERFACTORIES = ImmutableSetMultimap.<StorageTypes, IRestValueReaderFactory>builder().
        putAll((Multimap<StorageTypes, IRestValueReaderFactory>) map).build();
  }

  private ValueReaderFactory() {
  }

  public static List<IRestValueReader> getReaders(Set<StorageTypes> types, Lookup paramLookup) {
    // Multimap.get gives an empty set for an unmapped type, and the isEmpty filter skips it. For
    // example, {Events, Transients} gives {Event, Sequence} and {Transient, Sequence}. If both
    // sequence factories are equal, distinct keeps one, and three readers are returned.
    return types.stream()
            .map(type -> READERFACTORIES.get(type))
            .filter(Objects::nonNull)
            .filter(set -> !set.isEmpty())
            .flatMap(set -> set.stream())
            .distinct()
            .map(factory -> factory.createValueReader(paramLookup))
            .collect(Collectors.toList());
  }

}
