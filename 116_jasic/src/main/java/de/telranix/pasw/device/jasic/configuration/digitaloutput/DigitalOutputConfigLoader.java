package de.telranix.pasw.device.jasic.configuration.digitaloutput;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.device.core.service.api.services.IValueNameResolverService;
import de.telranix.pasw.device.jasic.IJasicDeviceInformation;
import de.telranix.pasw.device.jasic.configdeclarations.IConfigurationTextInput;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Klasse, um die Konfigurationen für DigitalOutput aus der lokalen Speicherstruktur zu holen
 *
 */
public class DigitalOutputConfigLoader extends DigitalOutputLoadSaveBase  {

    private final IDigitalOutputsConfiguration m_Config;

    /**
     * Konstruktor für eine Loader
     *
     * @param config Konfiguration DigitalOut
     */
    public DigitalOutputConfigLoader(final IDigitalOutputsConfiguration config) {
        m_Config = config;
    }

    /**
     * Führt den eigentlichen Transfer der Konfig durch
     *
     * @param configText
     * @param devInfo
     * @param resolver
     * @param errMessages
     */
    public void loadDeviceConfig(final IConfigurationTextInput configText,
            final IJasicDeviceInformation devInfo,
            final IValueNameResolverService resolver,
            final List<String> errMessages) {
        // First each output is read on its own. The loop below then reconciles the output type
        // with the event mask that was read.
        m_Config.getOutputs().stream().forEach((outputType) -> {
            loadDigitalOutput(configText, outputType, errMessages, resolver, devInfo);
        });
        //gelesene Digitalausgangstypeinstellungen
        for (final Types type : m_Config.getOutputs()) {
            final Element<IDigitalOutputType> outputTypeEle = m_Config.getOutputType(type);
            // loadDigOutEventSettings has already set a non-null event set for every output, so
            // getValue() is not null here.
            if (!m_Config.getEventOutSourceEvents(type).getValue().isEmpty()) {
                if (DigitalOutputType.S0_OUT.equals(outputTypeEle.getValue())) {
                    //Konflikt: Eventmaske gesetzt und S0 Ausgang gewählt - Ausgang deaktivieren und Fehler melden
                    outputTypeEle.setInitialValue(DigitalOutputType.NONE);
                    final String errString = String.format(
                            "%s : %s",
                            type,
                            Bundle.DigitalOutputsConfig_FoundConfigConflict());
                    errMessages.add(errString);
                    continue;
                }
                // Any type other than S0_OUT, including NONE, becomes EVENT_OUT when events are
                // set.
                outputTypeEle.setInitialValue(DigitalOutputType.EVENT_OUT);
                continue;
            }
            // With no events, EVENT_OUT falls back to NONE. S0_OUT and other types stay.
            replaceOutputType(outputTypeEle, DigitalOutputType.EVENT_OUT, DigitalOutputType.NONE);
        }

        //S0Pulsewidth lesen
        //das ist der global S0PulseWidth Parameter

        final Element<Integer> pulsewidthele = m_Config.getS0PulseWidth(Types.Overall);
        // Integer.MIN_VALUE means the keyword was not found, which leaves the pulse width null.
        // Otherwise raw steps are multiplied by the step size: 3 steps with a step of 10 give 30.
        final int pulsewidthTemp = configText.findLastInt(getKeyWordS0OutPulseWidth());
        final Integer pulseWidth = (pulsewidthTemp == Integer.MIN_VALUE) ? null : (Integer) (pulsewidthTemp * getStepS0PulseWidth());
        pulsewidthele.setInitialValue(pulseWidth);
    }

    private void loadDigitalOutput(final IConfigurationTextInput configText,
            final Types type,
            final List<String> errMessages,
            final IValueNameResolverService resolver,
            final IJasicDeviceInformation devInfo) {

        // Aktuelle Parameter einlesen
        // eigene Bezeichner auf Jasicbezeichner mappen
        final int array = type.ordinal() - Types.DigitalOut1.ordinal();
        // array is the offset from DigitalOut1, so DigitalOut1 reads element 0. This relies on the
        // digital outputs being consecutive in Types.
        final int invert = configText.findLastIntArray(getKeywordInvertDigout(), array);
        // Only 0 means high-active. Every other value gives low-active.
        final DigitalOutputPolarity pol = (invert == 0) ? DigitalOutputPolarity.HIGH_ACTIVE : DigitalOutputPolarity.LOW_ACTIVE;
        m_Config.getOutputPolarity(type).setInitialValue(pol);

        //gelesene Evt Ausgänge:
        loadDigOutEventSettings(configText, type, array, devInfo);
        //get S0OutWertigkeit & S0OutValueTyp
        loadDigOutS0Settings(configText, type, array, errMessages, resolver);
    }

