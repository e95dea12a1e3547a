/*
 * Filters AuxiliaryMaterial entities and builds them from values. getInputFilterPredicate turns a
 * MediumFilter into a predicate. It ANDs the direct criteria onto the given predicate, then folds
 * in the nested AND and OR filters, each of which is built recursively starting from an
 * always-true predicate. buildFromIvalue fills an entity through the legacy bridge, which is
 * resolved from Lookup when the class loads.
 */
package de.telranix.pasw.graphql.model.entity.auxiliaryMaterial;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.medium.MediumFilter;
import de.telranix.pasw.graphql.model.entity.medium.MediumHelper;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.format.valuename.IValueNameFormatterFactory;
import de.telranix.pasw.value.core.format.valuename.Style;
import de.telranix.pasw.value.core.legacy.api.Values;
import de.telranix.pasw.value.core.legacy.bridge.IBridgeIValueToLegacyValues;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

import org.openide.util.Lookup;

public class AuxiliaryMaterialHelper extends AbstractEntityHelper<AuxiliaryMaterial,
    MediumFilter, EAuxiliaryMaterialOrderBy> {

  private static final IBridgeIValueToLegacyValues BRIDGE_IVALUE_TO_VTYPE
      = Lookup.getDefault().
          lookup(IBridgeIValueToLegacyValues.class);

  /**
   * Each present criterion adds one check; idIs "x" with nameIsIn [a, b] yields two functions.
   */
  private List<Function<AuxiliaryMaterial, Boolean>> getFilterFunctions(MediumFilter filter) {
    List<Function<AuxiliaryMaterial, Boolean>> ret = new ArrayList<>();

    filter.idIs.ifPresent(s -> ret.add(e -> e.id.equals(s)));
    filter.idIsIn.ifPresent(s -> ret.add(e -> s.contains(e.id)));
    filter.nameIs.ifPresent(s -> ret.add(e -> s.equals(e.name)));
    filter.nameIsIn.ifPresent(s -> ret.add(e -> s.contains(e.name)));

    return ret;
  }

  @Override
  public Predicate<AuxiliaryMaterial> getInputFilterPredicate(MediumFilter filter,
                                                              Predicate<AuxiliaryMaterial> predicate) {
    List<Function<AuxiliaryMaterial, Boolean>> funcs = getFilterFunctions(filter);
    boolean isFilterApplied = !funcs.isEmpty();

    // The reduce identity is always-true, so with no direct criteria ret behaves exactly like the
    // incoming predicate.
    Predicate<AuxiliaryMaterial> ret = predicate.and(
        funcs.stream().map(f -> (Predicate<AuxiliaryMaterial>) f::apply).reduce(t -> true, Predicate::and)
    );

    if (filter.getAND().isPresent()) {
      Predicate<AuxiliaryMaterial> andPredicate
          = filter.getAND().get().stream()
              .map(and -> getInputFilterPredicate(and, e -> true))
              .reduce(e -> true, Predicate::and);
      // When no direct criterion is set, the AND predicate replaces ret, so the incoming predicate
      // is not part of the result.
      ret = isFilterApplied
          ? ret.and(andPredicate) : andPredicate;
      isFilterApplied = true;
    }

    // The identity is always-false, so an empty OR list matches nothing. With nameIs "a" and OR
    // [idIs "b"], an entity matches if its name is a or its id is b.
    if (filter.getOR().isPresent()) {
      Predicate<AuxiliaryMaterial> orPredicate
          = filter.getOR().get().stream()
              .map(or -> getInputFilterPredicate(or, e -> true))
              .reduce(e -> false, Predicate::or);
      ret = isFilterApplied
          ? ret.or(orPredicate) : orPredicate;

    }

    return ret;
  }

  public AuxiliaryMaterial buildFromIvalue(IValue ival, String groupName) {
    var factory = Lookup.getDefault().lookup(IValueNameFormatterFactory.class);
    var forValueClean = factory.forValue(Style.Clean);

    // Optional.get throws NoSuchElementException when the bridge finds no legacy Values for the
    // value.
    Values value = BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();
    String mediumId = value.name();

    AuxiliaryMaterial auxiliaryMaterial = new AuxiliaryMaterial();
    auxiliaryMaterial.groupName = MediumHelper.formatGroupName(groupName);
    auxiliaryMaterial.id = mediumId;
    auxiliaryMaterial.unit = value.getUnit();
    auxiliaryMaterial.displayName = forValueClean.format(ival);
    auxiliaryMaterial.name = MediumHelper.getMediumName(mediumId);

    return auxiliaryMaterial;
  }

  /**
   * The given name becomes both name and displayName, so no formatter is looked up.
   */
  public AuxiliaryMaterial buildFromIvalue(IValue ival, String groupName,
                                           String overwrittenName) {
    Values value = BRIDGE_IVALUE_TO_VTYPE.getValues(ival).get();

    AuxiliaryMaterial auxiliaryMaterial = new AuxiliaryMaterial();
    auxiliaryMaterial.groupName = MediumHelper.formatGroupName(groupName);
    auxiliaryMaterial.id = value.name();
    auxiliaryMaterial.unit = value.getUnit();
    auxiliaryMaterial.displayName = overwrittenName;
    auxiliaryMaterial.name = overwrittenName;

    return auxiliaryMaterial;
  }

}
