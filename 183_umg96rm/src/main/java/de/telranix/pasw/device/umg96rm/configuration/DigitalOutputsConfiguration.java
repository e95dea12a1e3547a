/*
 * Holds the settings of the device's digital outputs: polarity, output type, S0 value type, S0
 * pulse weight and a read-only unit text for each output, plus one pulse width shared by all
 * outputs under Types.Overall. The constructor builds one element of each kind for every output
 * from getOutputs and keeps it in a per-output EnumMap. It attaches one shared ValidationLstnr to
 * every element except the unit text, so any value change re-runs validate over the whole
 * configuration. validate and equals look at the S0 elements only for outputs whose type is
 * S0_OUT. setDefaults fills the elements from the static default maps and uses fallbacks for
 * outputs without an entry.
 */
package de.telranix.pasw.device.umg96rm.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.impl.config.ext.configuration.impl.BaseDigitalOutputsConfiguration;
import de.telranix.pasw.device.impl.config.ext.configuration.listeners.AbstractValueChangeListener;
import de.telranix.pasw.device.umg96rm.Modules;
import de.telranix.pasw.device.umg96rm.configuration.s0outconfig.S0OutUnitTools;
import de.telranix.pasw.device.umg96rmbase.configuration.digitalout.DigitalOutputsS0ValueTypeMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.beans.PropertyChangeEvent;
import java.util.Collections;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/**
 * Implementierung der Konfigurationswerte fuer digitale Ausgaenge.<br>
 * <br>
 * Der Standard-Ausgangswert kommt von der Map<br> 
 * {@code private static final Map<Types, ValueType> S0OUT_DEF_VTYPES;}
 * <ul>
 * <li>DigitalOut 1: <b>Active energy consumed + SUM13</b></li>
 * <li>DigitalOut 2: <b>Reactive energy ind. + SUM13</b></li>
 * </ul>
 * und die Impulswertigkeit von der Map<br> 
 * {@code private static final Map<Types, Double> S0OUT_DEF_WEIGHTS;}
 * <ul>
 * <li>DigitalOut 1: <b>1000.0</b></li>
 * <li>DigitalOut 2: <b>1000.0</b></li>
 * </ul>
 */
