/*
 * Turns configuration element values into plain maps, lists, strings and pass-through objects, and
 * turns NetBeans node trees into JSON text. A single dispatcher, marshall(Object), tests a value
 * against a fixed chain of instanceof checks where the first match wins, then hands it to a
 * per-type helper; collections, maps, recorded value types and extra columns feed their parts back
 * into that dispatcher. Many helpers fetch services from the global NetBeans Lookup to bridge the
 * legacy Values, Types and ValueType enums to IValue and to format display names, so those
 * services must be registered before any marshalling. Classes with no matching branch are logged
 * at SEVERE and marshal to null.
 */
package de.telranix.pasw.webconf.loading.marshal;

import com.google.common.collect.ImmutableMap;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.configurationitems.spi.IListItem;
import de.telranix.pasw.configurationitems.spi.IValueListItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.stateswitching.IDeviceStateSwitchCommand;
import de.telranix.pasw.device.core.config.api.configuration.IValueAdjustment;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.device.core.config.ext.api.configuration.comparatorconfig.ISubComparator;
import de.telranix.pasw.device.core.config.ext.api.configuration.eventconfig.IEventIdentifier;
import de.telranix.pasw.device.core.config.ext.api.configuration.recording2.RecordedValue;
import de.telranix.pasw.device.core.config.ext.api.configuration.transientconfig.ITransientIdentifier;
import de.telranix.pasw.format.core.format.api.IFormatContext;
import de.telranix.pasw.format.core.format.api.specs.IScaleSpec;
import de.telranix.pasw.format.core.format.api.specs.SiPrefix;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.format.IValueFormatContextProvider;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatter;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Input;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.legacy.importer.IImportTypesToIType;
import de.telranix.pasw.value.core.legacy.importer.IImportValuesToIValue;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.core.persistence.IValuePersistence;
import de.telranix.pasw.webconf.loading.expand.ValueNode;
import de.telranix.pasw.webconf.task.ITaskInfo;

import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import javax.json.Json;
import javax.json.JsonArrayBuilder;
import javax.json.JsonBuilderFactory;
import javax.json.JsonObject;
import javax.json.JsonObjectBuilder;
import javax.json.JsonWriter;

import org.apache.commons.lang3.tuple.Pair;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

/**
 * A {@link IElementValueMarshaller} to marshall the value of an {@link Element}
 * into plain maps, lists and strings.
 */
public final class ElementValueMarshaller {

    /**
     * Only static members exist, so instances are never needed.
     */
    private ElementValueMarshaller() {
    }

    /**
     * Reports classes that have no marshalling branch, and enum translation methods that fail when
     * invoked.
     */
    public static final Logger LOGGER = Logger.getLogger(ElementValueMarshaller.class.getName());

    /**
     * Return an {@link IElementValueMarshaller} to convert the value of an
     * {@link Element}.
     *
     * @return a new marshaller
     */
    public static IElementValueMarshaller marshaller() {
        // The method reference adapts marshall(Element) to the returned interface; the static
        // methods keep no per-call state beyond the global Lookup services they query.
        return ElementValueMarshaller::marshall;
    }

    private static Object marshall(Element<?> e) {
        // The cast to Object selects the dispatching overload, so the call does not recurse back
        // into this Element overload.
        return marshall((Object) e.getValue());
    }

