/*
 * Turns a PQDIF byte array into an IPQDifFile by reading records in a fixed order: container, data
 * source, a first observation and, if that observation links to another record, a second
 * observation. Sequences come only from the first observation, while each observation adds either
 * an event or a transient to the same builder. Types, event and transient kinds and measure group
 * ids are looked up in PQDifMappings, keyed by disturbance category, trigger channel, phase and
 * quantity ids. Any failure while reading or mapping is logged and turned into an empty result.
 * The static log helpers write only when FINE logging is enabled.
 */
package de.telranix.pasw.device.umg801.storage.pq.download;

import de.telranix.pasw.device.umg801.storage.pq.reader.Container;
import de.telranix.pasw.device.umg801.storage.pq.reader.DataSource;
import de.telranix.pasw.device.umg801.storage.pq.reader.Observation;
import de.telranix.pasw.device.umg801.storage.pq.reader.PQDIFStream;
import de.telranix.pasw.device.umg801.storage.pq.reader.Series;
import de.telranix.pasw.device.umg801.storage.pq.reader.dataTypes.PQDifRecord;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.DisturbanceCategory;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.PhaseID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.QuantityMeasuredID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.QuantityTypeID;
import de.telranix.pasw.device.umg801.storage.pq.reader.definitions.TriggerChannel;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.IEvent;
import de.telranix.pasw.value.core.measure.api.ISequence;
import de.telranix.pasw.value.core.measure.api.ITransient;
import de.telranix.pasw.value.core.measure.api.SequenceReason;
import de.telranix.pasw.value.core.measure.api.SequenceType;
import de.telranix.pasw.value.impl.measure.impl.Event;
import de.telranix.pasw.value.impl.measure.impl.Sequence;
import de.telranix.pasw.value.impl.measure.impl.Transient;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.apache.commons.lang3.tuple.Pair;
import org.openide.util.Lookup;

/**
 * Parses a pqdif file
 */
public class PQDifFileParser {

    /**
     * Shared by parse and the static log helpers, which return early unless this logger is
     * loggable at FINE.
     */
    private static final Logger LOGGER = Logger.getLogger(PQDifFileParser.class.getName());

    /**
     * @param file binary pqdif file as byte[]
     * @param creationTimeInNanos creation timestamp of the pqdif file in nanoseconds
     * @return the parsed pqdif file, {@link Optional} will be empty on parse failures
     */
    public Optional<IPQDifFile> parse(byte[] file, long creationTimeInNanos) throws IOException {
        // Each readRecord call moves the stream forward, so the reads below must keep their order.
        // The stream is closed even on failure, and exceptions thrown while closing also reach the
        // catch below.
        try (PQDIFStream stream = new PQDIFStream(new ByteArrayInputStream(file))) {
            // parse container
            PQDifRecord containerRecord = PQDifRecord.readRecord(stream);
            // The result is discarded, but the read must still happen so the stream moves past the
            // container before the data source record.
            Container.read(containerRecord, stream);

            // parse datasource
            PQDifRecord dataSourceRecord = PQDifRecord.readRecord(stream);
            // The data source is kept because each Observation.read needs it to interpret its
            // series.
            DataSource dataSource = DataSource.read(dataSourceRecord, stream);

            // parse first observation
            PQDifRecord obsRecord = PQDifRecord.readRecord(stream);
            Observation obs = Observation.read(dataSource, obsRecord, stream);

            //first observation without linked second (with event and transient)
            if (obsRecord.getLinkNextRecord() == 0) {
                // A link of zero means no further observation, so the file holds only the first
                // observation's sequences and its event or transient. The creation time is set on
                // the builder after parsing.
                return Optional.of(parse(obs).creationTime(creationTimeInNanos).build());
            }

            // get the linked (next) observation record
            PQDifRecord obsRecord2 = PQDifRecord.readRecord(stream);
            Observation obs2 = Observation.read(dataSource, obsRecord2, stream);
            // The second observation adds only an event or transient; its series are never turned
            // into sequences.
            return Optional.of(parse(obs, obs2).creationTime(creationTimeInNanos).build());
        } catch (Exception e) {
            // Catching Exception also covers the IllegalStateException, IllegalArgumentException
            // and UnsupportedOperationException thrown by the helpers below. For example, an
            // observation with two trigger channels ends here as an empty Optional rather than an
            // exception.
            LOGGER.log(Level.WARNING, "PQDifFile parsing failed", e);
            return Optional.empty();
        }
    }