    private void loadDigOutEventSettings(final IConfigurationTextInput configText,
            final Types type,
            final int array,
            final IJasicDeviceInformation devInfo) {
        final double evtmaskTemp = configText.findLastDoubleArray(getKeywordDigoutEvt(), array);
        // NEGATIVE_INFINITY means no entry and counts as an empty mask. A stored double is rounded
        // to a long bit mask.
        final long evtmask = (evtmaskTemp == Double.NEGATIVE_INFINITY) ? 0l : Math.round(evtmaskTemp);
        //gelesene Eventzeit
        final int evttime = configText.findLastIntArray(getKeywordDigoutEvtTime(), array);
        //gelesene Eventmaske
        final Set<IEventOutSourceEvent> evtset = new HashSet<>();
        final IDigOutEventOutMap eventOutMap = EventOutMapFactory.getEventOutMap(devInfo);
        // Each key is a bit mask. An event is selected if any of its bits is set, so a mask of 5
        // matches the keys 1 and 4.
        final Map<Long, IEventOutSourceEvent> mymap = eventOutMap.getEventMask2EventMap();
        // iteriere ueber die Parameterliste und suche den dazu passenden Wert in der EventOutMap
        // die den caller liefert
        for (final Map.Entry<Long, IEventOutSourceEvent> entry : mymap.entrySet()) {
            //checke ob das Bit in der Maske fuer evtmask gesetzt ist
            if ((evtmask & entry.getKey()) != 0) {
                evtset.add(entry.getValue()); // wirkliche, uebersetzte IEventOutSourceEvent speichern
            }
        }
        //schriebe gelesene Parameter in die Config
        m_Config.getEventOutSourceEvents(type).setInitialValue(evtset);

        final Element<IDigitalOutputType> outputTypeEle = m_Config.getOutputType(type);

        if (evtset.isEmpty()) {
            //okay, so far, so good... but, what do we do if the
            //type was set to DigitalOutputType.S0_OUT and the event mask is cleared?!? :(
            replaceOutputType(outputTypeEle, DigitalOutputType.EVENT_OUT, DigitalOutputType.NONE);

        } else {
            //bei gesetzter Eventmaske wird der Ausgang von NONE auf EVENT_OUT gesetzt
            replaceOutputType(outputTypeEle, DigitalOutputType.NONE, DigitalOutputType.EVENT_OUT);
        }

        //Event Zeit wird immer gespeichert
        m_Config.getEventOutMinActivitytime(type).setInitialValue(evttime);
    }

    /**
     * The type changes only if it currently equals toReplace. Any other value is left as it is.
     */
    private void replaceOutputType(final Element<IDigitalOutputType> outputTypeEle,
            final DigitalOutputType toReplace,
            final DigitalOutputType replaceValue) {

        if (toReplace.equals(outputTypeEle.getValue())) {
            outputTypeEle.setInitialValue(replaceValue);
        }
    }

