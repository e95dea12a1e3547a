/*
 * Base for the set of digital outputs that persists per-output elements under the one save ID
 * "Device_DigitalOutputs", iterating getOutputs() in both directions. For each output it handles
 * polarity, output type, general event sources, RCM error and warning sources, timing values, S0
 * weighting and value type. After the loop it handles a single pulse-width element for
 * Types.Overall. Types and events are stored as ID strings and mapped back against the selectable
 * lists on load, and null elements mark features an output lacks and are skipped where guarded.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import com.google.common.base.Strings;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IDigitalOutputsConfiguration;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.DigitalOutputPolarity;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.EventOutSourceRcmEvent;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IDigitalOutputType;
import de.telranix.pasw.device.core.config.ext.api.configuration.digitaloutputs.IEventOutSourceEvent;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

public abstract class BaseDigitalOutputsConfiguration extends AbstractConfigurationItem
        implements IDigitalOutputsConfiguration {
    public String getDisplayName() {
        return Bundle.Device_DigitalOutputs();
    }

    public String getOutputTypeHint(Types types) { return null; }

    /**
     * Null by default; after the loop, load and save pass getS0PulseWidth(Types.Overall) straight
     * to the reader and writer, without a null check.
     */
    public Element<Integer> getS0PulseWidth(Types type) { return null; }

    public String getS0PulseWidthUnit(Types type) { return ""; }

    public String getSaveID() {
        return "Device_DigitalOutputs";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        for(Types type:getOutputs()) {
            reader.loadEnumElement(getSaveID(),
                    getOutputPolarity(type),
                    DigitalOutputPolarity.class);

            Optional.ofNullable(getOutputType(type))
                    .ifPresent(ele -> loadOutputType(reader, type, ele));

            Optional.ofNullable(getEventOutSourceEvents(type))
                    .ifPresent(ele -> loadSourceEvents(reader, type, ele));

            Optional.ofNullable(getEventOutSourceRcmErrorEvents(type))
                    .ifPresent(ele -> loadSourceRcmEvents(reader, type, ele));

            Optional.ofNullable(getEventOutSourceRcmWarningEvents(type))
                    .ifPresent(ele -> loadSourceRcmEvents(reader, type, ele));

            // These four elements are passed directly, without the null guards used for the
            // elements above.
            reader.loadIntegerElement(getSaveID(),getEventOutTrailingtime(type));
            reader.loadIntegerElement(getSaveID(),getEventOutMinActivitytime(type));
            reader.loadDoubleElement(getSaveID(),getEventOutMinActivitytime2(type));
            reader.loadDoubleElement(getSaveID(),getS0OutWertigkeit(type));

            if(getS0OutValueType(type)!=null) {
                Element<ValueType> ele = getS0OutValueType(type);
                // The value type is read with a dedicated loadVtype call instead of the generic
                // element loaders.
                ValueType vtype = reader.loadVtype(getSaveID(),ele.getName());
                ele.setValue(vtype);
            }
        }
        reader.loadIntegerElement(getSaveID(),getS0PulseWidth(Types.Overall));
    }

    private void loadSourceEvents(IConfigReader reader, Types type, Element<Set<IEventOutSourceEvent>> ele) {
        // Each stored ID is matched against this output's selectable source events, and IDs with
        // no match are dropped silently; for example, stored {"A","B"} with only A selectable
        // loads as {A}. A null or empty stored set yields an empty set.
        final Set<String> valueIDSet = reader.loadStringSet(getSaveID(), ele.getName());

        Set<IEventOutSourceEvent> result;
        if (valueIDSet != null && !valueIDSet.isEmpty()) {
            result = new HashSet<>(valueIDSet.size());
            for (String valueID : valueIDSet) {
                getEventOutSelectableSourceEvents(type).stream()
                        .filter(src -> Objects.equals(src.getIDString(), valueID))
                        .findFirst()
                        .ifPresent(src -> result.add(src));
            }
        } else {
            // This empty set is immutable, unlike the HashSet built in the other branch.
            result = Collections.emptySet();
        }
        ele.setValue(result);
    }

    private void loadSourceRcmEvents(IConfigReader reader, Types type, Element<Set<EventOutSourceRcmEvent>> ele) {
        final Set<String> valueIDSet = reader.loadStringSet(getSaveID(), ele.getName());

        Set<EventOutSourceRcmEvent> result;
        if (valueIDSet != null && !valueIDSet.isEmpty()) {
            result = new HashSet<>(valueIDSet.size());
            for (String valueID : valueIDSet) {
                // Matching uses the full list from getAllEventOutSelectableSourceRcmEvents; the
                // error and warning elements share this loader and differ only by element name.
                getAllEventOutSelectableSourceRcmEvents(type).stream()
                        .filter(src -> Objects.equals(src.getIDString(), valueID))
                        .findFirst()
                        .ifPresent(result:: add);
            }
        } else {
            result = Collections.emptySet();
        }
        ele.setValue(result);
    }


    private void loadOutputType(IConfigReader reader, Types type, Element<IDigitalOutputType> ele) {
        // Unlike the per-output modular settings, a missing or unmatched ID here sets the type to
        // null, not UNKNOWN.
        String valueID = reader.loadString(getSaveID(), ele.getName(), null);
        IDigitalOutputType result;
        if (!Strings.isNullOrEmpty(valueID)) {
            result = getSelectableOutputTypes(type).stream()
                    .filter(src -> Objects.equals(src.getIDString(), valueID))
                    .findFirst()
                    .orElse(null);
        } else {
            result = null;
        }
        ele.setValue(result);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for(Types type:getOutputs()) {
            writer.saveEnumElement(getSaveID(), getOutputPolarity(type));

            // A null type, event set or RCM set writes no entry at all; on reload, a missing type
            // reads as null and a missing set as an empty set.
            Optional.ofNullable(getOutputType(type))
                    .filter(ele -> Objects.nonNull(ele.getValue()))
                    .ifPresent(ele -> writer.saveString(getSaveID(), ele.getName(),
                            ele.getValue().getIDString()));

            Optional.ofNullable(getEventOutSourceEvents(type))
                    .filter(ele -> Objects.nonNull(ele.getValue()))
                    .ifPresent(ele -> saveSourceEvents(writer, ele));

            Optional.ofNullable(getEventOutSourceRcmErrorEvents(type))
                    .filter(ele -> Objects.nonNull(ele.getValue()))
                    .ifPresent(ele -> saveSourceRcmEvents(writer, ele));

            Optional.ofNullable(getEventOutSourceRcmWarningEvents(type))
                    .filter(ele -> Objects.nonNull(ele.getValue()))
                    .ifPresent(ele -> saveSourceRcmEvents(writer, ele));

            writer.saveIntegerElement(getSaveID(),getEventOutTrailingtime(type));
            writer.saveIntegerElement(getSaveID(),getEventOutMinActivitytime(type));
            writer.saveDoubleElement(getSaveID(),getEventOutMinActivitytime2(type));
            writer.saveDoubleElement(getSaveID(),getS0OutWertigkeit(type));

            if(getS0OutValueType(type)!=null) {
                Element<ValueType> ele = getS0OutValueType(type);
                ValueType vtype = ele.getValue();
                writer.saveVtype(getSaveID(),ele.getName(),vtype);
            }
        }
        writer.saveIntegerElement(getSaveID(),getS0PulseWidth(Types.Overall));
    }

    private void saveSourceEvents(IConfigWriter writer, Element<Set<IEventOutSourceEvent>> ele) {
        // Each event is reduced to its ID string; collecting into a set keeps no particular order,
        // and loading matches by ID, so order does not matter.
        final Set<String> stringSet = Optional.ofNullable(ele.getValue())
                .orElseGet(() -> Collections.emptySet()).stream()
                .map(IElementContentDisplayer::getIDString)
                .collect(Collectors.toSet());
        writer.saveStringSet(getSaveID(), ele.getName(), stringSet);
    }

    private void saveSourceRcmEvents(IConfigWriter writer, Element<Set<EventOutSourceRcmEvent>> ele) {
        final Set<String> stringSet = Optional.ofNullable(ele.getValue())
                .orElseGet(() -> Collections.emptySet()).stream()
                .map(EventOutSourceRcmEvent::getIDString)
                .collect(Collectors.toSet());
        writer.saveStringSet(getSaveID(), ele.getName(), stringSet);
    }

}
