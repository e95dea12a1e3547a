/*
 * Keeps a string element showing an S0 consumption text (energy description, measured value
 * optionally times the pulse weight, and energy unit) in step with its source elements. The
 * constructor registers one shared listener on the measured-value element and, if S0 settings are
 * given, on their description and unit elements, plus the pulse-weight element when scaling is on.
 * Every value change re-runs setMappedValueText, but changes whose property name ends in
 * ":Failure", ":Enabled" or ":HintText" are skipped. Nothing is written at construction, so
 * setMappedValueText must be called once to produce the first text.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl.valueadjust;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.s0InConfiguration.IS0InSettings;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

/**
 * This class can be instantiated to build the text of a 
 * string element for a mapped consumption value. The
 * mapped energy text has to be {@link #setMappedValueText() set}
 * explicitly after instantiating this builder.   
 */
public class MappedValueTextBuilder {
    
    private final IS0InSettings m_S0InSettings;
    private final Element< Double > m_MeasValueEle;
    private final Element< String > m_ConsumptionValueTextEle;
    private final boolean m_UseScaling;
    
    public MappedValueTextBuilder( final IS0InSettings s0InSettings, final Element<Double> measValueEle,
                                    final Element<String> consumptionValueTextEle, final boolean useScaling ) {
        m_S0InSettings = s0InSettings;
        m_MeasValueEle = measValueEle;
        m_ConsumptionValueTextEle = consumptionValueTextEle;
        m_UseScaling = useScaling;
        // One listener instance serves every watched element, so a change in any of them rebuilds
        // the whole text.
        final S0InputCfgLstnr cfgLstnr = new S0InputCfgLstnr();
        if ( s0InSettings != null ) {
            addS0CfgLstnr( s0InSettings, cfgLstnr, useScaling);
        }
        addElementListener( measValueEle, cfgLstnr );
    }

    private void addS0CfgLstnr( final IS0InSettings s0InSettings, final S0InputCfgLstnr cfgLstnr, final boolean useScaling ) {
        addElementListener( s0InSettings.getS0EnergyDescription(), cfgLstnr );
        addElementListener( s0InSettings.getS0EnergyUnit(), cfgLstnr );
        // Without scaling, pulse-weight changes are not listened to.
        if( useScaling ) {
            addElementListener( s0InSettings.getS0InPulseWeight(), cfgLstnr );
        }
    }

    private void addElementListener( final Element<?> element, final PropertyChangeListener lstnr ) {
        // Null elements are skipped, so settings lacking an element simply leave it unwatched.
        if( element != null && lstnr != null ) {
            element.addPropertyChangeListener( lstnr );
        }
    }
    
    /**
     * Builds the text out of the values provided
     * to the constructor and sets is to the mapped
     * value string element of this scaling 
     * configuration.
     */
    public void setMappedValueText() {
        final Double measValue = m_MeasValueEle.getValue();
        final String s0EnergyDescr;
        final String s0EnergyUnit;
        final Double pulseWeight;
        // With no S0 settings all three parts stay null, which forces the empty text below.
        if( m_S0InSettings == null ) {
            s0EnergyDescr = null;
            s0EnergyUnit = null;
            pulseWeight = null;
        } else {
            s0EnergyDescr = getElementContent( m_S0InSettings.getS0EnergyDescription() );
            s0EnergyUnit = getElementContent( m_S0InSettings.getS0EnergyUnit() );
            pulseWeight = getElementContent( m_S0InSettings.getS0InPulseWeight() );
        }
        final String text;
        // The text is built only if all four parts are present; the pulse weight must be non-null
        // even when scaling is off.
        if( measValue != null && s0EnergyDescr != null && s0EnergyUnit != null && pulseWeight != null ) {
            // Example: measured 250.0 with pulse weight 0.001 gives 0.25 when scaling, 250.0 when
            // not; "%f" prints six decimals, e.g. "Energy : 0.250000 kWh", in the default locale.
            final double scaling = m_UseScaling ? pulseWeight.doubleValue() : 1d ;
            text = String.format( "%s : %f %s", s0EnergyDescr, measValue.doubleValue() * scaling, s0EnergyUnit );
        } else {
            text = "";
        }
        // The result is stored as the element's initial value, not its current value.
        m_ConsumptionValueTextEle.setInitialValue( text );
    }

    private < T > T getElementContent( final Element<T> ele ) {
        return ele == null ? null:ele.getValue();
    }
    
    private class S0InputCfgLstnr implements PropertyChangeListener {

        @Override
        public void propertyChange( final PropertyChangeEvent pce ) {
            final String propertyName = pce.getPropertyName();
            if( ! propertyName.endsWith( ":Failure" ) && ! propertyName.endsWith( ":Enabled" ) && ! propertyName.endsWith( ":HintText" ) ) {
                setMappedValueText();
            }
        }
        
    }
    
}
