/*
 * Holds the S0 input's value type, user-defined type and user-defined unit as elements named after
 * the input. Property-change listeners keep two derived elements, an energy description and an
 * energy unit, in step with them. Selecting USERDEFINED enables the two user strings, and any
 * other selection disables them. Each qualifying change to the three elements recomputes the
 * derived pair through setS0EnergyDescriptor. Defaults are applied only when a subclass calls
 * setDefaults.
 */
package de.telranix.pasw.device.configuration.impl.s0InConfiguration;

import com.google.common.base.Optional;
import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.Values;
import de.telranix.pasw.device.configuration.s0InConfiguration.InputValueType;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

public abstract class BaseValuetypeMappingS0InSettings extends BaseS0InSettings {

    private final PropChgLstnr m_PropChgLstnr = new PropChgLstnr();
    private final Element<InputValueType> m_S0InValueType;
    private final Element<String> m_S0InUsrDefType;
    private final Element<String> m_S0InUsrDefUnit;

    /**
     * The derived elements are created without the shared property change support and are not
     * passed to putElement.
     */
    private final Element<String> m_S0EnergyDescriptor;
    private final Element<String> m_S0EnergyUnit;

    @SuppressWarnings( "LeakingThisInConstructor" )
    public BaseValuetypeMappingS0InSettings( final String inputName ) {

        // Appending inputName keeps the element names distinct for each input, and PropChgLstnr
        // matches on the S0InVType prefix.
        m_S0InValueType = new Element<>( "S0InVType" + inputName, getPropertyChangeSupport() );
        putElement( m_S0InValueType );

        m_S0InUsrDefType = new Element<>( "S0InUsrDefType" + inputName, getPropertyChangeSupport() );
        putElement( m_S0InUsrDefType );

        m_S0InUsrDefUnit = new Element<>( "S0InUsrDefUnit" + inputName, getPropertyChangeSupport() );
        putElement( m_S0InUsrDefUnit );

        m_S0InValueType.addPropertyChangeListener( m_PropChgLstnr );

        m_S0EnergyDescriptor = new Element<>( "S0InEnergyDescriptor" );
        m_S0EnergyUnit = new Element<>( "S0InEnergyUnit" );
        
        m_S0EnergyDescriptor.setInitialValue( null );
        m_S0EnergyUnit.setInitialValue( null );

        // One listener instance serves all three elements, so a change to the type or to either
        // user string refreshes the derived description and unit.
        final S0TypeListener s0TypeLstnr = new S0TypeListener();
        m_S0InValueType.addPropertyChangeListener( s0TypeLstnr );
        m_S0InUsrDefType.addPropertyChangeListener( s0TypeLstnr );
        m_S0InUsrDefUnit.addPropertyChangeListener( s0TypeLstnr );
    }

    /**
     * The constructor does not call this; subclasses call it to select USERDEFINED with empty user
     * strings.
     */
    protected void setDefaults() {
        m_S0InValueType.setDefaultValue( InputValueType.USERDEFINED );
        m_S0InUsrDefType.setDefaultValue( "" );
        m_S0InUsrDefUnit.setDefaultValue( "" );
    }

    @Override
    public Element<InputValueType> getS0InValueType() {
        return m_S0InValueType;
    }

    @Override
    public Element<String> getS0InUsrDefTypeString() {
        return m_S0InUsrDefType;
    }

    @Override
    public Element<String> getS0InUsrDefUnitString() {
        return m_S0InUsrDefUnit;
    }

    @Override
    public Element<String> getS0EnergyDescription() {
        return m_S0EnergyDescriptor;
    }

    @Override
    public Element<String> getS0EnergyUnit() {
        return m_S0EnergyUnit;
    }

    /**
     * For example, USERDEFINED with type text Steam padded by spaces and no unit gives description
     * Steam and an empty unit, while blank type text gives a null description. A predefined type
     * takes its translation and unit from the type itself, and a null type clears both.
     */
    protected void setS0EnergyDescriptor() {
        final InputValueType inpValType = getS0InValueType().getValue();
        final String valueDescr;
        final String valueUnit;
        if( null == inpValType ) {
            valueDescr = null;
            valueUnit = null;
        } else if( InputValueType.USERDEFINED.equals( inpValType ) ) {
            final String s0InUsrDefString = getS0InUsrDefTypeString().getValue();
            valueDescr = !Strings.isNullOrEmpty( s0InUsrDefString ) && !s0InUsrDefString.trim().isEmpty() ? s0InUsrDefString.trim() : null;
            valueUnit = Optional.fromNullable( getS0InUsrDefUnitString().getValue() ).or( "" );
        } else {
            final Values s0InpValue = inpValType.getValue();
            valueDescr = s0InpValue.getTranslation();
            valueUnit = inpValType.getUnit();
        }

        getS0EnergyDescription().setInitialValue( valueDescr );
        getS0EnergyUnit().setInitialValue( valueUnit );
    }

    /**
     * A null type does not equal USERDEFINED, so both user fields are disabled.
     */
    private void enableUsrdef() {
        final boolean enabled = InputValueType.USERDEFINED.equals( m_S0InValueType.getValue() );
        m_S0InUsrDefType.setEnabled( enabled );
        m_S0InUsrDefUnit.setEnabled( enabled );
    }

    private final class PropChgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt ) {
            // Events whose names end in :Failure are skipped; any other event named with the
            // S0InVType prefix re-evaluates the enable state.
            if( !evt.getPropertyName().endsWith( ":Failure" ) && evt.getPropertyName().startsWith( "S0InVType" ) ) {
                enableUsrdef();
            }
        }
    }

    private class S0TypeListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent pce ) {
            final String propertyName = pce.getPropertyName();
            // Events ending in :Failure, :Enabled or :HintText are ignored, so state and hint
            // updates on the elements do not recompute the descriptor.
            if( !propertyName.endsWith( ":Failure" ) &&
                !propertyName.endsWith( ":Enabled" ) &&
                !propertyName.endsWith( ":HintText" ) ) {
                setS0EnergyDescriptor();
            }

        }
    }
}