    /**
     * Sequences are set first, then the event or transient slot, and the builder is returned
     * unbuilt so the caller can add the creation time.
     */
    private PQDifFile.Builder parse(Observation obs) {
        List<Pair<ISequence, Integer>> sequences = parseSequences(obs);
        PQDifFile.Builder pqdifBuilder = PQDifFile.builder()
                .sequences(sequences);

        parseEventOrTransient(obs, pqdifBuilder);
        return pqdifBuilder;
    }

    /**
     * The first observation's event or transient is written before the second's. An event in one
     * and a transient in the other fill both slots.
     */
    private PQDifFile.Builder parse(Observation obs1, Observation obs2) {
        PQDifFile.Builder builder = parse(obs1);
        parseEventOrTransient(obs2, builder);
        return builder;
    }

    /**
     * The event map is checked before the transient map, so a category present in both yields an
     * event. A category in neither only logs a warning and leaves both slots unset, which the
     * nullable attributes allow.
     */
    private void parseEventOrTransient(Observation obs, PQDifFile.Builder pqdifBuilder) {
        if (isEvent(obs)) {
            Pair<IEvent, Integer> event = parseEvent(obs);
            pqdifBuilder.event(event);
        } else if (isTransient(obs)) {
            Pair<ITransient, Integer> aTransient = parseTransient(obs);
            pqdifBuilder.Transient(aTransient);
        } else {
            LOGGER.warning(() -> "Observation without event/transient detected: " + obs);
        }
    }

    private Pair<IEvent, Integer> parseEvent(Observation obs) {
        Event event = new Event();
        event.setEventType(PQDifMappings.DISTURBANCE_CATEGORY_TO_EVENT_TYPE.get(obs.getDisturbanceCategory()));
        event.setStartTime(obs.getTriggerTime());
        event.setEndTime(obs.getEndTime());
        event.setAvg(obs.getEventAvg());
        event.setMin(obs.getEventMin());
        event.setMax(obs.getEventMax());
        // The threshold is treated as a percentage of the rated value; for example, threshold 10
        // and rated value 230 give a limit of 23.0.
        event.setLimit(obs.getEventThreshold() * obs.getEventRatedValue() / 100.0f);
        TriggerChannel triggerChannel = triggerChannel(obs);
        event.setIType(PQDifMappings.TRIGGER_CHANNEL_TO_TYPE_MAP.get(triggerChannel));
        // The Integer half of the pair is the measure group id mapped from the single trigger
        // channel.
        return Pair.of(event, PQDifMappings.TRIGGER_CHANNEL_TO_MEASURE_GROUP_ID_MAP.get(triggerChannel));
    }

    /**
     * Trigger channel must be exactly one of {@link TriggerChannel}, see {@link PQDifMappings}
     * @param obs the observation containing the trigger channel
     * @return one of the possible {@link TriggerChannel}
     */
    private TriggerChannel triggerChannel(Observation obs) {
        ArrayList<TriggerChannel> channels = obs.getTriggerChannel();
        // Both zero channels and more than one channel throw, so parse returns empty for such
        // observations.
        if (channels.size() != 1) {
            throw new IllegalStateException("Unexpected count (" + channels.size() + ") of trigger channels for observation: " + obs);
        }
        return channels.get(0);
    }