    /**
     * Order of the checks matters because a value matching several types takes the first branch
     * only: an enum that also implements IElementContentDisplayer is marshalled as a displayer and
     * never reaches the reflective enum branch, and IValueListItem is tested before IListItem. A
     * null value yields null.
     */
    private static Object marshall(Object object) {
        if (object == null) {
            return null;
        } else if (object instanceof ISingleValue) {
            return marshallISingleValue((ISingleValue) object);
        } else if (object.getClass().isPrimitive()) {
            return object;
        } else if (object instanceof Optional) {
            // The contained value is returned as is, not passed back through this dispatcher; an
            // empty Optional gives null.
            return ((Optional) object).orElse(null);
        } else if (object.getClass().getName().startsWith("java.lang.")) {
            return object;
        } else if (object instanceof IValueListItem) {
            return marshallIValueListItem((IValueListItem) object);
        } else if (object instanceof Collection) {
            return marshallCollection((Collection) object);
        } else if (object instanceof Map) {
            return marshallMap((Map) object);
        } else if (object instanceof IPAddress) {
            return marshallIPAdress((IPAddress) object);
        } else if (object instanceof ITaskInfo) {
            return object;
        } else if (object instanceof Values) {
            return marshallValue((Values) object);
        } else if (object instanceof Types) {
            return marshallTypes((Types) object);
        } else if (object instanceof ValueType) {
            return marshallValueType((ValueType) object);
        } else if (object instanceof DeviceInformation) {
            return marschallDeviceInformation(object);
        } else if (object instanceof IType) {
            return marshallIType((IType) object);
        } else if (object instanceof Input) {
            return marshallInput((Input) object);
        } else if (object instanceof IDeviceStateSwitchCommand) {
            return marshallDeviceStateCommand((IDeviceStateSwitchCommand) object);
        } else if (object instanceof IElementContentDisplayer) {
            return marshallElementContentDisplayer((IElementContentDisplayer) object);
        } else if (object instanceof ModuleValueType) {
            return marshallModuleMeasureGroupValueType((ModuleValueType) object);
        } else if (object instanceof RecordedValue) {
            return marshallRecordedValue((RecordedValue<?>) object);
        } else if (object instanceof IListItem) {
            return marshallListItem((IListItem) object);
        } else if (object instanceof Node) {
            return marshallTreeRootNode((Node) object);
        } else if (object instanceof IEventIdentifier) {
            // These three calls use the casts to pick the typed overloads at compile time instead
            // of re-entering this dispatcher.
            return marshall((IEventIdentifier) object);
        } else if (object instanceof ITransientIdentifier) {
            return marshall((ITransientIdentifier) object);
        } else if (object instanceof IValueAdjustment.IValueAdjustVTypeIdentifier) {
            return marshall((IValueAdjustment.IValueAdjustVTypeIdentifier) object);
        } else if (object instanceof Enum) {
            return marshallEnum(object);
        } else if (object instanceof ISubComparator) {
            return marshallSubComparator((ISubComparator) object);
        } else {
            // Falls through to a logged null, so an unsupported type shows up as a missing value
            // rather than an exception.
            return mapperNeeded(object);
        }
    }

    /**
     * Keys keep insertion order through LinkedHashMap; subType is reduced to its short
     * translation.
     */
    private static Object marshallSubComparator(ISubComparator subComparator) {
        Map<String, Object> objectNode = new LinkedHashMap<>();
        objectNode.put("comparator", subComparator.getComparator());
        objectNode.put("subComparator", subComparator.getSubComparator());
        objectNode.put("subType", subComparator.getSubType().getTranslationShort());
        // The id joins the string forms of comparator and subComparator with no separator, so
        // values 3 and 12 give "312".
        objectNode.put("id", new StringBuffer().append(subComparator.getComparator()).append(subComparator.getSubComparator()).toString());
        return objectNode;
    }

    /**
     * getMethods returns public methods, inherited ones included, so a getTranslation declared on
     * an interface the enum implements also counts; only a zero-argument variant is accepted.
     */
    private static Object marshallEnum(Object object) {
        Method[] enumMethods = object.getClass().getMethods();
        Optional<Method> translationMethod = Arrays.stream(enumMethods).sequential()
                .filter(m -> m.getName().equals("getTranslation"))
                .filter(m -> m.getParameterCount() == 0)
                .findAny();
        // Enums without getTranslation cannot supply a display name and are logged and mapped to
        // null like any other unsupported class.
        if (!translationMethod.isPresent()) {
            return mapperNeeded(object);
        }
        // Wrapping the enum as a displayer reuses the type/id/displayName layout, with the
        // constant name as id.
        return marshallElementContentDisplayer(anonymousElementContentDisplayer((Enum) object, translationMethod.get()));
    }

    private static Object mapperNeeded(Object object) {
        LOGGER.log(Level.SEVERE, "Need mapper for class: {0}", object.getClass().getName());
        return null;
    }

