/*
 * Holds, for each result channel of a device type, the set of sources that feed it, and checks
 * those selections. The channels are the device's sum channels plus one analyze channel. Each
 * channel gets a set-valued element and a listener that revalidates just that channel whenever its
 * value changes. Sum channels accept any number of selectable sources, including none, while the
 * analyze channel needs exactly one selectable source. Reading and writing over Modbus are handed
 * to SumChannelConfigLoader and SumChannelConfigSaver, which receive this object and the device
 * type.
 */
package de.telranix.pasw.device.umg20cm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.ISumChannelConfig;
import de.telranix.pasw.device.core.config.ext.api.configuration.sumchannelconfig.ISumSourceType;
import de.telranix.pasw.device.core.modbus.services.IModbusService;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseSumChannelConfig;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg20cm.configuration.declarations.ConfigSaveState;
import de.telranix.pasw.device.umg20cm.configuration.declarations.IConfigUMG20CM;
import de.telranix.pasw.device.umg20cm.configuration.sumchannels.SumChannelConfigLoader;
import de.telranix.pasw.device.umg20cm.configuration.sumchannels.SumChannelConfigSaver;
import de.telranix.pasw.device.umg20cm.configuration.sumchannels.SumChannelDeclarations;
import de.telranix.pasw.device.umg20cm.devicetypedeclaration.IDeviceType;
import de.telranix.pasw.device.umg20cm.modbus.configuration.IConfigModbus;
import de.telranix.pasw.tasks.Task;
import de.telranix.pasw.value.core.legacy.api.Types;

