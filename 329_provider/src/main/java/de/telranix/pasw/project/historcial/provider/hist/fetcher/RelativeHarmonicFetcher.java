/*
 * Answers a query for a relative harmonic by fetching two absolute series through DefaultFetcher
 * and dividing one by the other. The requested value is mapped to its absolute harmonic, which
 * keeps the request's other tags. A copy of that harmonic with its index set to 1 serves as the
 * base. Both series are fetched with copies of the query that differ only in the value. They are
 * then combined position by position into percentages, and the result is labelled with the
 * originally requested value. The static converter is shared across all instances.
 */
package de.telranix.pasw.project.historcial.provider.hist.fetcher;

import de.telranix.pasw.project.historcial.provider.hist.measure.MeasureListImpl;
import de.telranix.pasw.project.historcial.provider.hist.measure.MeasurePointImpl;
import de.telranix.pasw.project.historcial.provider.hist.parameter.IQueryParameter;
import de.telranix.pasw.project.historcial.provider.hist.parameter.QueryParameter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.builder.IValueBuilder;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.historical.api.RetrieveException;
import de.telranix.pasw.value.core.measure.api.IMeasureList;
import de.telranix.pasw.value.core.measure.api.IMeasurePoint;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Fetches Relative Harmonic values from the devices. The relative values are
 * computed from the absolute harmonic values and the absolute base harmonic.
 * 
 */
public class RelativeHarmonicFetcher implements IFetcher {
    
    private final static RelativeAbsolutConverter CONVERTER = new RelativeAbsolutConverter();
    
    public static boolean supports(final IValue value){
        return CONVERTER.supports(value);
    }

    public RelativeHarmonicFetcher() {
    }

    
    @Override
    public IMeasureList getValueForParameter(IQueryParameter qp) {
        
        //convert harmonic relative to only base harmonic
        final IValue absHarmonicValue = convertToAblouteHarmonics(qp.getValue());                
        // The base is derived from the absolute value, not the request, so it keeps the mapped
        // tags and only the index changes to 1.
        final IValue absBaseHarmonicValue = convertToBaseIdx(absHarmonicValue);                
        
        // The base series is fetched before the harmonic series; each uses a copy of the query
        // with only the value replaced.
        final IMeasureList baseValues = fetch(QueryParameter.copyOf(qp).withValue(absBaseHarmonicValue));
        final IMeasureList relValues = fetch(QueryParameter.copyOf(qp).withValue(absHarmonicValue));        
     
        
        // The argument order is base list first, then the list for the requested index.
        return buildRelativeValue(qp.getValue(), baseValues, relValues);      
        
    }
    
    /**
     * All index tags are removed before index 1 is added, so a value tagged with index 5 ends up
     * with index 1 only.
     */
    IValue convertToBaseIdx(IValue value) {
        // Remove index tags, if present
        IValue idxRemoved = ValueBuilder.of(value).remove(IIndex.class).build();
        // Add index 1
        return ValueBuilder.of(idxRemoved).tagged(TagBuilder.index(1)).build();
    }
    
    
    IValue convertToAblouteHarmonics(IValue harmRel){
        
        // Throws RetrieveException for any value that supports would reject.
        IValue harmAbs = CONVERTER.
                findTarget(harmRel)
                .orElseThrow(() -> new RetrieveException("Could not convert to absolute harmonic: " + harmRel));       
        
        //move other tags from original harmonic relativ to the new harmonic absolut
        IValueBuilder builder = ValueBuilder.of(harmAbs);
        // Tags from the relative value are copied onto the absolute one unless the absolute value
        // already has a tag of the same class.
        for(ITag iTag : harmRel.lookupAll(ITag.class)){
            //dont set tags, that are also defined in the new source
            if(harmAbs.lookup(iTag.getClass()).isPresent()){
                continue;
            }
            builder = builder.tagged(iTag);
        }
        
        
        return builder.build();
       
    }

    private IMeasureList fetch(final QueryParameter qp) {
        // A new DefaultFetcher per call is cheap, since that class holds only a static constant.
        return new DefaultFetcher().getValueForParameter(qp);
    }
       
    /**
     * @param value    Original asked value
     * @param absBaseValues absolute base values
     * @param absIdxValues absolute values of the requested harmonic index
     * @return IMeasureList
     */
    IMeasureList buildRelativeValue(IValue value, IMeasureList absBaseValues, IMeasureList absIdxValues) {
        // The result is presized to the base count but stays empty when the two lists differ in
        // length.
        final IMeasureList result = new MeasureListImpl(value, absBaseValues.size());
        // Points are paired by position only: timestamps are not compared, and each result point
        // takes its dates from the base point.
        if(checkListsMatch(absBaseValues, absIdxValues)){

            for(int i = 0; i < absBaseValues.size(); i++){
                IMeasurePoint base = absBaseValues.get(i);
                IMeasurePoint idx = absIdxValues.get(i);

                MeasurePointImpl relative = new MeasurePointImpl();
                relative.setStartDate(base.getStartDate());
                relative.setEndDate(base.getEndDate());

                // divide the index values by the base values, in percent
                relative.setMin(relativize(idx.getMin(), base.getMin()));
                relative.setMax(relativize(idx.getMax(), base.getMax()));
                // Example: an index average of 11.5 over a base average of 230 gives 5.0.
                relative.setAvg(relativize(idx.getAvg(), base.getAvg()));
                result.add(relative);
            }            
        }else{
            // A size mismatch does not throw; the caller gets an empty list, and the mismatch is
            // only logged at FINE level.
            final Logger logger = getLog();
            if(logger.isLoggable(Level.FINE)){
                logger.log(Level.FINE, "Could not convert to relative harmonics. Size mismatch absBaseValues:{0} absIdxValues: {1} Val:{2} {}", new Object[]{absBaseValues.size(), absIdxValues.size(), value});
            }
        }
        
        return result;
    }


    private static boolean checkListsMatch(IMeasureList absBaseValues, IMeasureList absIdxValues) {
        return absBaseValues.size() == absIdxValues.size();
    }

    /**
     * Float division: a base of 0 yields Infinity, or NaN when the index value is also 0.
     */
    static float relativize(float idx, float base){
        return (idx / base) * 100.0f;
    }
    
    public static Logger getLog(){
        // The logger is looked up by the class name on each call rather than cached.
        return Logger.getLogger(RelativeHarmonicFetcher.class.getName());
    }

}
