/*
 * Fetches a historical measure list for one query, picking one of two paths by whether the query
 * carries a timebase tag. With a tag, a bridge from the global Lookup turns the value into a
 * ValueDescription, and the device's value fetcher reads that exact type, timebase and online
 * flag. Without a tag, a fetch helper is built over a fixed list of default timebases instead.
 * Both paths wrap StorageException in RetrieveException and copy the resulting value list into a
 * MeasureListImpl one point at a time.
 */
package de.telranix.pasw.project.historcial.provider.hist.fetcher;

import de.telranix.pasw.database.IValueFetcher;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.database.core.value.api.bridge.IBridgeIValueToValueDescription;
import de.telranix.pasw.database.tools.FetchHelperBuilder;
import de.telranix.pasw.database.tools.IValueFetchHelper;
import de.telranix.pasw.database.values.IValueList;
import de.telranix.pasw.device.core.api.storage.StorageException;
import de.telranix.pasw.project.historcial.provider.hist.measure.MeasureListImpl;
import de.telranix.pasw.project.historcial.provider.hist.measure.MeasurePointImpl;
import de.telranix.pasw.project.historcial.provider.hist.parameter.IQueryParameter;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.historical.api.RetrieveException;
import de.telranix.pasw.value.core.measure.api.IMeasureList;

import java.util.Optional;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

/**
 * Default fetcher to handle the simple default cases.
 *
 */
public class DefaultFetcher implements IFetcher {

    // timebases in seconds, from 2 hours down to 10 seconds
    private static final int[] DEFAULT_TIMEBASES = new int[] {
        7200,
        3600,
        1800,
        900,
        600,
        300,
        60,
        10
    };
    /**
     * {@inheritDoc}
     */
    @Override
    public IMeasureList getValueForParameter(IQueryParameter qp) {
        IMeasureList result;
        // The tag is only tested for presence here; its content is used indirectly, through the
        // bridge conversion.
        if(qp.getTimeBaseTag().isPresent()){
            result = getMeasureListWithTimebase(qp);
        }else{
            result = getMeasureListForValueWithoutTimebase(qp);
        }
        return result;
    }
    
    private IMeasureList getMeasureListWithTimebase(final IQueryParameter qp){
        final IBridgeIValueToValueDescription bridge = Lookup.getDefault().lookup(IBridgeIValueToValueDescription.class);
        // The bridge is looked up anew on each call, and its result depends on the device,
        // timebase and source set on the value.
        final Optional<ValueDescription> opValueDesc = bridge.convert(qp.getValue());
        if(opValueDesc.isPresent()){
            return getMeasureListForValueDescription(opValueDesc.get(), qp);
        }
        // An empty conversion result ends the query with a RetrieveException instead of falling
        // back to the untagged path.
        throw new RetrieveException("IValue could not be converted to a value description. Sure to have device, timebase and source set?" + qp.getValue());        
    }

    private IMeasureList getMeasureListForValueWithoutTimebase(IQueryParameter qp) {
        final FetchHelperBuilder builder = new FetchHelperBuilder(qp.getDevice(), qp.getStart(), qp.getEnd());
        // The helper is scoped to the query's device and time range, and only the queried value is
        // requested.
        builder.setIncludePrevIntVal(true);
        builder.setValueTypes(new IValue[] {qp.getValue()});
        // The helper gets all eight timebases, ordered from 7200 s down to 10 s.
        builder.setTimebases(DEFAULT_TIMEBASES);
        final IValueFetchHelper fetchHelper = builder.build();
        try {
            final IValueList fetchValues = fetchHelper.fetchValues();
            // This path labels the result with the value the fetched list reports, while the
            // tagged path uses the query's value.
            return convertValueListToMeasureList(fetchValues.getValue(), fetchValues);
        } catch (StorageException ex) {
            throw new RetrieveException(ex);
        }
    }
    
    private IMeasureList getMeasureListForValueDescription(final ValueDescription vd, final IQueryParameter qp){
        try {
            IValueFetcher valueFetcher = qp.getDevice().getValueFetcher();
            // The device's own fetcher is used, so the time range comes from the query but the
            // type, timebase and online flag come from the description.
            final IValueList values = valueFetcher.getValues(vd.getValueType(), vd.getTimeBase(), vd.isOnline(), qp.getStart(), qp.getEnd());            
            return convertValueListToMeasureList(qp.getValue(), values);            
        } catch (StorageException ex) {
            throw new RetrieveException(ex);
        }
    }
    
    private IMeasureList convertValueListToMeasureList(IValue ival, IValueList values){
        // The list is presized to the number of fetched values and carries the given value as its
        // label.
        final MeasureListImpl ret = new MeasureListImpl(ival,values.size());
        // The collector's supplier returns ret itself, so each converted point is appended to ret
        // in stream order and the return value of collect can be dropped.
        values.stream().map(MeasurePointImpl::fromValue).collect(Collectors.toCollection(() -> ret));
        return ret;
    }
}
