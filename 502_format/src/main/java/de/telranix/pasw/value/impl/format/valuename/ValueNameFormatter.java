/*
 * Turns values and types into display names by building up to three parts in one StringBuilder.
 * The value part holds index prefixes, the translated or device-defined name, the tariff and the
 * interval marker. The type part holds an input-mapper text, a bare index, or the translated type
 * name followed by its indices. Trailing timebase and source notes come last. The value and type
 * styles chosen at construction decide which parts appear and how they are worded, and an empty
 * style drops that part. All fields are final, so calls can come in any order.
 */
package de.telranix.pasw.value.impl.format.valuename;

import com.google.common.base.Strings;

import de.telranix.pasw.device.core.api.IDeviceValueService;
import de.telranix.pasw.device.core.api.IUserValue;
import de.telranix.pasw.device.core.service.api.services.IInputMapperService;
import de.telranix.pasw.device.core.value.api.tag.IDeviceTag;
import de.telranix.pasw.device.core.value.api.tag.IDeviceValueTag;
import de.telranix.pasw.device.core.value.api.tag.ISourceTag;
import de.telranix.pasw.device.core.value.api.tag.ITimeBaseTag;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IIndex;
import de.telranix.pasw.value.core.api.tag.IIntervalValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.api.tag.ITariff;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.ILegacyInfo;
import de.telranix.pasw.value.impl.format.api.IDetailedValueNameFormatter;
import de.telranix.pasw.value.impl.format.i18n.TypeTranslation;
import de.telranix.pasw.value.impl.format.i18n.ValueTranslation;

import java.util.Optional;
import java.util.function.Predicate;

import org.openide.util.Lookup;
import org.openide.util.lookup.ServiceProvider;

/**
 * Translate values to (supposedly human readable) texts.
 */
@ServiceProvider(service = IDetailedValueNameFormatter.class)
public class ValueNameFormatter implements IValueNameFormatter, IDetailedValueNameFormatter {
    /**
     * Style for the value part; when empty, format(IValue) writes no value name, tariff or
     * interval text.
     */
    private final Optional<Style> m_ValueStyle;
    /**
     * Style for the type part; when empty, neither format method writes type text.
     */
    private final Optional<Style> m_TypeStyle;

    /**
     * Category predicates are built once and tested against values or types to select the special
     * cases below.
     */
    private static final Predicate<ITag> CAT_DEVICE_DEFINED = RelationService.hasTags( TagBuilder.category( "DeviceDefined" ) );
    private static final Predicate<ITag> CAT_GLOBAL = RelationService.hasTags( TagBuilder.category( "Global" ) );
    private static final Predicate<ITag> CAT_USER_DEFINED = RelationService.hasTags( TagBuilder.category( "UserDefined" ) );
    private static final Predicate<ITag> CAT_COMPARATOR = RelationService.hasTags( TagBuilder.category( "comparator" ) );
    private static final Predicate<ITag> CAT_RELAYOUT = RelationService.hasTags( TagBuilder.category( "relayout" ) );
    private static final Predicate<ITag> CAT_NON_DEDUCIBLE_UNIT = RelationService.hasTags( TagBuilder.category( "NonDeducibleUnit" ) );
    private static final Predicate<ITag> CAT_HAS_MULTIPLE_UNITS = RelationService.hasTags( TagBuilder.hasMultipleUnits() );
    /**
     * Read once at construction. When true, output is wrapped in debug markers and unresolved
     * device values get a "D?:" prefix.
     */
    private final boolean m_DebugMarkOuput;

    /**
     * Creates a formatter with default styles.
     */
    public ValueNameFormatter() {
        // Long value names combined with Short type names.
        this( Optional.of( Style.Long ), Optional.of( Style.Short ) );
    }

