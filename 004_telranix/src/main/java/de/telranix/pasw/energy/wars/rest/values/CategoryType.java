/*
 * Names the value categories a REST request can filter by, turning each into a Predicate over ITag
 * plus a localized label. Each constant keeps two suppliers. One yields the predicate whenever
 * getCategoryType is called, and the other fetches display text from Bundle whenever toString is
 * called. Request text enters through fromString, which maps it case-insensitively onto a constant
 * name or rejects it with a 400 response. name() stays the stable identifier, while toString()
 * returns the translated label.
 */
package de.telranix.pasw.energy.wars.rest.values;

import com.google.common.base.Objects;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Power;
import de.telranix.pasw.value.core.common.values.Voltage;
import de.telranix.pasw.value.core.fluent.builder.TagBuilder;
import de.telranix.pasw.value.core.fluent.builder.ValueBuilder;
import de.telranix.pasw.value.core.fluent.relation.RelationService;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ws.rs.WebApplicationException;
import javax.ws.rs.core.Response;

/**
 * Wrapper to deliver a predicate filtering categories of values
 * 
 */
public enum CategoryType {

  /**
   * no cat filter
   */
  ALL(() -> new Predicate<ITag>() {
    @Override
    public boolean test(ITag t) {
      // Accepts every tag, so ALL applies no filtering.
      return true;
    }
  }, Bundle::CategoryType_All),
  /**
   * filter values marked as consumption
   */
  CONSUMPTION(()
          -> RelationService.hasTags(TagBuilder.category("deviceDefined"))
          .or(RelationService.hasTags(TagBuilder.category("consumption"))),
          Bundle::CategoryType_Consumption),
  /**
   * Matches a tag whose name equals either the Active or the Activefund power value. The apparent
   * and reactive constants below follow the same pattern with their own pair.
   */
  POWER_ACTIVE(() -> iValuePredicate(ValueBuilder.of(Power.Active).build(), ValueBuilder.of(Power.Activefund).build()),
          Bundle::CategoryType_PowerActive),
  POWER_APPARENT(() -> iValuePredicate(ValueBuilder.of(Power.Apparent).build(), ValueBuilder.of(Power.Apparentfund).build()),
          Bundle::CategoryType_PowerApparent),
  POWER_REACTIVE(() -> iValuePredicate(ValueBuilder.of(Power.Reactive).build(), ValueBuilder.of(Power.Reactivefund).build()),
          Bundle::CategoryType_PowerReactive),
  /**
   * filter values marked as current
   */
  I_EFFECTIVE(() -> iValuePredicate(ValueBuilder.of(Current.Effective).build()), Bundle::CategoryType_Current),
  /**
   * filter values marked as active-energy
   */
  ACTIVE_ENERGY(()
          -> RelationService.hasTags(TagBuilder.category("active-energy")),
          Bundle::CategoryType_ActiveEnergy),
  /**
   * filter values marked as reactive-energy
   */
  REACTIVE_ENERGY(()
          -> RelationService.hasTags(TagBuilder.category("reactive-energy")),
          Bundle::CategoryType_ReactiveEnergy),
  /**
   * filter values which are not marked as interval value
   */
  ALL_WITHOUT_INTERVAL_VALUES(()
          -> RelationService.hasTags(TagBuilder.intervalValue()).negate(), Bundle::CategoryType_AllWithoutInterval),
  /**
   * Matches only the effective voltage value by name, the same way I_EFFECTIVE does for current.
   */
  U_EFFECTIVE(()
          -> iValuePredicate(ValueBuilder.of(Voltage.Effective).build()), Bundle::CategoryType_Voltage),;

  /**
   * Matches only tags that are IValue instances whose getName equals the getName of any given
   * value, compared with Guava's null-safe Objects.equal. Any other ITag fails, and with no
   * arguments nothing matches.
   */
  private static Predicate<ITag> iValuePredicate(IValue... basicNames) {
    final List<IValue> list = Arrays.asList(basicNames);
    return (ITag t) -> t instanceof IValue && list.stream()
            .anyMatch(bName -> Objects.equal(((IValue) t).getName(), bName.getName()));
  }

  private final Supplier<Predicate<ITag>> m_SupplierFromPredicate;

  private final Supplier<String> m_Label;

  /**
   * Takes suppliers rather than built objects, so the ValueBuilder and TagBuilder calls run only
   * when a predicate is requested, not when the enum class initializes.
   */
  private CategoryType(Supplier<Predicate<ITag>> predicateSuppl, Supplier<String> label) {
    m_SupplierFromPredicate = predicateSuppl;
    m_Label = label;
  }

  @Override
  public String toString() {
    // Runs the bundle lookup on each call. The label differs from name(), which is the form
    // fromString expects.
    return m_Label.get();
  }

  public Predicate<ITag> getCategoryType() {
    // Invokes the stored supplier on every call; the enum caches no predicate.
    return m_SupplierFromPredicate.get();
  }

  /**
   * convert to {@link CategoryType}; an unknown type fails with a bad request
   * listing the allowed values
   *
   * @param name
   * @return
   */
  public static CategoryType fromString(String name) {
    try {
      // Locale.ENGLISH keeps the upper-casing independent of the default locale, so "power_active"
      // and "Power_Active" both resolve to POWER_ACTIVE. A null name throws NullPointerException
      // here, which the catch below does not handle.
      return CategoryType.valueOf(name.toUpperCase(Locale.ENGLISH));
    } catch (IllegalArgumentException ex) {
      // Builds the lower-case list of all constant names, joined by ", ", for the error text.
      final String allowedProviderTypes = Stream.of(CategoryType.values())
              .map(CategoryType::name)
              .map(n -> n.toLowerCase(Locale.ENGLISH))
              .collect(Collectors.joining(", "));
      // Wraps the original exception in a 400 Bad Request response. Its body repeats the rejected
      // name and the allowed values, separated by the platform line break that %n produces.
      throw new WebApplicationException(ex, Response.status(Response.Status.BAD_REQUEST)
              .entity(String.format("CategoryType [%s] unknown!%nAllowed values are: [%s]", name, allowedProviderTypes))
              .build());
    }
  }

}
