package de.telranix.pasw.device.swk105.configuration.push;

import de.telranix.pasw.device.impl.config.ext.configuration.impl.push.PushTimeSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PushUtils {

   private static final List<PushTimeSlot> TIMESLOTS;
   /**
    * Anzahl Sekunden pro Minute.
    */
   private static final int SECONDS_PER_MINUTE = 60;
   private static final int MIN_SLOTS_PER_MINUTE = 1;
   private static final int MAX_SLOTS_PER_MINUTE = 6;

   static {
      // Entries are ordered by slot count, then by slot index, giving 1+2+...+6 = 21 slots in all.
      final List<PushTimeSlot> timeSlots = new ArrayList<>();

      // 1 TimeSlot per Minute: 60 Sek Abstand und TimeSlot: 1
      // 2 TimeSlots per Minute: 30 Sek Abstand und TimeSlot: 1-2
      // 3 TimeSlots per Minute: 20 Sek Abstand und TimeSlot: 1-3
      // 4 TimeSlots per Minute: 15 Sek Abstand und TimeSlot: 1-4
      // 5 TimeSlots per Minute: 12 Sek Abstand und TimeSlot: 1-5
      // 6 TimeSlots per Minute: 10 Sek Abstand und TimeSlot: 1-6
      for (int slotCount = MIN_SLOTS_PER_MINUTE; slotCount <= MAX_SLOTS_PER_MINUTE; slotCount++) {
         for (int slotIndex = MIN_SLOTS_PER_MINUTE; slotIndex <= slotCount; slotIndex++) {
            // This is integer division. Every count from 1 to 6 divides 60 evenly, so 4 slots give
            // 15 seconds, but 7 would truncate to 8.
            timeSlots.add(new PushTimeSlot(SECONDS_PER_MINUTE/slotCount, slotCount, slotIndex));
         }
      }
      TIMESLOTS = Collections.unmodifiableList(timeSlots);
   }

   private PushUtils() {
   }

   public static List<PushTimeSlot> getTimeSlots() {
      return TIMESLOTS;
   }
}