    /**
     * Creates a formatter with valueStyle and typeStyle.
     * @param valueStyle
     * @param typeStyle
     */
    ValueNameFormatter( Optional<Style> valueStyle, Optional<Style> typeStyle ) {
        m_ValueStyle = valueStyle;
        m_TypeStyle = typeStyle;
        // Only the exact string "on" enables the markers; any other value, or an unset property,
        // leaves them off.
        m_DebugMarkOuput = "on".equals( System.getProperty( "ivalue.name.mark" ) );
    }

    @Override
    public String format( IValue value ) {
        // The device tag is looked up once and shared by the value and type parts, so both resolve
        // device-specific names from the same device.
        Optional<IDeviceTag> device = value.lookup( IDeviceTag.class );

        StringBuilder sb = new StringBuilder();
        m_ValueStyle.ifPresent( style -> {
            // A value named "Remote" gets no value part, only its type part and additional info.
            if ( !"Remote".equals( value.getName() ) ) {
                handleValueFormat( device, value, sb, style );
            }
        } );
        // Order matters: the value part comes first, so formatType's separating space follows it,
        // and timebase and source come last. Example: index 2, tariff 1, type index 3 and timebase
        // 900 give roughly "2. <value> <tariff 1> <type> 3 [<15 minutes>]".
        m_TypeStyle.ifPresent( style -> handleTypeFormat( value, sb, device, style ) );
        addAdditionalInfo( value, sb );

        return m_DebugMarkOuput ? debugSbToString( device, sb ) : sb.toString();
    }

    @Override
    public String format( IType type ) {
        // Only the type part is written; unlike format(IValue), no timebase or source suffix is
        // added.
        Optional<IDeviceTag> device = type.lookup( IDeviceTag.class );

        StringBuilder sb = new StringBuilder();
        m_TypeStyle.ifPresent( style -> formatType( type, sb, device, style ) );

        return m_DebugMarkOuput ? debugSbToString( device, sb ) : sb.toString();
    }

    private String debugSbToString( Optional<IDeviceTag> device, StringBuilder sb ) {
        // Produces e.g. "^(D) (Long,Short)text$"; the "(D) " marker appears only when a device tag
        // was found.
        return "^" + ( device.map( x -> "(D) " ).orElse( "" ) ) + appendStyleDebug() + sb.toString() + "$";
    }

    private String appendStyleDebug() {
        StringBuilder sb = new StringBuilder();
        sb.append( "(" );
        sb.append( m_ValueStyle.map( s -> styleToString( s ) ).orElse( "-" ) );
        sb.append( "," );
        sb.append( m_TypeStyle.map( s -> styleToString( s ) ).orElse( "-" ) );
        sb.append( ")" );
        return sb.toString();
    }

    private static String styleToString( Style s ) {
        // Any style other than Long and Short, Clean included, is shown as "Abbr".
        return s == Style.Long ? "Long" : s == Style.Short ? "Short" : "Abbr";
    }

    @Override
    public String translateTimebase( int t ) {
        String result;
        // t is treated as seconds and shown in the largest unit that divides it evenly: 7200 gives
        // hours with 2, 900 gives minutes with 15, 45 gives seconds with 45. Zero is divisible by
        // 3600, so it is reported as 0 hours.
        if ( t % 3600 == 0 ) {
            result = Bundle.VT_timebase_h( t / 3600 );
        } else if ( t % 60 == 0 ) {
            result = Bundle.VT_timebase_m( t / 60 );
        } else {
            result = Bundle.VT_timebase_s( t );
        }
        return result;
    }

    private void handleValueFormat( Optional<IDeviceTag> device, IValue value, StringBuilder sb, Style style ) {
        // Index prefixes go before the name, outermost first.
        prependValueIndices( value, sb, 0, value );
        sb.append( translateValue( value, style ) );
        // A tariff is written only if it carries its own index; a tariff tag without an index adds
        // nothing.
        value.lookup( ITariff.class )
                .ifPresent( tariff -> {
                    Optional<IIndex> index = tariff.lookup( IIndex.class );
                    index.ifPresent( idx -> appendTariffWithSpace( sb, tariff, idx, style ) );
                } );
        // The interval marker is appended here rather than in translateValue, which is why
        // translateValueForTree adds it separately.
        value.lookup( IIntervalValue.class )
                .ifPresent( interval -> sb.append( String.format( " (%s)", Bundle.IntervalValue() ) ) );
    }