    private Pair<ITransient, Integer> parseTransient(Observation obs) {
        // create value
        Transient transient_IV = new Transient();
        // Start and end are both the trigger time, so logTransient always reports a duration of 0
        // for transients built here.
        transient_IV.setStartTime(obs.getTriggerTime());
        transient_IV.setEndTime(obs.getTriggerTime());
        TriggerChannel triggerChannel = triggerChannel(obs);
        IType type = PQDifMappings.TRIGGER_CHANNEL_TO_TYPE_MAP.get(triggerChannel);
        IValue value = PQDifMappings.TRIGGER_CHANNEL_TO_VALUE_MAP.get(triggerChannel(obs));
        // The legacy ValueType is derived through the bridge found via the default Lookup, from
        // the channel's IValue tagged with the channel's IType. An empty result throws below.
        Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class)
                .getValueType(ValueBuilder.of(value)
                        .type(type)
                        .build());
        transient_IV.setValueType(valueType.orElseThrow(() -> new IllegalStateException("Could not create valueType from "
                + value + " and " + type)));
        transient_IV.setType(PQDifMappings.DISTURBANCE_CATEGORY_TO_TRANSIENT_TYPE.get(obs.getDisturbanceCategory()));
        return Pair.of(transient_IV, PQDifMappings.TRIGGER_CHANNEL_TO_MEASURE_GROUP_ID_MAP.get(triggerChannel));
    }

    private List<Pair<ISequence, Integer>> parseSequences(Observation obs) {
        List<Pair<ISequence, Integer>> sequences = new ArrayList<>();
        // Order of the series is kept; a series with a data count of 0 is dropped, so four series
        // with one empty give three pairs.
        for (Series obsSery : obs.getSeries()) {
            // If there are no values don't add this sequence
            if (obsSery.getDataCount() > 0) {
                sequences.add(parseSequence(obs, obsSery));
            }
        }
        return sequences;
    }

    private Pair<ISequence, Integer> parseSequence(Observation obs, Series series) {
        Sequence sequence = new Sequence();
        sequence.setStartTime(series.getStartTime());
        sequence.setEndTime(series.getEndTime());
        PhaseID phaseId = series.getDefinition().getPhaseID();
        QuantityTypeID typeId = series.getDefinition().getDataType();
        QuantityMeasuredID measuredId = series.getDefinition().getQuantityMeasured();
        // The IValue is chosen by the pair of quantity type and measured quantity, then tagged
        // with the IType mapped from the phase.
        IValue value = ValueBuilder.of(PQDifMappings.QUANTITY_IDS_TO_IVALUE.get(Pair.of(typeId, measuredId)))
                .type(PQDifMappings.PHASE_ID_TO_IType.get(phaseId))
                .build();
        sequence.setIValue(value);
        sequence.setValueType(iValueToValueType(value));
        sequence.setType(map(typeId));
        sequence.setValues(series.getData().getScaledValues());
        sequence.setReason(map(obs.getDisturbanceCategory()));
        // getPreTrigger throws for any series that is neither phasor nor voltage or current
        // waveform, which aborts the whole parse.
        sequence.setPretrigger(getPreTrigger(series));
        // The reciprocal of the series' sampling rate; for example, 0.0002 gives 5000.0. Because
        // the division is floating point, a rate of zero gives Infinity instead of an exception.
        sequence.setSampleRate(1.0f / series.getSamplingRate());
        // The measure group id comes from the phase, unlike events and transients, which use the
        // trigger channel.
        return Pair.of(sequence, PQDifMappings.PHASE_ID_TO_MEASURE_GROUP_ID_MAP.get(phaseId));
    }

    private ValueType iValueToValueType(IValue value) {
        Optional<ValueType> valueType = Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class)
                .getValueType(value);
        // Throws when the bridge cannot express the value as a legacy ValueType.
        return valueType.orElseThrow(() -> new IllegalStateException("Could not create valueType from " + value));
    }

    private SequenceReason map(DisturbanceCategory disturbanceCategory) {
        // Event is tested before transient, matching the order used in parseEventOrTransient.
        if (DisturbanceCategory.isEvent(disturbanceCategory)) {
            return SequenceReason.Event;
        }
        if (DisturbanceCategory.isTransient(disturbanceCategory)) {
            return SequenceReason.Transient;
        }
        throw new UnsupportedOperationException("Unsupported DisturbanceCategory detected: " + disturbanceCategory);
    }

    private SequenceType map(QuantityTypeID dataType) {
        // Only PHASOR and WAVEFORM are supported; every other quantity type throws.
        switch (dataType) {
            case PHASOR:
                return SequenceType.EffectiveValues;
            case WAVEFORM:
                return SequenceType.Waveform;
            default:
                throw new IllegalArgumentException("Unsupported QuantityTypeId detected: " + dataType);
        }
    }

    /**
     * Calculate the pre trigger value, this value is fixed depending on the quantity type and the quantity measured by the series
     *
     * @param series to retrieve the pre trigger for
     * @return the pre trigger
     */
    private int getPreTrigger(Series series) {
        QuantityTypeID dataType = series.getDefinition().getDataType();
        QuantityMeasuredID quantityMeasured = series.getDefinition().getQuantityMeasured();
        // Phasor series always get 500 whatever is measured. Waveform series get 5000 for voltage
        // and 2500 for current, and every other combination falls through to the exception.
        if (QuantityTypeID.PHASOR.equals(dataType)) {
            return 500;
        } else if (QuantityTypeID.WAVEFORM.equals(dataType)) {
            if (QuantityMeasuredID.VOLTAGE.equals(quantityMeasured)) {
                return 5000;
            } else if (QuantityMeasuredID.CURRENT.equals(quantityMeasured)) {
                return 2500;
            }
        }
        throw new IllegalStateException("Pre trigger could not be calculated. QuantityMeasured: " + quantityMeasured + " QuantityType: " + dataType);
    }

    private boolean isTransient(Observation obs) {
        // Only membership of the key is tested; the mapped transient type itself is read in
        // parseTransient.
        return PQDifMappings.DISTURBANCE_CATEGORY_TO_TRANSIENT_TYPE.containsKey(obs.getDisturbanceCategory());
    }

    private boolean isEvent(Observation obs) {
        return PQDifMappings.DISTURBANCE_CATEGORY_TO_EVENT_TYPE.containsKey(obs.getDisturbanceCategory());
    }

    /**
     * Duration is computed as end time minus start time of the event.
     */
    public static void logEvent(Pair<IEvent, Integer> pair) {
        if (!LOGGER.isLoggable(Level.FINE)) {
            return;
        }
        IEvent event = pair.getKey();
        String msg = "EVENT: \n\tMeasureGroupId: " + pair.getValue() +
                " \n\tEventType: " + event.getEventType() +
                " \n\tStartTime: " + event.getStartTime() +
                " \n\tEndTime: " + event.getEndTime() +
                " \n\tDuration: " + (event.getEndTime() - event.getStartTime()) +
                " \n\tAvg: " + event.getAvg() +
                " \n\tMin: " + event.getMin() +
                " \n\tMax: " + event.getMax() +
                " \n\tLimit: " + event.getLimit() +
                " \n\tIType: " + event.getIType();
        LOGGER.fine(msg);
    }

    public static void logTransient(Pair<ITransient, Integer> pair) {
        if (!LOGGER.isLoggable(Level.FINE)) {
            return;
        }
        ITransient aTransient = pair.getKey();
        // The energy is printed as read from the transient, although parseTransient never sets it.
        String msg = "TRANSIENT: \n" +
                "\tMeasureGroupId: " + pair.getValue() +
                " \n\tTransientType: " + aTransient.getType() +
                " \n\tStartTime: " + aTransient.getStartTime() +
                "\n\tEndTime: " + aTransient.getEndTime() +
                "\n\tDuration: " + (aTransient.getEndTime() - aTransient.getStartTime()) +
                " \n\tEnergy: " + aTransient.getEnergy() +
                "\n\tValue: " + aTransient.getValueType();
        LOGGER.fine(msg);
    }

    public static void logSequences(List<Pair<ISequence, Integer>> sequences) {
        if (!LOGGER.isLoggable(Level.FINE)) {
            return;
        }
        StringBuilder msg = new StringBuilder("SEQUENCES (MeasureGroupId, Reason, SampleRate, Type, Start/End, IValue):");
        // Writes one line per sequence in list order, all joined into a single FINE message.
        for (Pair<ISequence, Integer> iSequenceIntegerPair : sequences) {
            ISequence sequence = iSequenceIntegerPair.getKey();
            msg.append("\n(").append(iSequenceIntegerPair.getValue()).append(", ")
                    .append(sequence.getReason()).append(", ")
                    .append(sequence.getSampleRate()).append(", ")
                    .append(sequence.getType()).append(", ")
                    .append(sequence.getStartTime()).append("/")
                    .append(sequence.getEndTime()).append(", ")
                    .append(sequence.getIValue()).append(") |");
        }
        LOGGER.fine(msg.toString());
    }
}
