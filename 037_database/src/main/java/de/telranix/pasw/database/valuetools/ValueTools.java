package de.telranix.pasw.database.valuetools;

import de.telranix.pasw.database.ValueDescription;
import de.telranix.pasw.device.core.service.api.services.ITypeMappingService;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.IEnergyCalcMode;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;
import de.telranix.pasw.value.core.legacy.api.ValueType;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeValueTypeToIValue;

import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.openide.util.Lookup;

public final class ValueTools {

  /**
   * Resolved once at class load from the global lookup. Converting a ValueType for the check
   * depends on it.
   */
  private static final IBridgeValueTypeToIValue BRIDGE_VTYPE_TO_IVALUE = Lookup.getDefault().
          lookup(IBridgeValueTypeToIValue.class);

  /**
   * Built once and shared. It matches values tagged with energy calc mode NoBackstop.
   */
  private static final Predicate<ITag> CHECK_FOR_ENERGY_WITHOUT_BACKSTOP = RelationService.
          hasTags(TagBuilder.energyCalcMode(IEnergyCalcMode.Mode.NoBackstop));

  private ValueTools() {
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static boolean isEnergyWithOutBackStop(ValueType vType) {
    // The predicate tests tags, so the legacy ValueType is first bridged to an IValue.
    IValue iVal = BRIDGE_VTYPE_TO_IVALUE.importByValueType(vType);
    return CHECK_FOR_ENERGY_WITHOUT_BACKSTOP.test(iVal);
  }

  @SuppressWarnings("BooleanMethodIsAlwaysInverted")
  public static boolean isEnergyWithOutBackStop(IValue iVal) {
    return CHECK_FOR_ENERGY_WITHOUT_BACKSTOP.test(iVal);
  }

  /**
   * Maps each ValueDescription to one ValueDescription per accepted value type as
   * defined by {@link ITypeMappingService}.
   * Since ValueDescriptions define beside ID also value type and values can have several types
   * we need to
   * use flatMap and return a stream of ValueDescription for each ValueDescription due to the value
   * types.
   *
   * @param valueDescriptions the value descriptions to map
   * @return List of {@link ValueDescription}
   */
  public static List<ValueDescription> applyTypeMapping(List<ValueDescription> valueDescriptions) {
    // Each input description yields one output per accepted type, in input order. A description
    // with no accepted types yields none. The register number comes from the mapped type, while
    // ID, online flag, timebase and precision are copied. For example, 2 descriptions with 3 and 1
    // accepted types give 4 results.
    return valueDescriptions.stream().
            flatMap(vd -> {
              List<ValueType> vtForMeasSelection = ITypeMappingService.
                      mapToAcceptedTypes(vd.getValueType());
              return vtForMeasSelection.stream().
                      map(vt -> new ValueDescription.Builder().setOnline(vd.isOnline()).
                              setRegisterNumber(vt.getRegisterNumber()).setValueID(vd.getValueID()).
                              setTimebase(vd.getTimeBase()).
                              setValuePrecision(vd.getValuePrecision()).
                              setValueType(vt).build());
            }).
            collect(Collectors.toList());
  }
}
