/*
 * Connects one configuration Element to the web UI, in both directions. A property listener on the
 * element sets a dirty flag. sync consumes that flag and publishes a fresh transport snapshot
 * holding the id, flags, failure text, hint and marshalled value. setValue converts raw web input
 * (strings, maps, lists) into the element's declared type, stores it, and marks the entry dirty
 * again. The flag and the snapshot are the only state that sync, getEntryTransport and setValue
 * share.
 */
package de.telranix.pasw.webconf.ui;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.IElementContentDisplayer;
import de.telranix.pasw.device.core.config.api.configuration.ModuleValueType;
import de.telranix.pasw.device.core.config.ext.api.configuration.IPAddress;
import de.telranix.pasw.tools.collection.IUniqueOrderedCollection;
import de.telranix.pasw.tools.collection.UniqueOrderedCollection;
import de.telranix.pasw.value.core.api.tag.IType;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;
import de.telranix.pasw.value.core.measure.api.ISingleValue;
import de.telranix.pasw.value.impl.measure.impl.SingleValue;
import de.telranix.pasw.webconf.loading.marshal.IElementValueMarshaller;
import de.telranix.pasw.webconf.sync.ElementEntryTransport;
import de.telranix.pasw.webconf.sync.IElementEntryTransport;
import de.telranix.pasw.webconf.sync.ISyncManager;
import de.telranix.pasw.webconf.util.LoggingUtil;

import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.openide.util.Lookup;
import org.openide.util.WeakListeners;

public class ElementEntry implements ISyncManager {
    
    /**
     * Failures caused by unparsable web input are recorded under this namespace. This lets them be
     * reset separately from the element's default-namespace failures.
     */
    static public final String WEB_UI_NAMESPACE = "WEB_UI";
    
    private static final Logger LOGGER = Logger.getLogger(ElementEntry.class.getName());
    
    private final Element m_Element;
    private final String m_ElementSelectionSourceKey;
    /**
     * Holds the item class name and the element name, rendered as "saveId.elementName"; it serves
     * both as getId and as the transport id.
     */
    private final ElementKeyComponents m_Id;
    private final String className = ElementEntry.class.getName();
    /**
     * The element's declared value type. processSetValue tests it against its branches to choose
     * how incoming web values are converted.
     */
    private final Class m_Type;
    /**
     * Starts true, so the first sync always builds a transport.
     */
    private final AtomicBoolean m_NeedUpdate = new AtomicBoolean(true);
    /**
     * Stays null until the first successful sync.
     */
    private final AtomicReference<IElementEntryTransport> currentTransport = new AtomicReference<>();
    private final IElementValueMarshaller m_ElementValueMarshaller;
    /**
     * WeakListeners holds this listener only weakly. Keeping a strong reference in this field
     * keeps it registered for as long as this entry lives.
     */
    private final PropertyChangeListener m_PropertyChangeListener;
    
    public ElementEntry(IElementValueMarshaller elementValueMarshaller,
            String elementSelectionSourceKey,
            String itemClassName,
            Class type,
            Element<?> element) {

        m_ElementSelectionSourceKey = elementSelectionSourceKey;
        m_Element = element;
        m_ElementValueMarshaller = elementValueMarshaller;
        m_PropertyChangeListener = evt -> m_NeedUpdate.set(true);
        
        // A weak registration, so the element's listener list does not keep this entry reachable.
        element.addPropertyChangeListener(WeakListeners.propertyChange(m_PropertyChangeListener, element));
        
        m_Type = type;
        m_Id = new ElementKeyComponents(itemClassName, element.getName());
    }
    
    @Override
    public boolean sync(long transaction) {
        // Clearing the flag before the snapshot is read means a change during the build sets it
        // again, and the next sync rebuilds. Returns false when nothing changed since the last
        // sync, or when another caller already claimed this change.
        if (!m_NeedUpdate.compareAndSet(true, false)) {
            return false;
        }
    
        var hasFailureDefaultNamespace = m_Element.hasFailure();
        var hasFailuresWebUINamespaces = m_Element.hasFailuresInNoneDefaultNamespaces();
        var failureMessageDefaultNamespace = m_Element.getFailureMessage();
        var failureMessageWebUINamespace = m_Element.getFailureMessage(WEB_UI_NAMESPACE);
        
        // The web UI failure message is only used when the default namespace has no failure
        var failureMessage = failureMessageDefaultNamespace;
        
        // Example: if the default namespace has a failure, its message is used. If only
        // non-default namespaces fail, the WEB_UI message is shown instead. hasFailure below is
        // true in either case.
        if (hasFailuresWebUINamespaces && !hasFailureDefaultNamespace) {
            failureMessage = failureMessageWebUINamespace;
        }
        
        // Replaces the published snapshot as a whole, so readers of getEntryTransport see either
        // the old or the new transport.
        this.currentTransport.set(ElementEntryTransport.builder()
        .transactions(transaction)
        .id(m_Id.toString())
        .type(m_Type.getName())
        .isEnabled(m_Element.isEnabled())
        .hasChanged(m_Element.hasChanged())
        .hasFailure(hasFailureDefaultNamespace || hasFailuresWebUINamespaces)
        .value(m_ElementValueMarshaller.marshall(m_Element))
        .failureMessage(failureMessage)
        .hint(m_Element.getHintText())
        .selectionSourceKey(m_ElementSelectionSourceKey)
        .build());
        
        // True signals that a new transport was published for this transaction.
        return true;
    }
    
