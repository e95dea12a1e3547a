package de.telranix.pasw.device.umg20cm.services;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.SetMultimap;

import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.device.core.service.api.services.IValuesService;
import de.telranix.pasw.device.impl.base.impl.BaseService;
import de.telranix.pasw.device.umg20cm.devicetype.DeviceType;
import de.telranix.pasw.device.umg20cm.valuemaps.BitValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemaps.ValueMapUMG20CM;
import de.telranix.pasw.device.umg20cm.valuemapsanalysis.AnalysisValueMap;
import de.telranix.pasw.value.core.legacy.api.Types;
import de.telranix.pasw.value.core.legacy.api.Values;

import java.util.Collections;
import java.util.Set;

/**
 * Service, der alle Values- und Typen-Kombinationen des UMG 20 CM enthält.
 */
public class ValuesService extends BaseService implements IValuesService {

   /**
    * Built once from the main and bit value maps and shared by all instances.
    */
   private static final SetMultimap<Values, Types> BASEVALUETYPEMAP;
   static {
      // The copy keeps putAll from changing the map from ValueMapUMG20CM. Duplicate value and type
      // pairs collapse, because this is a set multimap.
      SetMultimap<Values, Types> vtypeMap = HashMultimap.create(ValueMapUMG20CM.getInstance().getValueMap());
      vtypeMap.putAll(BitValueMapUMG20CM.getInstance().getValueMap());
      BASEVALUETYPEMAP = vtypeMap;
   }

   /**
    * Konstruktor für den UMG20cm.ValuesService.
    *
    * @param device Das Device.
    */
   public ValuesService(IDevice device) {
      super(device);
   }

   /**
    * Liefert alle Values, die von dem Messgerät gesampelt werden können.<br>
    * Es wird ein neu erzeugtes Set zurückgeliefert. Bei Änderungen handelt es
    * sich nicht um die interne Liste.<br>
    * Die Values sind nicht zwingend in der Reihenfolge wie im Enum definiert.
    * 
    * @return Die Values oder ein leeres Set.
    * @see IValuesService#getValues()
    */
   @Override
   public Set<Values> getValues() {
      SetMultimap<Values, Types> vtypeMap = loadTypeMap();
      // A subclass may return null from loadTypeMap; that is treated like an empty map.
      Set<Values> result = vtypeMap == null ? null : vtypeMap.keySet();
      // The key set is a read-only view of a map built on this call, not the shared base map.
      return result != null && !result.isEmpty() ? Collections.unmodifiableSet(result) : Collections.emptySet();
   }

   @Override
   public Set<Types> getTypes(Values values) {
      SetMultimap<Values, Types> vtypeMap = loadTypeMap();
      // Unknown values yield an empty set from the multimap, and that is returned as the empty
      // set.
      Set<Types> result = vtypeMap == null ? null : vtypeMap.get(values);
      return result != null && !result.isEmpty() ? Collections.unmodifiableSet(result) : Collections.emptySet();
   }

   /**
    * Liefert alle Values- und Typen-Kombinationen, die für das Messgerät erlaubt sind.
    *
    * @return Liste mit Values- und Typen-Kombinationen
    */
   protected SetMultimap<Values, Types> loadTypeMap() {
      // A new map on every call, so adding the analysis entries never changes the shared base map.
      // Each call costs a full copy.
      var result = HashMultimap.<Values, Types>create(getBaseValueMap());
      result.putAll(AnalysisValueMap.getValueMap(DeviceType.UMG20CM));
      return result;
   }

   /**
    * Liefert alle Values- und Typen-Kombinationen, die für das Messgerät
    * erlaubt sind. Dazu zählen alle erfassten Values und Typen sowie die
    * BitValues.
    *
    * @return Liste mit Values- und Typen-Kombinationen
    */
   protected SetMultimap<Values, Types> getBaseValueMap() {
      // Returns the shared map itself, not a copy; changing it affects every instance.
      return BASEVALUETYPEMAP;
   }
}