    /**
     * The returned displayer calls the translation method again on each getDisplayString call
     * rather than caching the result.
     */
    private static IElementContentDisplayer anonymousElementContentDisplayer(Enum<?> object, Method method) {
        return new IElementContentDisplayer() {

            @Override
            public String getIDString() {
                return object.name();
            }

            @Override
            public String getDisplayString() {
                try {
                    return method.invoke(object).toString();
                } catch (IllegalAccessException | InvocationTargetException e) {
                    LOGGER.log(Level.SEVERE, "Could not extract translation for enum.", e);
                    return object.name();
                }
            }
        };
    }

    /**
     * Only the value part is reduced to its enum name; eventType and input are stored as returned.
     */
    private static Map<String, Object> marshall(IEventIdentifier eventIdentifier) {
        Map<String, Object> objectNode = new LinkedHashMap<>();
        objectNode.put("eventType", eventIdentifier.eventType());
        objectNode.put("value", eventIdentifier.value().name());
        objectNode.put("input", eventIdentifier.input());
        return objectNode;
    }

    /**
     * Same layout as the event identifier map, with transientType in place of eventType.
     */
    private static Map<String, Object> marshall(ITransientIdentifier transientIdentifier) {
        Map<String, Object> objectNode = new LinkedHashMap<>();
        objectNode.put("transientType", transientIdentifier.transientType());
        objectNode.put("value", transientIdentifier.value().name());
        objectNode.put("input", transientIdentifier.input());
        return objectNode;
    }
    
    private static Map<String, Object> marshall(IValueAdjustment.IValueAdjustVTypeIdentifier vtypeIdentifier) {
        Map<String, Object> objectNode = new LinkedHashMap<>();
        // Guava's ImmutableMap rejects null keys and values, so a null translation or unit here
        // throws NullPointerException instead of producing a partial map.
        objectNode.put("value", ImmutableMap.builder().put("id", vtypeIdentifier.value().name())
                .put(PROP_DISPLAY_NAME, vtypeIdentifier.value().getTranslation())
                .put("unit", vtypeIdentifier.value().getUnit()).build());
        objectNode.put("input", ImmutableMap.builder().put("id", vtypeIdentifier.input().name())
                .put(PROP_DISPLAY_NAME, vtypeIdentifier.input().getTranslation()).build());
        return objectNode;
    }

    /**
     * The parameter arrives as Object and is cast here, so the dispatcher's instanceof check is
     * its only guard.
     */
    private static Map<String, Object> marschallDeviceInformation(Object object) {
        DeviceInformation devInfo = (DeviceInformation) object;
        // A HashMap does not keep insertion order, unlike the LinkedHashMap helpers, so key order
        // in the output is unspecified.
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("id", devInfo.getDeviceId());
        objectNode.put(PROP_DISPLAY_NAME, devInfo.getDisplayName());
        return objectNode;
    }

