/*
 * Holds integer pre and post recording elements for event recording items, kept in two separate
 * maps keyed by item. The constructor builds both maps from the given item sets and registers
 * every element with the base item. loadConfig and saveConfig walk getRecordingItems() and handle
 * pre, post and record-enable for each item, then handle the recording mode once.
 */
package de.telranix.pasw.device.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.configuration.IConfigReader;
import de.telranix.pasw.device.configuration.IConfigWriter;
import de.telranix.pasw.device.configuration.IEventRecordingConfiguration;
import de.telranix.pasw.device.messages.Message;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseEventRecording
        extends
        AbstractConfigurationItem
        implements
        IEventRecordingConfiguration {

    private final Map<IEventRecordingItem, Element<Integer>> m_EventPreMap;
    private final Map<IEventRecordingItem, Element<Integer>> m_EventPostMap;

    public BaseEventRecording(Set<IEventRecordingItem> prePostItems) {
        // Uses one set for both maps, so each item gets both a pre and a post element.
        this(prePostItems, prePostItems);
    }

    public BaseEventRecording(Set<IEventRecordingItem> preItems,
            Set<IEventRecordingItem> postItems) {
        m_EventPreMap = createElementMap(preItems, true);
        m_EventPostMap = createElementMap(postItems, false);
    }

    private Map<IEventRecordingItem, Element<Integer>> createElementMap(
            Set<IEventRecordingItem> recItems, boolean isPre) {
        Map<IEventRecordingItem, Element<Integer>> eleMap;
        // A null or empty set yields an immutable empty map, so the getters return null for any
        // item.
        if ((recItems == null) || recItems.isEmpty()) {
            eleMap = Collections.emptyMap();
        } else {
            eleMap = new HashMap<>(recItems.size());
            for (IEventRecordingItem recItem : recItems) {
                // The flag picks which of the item's two property names the element is registered
                // under.
                String propName = isPre ? recItem.getPropertyNamePre()
                        : recItem.getPropertyNamePost();
                // Unlike the other items, these elements are created without the property change
                // support argument.
                Element<Integer> ele = new Element<Integer>(propName);
                eleMap.put(recItem, ele);
                putElement(ele);
            }
        }
        return eleMap;
    }

    @Override
    public String getDisplayName() {
        return Bundle.Device_EventRecording();
    }

    @Override
    public Element<Integer> getEventPre(IEventRecordingItem recItem) {
        return m_EventPreMap.get(recItem);
    }

    @Override
    public Element<Integer> getEventPost(IEventRecordingItem recItem) {
        return m_EventPostMap.get(recItem);
    }

    private String getSaveID() {
        return "Device_EventRecording";
    }

    @Override
    public void loadConfig(IConfigReader reader, List<Message> errList) {
        // Items come from getRecordingItems() rather than from the maps. An item missing from the
        // pre or post set is passed to the reader as a null element.
        for (IEventRecordingItem recItem : getRecordingItems()) {
            reader.loadIntegerElement(getSaveID(), getEventPre(recItem));
            reader.loadIntegerElement(getSaveID(), getEventPost(recItem));
            reader.loadBooleanElement(getSaveID(), getRecordEnable(recItem));
        }
        // The recording mode is read once, after all per-item values, matching the order used in
        // saveConfig.
        reader.loadEnumElement(getSaveID(), getEventMode(), EventRecordingTypes.class);
    }

    @Override
    public void saveConfig(IConfigWriter writer) {
        for (IEventRecordingItem recItem : getRecordingItems()) {
            writer.saveIntegerElement(getSaveID(), getEventPre(recItem));
            writer.saveIntegerElement(getSaveID(), getEventPost(recItem));
            writer.saveBooleanElement(getSaveID(), getRecordEnable(recItem));
        }
        writer.saveEnumElement(getSaveID(), getEventMode());
    }
}