    private void addAdditionalInfo( IValue value, StringBuilder sb ) {
        // The timebase is shown in square brackets.
        value.lookup( ITimeBaseTag.class ).ifPresent( tb -> sb.append( " [" ).append( translateTimebase( tb.getTimeBase() ) ).append( "]" ) );
        value.lookup( ISourceTag.class ).ifPresent( st -> {
            String source = st.getSource();
            // getSource must not return null, since a switch on a null String throws
            // NullPointerException. "historical" adds nothing, "online" is localized, and any
            // other source is shown verbatim in parentheses.
            switch ( source ) {
                case "online":
                    sb.append( " (" ).append( Bundle.OnlineValue() ).append( ')' );
                    break;
                case "historical":
                    break;
                default:
                    sb.append( " (" ).append( source ).append( ')' );
                    break;
            }
        } );
    }

    private void handleTypeFormat( IValue value, StringBuilder sb, Optional<IDeviceTag> device, Style style ) {
        Optional<IType> iType = value.lookup( IType.class );

        iType.ifPresent( type -> {
            // The legacy special cases may write only an index number; when they do, the
            // translated type name is skipped entirely.
            boolean specialHandling = handleExceptionsFromOldValueType( value, type, sb, device );
            if ( !specialHandling ) {
                formatType( type, sb, device, style );
            }
        } );
    }

    private void formatType( IType type, StringBuilder sb, Optional<IDeviceTag> device, Style style ) {
        // A device-specific input mapping replaces both the translated name and the indices.
        Optional<String> mappedType = getMappedType( device, type );
        // translateType runs even when a mapping exists, because orElse takes an already computed
        // argument; a missing key therefore still logs a warning.
        String text = mappedType.orElse( translateType( type, style ) );
        // Empty text adds neither the text nor its separating space, but the indices are still
        // appended when there is no mapping.
        if ( !text.isEmpty() ) {
            if ( sb.length() > 0 ) {
                sb.append( " " );
            }
            sb.append( text );
        }
        if ( !mappedType.isPresent() ) {
            appendTypeIndices( type, sb, 0, type );
        }
    }

    /**
     * Walks the chain of nested IIndex tags: a value with index 2 whose index holds index 5 yields
     * "2. 5. ". Recursion stops at the first tag without an index.
     */
    private void prependValueIndices( ITag tag, StringBuilder sb, int depth, IValue value ) {
        tag.lookup( IIndex.class ).ifPresent( idx -> {
            sb.append( String.format( "%d. ", idx.getIndex() ) );
            prependValueIndices( idx, sb, depth + 1, value );
        } );
    }

    /**
     * Called from handleValueFormat to separate the tariff from the preceding value name.
     */
    public void appendTariffWithSpace( StringBuilder sb, ITariff tariff, IIndex idx, Style style ) {
        sb.append( " " );
        appendTariff( sb, tariff, idx, style );
    }

    @Override
    public void appendTariff( StringBuilder sb, ITariff tariff, IIndex idx, Style style ) {
        // Tariff 0 has its own fixed texts; every other index is passed to the message as its
        // argument. Styles other than Abbreviation and Short, such as Long or Clean, use the long
        // form.
        if ( idx.getIndex() == 0 ) {
            switch ( style ) {
                case Abbreviation:
                    sb.append( Bundle.Tariff0_Abbr() );
                    break;
                case Short:
                    sb.append( Bundle.Tariff0_Short() );
                    break;
                default:
                    sb.append( Bundle.Tariff0() );
                    break;
            }
        } else {
            switch ( style ) {
                case Abbreviation:
                    sb.append( Bundle.Tariff_Idx_Abbr( idx.getIndex() ) );
                    break;
                case Short:
                    sb.append( Bundle.Tariff_Idx_Short( idx.getIndex() ) );
                    break;
                default:
                    sb.append( Bundle.Tariff_Idx( idx.getIndex() ) );
                    break;
            }
        }
    }

