/*
 * Builds and runs queries for the stored transients of one device in a project. Each setter
 * returns a modified copy and leaves the receiver untouched, so a partly configured builder can be
 * reused as a template. count and list resolve the device's value fetcher and pick one of two
 * query forms: filtered by a value with no paging, or unfiltered with offset and limit. Mixing a
 * value with offset or limit is rejected at run time.
 */
package de.telranix.pasw.project.historcial.provider.transients;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.database.values.Transient;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.historical.api.provider.IOffset;
import de.telranix.pasw.device.core.historical.api.provider.IQueryTimeRange;
import de.telranix.pasw.device.core.historical.api.provider.ITransientQueryBuilder;
import de.telranix.pasw.device.core.historical.api.provider.RetrieveException;
import de.telranix.pasw.project.historcial.provider.AbstractQueryBuilderImpl;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.measure.api.ITransient;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Optional;

import org.netbeans.api.project.Project;
import org.openide.util.Lookup;

class TransientQueryBuilderImpl extends AbstractQueryBuilderImpl implements ITransientQueryBuilder{

  /**
   * The only criterion held here rather than in the base class; empty selects the unfiltered,
   * paged path in list and makes count fail.
   */
  private Optional<IValue> m_Value = Optional.empty( );

  public TransientQueryBuilderImpl( Project project ){
    super( project );
  }

  @Override
  public ITransientQueryBuilder device( IDevice dev ){
    TransientQueryBuilderImpl copy = copy( );
    copy.m_Device = Optional.of( dev );
    return copy;
  }

  @Override
  public ITransientQueryBuilder timerange( IQueryTimeRange timeRange ){
    TransientQueryBuilderImpl copy = copy( );
    copy.m_Start = Optional.of( timeRange.getStart( ) );
    copy.m_End = Optional.of( timeRange.getEnd( ) );
    return copy;
  }

  @Override
  public ITransientQueryBuilder timerange( long start, long end ){
    TransientQueryBuilderImpl copy = copy( );
    copy.m_Start = Optional.of( start );
    copy.m_End = Optional.of( end );
    return copy;
  }

  @Override
  public ITransientQueryBuilder value( IValue val ){
    TransientQueryBuilderImpl copy = copy( );
    copy.m_Value = Optional.of( val );
    return copy;
  }

  @Override
  public ITransientQueryBuilder offset( IOffset offset ){
    TransientQueryBuilderImpl copy = copy( );
    copy.m_Offset = Optional.of( offset.getOffset( ) );
    copy.m_Limit = Optional.of( offset.getLimit( ) );
    return copy;
  }

  @Override
  public ITransientQueryBuilder offset( long offset, long limit ){
    TransientQueryBuilderImpl copy = copy( );
    copy.m_Offset = Optional.of( offset );
    copy.m_Limit = Optional.of( limit );
    return copy;
  }

  @Override
  public long count( ) throws RetrieveException{
    DeviceInformation devInfo = getDevice( );

    // count has no paged form, so a set offset or limit causes a RetrieveException; a missing
    // value fails later, in getValue.
    abortIfOffsetIsSet( );
    return devInfo.getValueFetcher( )
           .countTransients(
            getValue( ),
            getStart( ),
            getEnd( )
           );
  }

  @Override
  public Collection<ITransient> list( ) throws RetrieveException{
    DeviceInformation devInfo = getDevice( );

    // Capacity 100 is only a starting size; the fetcher fills this list in place.
    ArrayList<Transient> arrayList = new ArrayList<>( 100 );
    if( m_Value.isPresent( ) ){
      // Example: builder.offset(0, 50).value(v).list() throws here whichever order the two setters
      // were called in, because copy carries both criteria along.
      abortIfOffsetIsSet( );
      devInfo.getValueFetcher( )
              .getTransients(
                getValue( ),
                getStart( ),
                getEnd( ),
                arrayList
              );
    } else{
      // Without a value, the offset and limit from the base class page the results.
      devInfo.getValueFetcher( )
      .getTransients(
        getStart( ),
        getEnd( ),
        arrayList,
        getOffset( ),
        getLimit( )
      );
    }
    // Callers get a read-only view; the list itself is not exposed for changes.
    return Collections.unmodifiableCollection( arrayList );
  }

  private void abortIfOffsetIsSet( ) throws RetrieveException{
    // Either one alone is enough to fail.
    if(
        !( m_Limit.isPresent( )
            ||  m_Offset.isPresent( )  ) ){
      return;
    }
    throw new RetrieveException(
            "offset and limit are not applicable if value is specified."
          );
  }
  /**
   * Must copy every criterion field; a field added to this class or its base but not listed here
   * would be silently reset on the next chained call.
   */
  private TransientQueryBuilderImpl copy( ){
    TransientQueryBuilderImpl copy = new TransientQueryBuilderImpl( m_Project );
    copy.m_Device = m_Device;
    copy.m_Start = m_Start;
    copy.m_End = m_End;
    copy.m_Value = m_Value;
    copy.m_Offset = m_Offset;
    copy.m_Limit = m_Limit;
    return copy;
  }

  private ValueType getValue( ){
    return
      toValueType( m_Value.orElseThrow( ( ) -> new RetrieveException( "value is mandatory" ) ) );
  }

  /**
   * Resolved once when the class loads, from the default lookup, and shared by every builder.
   */
  private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE = Lookup.getDefault( )
                                                                        .lookup( IBridgeIValueToLegacyValues.class );

  @Deprecated
  private static ValueType toValueType( IValue ival ){
    // The bridge conversion runs inside allowValueTypeIncompatibility, which yields an Optional;
    // an empty result becomes an IllegalStateException naming the value.
    return BRIDGE_IVALUE_TO_VTYPE.allowValueTypeIncompatibility(
                     ( ) -> BRIDGE_IVALUE_TO_VTYPE.getValueType( ival )
                   )
                   .orElseThrow( ( ) -> new IllegalStateException(
                     String.format(
                      "'%s' could not be bridged to ValueType",
                      ival.toString( )
                     )
                    )
                   );
  }
}