    @Override
    public IElementEntryTransport getEntryTransport() {
        // May be null before the first sync.
        return currentTransport.get();
    }
    
    @Override
    public String getId() {
        return m_Id.toString();
    }
    
    public Element getElement() {
        return m_Element;
    }
    
    /**
     * optSelSource is the entry whose element value holds the candidate items for selection-type
     * elements. The dirty flag is set even when processing leaves the element unchanged, such as
     * after an early return or a warning.
     */
    public void setValue(Object value, Optional<ElementEntry> optSelSource) {
        // The current value is passed on because the single-value branch needs its value type.
        this.processSetValue(value, m_Element.getValue(), optSelSource);
        m_NeedUpdate.set(true);
    }
    
    @SuppressWarnings("unchecked")
    private void processSetValue(Object newValue,
            Object actualValue,
            Optional<ElementEntry> optSelSource) {

        // Branches are tried in order and the first match wins. Apart from the Map test, most
        // branches test m_Type, while several later ones also require a particular runtime class
        // of newValue.
        LOGGER.fine("SET OF " + newValue);
        
        // SingleValue // TODO we will have to remove this in the future!
        if (ISingleValue.class.isAssignableFrom(m_Type)) {
            // Without a current value there is no value type to carry over, so the element is left
            // unchanged.
            if (actualValue == null) {
                LoggingUtil.logWarn(className, String.format("Could not set %s for single value %s - cannot getValue() ", newValue.toString(), m_Id));
                return;
            }
            
            var vt = ((ISingleValue) actualValue).getValueType();
            
            try {
                // newValue is expected to be a String here. Example: "12.5" becomes
                // SingleValue(12.5, vt). "abc" records a WEB_UI failure and stores
                // SingleValue(null, vt), which keeps the type.
                var parseDouble = Double.parseDouble((String) newValue);
                // The reset runs before the set, so a previous "not a number" failure clears once
                // valid input arrives.
                m_Element.resetFailure(WEB_UI_NAMESPACE);
                var updatedVal = new SingleValue(parseDouble, vt);
                m_Element.setValue(updatedVal);
            } catch (NumberFormatException nfe) {
                m_Element.setFailure(true, Bundle.CTL_WebConfiguration_FAILURE_NO_NUMBER(), WEB_UI_NAMESPACE);
                m_Element.setValue(new SingleValue(null, vt));
            }
            
        } // IType (new val)
        else if (IType.class.isAssignableFrom(m_Type)) {
            // A null from the UI clears the element. The same rule applies in the next three
            // branches.
            if (newValue == null) {
                m_Element.setValue(null);
                return;
            }
            
            // The map's "id" names a fixed Types constant. It is wrapped in a ValueType with
            // Values.Unknown and bridged to the newer value model, and the IType is then taken
            // from that value.
            var hash = (Map) newValue;
            
            var type = Types.valueOfFixed((String) hash.get("id"));
            
            var bridge = Lookup.getDefault().lookup(IBridgeValueTypeToIValue.class);
            
            var iVal = bridge.importByValueType(ValueType.valueOf(Values.Unknown, type));
            
            var optIType = iVal.lookup(IType.class);
            
            if (optIType.isPresent()) {
                m_Element.setValue(optIType.get());
            } else {
                // The IType lookup was empty, so the element keeps its old value.
                LoggingUtil.logWarn(className, String.format("Could not set %s for single value %s - cannot getValue() ", newValue, m_Id));
            }
            
        } // ValueType (old val)
        else if (ValueType.class.isAssignableFrom(m_Type)) {
            if (newValue == null) {
                m_Element.setValue(null);
                return;
            }
            
            var valueType = this.toValueType((Map) newValue);
            
            m_Element.setValue(valueType);
        } else if (ModuleValueType.class.isAssignableFrom(m_Type)) {
            if (newValue == null) {
                m_Element.setValue(null);
                return;
            }
            
            ModuleValueType moduleValueType;
            // Two map formats are accepted. One has an "id" string parsed as a whole; the other
            // has separate valuesId, typesId, modulePosition and measureGroupId fields.
            if (((Map<?, ?>) newValue).containsKey("id")) {
                moduleValueType = this.toModuleValueTypeV2((Map) newValue);
            } else {
                moduleValueType = this.toModuleValueType((Map) newValue);
            }
            
            m_Element.setValue(moduleValueType);
        } else if (Values.class.isAssignableFrom(m_Type)) {
            if (newValue == null) {
                m_Element.setValue(null);
                return;
            }
            
            var values = this.toValues((Map) newValue);
            
            m_Element.setValue(values);
        } // Single Selected bean
        else if (newValue instanceof Map) {
                // Single selection: the map's "id" is matched against getIDString of each item in
                // the selection source's collection, and the first match is stored. With no source
                // or no match, nothing is set and a warning is logged.
                var hash = (Map) newValue;
                
                var id = (String) hash.get("id");
                
                var optSelSourceOptElementValueToSet = optSelSource
                .map(e -> e.getElement().getValue())
                .map(v -> (Collection<IElementContentDisplayer>) v)
                .flatMap(c -> c.stream().filter(e -> e.getIDString().equals(id)).findFirst());
                
                optSelSourceOptElementValueToSet.ifPresent(el -> m_Element.setValue(el));
                
                if (!optSelSourceOptElementValueToSet.isPresent()) {
                    LOGGER.log(Level.WARNING, () -> String.format("The new value %s %s has not been set! May be @elementSelectionSource is not present.", newValue, this));
                }
            } // List of repeatable values from elements (Set<IPAddress>) -> UniqueOrderedCollection<ValueType>
            else if (IUniqueOrderedCollection.class.isAssignableFrom(m_Type)) {
                
                // Each map in the incoming list is converted through toValueType and added in list
                // order.
                var newValues = (List<Map>) newValue;
                
                var convertedSet = new UniqueOrderedCollection<ValueType>();
                
                newValues.forEach(protocol -> convertedSet.add(this.toValueType((Map<Object, Object>) protocol)));
                
                m_Element.setValue(convertedSet);
                
            } // List of repeatable values from elements (Set<IPAddress>) -> Set
            else if (Set.class.isAssignableFrom(m_Type)
            && newValue instanceof ArrayList
            && ((ArrayList<?>) newValue).stream().allMatch(Map.class::isInstance)) {
                
                // This branch handles an ArrayList made up only of maps. The candidate items come
                // from the selection source's collection, or an empty list if there is no source.
                var newValues = (List<Map>) newValue;
                
                var possibleValues = (Collection<?>) optSelSource
                .map(e -> (Collection) e.getElement().getValue())
                .orElseGet(Collections::emptyList);
                
                // The kind of the candidates is judged from one arbitrary item. An empty candidate
                // collection returns without any change, so the set is not cleared in that case.
                var anyItem = possibleValues
                .stream()
                .findAny()
                .orElse(null);
                
                if (anyItem == null) {
                    return;
                }
                // TODO fixit, bandaid, should come from deco
                if (anyItem instanceof IElementContentDisplayer) {
                    
                    // Each incoming "id" is matched to a candidate's getIDString, and unmatched
                    // ids are skipped. Example: ids ["a", "x"] with candidates a and b give {a}.
                    var convertedSet = new HashSet<IElementContentDisplayer>();
                    
                    var typedPossibleValues = (Collection<IElementContentDisplayer>) possibleValues;
                    
                    for (var protocol : newValues) {
                        typedPossibleValues.stream()
                        .filter(e -> e.getIDString().equals(protocol.get("id"))).findFirst()
                        .ifPresent(convertedSet::add);
                    }
                    
                    m_Element.setValue(convertedSet);
                    
                } else if (anyItem instanceof Values) {
                    
                    // Here incoming ids are matched against the candidates' name().
                    var convertedSet = new HashSet<Values>();
                    
                    var typedPossibleValues = (Collection<Values>) possibleValues;
                    
                    for (var protocol : newValues) {
                        typedPossibleValues.stream()
                        .filter(e -> e.name().equals(protocol.get("id"))).findFirst()
                        .ifPresent(convertedSet::add);
                    }
                    
                    m_Element.setValue(convertedSet);
                    
                } else if (anyItem instanceof ModuleValueType) {
                    
                    // These items are built straight from each map's "id" and are not checked
                    // against the candidates.
                    var convertedSet = new HashSet<ModuleValueType>();
                    
                    for (var protocol : newValues) {
                        convertedSet.add(this.toModuleValueTypeV2((Map<Object, Object>) protocol));
                    }
                    
                    m_Element.setValue(convertedSet);
                    
                } else {
                    // TODO IFButNoREALYThisIsTheWrongImplementation (if empty?)
                    if (((ArrayList<?>) newValue).isEmpty()) {
                        // For any other candidate kind, only an empty list is stored; a non-empty
                        // list leaves the element unchanged.
                        m_Element.setValue(newValue);
                        LOGGER.log(Level.FINE, () -> String.format("Setting %s %s", newValue, this));
                    }
                }
                
            } else if (IPAddress.class.isAssignableFrom(m_Type) && newValue instanceof String) {
                // The string is turned into an address by
                // IPAddress.checkaddressDontAllowEmptyParts.
                m_Element.setValue(IPAddress.checkaddressDontAllowEmptyParts(newValue.toString()));
            } // Handle Integer case from Integer ValueSet
            else if (Integer.class.isAssignableFrom(m_Type) && newValue instanceof String) {
                // Example: "42" stores 42. "4.2" or "abc" records a WEB_UI failure and stores
                // null.
                try {
                    m_Element.resetFailure(WEB_UI_NAMESPACE);
                    m_Element.setValue(Integer.valueOf(newValue.toString()));
                } catch (NumberFormatException nfe) {
                    m_Element.setFailure(true, Bundle.CTL_WebConfiguration_FAILURE_NO_NUMBER(), WEB_UI_NAMESPACE);
                    m_Element.setValue(null);
                }
            } // Handle Double case from Double ValueSet
            else if (Double.class.isAssignableFrom(m_Type) && newValue instanceof String) {
                // Example: "4.2" stores 4.2. "abc" records a WEB_UI failure and stores null.
                try {
                    m_Element.resetFailure(WEB_UI_NAMESPACE);
                    m_Element.setValue(Double.valueOf(newValue.toString()));
                } catch (NumberFormatException nfe) {
                    m_Element.setFailure(true, Bundle.CTL_WebConfiguration_FAILURE_NO_NUMBER(), WEB_UI_NAMESPACE);
                    m_Element.setValue(null);
                }
            } // Arbitrary otherwise unhandled values
            else {
                // Values that no branch above claims are stored exactly as received.
                m_Element.setValue(newValue);
                
                LOGGER.log(Level.FINE, () -> String.format("Setting %s %s", newValue, this));
            }

    }

