package de.telranix.pasw.device.core.config.ext.api.configuration.recording2.userdefined;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.configuration.ElementSelectionSourceProvider;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.ITimeBaseValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording.RecordedValues;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.IActivation;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.RecordedValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.profile.IRecordingProfile;

import java.util.Set;

public interface IRecording<T> extends IConfigurationItem {

    /**
     * Both keys pair a selected element with its option provider: the element and the provider
     * annotated with the same key share one selection source, so the two constants must stay equal
     * on both sides.
     */
    public static final String RECORDABLE_VALUES_KEY = "RECORDING_VALUES";
    public static final String RECORDABLE_TIMEBASES_KEY = "TIMEBASES";

    /**@return Value, this element records. */
    @ElementSelectionSource(key = RECORDABLE_VALUES_KEY, transformedBy = ModuleValueType.class)    
    public Element<Set<T>> getValues();
    
    /**@return Values this element can record. */
    @ElementSelectionSourceProvider(key = RECORDABLE_VALUES_KEY, transformedBy = ModuleValueType.class, isMultiSelect = true)    
    public Set<T> getSupportedValues();
    
    /*
     * The Activation Settings
     */
    @ElementSelectionSource(method = "getSupportedActivations")
    public Element<IActivation> getActivation();
    
    /**
     * getActivation names this method as a string in its annotation, so renaming it means updating
     * that string too.
     */
    public Set<IActivation> getSupportedActivations();
    
    /*
     * The Resolution-Value (used as timebase)
     */
    @ElementSelectionSource(key = RECORDABLE_TIMEBASES_KEY)
    public Element< ITimeBaseValues> getTimebase();
        
    /**@return The timebases this element can set. */
    @ElementSelectionSourceProvider(key = RECORDABLE_TIMEBASES_KEY)    
    public Set< ? extends  ITimeBaseValues> getSupportedTimebases();
    
    /*
     * The Algorithm as enumeration
     */
    @ElementSelectionSource(method = "getSupportedAlgorithms")    
    public Element<RecordedValues> getAlgorithm();
    
    /**@return The algorithms this element can set. */
    public Set<RecordedValues> getSupportedAlgorithms();
    
    /*
     * Which extremals should be stored as enumeration
     */
    @ElementSelectionSource(method = "getSupportedExtremals")    
    public Element<Set<RecordedValues>> getExtremals();

   /**@return The extremals this element can set. */
    public Set<RecordedValues> getSupportedExtremals();
    
    /*
     * Activation State
     */
    public Element<Boolean> getEnabled();
    
    /**
     * Contains RecordingProfiles that are related with this Recording
     */
    public Element<Set<IRecordingProfile>> getRelatedProfiles();
    

    /**
     * Exposes the recorded values of this recording as one element holding a set, alongside the
     * plain value selection in getValues.
     */
    public Element<Set<RecordedValue<T>>> getRecordedValues();
}
