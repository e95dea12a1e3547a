/*
 * Exposes the device's map from readings to their types as a read-only singleton. When the class
 * loads, it runs ValueMapBuilder.fillValueList once and hands the helper to the numeric base map.
 * It keeps the helper's value map for the getters, which wrap it in unmodifiable views.
 */
package de.telranix.pasw.device.umg806.valuemap;

import de.telranix.pasw.device.valuelist.valuemapshelper.ValueMapsHelperExt;
import de.telranix.pasw.device.valuelist.valuemapsnumericvalues.AbstractNumericValueMap;
import de.telranix.pasw.device.valuelist.valueparamimpl.ValueParams;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

public class ValueMapNonGeneric extends AbstractNumericValueMap<ValueParams> {

   public Map<Values, Set<Types>> getValueMap() {
      return Collections.unmodifiableMap(m_ValueMapInternal);
   }

   public Set<Types> getTypes(Values value) {
      // A value with no entry yields an empty set instead of null, so callers can iterate the
      // result without a check.
      return Optional.ofNullable(m_ValueMapInternal.get(value)).map(Collections::unmodifiableSet)
            .orElseGet(Collections::emptySet);
   }

   public Set<Values> getValues() {
      return Collections.unmodifiableSet(m_ValueMapInternal.keySet());
   }

   private ValueMapNonGeneric() {
      this(new ValueMapBuilder().fillValueList());
   }

   private ValueMapNonGeneric(ValueMapsHelperExt<ValueParams> lValueMapsHelper) {
      super(lValueMapsHelper);
      // The map is kept as the helper returned it; the getters only wrap it, so reads show that
      // same map.
      m_ValueMapInternal = lValueMapsHelper.getValueMap();
   }

   private final Map<Values, Set<Types>> m_ValueMapInternal;

   /**
    * @return The singleton instance of this class.
    */
   public static ValueMapNonGeneric getInstance() {
      return INSTANCE;
   }

   // singleton creation
   private static final ValueMapNonGeneric INSTANCE = new ValueMapNonGeneric();
   
}
