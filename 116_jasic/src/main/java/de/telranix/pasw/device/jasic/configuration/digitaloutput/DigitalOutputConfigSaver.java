/*
 * Writes the digital-output settings from the configuration into the device config text. Each
 * output gets its entry in the polarity (invert) array, then exactly one of three parameter
 * groups, chosen by the output's type. Each group writes the same three keys for that output
 * index: event mask, event time and S0 entry. Keys the chosen type does not use are written as
 * zeros, so no earlier value survives. Event masks come from the device-specific map returned by
 * EventOutMapFactory, and m_IsULL picks the mask variant. The S0 pulse width is written once,
 * after every output.
 */
package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextOutput;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Map;
import java.util.Set;

/**
 * Saves the digital-output-configuration into the inner-device-configurationfile
 */
public class DigitalOutputConfigSaver extends DigitalOutputLoadSaveBase {
    
    private final IDigitalOutputsConfiguration m_Config;
    /**
     * Handed to convertEventToEventMask for each event; on maps that keep two mask variants it
     * selects which variant is returned.
     */
    private final boolean m_IsULL;
    
    public DigitalOutputConfigSaver(IDigitalOutputsConfiguration config, boolean isULL) {
        this.m_Config = config;
        this.m_IsULL = isULL;
    }

    /**
     * Configuration to the jasic-configfilestring
     *
     * @param configString the string
     * @param devInfo access to device-informations
     * @param resolver the value-name-service
     */
    public void saveDeviceConfig(IConfigurationTextOutput configString, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // Outputs are written in the order getOutputs delivers them, and each call writes only to
        // that output's array index.
        m_Config.getOutputs().stream().forEach(type -> saveDigitalOutput(configString, type, devInfo, resolver));

        Element<Integer> pulsewidthele = m_Config.getS0PulseWidth(Types.Overall);
        // A null value falls back to the default; either is stored in device steps of
        // getStepS0PulseWidth(), so 50 becomes 5, and 55 also becomes 5 through integer division.
        int pulsewidth = ((pulsewidthele.getValue() == null) ? pulsewidthele.getDefaultValue() : pulsewidthele.getValue()) / getStepS0PulseWidth();
        configString.setIntEntry(getKeyWordS0OutPulseWidth(), pulsewidth);
    }
    
    private void saveDigitalOutput(IConfigurationTextOutput configString, Types type, IJasicDeviceInformation devInfo, IValueNameResolverService resolver) {
        // Type-Number in JaSiC is 0-based.
        int typeNr = type.ordinal()-Types.DigitalOut1.ordinal();
        // Any polarity other than HIGH_ACTIVE, including a null value, writes 1, because equals
        // with a null argument is false.
        int polarityAsInt = DigitalOutputPolarity.HIGH_ACTIVE.equals(m_Config.getOutputPolarity(type).getValue()) ? 0 : 1;
        
        configString.setIntArrayEntry(getKeywordInvertDigout(), typeNr, polarityAsInt);
    
        // A null or unrecognised output type falls through to saveParametersNone, which writes
        // zeros for all three keys.
        if (DigitalOutputType.EVENT_OUT.equals(m_Config.getOutputType(type).getValue())) {
            saveParametersEventOut(configString, typeNr, type, devInfo);
        } else if (DigitalOutputType.S0_OUT.equals(m_Config.getOutputType(type).getValue())) {
            saveParametersS0Out(configString, typeNr, type, resolver);
        } else {
            saveParametersNone(configString, typeNr);
        }
    }

