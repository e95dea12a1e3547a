/*
 * Configures one analog input channel for temperature measurement, with the connection usage fixed
 * to ANALOGIN_TEMPMEAS, a measurement mode and a temperature offset. The channel is its own only
 * sub-channel: getTemperatureMeasSettings returns this object for its own index, and the S0
 * output, tariff, current and polarity lookups answer with null or an empty set. validate()
 * combines the connection usage check, a check that the mode is one of the allowed modes, and an
 * offset check. The offset must lie between -10 and 10 and be a whole number. The mode is saved as
 * its ID string and the offset as a single value, both under the save ID from SaveTools, and
 * loading keeps the current values when an entry is absent.
 */
package de.telranix.pasw.device.umg96pa.configuration.peripherals;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput.IInOutChannelIndex;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IConnUsage;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ICurrentMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.IInOut2ConfigChannel;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITariffControlInput;
import de.telranix.pasw.device.core.config.ext.api.configuration.inputoutput2.ITemperatureMeasurement;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0OutConfiguration.IS0OutSettings;
import de.telranix.pasw.device.core.config.ext.api.configuration.temperaturemeas.ITempMeasMode;
import de.telranix.pasw.device.impl.base.values.SingleValueFactory;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.inputoutput2.ConnUsage;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripherals.BaseInOutConfigChannel;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.peripheralsconfigtools.SaveTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.CheckTools;
import de.telranix.pasw.device.umg103plusbase.configuration.validation.ValidationListener;
import de.telranix.pasw.device.umg96pa.configuration.peripheralsconfigtools.TempMeasHelper;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.measure.api.ISingleValue;

import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

