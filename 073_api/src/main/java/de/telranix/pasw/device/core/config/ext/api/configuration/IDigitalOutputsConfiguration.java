/*
 * Declares the configuration item for a device's digital outputs. Most getters take a Types
 * connector and carry @ElementIteratedBy naming getOutputs; the S0 pulse-width pair names
 * getConnectorsForS0PulseWidth instead. Settings come back as Element wrappers. Several are paired
 * through @ElementSelectionSource with a Set-returning method that takes the same connector and
 * lists the values that element may hold, as getOutputPolarity is with getTypesOutputPolarity.
 * Default methods return empty sets, null elements or an empty string, so an implementation that
 * does not override them offers no RCM events and names no connector for S0 pulse width.
 */
package de.telranix.pasw.device.core.config.ext.api.configuration;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.ElementIteratedBy;
import de.telranix.pasw.configuration.ElementSelectionSource;
import de.telranix.pasw.device.core.config.api.configuration.IConfigurationItem;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.EventOutSourceRcmEvent;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.Set;

public interface IDigitalOutputsConfiguration extends IConfigurationItem {
   
   /**
    * The property keys are plain strings; DIGITALOUTPUTCONFIGURATION is also the value of
    * IDigitalOutputsConfigurationModular.PROPERTY_DIGITALOUTPUTCONFIG.
    */
   public static final String PROPERTY_DIGOUTCONFIGURATION  = "DIGITALOUTPUTCONFIGURATION";
   public static final String PROPERTY_DIGITALOUTPOLARITY   = "DIGITALOUT_POLARITY";
   public static final String PROPERTY_DIGITALOUTPUTTYPE    = "DIGITALOUT_TYPE";
   public static final String PROPERTY_EVENTOUT_SOURCEEVENTS= "DIGITALOUT_EVENTOUT_SOURCEEVENTS";
   public static final String PROPERTY_EVENTOUT_SOURCEEVENTCFG= "DIGITALOUT_EVENTOUT_SOURCEEVENTCONFIG";
   public static final String PROPERTY_EVENTOUT_TRAILINGTIME= "DIGITALOUT_EVENTOUT_TRAILINGTIME";
   public static final String PROPERTY_EVENTOUT_MINACTTIME  = "DIGITALOUT_EVENTOUT_MINACTTIME";
   public static final String PROPERTY_S0OUT_VALUETYPE      = "DIGITALOUT_S0OUT_VALUETYPE";
   public static final String PROPERTY_S0OUT_EQUIV          = "DIGITALOUT_S0OUT_EQUIV";
   /**
    * The value reads DIGITALOUT_SOOUT_PULSEWIDTH with a letter O where the keys above use S0, so
    * any lookup by string must use it exactly as written.
    */
   public static final String PROPERTY_SOOUT_PULSEWIDTH     = "DIGITALOUT_SOOUT_PULSEWIDTH";
   public static final String PROPERTY_EVENTOUT_SOURCE_RCM_ERROR_EVENTS 	= "DIGITALOUT_EVENTOUT_SOURCE_RCM_ERROR_EVENTS";
   public static final String PROPERTY_EVENTOUT_SOURCE_RCM_WARNING_EVENTS= "DIGITALOUT_EVENTOUT_SOURCE_RCM_WARNING_EVENTS";

   // --- Meta ---
  
   public Set<Types> getOutputs();
   
   /**
    * Lists the polarities selectable for one connector. getOutputPolarity names this method with
    * methodParameters Types.class, so a change to this signature also needs that annotation
    * changed.
    */
   @ElementIteratedBy(method="getOutputs")
   public Set<DigitalOutputPolarity> getTypesOutputPolarity(Types connector);

   /**
    * The selected polarity of one connector; its allowed values come from getTypesOutputPolarity,
    * called with the same Types argument as declared by methodParameters.
    */
   @ElementSelectionSource(method="getTypesOutputPolarity", methodParameters=Types.class)
   @ElementIteratedBy(method="getOutputs")
   Element<DigitalOutputPolarity> getOutputPolarity(Types connector);
	
   @ElementIteratedBy(method = "getOutputs")
   public Set<IDigitalOutputType> getSelectableOutputTypes(Types connector);

   /**
    * The chosen output type of one connector, selected from getSelectableOutputTypes for the same
    * connector.
    */
   @ElementSelectionSource(method="getSelectableOutputTypes", methodParameters=Types.class)
   @ElementIteratedBy(method = "getOutputs")
   Element<IDigitalOutputType> getOutputType(Types connector);