    /**
     * The mask is built by ORing the mask of each selected event; events the map does not know
     * return null and add no bits, and an empty set writes 0. For example, masks 0x1 and 0x100
     * combine to 0x101. The S0 entry is written as name "0" with factor 0.0, since this output
     * type does not use it.
     */
    private void saveParametersEventOut(IConfigurationTextOutput configString, int typeNr, Types type, IJasicDeviceInformation devInfo) {
        long evtmask = 0;
        Set<IEventOutSourceEvent> evtset = m_Config.getEventOutSourceEvents(type).getValue();
        IDigOutEventOutMap eventOutMap = EventOutMapFactory.getEventOutMap(devInfo);
        for(IEventOutSourceEvent event : evtset) {
            Long eventMaskSingleEvent = eventOutMap.convertEventToEventMask(event, m_IsULL);
            if (eventMaskSingleEvent != null) {
                evtmask = evtmask | eventMaskSingleEvent;
            }
        }
        configString.setLongArrayEntry(getKeywordDigoutEvt(), typeNr, evtmask);
        configString.setIntArrayEntry(getKeywordDigoutEvtTime(), typeNr, m_Config.getEventOutMinActivitytime(type).getValue());
        configString.setS0Entry(typeNr, "0", 0.0);
    }

    /**
     * The value type is first searched among the positive equivalents (scaling 1.0), then among
     * the negative ones (scaling -1.0). When it is in neither map, or no entry is written, the S0
     * entry falls back to "0" with factor 0.0.
     */
    private void saveParametersS0Out(IConfigurationTextOutput configString, int typeNr, Types type, IValueNameResolverService resolver) {
        configString.setLongArrayEntry(getKeywordDigoutEvt(), typeNr, 0L);
        configString.setIntArrayEntry(getKeywordDigoutEvtTime(), typeNr, 0);
        ValueType valuetype = m_Config.getS0OutValueType(type).getValue();
        boolean s0EntryWritten = false;
                
        if (DigitalOutputsS0ValueTypeMap.getPosEquivValues().values().contains(valuetype)) {
            s0EntryWritten  = setS0Entry(type, configString, resolver, DigitalOutputsS0ValueTypeMap.getPosEquivValues(), valuetype, typeNr, 1.0);
        } else if (DigitalOutputsS0ValueTypeMap.getNegEquivValues().values().contains(valuetype)) {
            s0EntryWritten = setS0Entry(type, configString, resolver, DigitalOutputsS0ValueTypeMap.getNegEquivValues(), valuetype, typeNr, -1.0);
        }
                 
        if (!s0EntryWritten) {
            configString.setS0Entry(typeNr, "0", 0.0); // if there is an valuetype which is not used for S0 the writen entry would be incorrect, so replace it here by 0
        }
    }

    private void saveParametersNone(IConfigurationTextOutput configString, int typeNr) {
        configString.setLongArrayEntry(getKeywordDigoutEvt(), typeNr, 0L);
        configString.setIntArrayEntry(getKeywordDigoutEvtTime(), typeNr, 0);
        configString.setS0Entry(typeNr, "0", 0.0);
    }

    /**
     * Walks the map for the first entry whose value equals valuetype and writes the resolved name
     * of that entry's key. If several keys share the value, iteration order decides which one
     * wins. The factor is scaling × the output's weighting value × 3600.0; a weighting of 2 on a
     * negative type gives -1.0 × 2 × 3600.0 = -7200.0. Returns false when nothing matched, so the
     * caller writes the zero entry.
     */
    private boolean setS0Entry(Types type, IConfigurationTextOutput configString, IValueNameResolverService resolver, Map<ValueType, ValueType> equivValues, ValueType valuetype, int typeNr, double scaling) {
        boolean s0EntryWritten = false;
        for (Map.Entry<ValueType, ValueType> entry : equivValues.entrySet()) {
            if (entry.getValue().equals(valuetype)) {
                ValueType sendvaluetype = entry.getKey();
                configString.setS0Entry(typeNr, resolver.getValueName(sendvaluetype), scaling * m_Config.getS0OutWertigkeit(type).getValue() * getFactorPowerS0() * 1.0);
                s0EntryWritten = true;
                break;
            }
        }
        return s0EntryWritten;
    }
}
