/*
 * Maps relative harmonic voltage and current values to the absolute harmonic value they are
 * derived from. A fixed table of four source-to-target pairs is built once in the constructor.
 * Both lookups compare with equalsWithoutTags, so tags on the queried value, such as a harmonic
 * index, never affect whether it matches. findTarget returns the target of the first matching
 * pair.
 */
package de.telranix.pasw.project.historcial.provider.hist.fetcher;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.lightweight.IValueToken;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

/**
 * Maps relative harmonic values to their absolute counterparts.
 * relative := absolute / base value
 * 
 */
class RelativeAbsolutConverter {

    /**
     * Capacity 4 matches the four pairs the constructor adds, and the list is never changed
     * afterwards.
     */
    private final List<IValueMatch> m_MatchingValues = new ArrayList<>(4);

    public RelativeAbsolutConverter() {
        // prepare matches
        m_MatchingValues.add(createMatcher(Voltage.Harmonics_URelative, Voltage.HarmonicVoltage));
        // Two different relative tokens map to the same absolute target, for voltage here and for
        // current below.
        m_MatchingValues.add(createMatcher(Voltage.HarmonicVoltageRelative, Voltage.HarmonicVoltage));
        m_MatchingValues.add(createMatcher(Current.Harmonics_IRelative, Current.HarmonicCurrent));
        m_MatchingValues.add(createMatcher(Current.HarmonicCurrentRelative, Current.HarmonicCurrent));
    }
    
    
    /**
     * Both tokens are built into untagged values, and each pair stored in the table is an
     * immutable ValueMatch.
     */
    private IValueMatch createMatcher(final IValueToken source, final IValueToken target){
        final IValue sourceValue = ValueBuilder.of(source).build();
        final IValue targetValue = ValueBuilder.of(target).build();    
        return ValueMatch.builder().source(sourceValue).target(targetValue).build();
                
            }
    
    public boolean supports(IValue value){
        // Matching ignores tags, so a relative value tagged with index 5 still matches its
        // untagged source.
        return m_MatchingValues.stream().anyMatch((final IValueMatch it) -> value.equalsWithoutTags(it.getSource()));
    }
    
    public Optional<IValue> findTarget(IValue source){
       
        
        // The result is empty when no pair matches, which is exactly the case where supports
        // returns false.
        return m_MatchingValues.stream().filter((final IValueMatch it) -> {
            return source.equalsWithoutTags(it.getSource());
        }).findFirst().map((final IValueMatch it) -> {
            return it.getTarget();
        });
        
    }

    /**
     * The style turns IValueMatch into the immutable class ValueMatch by dropping the leading I.
     */
    @Value.Immutable
    @Value.Style(typeImmutable = "*", typeAbstract = "I*")
    interface IValueMatch {
        IValue getSource();
        
        IValue getTarget();   
        
    }

    }
