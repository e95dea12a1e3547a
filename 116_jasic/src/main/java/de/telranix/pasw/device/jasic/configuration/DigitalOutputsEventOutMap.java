package de.telranix.pasw.device.jasic.configuration;

import de.telranix.pasw.device.EventOutSourceEvent;
import de.telranix.pasw.device.Input;
import de.telranix.pasw.device.values.EventType;

import java.util.Collections;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

/** A class to facilitate interconversion of EventType and EventOutSourceEvent. */
public final class DigitalOutputsEventOutMap
{

  /**
   * The CONSTMSK values give the event-out bit layout: four phase bits per event kind, each kind
   * one byte apart. Over-voltage uses bits 0–3, under-voltage 8–11, over-current 16–19 and voltage
   * outage 24–27.
   */
  private static final int CONSTMSK_EVENT_OVERVOLT_L1  =   0x00001;
  private static final int CONSTMSK_EVENT_OVERVOLT_L2  =   0x00002;
  private static final int CONSTMSK_EVENT_OVERVOLT_L3  =   0x00004;
  private static final int CONSTMSK_EVENT_OVERVOLT_L4  =   0x00008;

  private static final int CONSTMSK_EVENT_UNDERVOLT_L1 =   0x00100;
  private static final int CONSTMSK_EVENT_UNDERVOLT_L2 =   0x00200;
  private static final int CONSTMSK_EVENT_UNDERVOLT_L3 =   0x00400;
  private static final int CONSTMSK_EVENT_UNDERVOLT_L4 =   0x00800;

  private static final int CONSTMSK_EVENT_OVERCURR_L1  =   0x10000;
  private static final int CONSTMSK_EVENT_OVERCURR_L2  =   0x20000;
  private static final int CONSTMSK_EVENT_OVERCURR_L3  =   0x40000;
  private static final int CONSTMSK_EVENT_OVERCURR_L4  =   0x80000;

  private static final int CONSTMSK_EVENT_VOLTOUT_L1   = 0x1000000;
  private static final int CONSTMSK_EVENT_VOLTOUT_L2   = 0x2000000;
  private static final int CONSTMSK_EVENT_VOLTOUT_L3   = 0x4000000;
  private static final int CONSTMSK_EVENT_VOLTOUT_L4   = 0x8000000;


  /** Maps EventType values and Inputs to corresponding
   * EventOutSourceEvent. */
  private static final Map<EventType, Map<Input, EventOutSourceEvent>> EVENTOUTMAP;


  /** Maps event out bit masks to those types and inputs set in them.  The key, an event out (part) bit mask, may be used when getting from the configuration. */
  private static final Map<Integer, EventOutSourceEvent> EVENTMASK_EVENTMAP;
  /** Maps event out types and inputs to the bit mask flags that is set in the device parameter.  Use this map when setting a configuration parameter.
   */
  private static final Map<EventOutSourceEvent, Integer>  EVENT_EVENTMASKMAP;



  static {
    // Only the four EventTypes filled in below get an entry, so getEventOutSource returns null for
    // any other type.
    Map<EventType, Map<Input, EventOutSourceEvent>> mymap = new EnumMap<EventType, Map<Input, EventOutSourceEvent>>(EventType.class);

    Map<Input, EventOutSourceEvent> mymap2 = new EnumMap<Input, EventOutSourceEvent>(Input.class);
    mymap2.put(Input.L1, EventOutSourceEvent.EVENT_OVERVOLT_L1);
    mymap2.put(Input.L2, EventOutSourceEvent.EVENT_OVERVOLT_L2);
    mymap2.put(Input.L3, EventOutSourceEvent.EVENT_OVERVOLT_L3);
    mymap2.put(Input.L4, EventOutSourceEvent.EVENT_OVERVOLT_L4);
    // L5 entries exist here but get no bit in the mask maps below, so getEvent2EventMaskMap()
    // returns null for the L5 events.
    mymap2.put(Input.L5, EventOutSourceEvent.EVENT_OVERVOLT_L5);

    mymap.put(EventType.VoltageOver,   mymap2);

    mymap2 = new EnumMap<Input, EventOutSourceEvent>(Input.class);
    mymap2.put(Input.L1, EventOutSourceEvent.EVENT_UNDERVOLT_L1);
    mymap2.put(Input.L2, EventOutSourceEvent.EVENT_UNDERVOLT_L2);
    mymap2.put(Input.L3, EventOutSourceEvent.EVENT_UNDERVOLT_L3);
    mymap2.put(Input.L4, EventOutSourceEvent.EVENT_UNDERVOLT_L4);
    mymap2.put(Input.L5, EventOutSourceEvent.EVENT_UNDERVOLT_L5);

    mymap.put(EventType.VoltageUnder,  mymap2);

    mymap2 = new EnumMap<Input, EventOutSourceEvent>(Input.class);
    mymap2.put(Input.L1, EventOutSourceEvent.EVENT_VOLTOUTAGE_L1);
    mymap2.put(Input.L2, EventOutSourceEvent.EVENT_VOLTOUTAGE_L2);
    mymap2.put(Input.L3, EventOutSourceEvent.EVENT_VOLTOUTAGE_L3);
    mymap2.put(Input.L4, EventOutSourceEvent.EVENT_VOLTOUTAGE_L4);
    mymap2.put(Input.L5, EventOutSourceEvent.EVENT_VOLTOUTAGE_L5);
    mymap.put(EventType.VoltageOutage,  mymap2);

    mymap2 = new EnumMap<Input, EventOutSourceEvent>(Input.class);
    mymap2.put(Input.L1, EventOutSourceEvent.EVENT_OVERCURR_L1);
    mymap2.put(Input.L2, EventOutSourceEvent.EVENT_OVERCURR_L2);
    mymap2.put(Input.L3, EventOutSourceEvent.EVENT_OVERCURR_L3);
    mymap2.put(Input.L4, EventOutSourceEvent.EVENT_OVERCURR_L4);
    mymap2.put(Input.L5, EventOutSourceEvent.EVENT_OVERCURR_L5);
    mymap.put(EventType.CurrentOver,  mymap2);


    // Only the outer map is wrapped. The inner EnumMaps are reached only through
    // getEventOutSource, which returns values rather than the maps.
    EVENTOUTMAP = Collections.unmodifiableMap(mymap);
  }



