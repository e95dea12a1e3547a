/*
 * Builds integer configuration elements for pre-event and post-event recording, one per recording
 * item, keyed by item in two maps, and adds each element to the container through putElement. The
 * maps are filled once in the constructor and only read afterwards, by getEventPre, getEventPost
 * and the load and save loops. Loading and saving walk getRecordingItems in the same order,
 * handling the pre, post and enable elements of each item in turn, then the single event mode
 * element, all under one save ID.
 */
package de.telranix.pasw.device.impl.config.ext.configuration.impl;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.device.core.api.messages.Message;
import de.telranix.pasw.device.core.config.api.configuration.IConfigReader;
import de.telranix.pasw.device.core.config.api.configuration.IConfigWriter;
import de.telranix.pasw.device.core.config.ext.api.configuration.IEventRecordingConfiguration;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class BaseEventRecording extends AbstractConfigurationItem
      implements IEventRecordingConfiguration {
   
   /**
    * Map with event recording pre data
    */
   private final Map<IEventRecordingItem,Element<Integer>> m_EventPreMap;
   
   /**
    * Map with event recording post data
    */
   private final Map<IEventRecordingItem,Element<Integer>> m_EventPostMap;

   /**
    * Constructor with configurable pre/post event recording
    * @param prePostItems types for pre/post event recording
    */
   public BaseEventRecording(Set<IEventRecordingItem> prePostItems) {
      // Passing the same set twice gives every item both a pre element and a post element.
      this(prePostItems, prePostItems);
   }

   /**
    * Constructor with pre/post event recording configurations
    * 
    * @param preItems types for pre event recording
    * @param postItems types for post event recording
    */
   public BaseEventRecording(Set<IEventRecordingItem> preItems,
                             Set<IEventRecordingItem> postItems) {
      // The pre map is built first, so its elements are put into the container before any post
      // element.
      m_EventPreMap  = createElementMap(preItems, true);
      m_EventPostMap = createElementMap(postItems, false);
   }

   /**
    * Add property/element pairs to map and element to configuration.
    */
   private Map<IEventRecordingItem,Element<Integer>> createElementMap(Set<IEventRecordingItem> recItems,
                                                                      boolean isPre) {
      final Map<IEventRecordingItem,Element<Integer>> eleMap;
      // A null or empty set yields an empty map, so the getters then return null for every item.
      if ((recItems == null) || recItems.isEmpty()) {
         eleMap = Collections.emptyMap();
      } else  {
         eleMap = new HashMap<>(recItems.size());
         for (IEventRecordingItem recItem : recItems) {
            // isPre chooses which property name of the item names the element, e.g. true uses
            // getPropertyNamePre.
            final String propName = isPre ? recItem.getPropertyNamePre() : recItem.getPropertyNamePost();
            final Element<Integer> ele =
               new Element<>(propName);
            eleMap.put(recItem, ele);
            putElement(ele);
         }
      }
      return eleMap;
   }
   
   public String getDisplayName() {
      return Bundle.Device_EventRecording();
   }
   
   public Element<Integer> getEventPre(IEventRecordingItem recItem) {
      // Returns null for an item that was not in the pre set.
      return m_EventPreMap.get(recItem);
   }
   
   public Element<Integer> getEventPost(IEventRecordingItem recItem) {
      return m_EventPostMap.get(recItem);
   }
   
   public String getSaveID() {
      return "Device_EventRecording";
   }

   @Override
   public void loadConfig(IConfigReader reader, List<Message> errList) {
      // An item from getRecordingItems that has no pre or post element passes null for that
      // element here.
      for (IEventRecordingItem recItem : getRecordingItems()) {
         reader.loadIntegerElement(getSaveID(), getEventPre(recItem));
         reader.loadIntegerElement(getSaveID(), getEventPost(recItem));
         reader.loadBooleanElement(getSaveID(), getRecordEnable(recItem));
      }
      // The event mode is loaded once, after all per-item values.
      reader.loadEnumElement(getSaveID(), getEventMode(),
                             EventRecordingTypes.class);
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
