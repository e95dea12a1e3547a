package de.telranix.pasw.graphql.service.measurementValueType;

import de.telranix.pasw.graphql.service.measurementValueType.utils.MeasurementValueTypePredicate;
import de.telranix.pasw.value.core.api.IValue;

import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Defines kinds of values.
 */
public enum EMeasurementValueKind {
    /**
     * Its filter ignores the argument, so All accepts every value, null included.
     */
    All(Bundle::EValueKind_All, ival -> true),
    EnergyValues(
            Bundle::EValueKind_EnergySources,
            MeasurementValueTypePredicate.IS_CONSUMPTION
    );
    
    
    /**
     * The supplier for the translation (to get the language set at the runtime).
     */
    private final Supplier<String> m_Translation;
    
    
    /**
     * Decides which values belong to this kind. filter() hands out this same predicate to every
     * caller.
     */
    private final Predicate<IValue> m_Filter;
    
    /**
     * Constructor for the enum type.
     * 
     * @param translation The supplier for the translation.
     * @param filter The filter selecting the values of this kind.
     */
    EMeasurementValueKind(
            final Supplier<String> translation,
            final Predicate<IValue> filter
    ){
        this.m_Translation = translation;
        this.m_Filter = filter;
    }
    
    
    /**
     * Get the translation of this value, should be called at runtime!
     * 
     * @return The translation of this value at runtime time.
     */
    public String getDisplayName(){
        return this.m_Translation.get();
    }
    
    /**
     * Returns translated text that changes with the locale. Use name() where a stable identifier
     * is needed.
     */
    @Override
    public String toString() {
        return this.m_Translation.get();
    }
    
    public Predicate<IValue> filter() {
        return this.m_Filter;
    }
    
}