  static {
    Map<Integer, EventOutSourceEvent> mymap3 = new HashMap<Integer, EventOutSourceEvent>(16);
    Map<EventOutSourceEvent, Integer>  mymap4 = new EnumMap<EventOutSourceEvent, Integer>(EventOutSourceEvent.class);

    // Each mask is a single bit equal to a CONSTMSK value above, e.g. 256 is 0x00100 and 16777216
    // is 0x1000000.
    addEventMask(1, EventOutSourceEvent.EVENT_OVERVOLT_L1, mymap3, mymap4);
    addEventMask(2, EventOutSourceEvent.EVENT_OVERVOLT_L2, mymap3, mymap4);
    addEventMask(4, EventOutSourceEvent.EVENT_OVERVOLT_L3, mymap3, mymap4);
    addEventMask(8, EventOutSourceEvent.EVENT_OVERVOLT_L4, mymap3, mymap4);

    addEventMask(256, EventOutSourceEvent.EVENT_UNDERVOLT_L1, mymap3, mymap4);
    addEventMask(512, EventOutSourceEvent.EVENT_UNDERVOLT_L2, mymap3, mymap4);
    addEventMask(1024, EventOutSourceEvent.EVENT_UNDERVOLT_L3, mymap3, mymap4);
    addEventMask(2048, EventOutSourceEvent.EVENT_UNDERVOLT_L4, mymap3, mymap4);

    addEventMask(65536, EventOutSourceEvent.EVENT_OVERCURR_L1, mymap3, mymap4);
    addEventMask(131072, EventOutSourceEvent.EVENT_OVERCURR_L2, mymap3, mymap4);
    addEventMask(262144, EventOutSourceEvent.EVENT_OVERCURR_L3, mymap3, mymap4);
    addEventMask(524288, EventOutSourceEvent.EVENT_OVERCURR_L4, mymap3, mymap4);

    addEventMask(16777216, EventOutSourceEvent.EVENT_VOLTOUTAGE_L1, mymap3, mymap4);
    addEventMask(33554432, EventOutSourceEvent.EVENT_VOLTOUTAGE_L2, mymap3, mymap4);
    addEventMask(67108864, EventOutSourceEvent.EVENT_VOLTOUTAGE_L3, mymap3, mymap4);
    addEventMask(134217728, EventOutSourceEvent.EVENT_VOLTOUTAGE_L4, mymap3, mymap4);


    EVENTMASK_EVENTMAP  = Collections.unmodifiableMap(mymap3);
    EVENT_EVENTMASKMAP  = Collections.unmodifiableMap(mymap4);
  }


  private DigitalOutputsEventOutMap()        { /* enforce non-instantiability */ }



  /**
   * Writes one pair in both directions so the two maps stay inverse to each other. A mask or event
   * used twice would overwrite an entry in one map and leave a stale one in the other.
   */
  private static void addEventMask(
    Integer mask,
    EventOutSourceEvent event,
    Map<Integer, EventOutSourceEvent>   mymap1,
    Map<EventOutSourceEvent, Integer>  mymap2)
  {
    mymap1.put(mask, event);
    mymap2.put(event, mask);
  }




  /** Returns the EventOutSourceEvent associated with the given EventType and Input.
   * @return the value associated with electric value and phase.  Also null if there is no EventOutSourceEvent associated with this EventType and Input.
   */
  public static EventOutSourceEvent getEventOutSource(EventType evttype, Input input)
  {
    // A null or unlisted EventType gives null here. A null Input also gives null, since
    // EnumMap.get returns null for a null key.
    Map<Input, EventOutSourceEvent> mymap = EVENTOUTMAP.get(evttype);
    return
      mymap == null
      ? null
      : mymap.get(input);
  }




  /** Returns an unmodifiable view of the map between event mask flags and their EventOutSourceEvent counterpart.  The event mask values really are flags, so you can combine them with binary or.  getEventMask2EventMap().get(4).equals(EVENT_OVERVOLT_L3) and the like holds true. */
  public static Map<Integer, EventOutSourceEvent> getEventMask2EventMap()
  {
    // Keys are single bits only, so a combined value such as 1 | 256 = 257 is not a key and yields
    // null. Split a parameter into its set bits before lookup.
    return Collections.unmodifiableMap(EVENTMASK_EVENTMAP);
  }



  /**
   * Returns an unmodifiable view from each event to its single-bit mask. OR the results to build a
   * parameter, e.g. EVENT_OVERVOLT_L1 and EVENT_UNDERVOLT_L2 give 1 | 512 = 513. Events without a
   * mask, such as the L5 ones, map to null.
   */
  public static Map<EventOutSourceEvent, Integer> getEvent2EventMaskMap()
  {
    return Collections.unmodifiableMap(EVENT_EVENTMASKMAP);
  }


}