    private static Map<String, Object> marshallListItem(IListItem listItem) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("id", listItem.getID());
        objectNode.put(PROP_DISPLAY_NAME, listItem.getDisplayName());
        return objectNode;
    }

    private static Map<String, Object> marshallRecordedValue(RecordedValue<?> recordedValue) {
        Map<String, Object> objectNode = new LinkedHashMap<>();
        objectNode.put("algorithm", recordedValue.algorithm().getDisplayString());
        objectNode.put("averagingTime", recordedValue.averagingTime().getDisplayString());
        // The value type goes through the full dispatcher, so it ends up as whatever map its own
        // type's branch produces.
        objectNode.put("valueType", marshall((Object) recordedValue.valueType()));
        return objectNode;
    }

    /**
     * Combines the module-level ids with legacy ids and long-style names derived from the
     * ValueType's IValue. Either getTypes or getValues returning empty throws
     * IllegalArgumentException, which aborts the whole marshalling call.
     */
    private static Map<String, Object> marshallModuleMeasureGroupValueType(ModuleValueType modVType) {
        Map<String, Object> objectNode = new LinkedHashMap<>();
        objectNode.put("type", "ModuleValueType");
        objectNode.put("id", modVType.getIDString());
        objectNode.put("idV2", modVType.getID());
        objectNode.put(PROP_DISPLAY_NAME, modVType.getDisplayString());
        objectNode.put("valueTypeId", modVType.getValueType().getRegisterNumber());
        objectNode.put("modulePosition", modVType.getModulePosition());
        objectNode.put("measureGroupId", modVType.getMeasureGroupId());

        final ValueType vt = modVType.getValueType();
        // The ValueType is bridged once to an IValue, which then drives the Types name, Values
        // name and scale lookup below.
        final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        final IValue iVal = bridge.importByValueType(vt);
        final IBridgeIValueToLegacyValues bridgeIValueToLegacyValues =
                Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);

        objectNode.put("typesId",
                bridgeIValueToLegacyValues.getTypes(iVal).orElseThrow(() ->
                new IllegalArgumentException("Developer is trying to convert IValue to Types, but IValue can not be converted")).name());
        IValueNameFormatterFactory valueNameFormatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        // The assert only runs with assertions enabled; otherwise a missing factory fails at the
        // next call with NullPointerException.
        assert valueNameFormatterFactory != null : NO_INSTANCE_MSG;
        IValueNameFormatter typeFormatter = valueNameFormatterFactory.forType(Style.Long);
        objectNode.put("typesName", typeFormatter.format(iVal));
        objectNode.put("valuesId",
                bridgeIValueToLegacyValues.getValues(iVal).orElseThrow(() ->
                new IllegalArgumentException("Developer is trying to convert IValue to Values, but IValue can not be converted")).name());
        IValueNameFormatter valuesFormatter = valueNameFormatterFactory.forValue(Style.Long);
        objectNode.put("valuesName", valuesFormatter.format(iVal));
        objectNode.put("valueName", vt.getValue().name());
        objectNode.put("unit", vt.getUnit());

        // allowScaling
        IValueFormatContextProvider ctx = Lookup.getDefault().lookup(IValueFormatContextProvider.class);
        IFormatContext forValue = ctx.forValue(iVal);
        Optional<IScaleSpec> optScale = forValue.lookup(IScaleSpec.class);
        // Scaling is turned off only when the scale range holds exactly one prefix and that prefix
        // is SiPrefix.NO. Example: range {NO} gives false, {NO, KILO} gives true, {KILO} gives
        // true, and no IScaleSpec in the context gives true.
        Boolean allowScaling = optScale.map(s -> s.getScaleRange().size() != 1 || !s.getScaleRange().stream()
                .anyMatch(SiPrefix.NO::equals)).orElse(true);
        objectNode.put("allowScaling", allowScaling);
        return objectNode;
    }

    private static Map<String, Object> marshallElementContentDisplayer(IElementContentDisplayer elementContentDisplayer) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", "IElementContentDisplayer");
        objectNode.put("id", elementContentDisplayer.getIDString());
        objectNode.put(PROP_DISPLAY_NAME, elementContentDisplayer.getDisplayString());
        // IExtraColumns adds arbitrary keys; each value is marshalled recursively, and a key equal
        // to type, id or displayName overwrites the field set above.
        if (elementContentDisplayer instanceof IExtraColumns) {
            IExtraColumns extraColumns = (IExtraColumns) elementContentDisplayer;
            for (Map.Entry<String, Object> entry : extraColumns.getExtraColumns().entrySet()) {
                objectNode.put(entry.getKey(), marshall(entry.getValue()));
            }
        }
        return objectNode;
    }

    /**
     * Adds the switch command and its description to the common type/id/displayName fields.
     */
    private static Map<String, Object> marshallDeviceStateCommand(final IDeviceStateSwitchCommand command) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", "IDeviceStateSwitchCommand");
        objectNode.put("id", command.getIDString());
        objectNode.put(PROP_DISPLAY_NAME, command.getDisplayString());
        objectNode.put("command", command.getSwitchCommand());
        objectNode.put("description", command.getDescription());
        return objectNode;
    }

    /**
     * Marshall an {@link Input} instance into a map.
     *
     * @param input the value to marshall
     * @return the map holding type, id and display name
     */
    private static Map<String, Object> marshallInput(final Input input) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", "Input");
        objectNode.put("id", input.name());
        objectNode.put(PROP_DISPLAY_NAME, input.getTranslation());
        return objectNode;
    }

    public static final String PROP_DISPLAY_NAME = "displayName";
    public static final String PROP_VALUE = "value";

    /**
     * The legacy enum name is the id, and the display name comes from importing that name as an
     * IValue and formatting it with the default value-type formatter.
     */
    private static Map<String, Object> marshallValue(final Values v) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", "Values");
        objectNode.put("id", v.name());
        IImportValuesToIValue bridge = Lookup.getDefault().lookup(IImportValuesToIValue.class);
        IValue iVal = bridge.importByName(v.name());
        objectNode.put(PROP_DISPLAY_NAME, formatIValue(iVal));
        return objectNode;
    }

    /**
     * Mirrors the Values case, but formats the imported IType with the short type style.
     */
    private static Map<String, Object> marshallTypes(final Types t) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", "Types");
        objectNode.put("id", t.name());
        IImportTypesToIType bridge = Lookup.getDefault().lookup(IImportTypesToIType.class);
        IType type = bridge.importByName(t.name());
        objectNode.put(PROP_DISPLAY_NAME, formatIType(type));
        return objectNode;
    }

    public static final String NO_INSTANCE_MSG = "No instance of IValueNameFormatterFactory in lookup!";

    /**
     * Unlike most helpers, type is taken from the ValueType itself and id is the register number
     * as text, for example register 40 gives "40".
     */
    private static Map<String, Object> marshallValueType(final ValueType vt) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", vt.getType());
        objectNode.put("valueId", vt.getValue().name());
        objectNode.put("valueDisplayName", vt.getValue().getTranslation());
        objectNode.put("unit", vt.getUnit());
        objectNode.put("id", String.valueOf(vt.getRegisterNumber()));
        // The bridged IValue supplies displayName, which can differ from the plain value
        // translation stored under valueDisplayName.
        final IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        final IValue iVal = bridge.importByValueType(vt);
        objectNode.put(PROP_DISPLAY_NAME, formatIValue(iVal));
        return objectNode;
    }

    /**
     * {@link IPAddress} wrapper.
     */
    private static Map<String, Object> marshallIPAdress(final IPAddress ip) {
        // Only the textual address is kept, under the shared value key.
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put("type", "IPAddress");
        objectNode.put(PROP_VALUE, ip.getAddressString());
        return objectNode;
    }

    /**
     * {@link Collection} implementations wrapper. Element type specific.
     */
    private static Object marshallCollection(Collection<?> col) {
        // An empty input gives an immutable empty list, not a new mutable one.
        if (col.isEmpty()) {
            return Collections.emptyList();
        }
        // Element order follows the collection's iteration order, and elements that marshal to
        // null stay in the list as null entries.
        return col.stream().map((t) -> {
            return ElementValueMarshaller.marshall(t);
        }).collect(Collectors.toList());
    }

    /**
     * {@link Map} implementation wrapper. Entries whose key cannot be
     * marshalled are skipped.
     */
    private static Object marshallMap(Map<?, ?> col) {
        // Keys and values are both marshalled recursively, and entries whose key marshals to null
        // are dropped. An IllegalStateException is thrown when two keys marshal to equal results,
        // and values that marshal to null are kept as null.
        if (col.isEmpty()) {
            return Collections.emptyMap();
        }

        // A HashMap result means entry order is not preserved from the source map.
        Map<Object, Object> result = new HashMap<>();
        for (Map.Entry<?, ?> e : col.entrySet()) {
            Object k = marshall(e.getKey());
            if (k == null) {
                continue;
            }
            if (result.containsKey(k)) {
                throw new IllegalStateException("Duplicate key " + k);
            }
            result.put(k, marshall(e.getValue()));
        }
        return result;
    }

    /**
     * The raw value is stored unformatted; the unit falls back to an empty string when there is no
     * value type.
     */
    private static Map<String, Object> marshallISingleValue(final ISingleValue sValue) {
        Map<String, Object> objectNode = new HashMap<>();
        objectNode.put(PROP_VALUE, sValue.getValue());
        objectNode.put("unit", sValue.getValueType() != null ? sValue.getValueType().getUnit() : "");

        //allowScaling
        objectNode.put("allowScaling", allowScaling(sValue));
        return objectNode;
    }

    /**
     * Applies the same single-NO-prefix rule as the ModuleValueType case. A missing value type
     * permits scaling without consulting any Lookup service.
     */
    private static boolean allowScaling(final ISingleValue sValue) {
        if (sValue.getValueType() == null) {
            return true;
        }
        IValueFormatContextProvider ctx = Lookup.getDefault().lookup(IValueFormatContextProvider.class);
        IBridgeValueTypeToIValue bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
        final IValue iVal = bridge.importByValueType(sValue.getValueType());
        IFormatContext forValue = ctx.forValue(iVal);
        Optional<IScaleSpec> optScale = forValue.lookup(IScaleSpec.class);
        return optScale
                .map(s -> s.getScaleRange().size() != 1 || !s.getScaleRange().stream()
                .filter(SiPrefix.NO::equals).findAny().isPresent())
                .orElse(true);
    }

    /**
     * The id comes from IValuePersistence, so it matches whatever identifier that service stores
     * for the value.
     */
    private static Map<String, Object> marshallIValueListItem(final IValueListItem valueListItem) {
        IValue value = valueListItem.getValue();
        Map<String, Object> objectNode = new HashMap<>();

        IValuePersistence pers = Lookup.getDefault().lookup(IValuePersistence.class);
        objectNode.put("id", pers.getValueId(value));
        objectNode.put(PROP_DISPLAY_NAME, formatIValue(value));
        return objectNode;
    }

    /**
     * Shared by the Values, ValueType and IValueListItem cases so they all use the default
     * value-type formatter.
     */
    private static String formatIValue(IValue v) {
        IValueNameFormatterFactory valueNameFormatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : NO_INSTANCE_MSG;
        IValueNameFormatter forValueTypeDefault = valueNameFormatterFactory.forValueTypeDefault();
        return forValueTypeDefault.format(v);
    }

    /**
     * Uses the short type style; marshallIType uses the long style for the same kind of value.
     */
    private static String formatIType(IType t) {
        IValueNameFormatterFactory valueNameFormatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : NO_INSTANCE_MSG;
        IValueNameFormatter forTypeDefault = valueNameFormatterFactory.forType(Style.Short);
        return forTypeDefault.format(t);
    }

    /**
     * The id is the legacy Types enum name; an IType with no legacy equivalent throws
     * IllegalArgumentException.
     */
    private static Map<String, String> marshallIType(final IType iType) {
        Map<String, String> marshalledIType = new HashMap<>();
        IBridgeIValueToLegacyValues bridgeIValueToLegacyValues =
                Lookup.getDefault().lookup(IBridgeIValueToLegacyValues.class);
        marshalledIType.put("id", bridgeIValueToLegacyValues.getTypes(iType).orElseThrow(() ->
                new IllegalArgumentException("Developer is trying to convert IType to Types, when IType can not be converted")).name());
        IValueNameFormatterFactory valueNameFormatterFactory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
        assert valueNameFormatterFactory != null : NO_INSTANCE_MSG;
        IValueNameFormatter formatterLong = valueNameFormatterFactory.forType(Style.Long);
        marshalledIType.put("displayName", formatterLong.format(iType));
        return marshalledIType;
    }

    /**
     * Unlike the other helpers this returns serialized JSON text rather than a map. The
     * multiSelect flag is read once from the root node's "multiSelect" value, defaults to false
     * when absent, and applies to every node in the tree.
     */
    private static String marshallTreeRootNode(final Node root) {
        // A null configuration map is accepted by JSON-P and gives a factory with default
        // settings.
        JsonBuilderFactory factory = Json.createBuilderFactory(null);
        JsonObjectBuilder value = factory.createObjectBuilder();
        boolean isMultiSelect = root.getValue("multiSelect") != null ? (Boolean) root.getValue("multiSelect") : false;
        setTreeToJsonObject(value, factory, root, root, isMultiSelect);
        JsonObject result = value.build();
        StringWriter stringWriter = new StringWriter();
        // try-with-resources closes the writer once the object is written, and the StringWriter
        // then holds the full text.
        try (JsonWriter jsonWriter = Json.createWriter(stringWriter)) {
            jsonWriter.writeObject(result);
        }
        return stringWriter.toString();
    }

    /**
     * Builds one JSON object per node, then recurses into each child with a fresh builder.
     * rootNode is the nearest ancestor, or the top node, that carries both modulePosition and
     * measurementGroupId; a ValueNode reads module data from that node, not from itself.
     */
    private static void setTreeToJsonObject(JsonObjectBuilder value, JsonBuilderFactory factory, final Node currentNode, final Node rootNode, final boolean isMultiSelect) {
        Node newRootNode = rootNode;
        if (currentNode instanceof ValueNode) {
            ValueNode valueNode = (ValueNode) currentNode;
            Optional<Pair<Integer, Integer>> moduleInformation = moduleInformation(newRootNode);
            int valueTypeRegisterNumber = valueNode.getValueType().getRegisterNumber();
            String idString = String.valueOf(valueTypeRegisterNumber);
            // Inside a module, the id comes from ModuleValueType.createIdString using position,
            // group and register number, and the two module fields are emitted too; otherwise the
            // id is just the register number, for example "40".
            if (moduleInformation.isPresent()) {
                value.add("modulePosition", moduleInformation.get().getLeft());
                value.add("measurementGroupId", moduleInformation.get().getRight());
                idString = ModuleValueType.createIdString(moduleInformation.get().getLeft().toString(), moduleInformation.get().getRight().toString(), valueTypeRegisterNumber);
            }
            value.add("id", idString);
        } else {
            // A non-value node that carries module data becomes the module root for all of its
            // descendants, so nested modules override outer ones.
            if (moduleInformation(currentNode).isPresent()) {
                newRootNode = currentNode;
            }
            // Non-value nodes get a random UUID, so their ids differ on every marshalling run and
            // cannot be used to match nodes across calls.
            value.add("id", UUID.randomUUID().toString());
        }
        // The HTML display name is preferred, and the plain display name is used only when it is
        // null.
        String dispName = Optional.ofNullable(currentNode.getHtmlDisplayName()).orElseGet(currentNode::getDisplayName);
        value.add("label", dispName);
        value.add("disabled", shouldDisable(currentNode, isMultiSelect));
        value.add("isLeaf", currentNode.isLeaf());
        // Passing true asks NetBeans Children to compute the full child list, so lazily created
        // children are included.
        Node[] nodes = currentNode.getChildren().getNodes(true);
        JsonArrayBuilder frontendTChildrenNode = factory.createArrayBuilder();

        for (Node nextNode : nodes) {
            JsonObjectBuilder child = factory.createObjectBuilder();
            setTreeToJsonObject(child, factory, nextNode, newRootNode, isMultiSelect);
            frontendTChildrenNode.add(child.build());
        }
        value.add("children", frontendTChildrenNode.build());
    }

    /**
     * In multi-select mode a node is disabled only if one of its children is itself a non-leaf; a
     * group whose children are all leaves stays selectable. In single-select mode every non-leaf
     * is disabled, so only leaves can be picked.
     */
    private static boolean shouldDisable(final Node currentNode, final boolean isMultiSelect) {
        if (isMultiSelect) {
            for (Node child : currentNode.getChildren().getNodes()) {
                if (!child.isLeaf()) {
                    return true;
                }
            }
            return false;
        } else {
            return !currentNode.isLeaf();
        }
    }

    /**
     * Both values must be present for a module to count, and each is cast to Integer, so a value
     * of another type throws ClassCastException.
     */
    private static Optional<Pair<Integer, Integer>> moduleInformation(final Node node) {
        final Object modulePosition = node.getValue("modulePosition");
        final Object measurementGroupId = node.getValue("measurementGroupId");
        if (modulePosition != null && measurementGroupId != null) {
            return Optional.of(Pair.of((Integer) modulePosition, (Integer) measurementGroupId));
        }
        return Optional.empty();
    }
}