    private Values toValues(Map<Object, Object> newValue) {
        // The map's "id" string is passed unchanged to Values.valueOf.
        var idString = (String) newValue.get("id");
        return Values.valueOf(idString);
    }

    private ValueType toValueType(Map<Object, Object> newValue) {
        // A system property picks the format. When it is "true", the map supplies valueId and
        // type. Otherwise "id" is parsed as an int register number, e.g. {"id":"17"} gives
        // ValueType.valueOf(17), and a non-numeric id throws NumberFormatException to the caller.
        if (Boolean.parseBoolean(System.getProperty("pasw-feature-device-measurement-selection-deco", "false"))) {
            var valueId = (String) newValue.get("valueId");
            var type = (String) newValue.get("type");
            return ValueType.valueOf(Values.valueOf(valueId), Types.valueOfFixed(type));
        } else {
            var regNr = Integer.parseInt((String) newValue.get("id"));
            return ValueType.valueOf(regNr);
        }
    }

    private ModuleValueType toModuleValueType(Map<Object, Object> newValue) {
        // TODO: Does any control peak at any range check here? To lazy to look...
        var valuesId = (String) newValue.get("valuesId");
        var typesId = (String) newValue.get("typesId");
        
        // Missing valuesId falls back to Values.Unknown, and missing typesId falls back to
        // Types.Overall.
        var values = valuesId != null ? Values.valueOf(valuesId) : Values.Unknown;
        var types = typesId != null ? Types.valueOfFixed(typesId) : Types.Overall;
        
        var valueType = ValueType.valueOf(values, types);
        
        // String.valueOf accepts both numbers and strings, so
        // {"modulePosition":2,"measureGroupId":"5"} gives positions 2 and 5. A missing key becomes
        // "null" and throws NumberFormatException.
        var modulePosition = Integer.parseInt(String.valueOf(newValue.get("modulePosition")));
        var measureGroupId = Integer.parseInt(String.valueOf(newValue.get("measureGroupId")));
        
        return new ModuleValueType(modulePosition, measureGroupId, valueType);
    }
    
    private ModuleValueType toModuleValueTypeV2(Map<Object, Object> newValue) {
        // The whole module value type is parsed by ModuleValueType.fromIdString.
        var idString = (String) newValue.get("id");
        return ModuleValueType.fromIdString(idString);
    }
    
    /**
     * The key naming which entry supplies this element's selectable candidates.
     */
    public String getElementSelectionSourceKey() {
        return m_ElementSelectionSourceKey;
    }
    
    @Override
    public String toString() {
        // Used by the warning and fine log messages in processSetValue.
        return "ElementEntry{"
        + "element=" + m_Element
        + ", id=" + m_Id
        + ", className=" + className
        + '}';
    }
    
}
