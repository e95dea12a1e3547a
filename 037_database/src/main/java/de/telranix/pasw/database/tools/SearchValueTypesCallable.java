/*
 * Gathers every ValueType stored for the searched Values in a device's description cache, as a
 * Callable that can run in the background.
 */
package de.telranix.pasw.database.tools;

import de.telranix.pasw.database.IValueDescCache;
import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.List;
import java.util.Set;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.concurrent.Callable;

public class SearchValueTypesCallable implements Callable<SortedSet<ValueType>>
{
    // searchValues: die nach den SearchTypes gesuchten Werte-Typen
    private final Set<Values> m_SearchValues;
    // descCache: der ValueDesceriptionCache fuer das Geraet
    private final IValueDescCache m_DescCache;

    public SearchValueTypesCallable( Set<Values> searchValues, IValueDescCache descCache )
    {
        m_SearchValues = searchValues;
        m_DescCache = descCache;
    }

    @Override
    public SortedSet<ValueType> call()
        throws Exception
    {
        // Ordered by register number. Types the comparator treats as equal are kept only once, so
        // a type found under several descriptions appears a single time.
        SortedSet<ValueType> result = new TreeSet<>( new ValueType.RegisterNumberComparator() );

        for( Values value : m_SearchValues )
        {
            // An empty search set yields an empty result. Any exception thrown by the cache leaves
            // call() and reaches whoever runs it.
            List<ValueDescription> valueDescriptions = m_DescCache.getValueDescriptions( value );
            for( ValueDescription valueDesc : valueDescriptions )
            {
                ValueType vType = valueDesc.getValueType();
                result.add( vType );
            }
        }

        return( result );
    }

}