   @ElementIteratedBy(method="getOutputs")
   String getOutputTypeHint(Types connector);

   // --- Elements ---
   
   @ElementIteratedBy(method="getOutputs")
	Set<IEventOutSourceEvent> getEventOutSelectableSourceEvents(Types connector);
   
   @ElementIteratedBy(method="getOutputs")
   Element<Set<IEventOutSourceEvent>> getEventOutSourceEvents(Types connector);
   
   /**
    * Each timing element here is followed by a String getter for the same connector, and both are
    * iterated over getOutputs.
    */
   @ElementIteratedBy(method="getOutputs")
   Element<Integer> getEventOutTrailingtime(Types connector);
   
   @ElementIteratedBy(method="getOutputs")
   String getEventOutTrailingtimeComment(Types connector);
   
   @ElementIteratedBy(method="getOutputs")
   Element<Integer> getEventOutMinActivitytime(Types connector);
   
   @ElementIteratedBy(method="getOutputs")
   String getEventOutMinActivitytimeComment(Types connector);
   
   /**
    * A second minimum activity time typed as Double, declared beside the Integer
    * getEventOutMinActivitytime and with its own comment getter.
    */
   @ElementIteratedBy(method="getOutputs")
   Element<Double> getEventOutMinActivitytime2(Types connector);
   
   @ElementIteratedBy(method="getOutputs")
   String getEventOutMinActivitytime2Comment(Types connector);
   
   @ElementIteratedBy(method="getOutputs")
   Element<Double> getS0OutWertigkeit(Types connector);
   
   /**
    * Defaults to null, so callers must check for null unless the implementation overrides this
    * method.
    */
   @ElementIteratedBy(method="getOutputs")
   default Element<String> getS0OutPulseWeightUnitElement( Types connector )
	{
	   return null;
	}
   
   @ElementIteratedBy(method="getOutputs")
   Set<ValueType> getS0OutSelectableValueTypes(Types connector);
   
   /**
    * The S0 value type of one connector, chosen from getS0OutSelectableValueTypes for the same
    * connector.
    */
   @ElementSelectionSource(method="getS0OutSelectableValueTypes", methodParameters=Types.class)
   @ElementIteratedBy(method="getOutputs")
   Element<ValueType> getS0OutValueType(Types connector);
   
   /**
    * Iterated over getConnectorsForS0PulseWidth rather than getOutputs. With that method's default
    * empty set, no connector is named for this element or for getS0PulseWidthUnit.
    */
   @ElementIteratedBy(method = "getConnectorsForS0PulseWidth")
   Element<Integer> getS0PulseWidth(Types connector);
   
   /**
    * The default empty set must be overridden by an implementation that offers S0 pulse width on
    * any connector.
    */
   public default Set<Types> getConnectorsForS0PulseWidth() 
	{
		return Collections.emptySet();
	}
   
   @ElementIteratedBy(method = "getConnectorsForS0PulseWidth")
   public default String getS0PulseWidthUnit(Types connector) 
   {
		return "";
	}
   
   /**
    * Default selection source for the RCM error-event element; the empty set offers nothing to
    * choose.
    */
   @ElementIteratedBy(method = "getOutputs")
   public default Set<EventOutSourceRcmEvent> getAllEventOutSelectableSourceRcmEvents( Types connector )
	{
      return Collections.emptySet();
	}   
   
   /**
    * Defaults to null. Without an override the error-event element is absent, even though it
    * declares a selection source.
    */
   @ElementSelectionSource(method="getAllEventOutSelectableSourceRcmEvents", methodParameters=Types.class)
   @ElementIteratedBy(method="getOutputs")
   public default Element<Set<EventOutSourceRcmEvent>> getEventOutSourceRcmErrorEvents( Types connector)
	{
		return null;
	}
   
   @ElementIteratedBy(method = "getOutputs")
   public default Set<EventOutSourceRcmEvent> getEventOutSelectableSourceRcmWarningEvents( Types connector )
	{
      return Collections.emptySet();
	}
   
   /**
    * The warning-event counterpart of the error element above. It is paired with
    * getEventOutSelectableSourceRcmWarningEvents and also defaults to null.
    */
   @ElementSelectionSource(method="getEventOutSelectableSourceRcmWarningEvents", methodParameters=Types.class)
   @ElementIteratedBy(method="getOutputs")
   public default Element<Set<EventOutSourceRcmEvent>> getEventOutSourceRcmWarningEvents( Types connector)
	{
		return null;
	}
   
   void setDefaults();
}