    private void loadDigOutS0Settings(final IConfigurationTextInput configText,
            final Types type,
            final int array,
            final List<String> errMessages,
            final IValueNameResolverService resolver) {
        boolean error = false;
        boolean useS0 = false;
        // [0] is the value name, [1] the weight text, and [2] the context shown in error messages.
        // When [0] is set, all three must be present.
        final String[] s0Config = configText.findLastS0(array);
        double wertigkeit = 0.0;
        ValueType vtype = null;
        if (s0Config[0] != null) {
            useS0 = true;

            try {
                // A weight of 0 disables S0. Any other weight is divided by getFactorPowerS0() and
                // keeps its sign for the map choice below.
                wertigkeit = Double.parseDouble(s0Config[1]);
                //0 also is null -> wertigkeit of 0 means no impulse...
                if (wertigkeit == 0.0) {
                    useS0 = false;
                } else {
                    //scale value only if not 0, see above
                    wertigkeit /= getFactorPowerS0();
                }
            } catch (final NumberFormatException nfexc) {

                // After a parse failure the weight stays 0.0, but the value name is still resolved
                // and checked so that its errors are reported too.
                error = true;
                final String errString = String.format(
                        "%s : %s ( %s )",
                        Bundle.DigitalOutputsConfig_InvS0EquivString(),
                        s0Config[1], s0Config[2]);
                errMessages.add(errString);
            }
            //save type if not 0 otherwise
            //kein String gegeben !
            final String valuename = s0Config[0];
            // The value name "0" means no S0 source.
            if (!"0".equals(valuename)) {

                vtype = resolver.findValueType(valuename);
                // Errors accumulate, so a type error cannot clear an earlier parse error.
                error |= checkS0ValueType(vtype, errMessages, valuename, s0Config, wertigkeit);
            } else {
                useS0 = false;
            }
        }
        // S0 is applied only with a usable name, a nonzero weight and no error. checkS0ValueType
        // then guarantees vtype is a key of the map for the weight's sign.
        if (!error && useS0) {
            //check ob wertigkeit > oder < 0 ist,  entsprechend der map describiert umbenenen
            ValueType vtype2;
            if (wertigkeit > 0) {
                vtype2 = DigitalOutputsS0ValueTypeMap.getPosEquivValues().get(vtype);
            } else {
                vtype2 = DigitalOutputsS0ValueTypeMap.getNegEquivValues().get(vtype);
                // The stored weight is always positive. The sign is carried by the equivalent
                // type, so -2.5 is stored as 2.5 with the negative-equivalent type.
                wertigkeit *= -1.0;
            }

            m_Config.getS0OutValueType(type).setInitialValue(vtype2);
            m_Config.getS0OutWertigkeit(type).setInitialValue(wertigkeit);
            //beschreibe den hier gelesene Parameterauswahl S0 aktiv -  also S0 Ausgang ist gewählt und enabled
            m_Config.getOutputType(type).setInitialValue(DigitalOutputType.S0_OUT);
        } else {
            //okay, at this point
            //do the same stuff as done in "loadDigOutEventSettings"
            //with regard to check the currently set type
            replaceOutputType(m_Config.getOutputType(type), DigitalOutputType.S0_OUT, DigitalOutputType.NONE);
        }
    }

    /**
     * Returns true on error. Only the first failing check is reported: unknown type, then a type
     * in neither map, then a type not valid for the weight's sign.
     */
    private boolean checkS0ValueType(final ValueType vtype,
            final List<String> errMessages,
            final String valuename,
            final String[] s0Config,
            final double wertigkeit) {
        boolean error = false;
        if (vtype == null) {
            error = true;
            final String errString = String.format(
                    "%s : %s ( %s )",
                    Bundle.DigitalOutputsConfig_UnknownS0ValueType(),
                    valuename, s0Config[2]);
            errMessages.add(errString);
        } else if (checkForInvalidS0ValueType(vtype)) {
            error = true;
            final String errString = String.format(
                    "%s : %s ( %s ) ( %s )",
                    Bundle.DigitalOutputsConfig_InvS0ValueType(),
                    valuename, vtype, s0Config[2]);
            errMessages.add(errString);
        } else if (checkForInvalidS0Config(wertigkeit, vtype)) {
            error = true;
            //kein gueltiger equivalenter value type fuer das Vorzeichen der Wertigkeit gefunden
            final String errString = String.format(
                    "%s : %s ( %s )",
                    Bundle.DigitalOutputsConfig_InvS0Config(),
                    "", s0Config[2]);
            errMessages.add(errString);
        }
        return error;
    }

    /**
     * A weight of 0 is never reported here.
     */
    private static boolean checkForInvalidS0Config(final double wertigkeit, final ValueType vtype) {
        final boolean isInvalidPos = (wertigkeit > 0) && (!DigitalOutputsS0ValueTypeMap.getPosEquivValues().keySet().contains(vtype));
        final boolean isInvalidNeg = (wertigkeit < 0) && (!DigitalOutputsS0ValueTypeMap.getNegEquivValues().keySet().contains(vtype));
        return isInvalidPos || isInvalidNeg;
    }

    /**
     * A type counts as valid if either the positive or the negative map contains it.
     */
    private static boolean checkForInvalidS0ValueType(final ValueType vtype) {
        return (!(DigitalOutputsS0ValueTypeMap.getPosEquivValues().keySet().contains(vtype))
                && !(DigitalOutputsS0ValueTypeMap.getNegEquivValues().keySet().contains(vtype)));
    }
}
