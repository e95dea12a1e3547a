package de.telranix.pasw.device.core.config.ext.api.configuration.recording;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.configuration.IgnoreForElementExtractor;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Optional;
import java.util.Set;

/**
 * Configuration item of a recording
 */
public interface IRecording extends IConfigurationItem {

  public static final String PROPERTY_VALUETYPES = "REC.VALUETYPES";
  public static final String PROPERTY_TIMEBASE = "REC.TIMEBASE";
  public static final String PROPERTY_TIMEBASEFLAG = "REC.TIMEBASEFLAG";
  public static final String PROPERTY_RECTYPE = "REC.RECTYPES";
  public static final String PROPERTY_RECVALUES = "REC.VALUES";
  public static final String PROPERTY_EXT_SYNC = "REC.EXTSYNC";
  public static final String PROPERTY_ACTIVATED = "REC.ACTIVATED";
  public static final String PROPERTY_ENABLED = "REC.ENABLED";

  /**
   * Key for selection of the recorded values
   */
  public static final String RECORDABLE_VALUES_KEY = "RECORDING_VALUES";

  /**
   * @return The current selected values that should be recorded
   */
  @ElementSelectionSource (key = RECORDABLE_VALUES_KEY,
    transformedBy = ValueType.class)
  Element<IUniqueOrderedCollection<ValueType>> getValueTypes();

  /**
   * Provides the value types
   *
   * @return The supported value types, an empty set by default
   */
  @ElementSelectionSourceProvider (key = RECORDABLE_VALUES_KEY,
    transformedBy = ValueType.class, isMultiSelect = true)
  default Set<ValueType> getSupportedValues() {
    // Empty by default, so the multi-select for RECORDABLE_VALUES_KEY offers no choices unless an
    // implementation overrides this.
    return Collections.emptySet();
  }

  /**
   * @return The activation element
   */
  @ElementSelectionSource (method = "getSupportedActivations")
  Element<Activation> getActivation();

  /**
   * @return The timebase flag element
   */
  @ElementSelectionSource (method = "getSupportedTimebaseFlags")
  Element<TimebaseFlag> getTimebaseFlag();

  /**
   * @return The timebase element
   */
  Element<Integer> getTimebase();

  /**
   * @return The flag whenever the recording is synchronized or not
   */
  Element<Boolean> getExternalSynchronized();

  /**
   * @return The recording type
   */
  Element<RecordingType> getType();

  /**
   * @return The recorded values (e.g. Min, Max,...)
   */
  @ElementSelectionSource (method = "getSupportedRecordedValues")
  Element<Set<RecordedValues>> getRecordedValues();

  /**
   * Optional identifer of this recording
   *
   * @return The identifier, or empty if no available
   */
  @IgnoreForElementExtractor
  default Optional<String> getIdentifier() {
    // Empty by default; callers must handle recordings without an identifier.
    return Optional.empty();
  }

  /**
   * Maximum number of recorded values
   *
   * @return The maximum number
   */
  int getMaxRecordedValues();

  /**
   * Supported recoded values
   *
   * @return The set of supported recorded values, never <code>null</code>.
   */
  Set<RecordedValues> getSupportedRecordedValues();

  /**
   * Kept out of element extraction, yet getActivation names this method as a string in its
   * selection source. Renaming it silently breaks that link.
   */
  @IgnoreForElementExtractor
  Set<Activation> getSupportedActivations();

  /**
   * Referenced by name from getTimebaseFlag's selection source; rename both together.
   */
  @IgnoreForElementExtractor
  Set<TimebaseFlag> getSupportedTimebaseFlags();

  /**
   * Special recording API to enable / disable recordings
   * Note: returns null if feature is not supported
   *
   * @return The element to enable / disable the recording
   */
  default Element<Boolean> getEnabled() {
    // null, not an element holding false, marks the feature as unsupported; check for null before
    // use.
    return null;
  }

  /**
   * Special recording API to retrieve the timebase unit
   * Note: returns null if feature is not supported
   *
   * @return The timebase unit
   */
  default String getTimebaseUnit() {
    // null means no timebase unit is available; callers must check before formatting.
    return null;
  }

}