import java.beans.PropertyChangeEvent;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class SumChannelConfig extends BaseSumChannelConfig implements IConfigModbus, IConfigUMG20CM {


    /**
     * Sum channels start with no sources, which validateSumChannel accepts.
     */
    private static final Set<ISumSourceType> DEFAULT_SOURCES_SUMCHANNEL = Collections.emptySet();

    /**
     * The analyze channel starts with a single entry, the no-assign source; an empty set would
     * fail validateAnalyzeChannel.
     */
    private static final Set<ISumSourceType> DEFAULT_SOURCES_ANALYZECHANNEL = Collections.singleton( SumChannelDeclarations.getNoAssignSource() );


    /**
     * Maps each channel to its selected-sources element; getSelectedSources returns null for any
     * channel not in m_Channels.
     */
    private final Map<Types, Element<Set<ISumSourceType>>> m_SumChannel2SumInput;

    private final IDeviceType   m_DeviceType;

    /**
     * Sum channels of the device type plus the analyze channel; as an EnumSet it iterates in enum
     * order.
     */
    private final Set<Types> m_Channels;


    public SumChannelConfig( IDeviceType deviceType ) {
        m_DeviceType = deviceType;
        // copyOf gives a mutable set separate from the declarations, so adding the analyze channel
        // below leaves them as they are; it throws if given an empty collection that is not itself
        // an EnumSet.
        m_Channels = EnumSet.copyOf( SumChannelDeclarations.getSumChannels( deviceType ) );
        // If the analyze channel is already among the sum channels, the set ignores the duplicate
        // and only one element is created for it.
        m_Channels.add( SumChannelDeclarations.getAnalyzeChannel() );

        m_SumChannel2SumInput = new EnumMap<>( Types.class );

        for( Types type : m_Channels ) {
            // Each channel gets its own listener, so a change revalidates only that channel.
            ValidationPropChgLstnr propChgLstnr = new ValidationPropChgLstnr( this, type );
            createElement( type, "PROP_CHANNELSTOSUM", m_SumChannel2SumInput, propChgLstnr );
        }
    }

    private <T> Element<T> createElement( Types input, String elePrefix, Map<Types, Element<T>> eleMap, ValidationPropChgLstnr validationPropChgLstnr ) {
        // die property enthält alle sumkanäle mit ihrer addierten subkanalliste
        Element<T> ele = new Element<>( elePrefix + input.name() );

        // Registered in both the base configuration and the channel map, so both hold the same
        // instance.
        putElement( ele );
        eleMap.put( input, ele );
        ele.addPropertyChangeListener( validationPropChgLstnr );
        return ele;
    }



    @Override
    public void setDefaults() {

        // sumbuilder
        for( Types type : SumChannelDeclarations.getSumChannels( m_DeviceType ) ) {
            // setDefault skips any channel whose element is missing.
            setDefault( getSelectedSources( type ), DEFAULT_SOURCES_SUMCHANNEL );
        }

        // analyzebuilder
        Types  type = SumChannelDeclarations.getAnalyzeChannel();
        setDefault( getSelectedSources( type ), DEFAULT_SOURCES_ANALYZECHANNEL );
    }

    /**
     * Null-safe: a channel with no element leaves nothing to set.
     */
    private <T> void setDefault( Element<T> ele, T defaultValue ) {
        if( ele != null ) {
            ele.setDefaultValue( defaultValue );
        }
    }


    @Override
    public boolean validate() {

        boolean result = true;

        for( Types channel : getResultChannels() ) {
            // &= does not short-circuit, so every channel is validated and has its failure mark
            // set or cleared, even after an earlier one fails.
            result &= validateChannel( this, channel );
        }

        return result;
    }

    private boolean validateChannel( ISumChannelConfig sumChannelConfig, Types channel ) {

        boolean result = true;

        // Both checks run for a channel that is both a sum channel and the analyze channel, and it
        // passes only if both pass.
        if( SumChannelDeclarations.getSumChannels( m_DeviceType ).contains( channel ) ) {
            result &= validateSumChannel( sumChannelConfig, channel );
        }

        if( SumChannelDeclarations.getAnalyzeChannel().equals( channel ) ) {
            result &= validateAnalyzeChannel( sumChannelConfig, channel );
        }
        return result;
    }


    private boolean validateSumChannel( ISumChannelConfig sumChannelConfig, Types channel ) {
        boolean result;

        Element<Set<ISumSourceType>> selSetEle = sumChannelConfig.getSelectedSources( channel );

        // A channel without an element has nothing to check and counts as valid.
        if( selSetEle == null ) {
            result = true;
        } else {
            Set<ISumSourceType> selSet = selSetEle.getValue();
            // Example: with selectable {A,B}, the selections {}, {A} and {A,B} pass and clear the
            // failure; {A,C} fails with the not-allowed message.
            if( selSet == null || selSet.isEmpty() || sumChannelConfig.getSelectableSources( channel ).containsAll( selSet ) ) {
                selSetEle.resetFailure();
                result = true;
            } else {
                result = false;
                selSetEle.setFailure( true, Bundle.UMG20CM_ChannelConfig_NotAllowedSelection() );
            }
        }
        return result;
    }


    private boolean validateAnalyzeChannel( ISumChannelConfig sumChannelConfig, Types channel ) {

        boolean result;

        Element<Set<ISumSourceType>> selSetEle = sumChannelConfig.getSelectedSources( channel );

        if( selSetEle == null ) {
            result = true;
        } else {
            Set<ISumSourceType> selSet = selSetEle.getValue();
            // Unlike a sum channel, an empty or null selection is an error here.
            if( selSet == null || selSet.isEmpty() ) {
                result = false;
                selSetEle.setFailure( true, Bundle.UMG20CM_AnalyzeChannel_NoSourceSelected() );
            } else if( selSet.size() > 1 ) {
                // Example: {A,B} fails here even if both are selectable; {A} passes only when A is
                // selectable.
                result = false;
                selSetEle.setFailure( true, Bundle.UMG20CM_AnalyzeChannel_OnlyOneAllowed() );
            } else if( sumChannelConfig.getSelectableSources( channel ).containsAll( selSet ) ) {
                selSetEle.resetFailure();
                result = true;
            } else {
                result = false;
                selSetEle.setFailure( true, Bundle.UMG20CM_ChannelConfig_NotAllowedSelection() );
            }
        }
        return result;
    }




    /**
     * Bridges element value changes to validateChannel for one fixed channel; the boolean result
     * is dropped, and only the failure marks set on the element take effect.
     */
    private static class ValidationPropChgLstnr extends AbstractValueChangeListener {
        private final Types m_Input;

        private final SumChannelConfig m_Config;


        ValidationPropChgLstnr( SumChannelConfig config, Types type ) {
            m_Input = type;
            m_Config = config;
        }

        @Override
        protected void doValueChangeEvent( PropertyChangeEvent evt ) {
            m_Config.validateChannel( m_Config, m_Input );
        }
    }


    @Override
    public Set<Types> getResultChannels(){
        // Read-only view over the live channel set, not a copy.
        return Collections.unmodifiableSet( m_Channels );
    }

    @Override
    public boolean isMultiSelect( Types channel ){
        // Only sum channels allow several sources; the analyze channel is single-select.
        return SumChannelDeclarations.getSumChannels( m_DeviceType ).contains( channel );
    }

    @Override
    public Set<ISumSourceType> getSelectableSources( Types channel ){
        return SumChannelDeclarations.getSelectableSources( channel, m_DeviceType );
    }


    @Override
    public Element<Set<ISumSourceType>> getSelectedSources( Types sumChannel ) {
        return m_SumChannel2SumInput.get( sumChannel );
    }


    @Override
    public void loadConfig( IModbusService modbusService, ByteBuffer inbuffer, Task taskBar ) throws IOException {
        // A fresh loader is made per call; progress advances only if loading does not throw.
        new SumChannelConfigLoader( this, m_DeviceType, modbusService, inbuffer ).loadConfig();
        taskBar.progress();
    }

    @Override
    public void saveConfig( IModbusService modbusService, ByteBuffer outbuffer, Task taskBar, ConfigSaveState configSaveState ) throws IOException {
        new SumChannelConfigSaver( this, m_DeviceType, modbusService, outbuffer ).saveConfig( configSaveState );
        taskBar.progress();
    }

    @Override
    public int hashCode() {
        // Hashes only the channel-to-element map.
        return Objects.hash( m_SumChannel2SumInput );
    }

    @Override
    public boolean equals( Object obj ) {
        if( this == obj ) {
            return true;
        }

        if( obj == null || getClass() != obj.getClass() ) {
            return false;
        }

        SumChannelConfig other = (SumChannelConfig)obj;
        // The channel sets must match first; then each channel's element is compared with
        // Element.equals.
        boolean result = Objects.equals(getResultChannels(), other.getResultChannels());
        if( result ){
            for( Types input : getResultChannels() ){
                result &= Objects.equals( getSelectedSources( input ) , other.getSelectedSources( input ) );
            }
        }
        return result;
    }


}