    /**
     * Depth 0 reads the type's own index, depth 1 the index nested inside it, and so on. Each
     * level appends " n" unless a depth-1 special case applies. Example: type index 2 with nested
     * index 3 gives " 2 3", or " 2 C" for comparator types.
     */
    private void appendTypeIndices( ITag tag, StringBuilder sb, int depth, IType type ) {
        tag.lookup( IIndex.class ).ifPresent( idx -> {
            if ( depth == 1 && CAT_COMPARATOR.test( type ) ) {
                sb.append( String.format( " %s", convertIndexToLetter( idx ) ) );
            } else if ( depth == 1 && CAT_RELAYOUT.test( type ) ) {
                // relay outputs replace the whole text by a fixed name
                sb.setLength( 0 );
                // At depth 1, tag is the index found at depth 0, so the cast holds. Its number
                // selects the EI1RO (1) or ED1RO (2) texts, and the nested index picks variant 1
                // to 3. Other combinations leave the builder empty. Because the builder was
                // cleared, a value part already written by format(IValue) is discarded too.
                int tagIndex = ((IIndex)tag).getIndex();
                switch ( tagIndex ) {
                    case 1:
                        switch ( idx.getIndex() ) {
                            case 1:
                                sb.append( Bundle.Types_EI1RO1() );
                                break;
                            case 2:
                                sb.append( Bundle.Types_EI1RO2() );
                                break;
                            case 3:
                                sb.append( Bundle.Types_EI1RO3() );
                                break;
                            default:
                                break;
                        }
                        break;
                    case 2:
                        switch ( idx.getIndex() ) {
                            case 1:
                                sb.append( Bundle.Types_ED1RO1() );
                                break;
                            case 2:
                                sb.append( Bundle.Types_ED1RO2() );
                                break;
                            case 3:
                                sb.append( Bundle.Types_ED1RO3() );
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                sb.append( String.format( " %d", idx.getIndex() ) );
            }
            // Recursion continues after a special case, so deeper indices still append " n" after
            // a comparator letter or relay text.
            appendTypeIndices( idx, sb, depth + 1, type );
        } );
    }

    private static char convertIndexToLetter( IIndex idx ) {
        // Maps 1 to 'A', 2 to 'B' and so on, by offset from the character before 'A'; index 0
        // gives '@'.
        return (char)( 0x40 + idx.getIndex() );
    }

    @Override
    public String translateValue( IValue value, Style style ) {
        // Returns the name and the optional unit, without the interval marker that
        // handleValueFormat adds itself.
        return translateValueIntern( value, style ).toString();
    }

    @Override
    public String translateValueForTree( IValue value, Style style ) {
        // Same as translateValue plus the interval marker, matching the suffix handleValueFormat
        // adds.
        StringBuilder sb = translateValueIntern( value, style );
        value.lookup( IIntervalValue.class )
                .ifPresent( interval -> sb.append( String.format( " (%s)", Bundle.IntervalValue() ) ) );
        return sb.toString();
    }

    private StringBuilder translateValueIntern( IValue value, Style style ) {
        StringBuilder sb = new StringBuilder();
        Optional<IDeviceTag> device = value.lookup( IDeviceTag.class );
        Optional<IDeviceValueTag> optGlbName = value.lookup( IDeviceValueTag.class );
        // Device-value tags are resolved through the device, and a user or global value found by
        // name supplies its user-facing name. If there is no device, or getGlobalOrUser returns
        // null, Optional.map yields empty and the raw name is used instead.
        optGlbName.ifPresent( glbName -> {
            Optional<IUserValue> orElse = device.map( IDeviceTag::getDevice )
                    .map( d -> d.getService( IDeviceValueService.class ).getGlobalOrUser( glbName.getName() ) );
            if ( orElse.isPresent() ) {
                sb.append( orElse.get().getUserName() );
            } else {
                if ( m_DebugMarkOuput ) {
                    sb.append( "D?:" );
                }
                String name = glbName.getName();
                // With no name, the legacy type's enum ordinal identifies the global, or "?" when
                // no legacy type is known.
                if ( Strings.isNullOrEmpty( name ) ) {
                    Optional<ILegacyInfo> legInfo = value.lookup( ILegacyInfo.class );
                    sb.append( Bundle.UnknownGlobal( legInfo
                            .flatMap( ILegacyInfo::getType )
                            .map( Enum::ordinal )
                            .map( Object::toString )
                            .orElse( "?" ) ) );
                } else {
                    sb.append( name );
                }
            }
        } );
        // Only values without a device-value tag use the resource-bundle translation of their own
        // name.
        if ( !( optGlbName.isPresent() ) ) {
            sb.append( ValueTranslation.translate( value.getName(), style ) );
        }
        // The unit is added in brackets only for values in the NonDeducibleUnit category or tagged
        // with multiple units, and never for Clean style.
        if ( style != Style.Clean && (CAT_NON_DEDUCIBLE_UNIT.test( value ) || CAT_HAS_MULTIPLE_UNITS.test( value )) ) {
            value.getSymbol().ifPresent( unit -> sb.append( String.format( " [%s]", unit ) ) );
        }
        return sb;
    }

    @Override
    public String translateType( IType type, Style style ) {
        return TypeTranslation.translate( type.getName(), style );
    }

    private static Optional<String> getMappedType( Optional<IDeviceTag> device, IType type ) {
        // Expects an IBridgeIValueToLegacyValues in the default lookup. The result is empty when
        // there is no device tag, no legacy Types for the type, or the input mapper returns null,
        // because Optional.map treats a null result as empty.
        Optional<Types> types = Lookup.getDefault().lookup( IBridgeIValueToLegacyValues.class ).getTypes( type );
        return device
                .map( dev -> dev.getDevice().getService( IInputMapperService.class ) )
                .map( service -> types.map( t -> service.getMapping( t ) ).orElse( null ) );
    }

    private static boolean handleExceptionsFromOldValueType( IValue value, IType iType, StringBuilder sb, Optional<IDeviceTag> device ) {
        Predicate<ITag> predCatDataArray = RelationService.hasTags( TagBuilder.category( "DataArray" ) );
        Predicate<ITag> predCatBinaryInput = RelationService.hasTags( TagBuilder.category( "BinaryInput" ) );
        Predicate<ITag> predCatBinIO = RelationService.hasTags( TagBuilder.category( "binIO" ) );

        boolean ret;
        // A mapped type wins: returning false lets formatType write the mapping.
        if ( getMappedType( device, iType ).isPresent() ) {
            ret = false;
        } else if ( predCatDataArray.test( value ) ) {
            appendIndexNumber( iType, sb );
            ret = true;
        } else if ( predCatBinaryInput.test( value ) && ("DigitalIn".equals( iType.getName() )) ) {
            appendIndexNumber( iType, sb );
            ret = true;
        } else if ( predCatBinIO.test( value ) && ("DigitalOut".equals( iType.getName() )) ) {
            appendIndexNumber( iType, sb );
            ret = true;
        } else {
            ret = false;
        }
        return ret;
    }

    private static void appendIndexNumber( IType iType, StringBuilder sb ) {
        // Only the type's own index is written; nested indices are ignored, unlike in
        // appendTypeIndices. The leading space is added even if the builder is empty.
        iType.lookup( IIndex.class ).ifPresent( idx -> sb.append( String.format( " %d", idx.getIndex() ) ) );
    }

}