public abstract class DigitalOutputsConfiguration extends BaseDigitalOutputsConfiguration
{
	/**
	 * Fallback value type for outputs with no entry in S0OUT_DEF_VTYPES; setDefaults reaches it
	 * through Optional.orElse, so such outputs get no default value type and validate reports it
	 * while they are S0 outputs.
	 */
	private static final ValueType S0OUT_DEF_VTYPE = null;
	/**
	 * Fallback pulse weight for outputs missing from S0OUT_DEF_WEIGHTS; 0.0 lies inside the range
	 * that checkS0Equiv accepts.
	 */
	private static final Double S0OUT_DEF_WEIGHT = 0.0;
	/**
	 * Per-output defaults keyed by output, filled in the static block and wrapped as unmodifiable
	 * so they cannot change after class loading.
	 */
	private static final Map<Types, ValueType> S0OUT_DEF_VTYPES;
	private static final Map<Types, Double> S0OUT_DEF_WEIGHTS;
    //----------------------------------------------------------------------------------------------
	static
	{
		//--- Standard-Ausgangswerttyp ---
		Map<Types, ValueType> s0OutDefValues = new EnumMap<>(Types.class);
		// DigitalOut1 defaults to consumed active energy with SUM13, and DigitalOut2 to inductive
		// reactive energy with SUM13; any other output falls back to S0OUT_DEF_VTYPE.
		s0OutDefValues.put(Types.DigitalOut1, ValueType.valueOf(Values.ActiveEnergyConsumed, Types.SUM13));
		s0OutDefValues.put(Types.DigitalOut2, ValueType.valueOf(Values.ReactiveEnergyInd, Types.SUM13));
		S0OUT_DEF_VTYPES = Collections.unmodifiableMap(s0OutDefValues);
		//--- Standard-Impulswertigkeit ---
		Map<Types, Double> s0OutDefWeights = new EnumMap<>(Types.class);
		// Both listed outputs default to a weight of 1000.0, inside the 0 to 1000000 range
		// accepted by checkS0Equiv.
		s0OutDefWeights.put(Types.DigitalOut1, 1000.0);
		s0OutDefWeights.put(Types.DigitalOut2, 1000.0);
		S0OUT_DEF_WEIGHTS = Collections.unmodifiableMap(s0OutDefWeights);
	}

    
    /**
     * One element per output for each setting, filled by the constructor; because these are
     * EnumMaps, the getters return null for any Types key that getOutputs did not yield.
     */
    private final Map<Types, Element<DigitalOutputPolarity>> m_OutputPolarity = new EnumMap<>(Types.class);
    private final Map<Types, Element<IDigitalOutputType>> m_OutputType = new EnumMap<>(Types.class);
    private final Map<Types, Element<ValueType>> m_S0OutValueType = new EnumMap<>(Types.class);
    private final Map<Types, Element<Double>> m_S0OutEquiv = new EnumMap<>(Types.class);
    /**
     * Display-only unit text for the pulse weight; these elements are disabled, have no validation
     * listener and are not registered through putElement, so they are reachable only through this
     * map.
     */
    private final Map<Types, Element<String>> m_S0OutPulseWeightUnit = new EnumMap<>(Types.class);
    /**
     * Single pulse width for all outputs, created under Types.Overall and returned by
     * getS0PulseWidth only for that key.
     */
    private final Element<Integer> m_S0PulseWidth;
    //----------------------------------------------------------------------------------------------
    /**
     * Erzeugt ohne Parameter das Konfigurationselement
     */
    public DigitalOutputsConfiguration()
    {
        // One listener instance is shared by all validated elements; it calls validate on this
        // configuration, so a change to any element refreshes the failure state of every element.
        final ValidationLstnr validationLstnr = new ValidationLstnr(this);
        //---
        for(Types type:getOutputs())
        {
        	// createElement appends the output's enum name to the base name, so each output gets
        	// its own element names, e.g. DIGITALOUT_POLARITY followed by the name of DigitalOut1.
        	Element<DigitalOutputPolarity> polarityEle = createElement("DIGITALOUT_POLARITY", type, validationLstnr);
        	m_OutputPolarity.put(type, polarityEle);
            putElement(polarityEle);
            //-------------------------------------------------
            Element<IDigitalOutputType> typeEle = createElement("DIGITALOUT_TYPE", type, validationLstnr);
            m_OutputType.put(type, typeEle);
            putElement(typeEle);
            //-------------------------------------------------
            //S0-Ausgänge
            Element<ValueType> s0VTypeElement = createElement("DIGITALOUT_S0OUT_VALUETYPE", type, validationLstnr);
            m_S0OutValueType.put(type, s0VTypeElement);
            putElement(s0VTypeElement);
            //---
            Element<Double> s0EquivEle = createElement("DIGITALOUT_S0OUT_EQUIV", type, validationLstnr);
            m_S0OutEquiv.put(type, s0EquivEle);
            putElement(s0EquivEle);
            //-------------------------------------------------
            //Die Anzeige der Impulswertigkeit ergibt sich aus dem ausgewählten Ausgangswerttyp
            Element<String> s0OutPulseWeightUnitElement = createElement("DIGITALOUT_S0OUT_EQUIV_UNIT", type, null);
            // The anonymous listener captures this iteration's type, so each output's listener
            // reads its own value type when that value type changes.
            s0VTypeElement.addPropertyChangeListener(new AbstractValueChangeListener()
            {
                @Override
                protected void doValueChangeEvent(PropertyChangeEvent evt)
                {
                    // When S0OutUnitTools returns an empty Optional, the unit text becomes an
                    // empty string.
                    s0OutPulseWeightUnitElement.setValue(getS0OutPulseWeightUnit(type).orElse(""));
                }
            });
            // Disabled so the unit text cannot be edited; it only follows the chosen value type.
            s0OutPulseWeightUnitElement.setEnabled(false);
            m_S0OutPulseWeightUnit.put(type, s0OutPulseWeightUnitElement);
        }
        //-------------------------------------------------
        m_S0PulseWidth = createElement("DIGITALOUT_SOOUT_PULSEWIDTH", Types.Overall, validationLstnr);
        putElement(m_S0PulseWidth);
    }
    //----------------------------------------------------------------------------------------------
    private static <T> Element<T> createElement(String baseName, Types type, ValidationLstnr validationLstnr)
    {
    	// T is inferred from the caller's assignment target; the element name is the base name
    	// followed by the enum constant's name.
    	Element<T> element = new Element<>(baseName + type.name());
    	// A null listener leaves the element without validation; the constructor passes null for
    	// the unit text elements.
    	if(validationLstnr != null)
    	{
    	    element.addPropertyChangeListener(validationLstnr);
    	}
    	return element;
    }
	//----------------------------------------------------------------------------------------------
    @Override
    public boolean validate()
    {
        // Every check is combined with &= and sits on the right-hand side, so later checks still
        // run after an earlier failure and every element's failure flag is refreshed in one pass.
        boolean result = true;
        //-----------------------------------------------------
        //---- Impulsbreite
        Element<Integer> pulsewidthele = getS0PulseWidth(Types.Overall);
        // The pulse width rules are exclusive, and the first one that fails sets the message:
        // null, below 10, above 10000, then not a multiple of 10. For example, 5 fails the lower
        // bound, 15 fails only the step rule, and the default 50 passes and clears the failure.
        if(pulsewidthele.getValue() == null)
        {
            result &= false;
            final String errtext = Bundle.DigitalOutputConfig_PulseWidth_NotSet();
            pulsewidthele.setFailure(true, errtext);
        }
        else if(pulsewidthele.getValue() < 10)
        {
            result &= false;
            final String errtext = Bundle.DigitalOutputConfig_PulseWidth_LessThan10Msec();
            pulsewidthele.setFailure(true, errtext);
        }
        else if(pulsewidthele.getValue() > 10000)
        {
            result &= false;
            final String errtext = Bundle.DigitalOutputConfig_PulseWidth_HigherThan10Sec();
            pulsewidthele.setFailure(true, errtext);
        }
        else if(pulsewidthele.getValue() % 10 != 0)
        {
            result &= false;
            final String errtext = Bundle.DigitalOutputConfig_PulseWidth_OnlySteps10Msek();
            pulsewidthele.setFailure(true, errtext);
        }
        else { pulsewidthele.resetFailure(); }
        //-----------------------------------------------------
        //---- Ausgänge
        for(Types type:getOutputs())
        {
            // The S0 value type and weight are checked only for outputs set to S0_OUT; for any
            // other output type their failures are cleared, so errors left from an earlier S0
            // setting do not remain shown.
            if(DigitalOutputType.S0_OUT.equals(getOutputType(type).getValue()))
            {
                result &= checkS0OutValueType(this, type);
                result &= checkS0Equiv(this, type);
            }
            else
            {
                getS0OutValueType(type).resetFailure();
                getS0OutWertigkeit(type).resetFailure();
            }
        }
        //-----------------------------------------------------
        return result;
    }
    //----------------------------------------------------------------------------------------------
    private boolean checkS0Equiv(IDigitalOutputsConfiguration digoutConfig, Types type)
    {
        // Accepts any weight from 0.0 to 1E06 inclusive; null gives the not-set message, while for
        // example -1.0 or 2000000.0 give the range message.
        final Element<Double> s0equivele = digoutConfig.getS0OutWertigkeit(type);
        boolean result = true;
        if(s0equivele.getValue() == null)
        {
            result = false;
            s0equivele.setFailure(true, Bundle.Device_Config_ValueNotSet());
        }
        else if((s0equivele.getValue() < 0.0) || (s0equivele.getValue() > 1E06))
        {
            result = false;
            // The bounds are formatted as integers, so the text reads as the bundle message
            // followed by (0...1000000).
            final String errtext = String.format("%s (%d...%d)", Bundle.Configuration_ValueOutOfRange(), 0, 1000000);
            s0equivele.setFailure(true, errtext);
        }
        else { s0equivele.resetFailure(); }
        return result;
    }
    //----------------------------------------------------------------------------------------------
    private boolean checkS0OutValueType(IDigitalOutputsConfiguration digoutConfig, Types type)
    {
        // Only presence is checked here; any non-null value type passes and clears the failure.
        final Element<ValueType> s0typeele = digoutConfig.getS0OutValueType(type);
        boolean result;
        if(s0typeele.getValue() == null)
        {
            result = false;
            final String errtext = Bundle.DigitalOutputConfig_S0ValueType_NotSet();
            s0typeele.setFailure(true, errtext);
        }
        else
        {
            result = true;
            s0typeele.resetFailure();
        }
        return result;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setDefaults()
    {
        for(Types type:getOutputs())
        {
        	// Every output defaults to HIGH_ACTIVE; the default output type is chosen per output
        	// by DigitalOutHelper.
        	getOutputPolarity(type).setDefaultValue(DigitalOutputPolarity.HIGH_ACTIVE);
            getOutputType(type).setDefaultValue(DigitalOutHelper.getDefaultOutputType(type));
            //-------------------------------------------------
            getS0OutValueType(type).setDefaultValue(Optional.ofNullable(S0OUT_DEF_VTYPES.get(type)).orElse(S0OUT_DEF_VTYPE));
            //-------------------------------------------------
            getS0OutWertigkeit(type).setDefaultValue(Optional.ofNullable(S0OUT_DEF_WEIGHTS.get(type)).orElse(S0OUT_DEF_WEIGHT));
        }
        //-----------------------------------------------------
        getS0PulseWidth(Types.Overall).setDefaultValue(50);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public int hashCode()
    {
        // Combines only the polarity map, the type map and the pulse width and leaves out the S0
        // elements; equals can ignore those, so leaving them out keeps the hash codes of equal
        // configurations equal.
        return (m_OutputPolarity.hashCode() ^ m_OutputType.hashCode() ^ m_S0PulseWidth.hashCode());
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public boolean equals(Object obj)
    {
        if(obj == this) { return true; }
        if(obj == null) { return false; }
        // Exact class comparison, so instances of two different subclasses never compare equal,
        // even with the same values.
        if(this.getClass() != obj.getClass()) { return false; }
        //-------------------------------------------------
        boolean result = true;
        //-------------------------------------------------
        final DigitalOutputsConfiguration otherconfigs = (DigitalOutputsConfiguration)obj;
        //-------------------------------------------------
        for(Types type:getOutputs())
        {
        	// Polarity and type are compared for every output, while the S0 value type and weight
        	// are compared only while all earlier comparisons matched and this output is S0_OUT.
        	// For example, two configurations that differ only in the weight of a non-S0 output
        	// are equal.
        	result &= getOutputPolarity(type).equals(otherconfigs.getOutputPolarity(type));
            //-------------------------------------------------
            result &= getOutputType(type).equals(otherconfigs.getOutputType(type));
            //-------------------------------------------------
            if(result)
            {
                // The output type is read from this instance only; reaching this line means both
                // types have just compared equal.
                if(DigitalOutputType.S0_OUT.equals(getOutputType(type).getValue()))
                {
                    result &= getS0OutValueType(type).equals(otherconfigs.getS0OutValueType(type));
                    result &= getS0OutWertigkeit(type).equals(otherconfigs.getS0OutWertigkeit(type));
                }
            }
        }
        //-------------------------------------------------
        result &= getS0PulseWidth(Types.Overall).equals(otherconfigs.getS0PulseWidth(Types.Overall));
        //-------------------------------------------------
        return result;
    }
    //----------------------------------------------------------------------------------------------
    protected Set<IDigitalOutputType> getSelectableOutputTypesIntern(Modules module, Types type)
    {
        // A LinkedHashSet keeps the iteration order of the output's own type set, so the
        // selectable list follows DigitalOutHelper's order.
        Set<IDigitalOutputType> result = new LinkedHashSet<>(10);
        //--- Ausgangstypen des Ausgangs, gefiltert nach den Typen des Moduls
        Set<IDigitalOutputType> map = DigitalOutHelper.getOutputTypes(type);
        // A null output type set gives an empty result, and a null module set applies no filter,
        // so every type of the output is kept; otherwise only types that the module also lists
        // remain.
        if(map != null)
        {
            Set<IDigitalOutputType> typeset = DigitalOutHelper.getOUTTYPES(module);
            for(IDigitalOutputType outtype : map)
            {
                if(typeset != null) { if(!typeset.contains(outtype))  { continue; } }
                //---
                result.add(outtype);
            }
        }
        // Returned unmodifiable so callers cannot change the selection.
        return Collections.unmodifiableSet(result);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types type)
    {
    	// The same polarity set is offered for every output, and type is not used.
    	return DigitalOutHelper.getDIGITOUTPOLARITY();
    }
    //----------------------------------------------------------------------------------------------
    @Override
	public Element<DigitalOutputPolarity> getOutputPolarity(Types type)
	{
		return m_OutputPolarity.get(type);
	}
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<IDigitalOutputType> getOutputType(Types type)
    {
        return m_OutputType.get(type);
    }
    //----------------------------------------------------------------------------------------------
    @Override
	public String getOutputTypeHint(Types type)
	{
		return null;
	}
	//----------------------------------------------------------------------------------------------
    @Override
    public Set<IEventOutSourceEvent> getEventOutSelectableSourceEvents(Types type)
    {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Set<IEventOutSourceEvent>> getEventOutSourceEvents(Types type)
    {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Integer> getEventOutTrailingtime(Types type)
    {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getEventOutTrailingtimeComment(Types type)
    {
        return "";
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Integer> getEventOutMinActivitytime(Types type)
    {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getEventOutMinActivitytimeComment(Types type)
    {
        return "*10 mSek.";
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Double> getEventOutMinActivitytime2(Types type)
    {
        return null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getEventOutMinActivitytime2Comment(Types type)
    {
        return "";
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Set<ValueType> getS0OutSelectableValueTypes(Types type)
    {
        // Every output gets the same S0 value type choices, taken from the shared map in the base
        // package.
        return DigitalOutputsS0ValueTypeMap.getS0ValueTypes();
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<ValueType> getS0OutValueType(Types type)
    {
        return m_S0OutValueType.get(type);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Double> getS0OutWertigkeit(Types type)
    {
        return m_S0OutEquiv.get(type);
    }
    //----------------------------------------------------------------------------------------------
    private Optional<String> getS0OutPulseWeightUnit(Types type)
    {
    	// Reads the output's current value type, which can be null before defaults are set, and
    	// asks S0OutUnitTools for the matching unit text.
    	return S0OutUnitTools.getS0OutPulseWeightUnit(getS0OutValueType(type).getValue());
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<String> getS0OutPulseWeightUnitElement(Types type)
    {
    	return m_S0OutPulseWeightUnit.get(type);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Element<Integer> getS0PulseWidth(Types type)
    {
        // Only Types.Overall has a pulse width element and any other key yields null, which
        // matches the single connector reported by getConnectorsForS0PulseWidth.
        return Types.Overall.equals(type) ? m_S0PulseWidth : null;
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public Set<Types> getConnectorsForS0PulseWidth()
    {
        return Collections.singleton(Types.Overall);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public String getS0PulseWidthUnit(Types type)
    {
        // The unit text is the same for every key, and type is not used.
        return Bundle.DigitalOutputConfig_S0PulseWidth_Millisek();
    }
    //----------------------------------------------------------------------------------------------
    /**
     * PropertyChangeListener, der die Validierung auf die übergebene Konfiguration durchführt.
     *
     */
    private static class ValidationLstnr extends AbstractValueChangeListener
    {
        /**
         * The configuration to validate; the constructor passes itself in, so the listener and the
         * configuration refer to each other.
         */
        private final IDigitalOutputsConfiguration m_CfgItem;
        //----------------------------------------------------------------------------------------------
        private ValidationLstnr(IDigitalOutputsConfiguration cfgItem)
        {
            m_CfgItem = cfgItem;
        }
        //----------------------------------------------------------------------------------------------
        @Override
        protected void doValueChangeEvent(PropertyChangeEvent evt)
        {
            // The boolean result is not used here; the effect lies in the failure flags that
            // validate sets on the elements.
            m_CfgItem.validate();
        }
        //----------------------------------------------------------------------------------------------
    }
    //----------------------------------------------------------------------------------------------
}