public class TempMeasConfigChannel
extends
BaseInOutConfigChannel
implements
ITemperatureMeasurement {

    /** ConnUsage */
    private static final ConnUsage CONNUSAGE_TEMPMEAS = ConnUsage.ANALOGIN_TEMPMEAS;
    /**
     * The only offered usage, so supportsSelectionOfConnUsage() returns false.
     */
    private static final Set<IConnUsage> CONNUSAGES = Collections.singleton(TempMeasConfigChannel.CONNUSAGE_TEMPMEAS);
    /** Limits for the temperature offset */
    private static final int MAXVALUE_TEMPOFFSET = 10;
    /**
     * Bounds passed to CheckTools.validateNumericRange for the offset, before the whole-number
     * check.
     */
    private static final int MINVALUE_TEMPOFFSET = -10;
    /** Default input type for the temperature offset */
    private static final Types DEFAULT_INPUT_TYPE = Types.Temp_Extern;
    /** temperature measurement mode property */
    private final Element<ITempMeasMode> m_TempMeasMode;
    /** temperature offset property */
    private final Element<ISingleValue> m_TempOffset;
    /** Validation listener for all elements. */
    private final ValidationListener m_ValidationLstnr = new ValidationListener( this );

    /**
     * Constructor for the configuration channel
     *
     * @param channelIndex the index of the channel
     */
    public TempMeasConfigChannel(IInOutChannelIndex channelIndex)
    {
        super( channelIndex );

        m_TempMeasMode = new Element<> ("PROP_TEMP_MEASMODE" + channelIndex.getIDString());
        putElement( m_TempMeasMode );
        m_TempOffset = new Element<> ("PROP_TEMP_OFFSET" + channelIndex.getIDString());
        putElement( m_TempOffset );
        // The initial value is set at construction, and setDefaults sets the same usage again as
        // the default.
        getConnUsage().setInitialValue(CONNUSAGE_TEMPMEAS);
        m_TempMeasMode.addPropertyChangeListener( m_ValidationLstnr );
        m_TempOffset.addPropertyChangeListener( m_ValidationLstnr );
    }

    /**
     * The channel index doubles as the only sub-channel, which the lookup and validation methods
     * compare against.
     */
    private IInOutChannelIndex getSubChannel()
    {
        return this.getChannelIndex();
    }

    public Set<IInOutChannelIndex> getSubChannels()
    {
        return Collections.singleton(getSubChannel());
    }

    public void setDefaults()
    {
        getConnUsage().setDefaultValue(CONNUSAGE_TEMPMEAS);
        getTempMeasMode().setDefaultValue(TempMeasHelper.getDefaultTempMeasMode());
        // The default offset is 0.0 with the Temp_Extern input type, the same type used when the
        // offset is loaded.
        getTempMeasOffset().setDefaultValue(SingleValueFactory.createTemperatureSV(0.0, DEFAULT_INPUT_TYPE));
    }

    public Set<IConnUsage> getConnUsages()
    {
        return CONNUSAGES;
    }

    public boolean supportsSelectionOfConnUsage()
    {
        return false;
    }

    public boolean validate()
    {
        // Non-short-circuit & runs every check, so each element gets its own failure marker.
        boolean result = validateConnUsage(this);
        result = result & checkTempMeasMode(this, getSubChannel() );
        result = result & checkTempOffset(this, getSubChannel() );
        return result;
    }

    private boolean checkTempMeasMode(IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel) {
        // The settings are present only for this channel's own index. A null result makes the
        // check pass.
        return Optional.ofNullable( ioChannel.getTemperatureMeasSettings( subChannel )).
                map( t -> CheckTools.validateOneFromSet( t.getTempMeasMode(), t.getTempMeasModes() )).orElse( true );
    }

    private boolean checkTempOffset( IInOut2ConfigChannel ioChannel, IInOutChannelIndex subChannel )
    {
        return Optional.ofNullable( ioChannel.getTemperatureMeasSettings( subChannel )).
                map( t -> checkTempOffsetInternal( t )).orElse( true );
    }

    private boolean checkTempOffsetInternal( ITemperatureMeasurement tempMeas )
    {
        boolean result = CheckTools.validateNumericRange(
                tempMeas.getTempMeasOffset(),
                MINVALUE_TEMPOFFSET,
                MAXVALUE_TEMPOFFSET,
                "" );
        // The whole-number check runs only after the range check passed, so a range failure
        // message is not replaced.
        if( result ) {
            result = checkTempOffsetForDegreeBoundary( Optional.ofNullable( tempMeas.getTempMeasOffset() ));
        }
        return result;
    }

    /**
     * Checks whether or not the temperature offset input value is a whole number.
     *
     * @param eleOpt Element that contain the temperature offset input value.
     * @return <i>true</i> if the input value has no decimal places, <i>false</i> otherwise.
     */
    private boolean checkTempOffsetForDegreeBoundary( Optional<Element<ISingleValue>> eleOpt )
    {
        // A failure already on the element makes the result false without setting a new message.
        boolean eleHasFailure = eleOpt.map( ele -> ele.hasFailure()).orElse( false );
        Optional<Double> valueOpt =
                eleOpt
                .map( Element::getValue )
                .map( ISingleValue::getValue );
        boolean isValuePresent = valueOpt.isPresent();
        boolean isValueValid =
                valueOpt
                .map( value -> ((double) Math.round( value )) == value.doubleValue() )
                .orElse( false );
        boolean result = true;
        if (eleHasFailure)
        {
            result = false;
        } else if ( isValuePresent && ! isValueValid ) {
            result = false;
            eleOpt.ifPresent( ele -> ele.setFailure( true, Bundle.Configuration_InputOnlyInWholeNumber() ));
        }
        return result;
    }

    @Override
    public IS0OutSettings getS0OutSettings(IInOutChannelIndex subChannel)
    {
        // This channel offers only temperature measurement, so the S0, tariff, current and
        // polarity lookups return null or an empty set.
        return null;
    }

    public ITariffControlInput getTariffControlSettings(IInOutChannelIndex subChannel)
    {
        return null;
    }

    public Set<DigitalOutputPolarity> getTypesOutputPolarity(IInOutChannelIndex subChannel)
    {
        return Collections.emptySet();
    }

    public ICurrentMeasurement getCurrentMeasSettings(IInOutChannelIndex subChannel)
    {
        return null;
    }

    @Override
    public ITemperatureMeasurement getTemperatureMeasSettings(IInOutChannelIndex subChannel)
    {
        // Any other sub-channel index gets null.
        return getSubChannel().equals(subChannel) ? this : null;
    }

    @Override
    public Element<ITempMeasMode> getTempMeasMode()
    {
        return m_TempMeasMode;
    }

    @Override
    public Set<ITempMeasMode> getTempMeasModes()
    {
        return Collections.unmodifiableSet(TempMeasHelper.getTempMeasModes());
    }

    @Override
    public Element<ISingleValue> getTempMeasOffset()
    {
        return m_TempOffset;
    }

    private static String getSaveID()
    {
        return SaveTools.getSaveID();
    }

    public void saveConfig( IConfigWriter writer )
    {
        Element<ITempMeasMode> measModeEle = getTempMeasMode();
        // A null mode is not written at all, so loading later leaves the mode unchanged.
        if ( measModeEle.getValue() != null ) {
            writer.saveString(
                    getSaveID(),
                    measModeEle.getName(),
                    Optional.ofNullable( measModeEle.getValue() ).map( ITempMeasMode::getIDString ).orElse( null ) );
        }
        // The offset is written in every case, unlike the mode.
        writer.saveSingleValueElement( getSaveID(), getTempMeasOffset() );
    }

    public void loadConfig( IConfigReader reader, List<Message> errList )
    {
        // The mode is loaded first, then the offset. Each one is read independently.
        loadTempMeasMode( reader );
        loadTempMeasOffset( reader );
    }

    private void loadTempMeasMode( IConfigReader reader )
    {
        Element<ITempMeasMode> measModeEle = getTempMeasMode();
        String measModeIDString = reader.loadString(
                getSaveID(),
                measModeEle.getName(),
                null );
        // A missing entry, or an ID that matches none of the allowed modes, leaves the current
        // mode unchanged.
        Optional.ofNullable( measModeIDString ).ifPresent(
                string -> findMeasModeByID( string ).ifPresent( measModeEle::setValue ));
    }

    private void loadTempMeasOffset( IConfigReader reader )
    {
        // The entry is first probed as a string. The offset is loaded only if the entry exists, as
        // a temperature with the Temp_Extern input type.
        if(null != reader.loadString(
                getSaveID(),
                getTempMeasOffset().getName(),
                null )) {
            reader.loadSingleValueElement(
                    getSaveID(),
                    getTempMeasOffset(),
                    ValueType.valueOf( Values.Temperature, DEFAULT_INPUT_TYPE )
                    );
        }
    }

    private Optional<ITempMeasMode> findMeasModeByID(String idString)
    {
        // The first allowed mode whose ID string matches is returned. No match gives an empty
        // Optional.
        return getTempMeasModes().stream().filter( measMode -> measMode.getIDString().equals( idString )).findFirst();
    }

    @Override
    public boolean equals(Object obj)
    {
        if (obj == this)
        {
            return true;
        }
        if ((obj == null) || (getClass() != obj.getClass()))
        {
            return false;
        }
        TempMeasConfigChannel other = (TempMeasConfigChannel) obj;
        return compareParameters(other);
    }

    private boolean compareParameters(TempMeasConfigChannel other)
    {
        // The connection usage elements must be equal first. Mode and offset are compared only
        // when the usage is temperature measurement.
        boolean result = getConnUsage().equals(other.getConnUsage());
        if (result)
        {
            IConnUsage connUsage = getConnUsage().getValue();
            if (CONNUSAGE_TEMPMEAS.equals(connUsage))
            {
                result = result & Objects.equals(this.getTempMeasMode(), other.getTempMeasMode());
                result = result & Objects.equals(this.getTempMeasOffset(), other.getTempMeasOffset());
            }
        }
        return result;
    }

    @Override
    public int hashCode()
    {
        // The hash covers all three elements, while equality may skip mode and offset for other
        // usages.
        return Objects.hash(this.getConnUsage(), this.getTempMeasMode(), this.getTempMeasOffset());
    }
}
