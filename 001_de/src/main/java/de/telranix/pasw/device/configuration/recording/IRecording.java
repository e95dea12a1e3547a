package de.telranix.pasw.device.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.ValueType;
import de.telranix.pasw.device.configuration.IConfigurationItem;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;

import java.util.Set;

/**
 * Data recording configurations.
 */
public interface IRecording extends IConfigurationItem {
        /**
         * Name of a property that is fired when the collection of activated value types changes.
         */
        public final static String PROPERTY_VALUETYPES = "REC.VALUETYPES";
        /**
         * Property names that identify which element changed when a change is fired. Each value
         * must stay distinct from the others in this interface.
         */
        public final static String PROPERTY_TIMEBASE = "REC.TIMEBASE";
        public final static String PROPERTY_TIMEBASEFLAG = "REC.TIMEBASEFLAG";
        /**
         * The value is "REC.RECTYPES", not "REC.RECTYPE". Listeners match on the string, not on
         * the constant's name.
         */
        public final static String PROPERTY_RECTYPE = "REC.RECTYPES";
        /**
         * Fired for changes to getRecordedValues. The selected set is bounded by
         * getMaxRecordedValues and drawn from getSupportedRecordedValues.
         */
        public final static String PROPERTY_RECVALUES = "REC.VALUES";
        /**
         * Fired for changes to the external synchronized flag.
         */
        public final static String PROPERTY_EXT_SYNC = "REC.EXTSYNC";
        /**
         * Fired for changes to the activation state returned by getActivation.
         */
        public final static String PROPERTY_ACTIVATED = "REC.ACTIVATED";

        /**
         * Gets the collection of activated value types for given register types
         * (high speed, fast, medium, slow).
         * @return Collection of activated value types.
         */
        public Element<IUniqueOrderedCollection<ValueType>> getValueTypes();
        /**
         * Gets an item's activation state.
         * @return Activation state.
         */
        public Element<Activation> getActivation();
        /**
         * Gets an item's timebase flag.
         * @return Timebase flag.
         */
        public Element<TimebaseFlag> getTimebaseFlag();
        /**
         * Gets an item's timebase configuration value.
         * @return Timebase configuration value.
         */
        public Element<Integer> getTimebase();
        /**
         * Gets an item's external synchronized flag.
         * @return External synchronized flag.
         */
        public Element<Boolean> getExternalSynchronized();
        /**
         * Gets the item's (recording) type.
         * @return (Recording) type.
         */
        public Element<RecordingType> getType();
        /**
         * Gets the item's set of recorded values.
         * @return Sett of recorded values.
         */
        public Element<Set<RecordedValues>> getRecordedValues();
        /**
         * Get the maximum number of recorded values.
         * @return Maximum number of recorded values.
         */
        public int getMaxRecordedValues();
        /**
         * Gets the item's set of supported recorded values.
         * @return Set of recorded values.
         */
        public Set<RecordedValues> getSupportedRecordedValues();
        /**
         * Get supported activation types.
         * @return Set of supported activation types.
         */
        public Set<Activation> getSupportedActivations();
        /**
         * Gets supported timebase flags.
         * @return Set of supported timebase flags.
         */
        public Set<TimebaseFlag> getSupportedTimebaseFlags();
}
