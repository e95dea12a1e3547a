/*
 * Fixes the UMG20CM's input sets: the current inputs from Input01 to Input20 and the six voltage
 * types L1 to L1L3. It also gives each current input's zero-based position within that range.
 */
package de.telranix.pasw.device.umg20cm.commons;

import de.telranix.pasw.value.core.legacy.api.Types;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;
import java.util.Set;

public final class CommonDeclarations {

   private static final Set<Types> CURRENTINPUTS = Collections.unmodifiableSet(EnumSet.range(Types.Input01, Types.Input20));
   /**
    * Copied from the EnumSet, so the list follows enum ordinal order.
    */
   private static final List<Types> CURRENTINPUTS_LIST = Collections.unmodifiableList(new ArrayList<>(CURRENTINPUTS));
   private static final Set<Types> VOLTAGEINPUTS = EnumSet.of(Types.L1, Types.L2, Types.L3, Types.L2L1, Types.L3L2, Types.L1L3);

   private CommonDeclarations() {
   }

   public static Set<Types> getCurrentInputs() {
      return Collections.unmodifiableSet(CURRENTINPUTS);
   }

   public static List<Types> getCurrentInputList() {
      return CURRENTINPUTS_LIST;
   }

   public static Integer calcCurrentInputIndex(final Types type) {
      final Integer result;
      if (CURRENTINPUTS.contains(type)) {
         // EnumSet.range covers contiguous ordinals, so this gives 0 for Input01 and 2 for
         // Input03. A null or non-current type fails contains and gets null.
         result = Integer.valueOf(type.ordinal() - Types.Input01.ordinal());
      } else {
         result = null;
      }
      return result;
   }

   public static Set<Types> getVoltageInputs() {
      return Collections.unmodifiableSet(VOLTAGEINPUTS);
   }

}
