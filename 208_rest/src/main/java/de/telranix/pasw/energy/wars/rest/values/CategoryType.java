/*
 * Defines the value categories a request can pick by name; each constant pairs a supplier of a tag
 * predicate with a supplier of its localized label. getCategoryType and toString run their
 * supplier on every call. fromString maps a name in any letter case to a constant and turns an
 * unknown name into an HTTP 400 error that lists the allowed names.
 */
package de.telranix.pasw.energy.wars.rest.values;

import com.google.common.base.Objects;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.common.values.Current;
import de.telranix.pasw.value.core.common.values.Power;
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

public enum CategoryType {

    /**
     * Accepts every tag.
     */
    ALL(() -> new Predicate<ITag>() {
        @Override
        public boolean test(ITag t) {
            return true;
        }
    }, Bundle::CategoryType_All),
    /**
     * Either category tag is enough, since the two predicates are joined with or.
     */
    CONSUMPTION(() -> RelationService.hasTags(TagBuilder.category("deviceDefined"))
            .or(RelationService.hasTags(TagBuilder.category("consumption"))), Bundle::CategoryType_Consumption),
    /**
     * The tag's name must equal the name of one of two power values.
     */
    POWER_ACTIVE(() -> iValuePredicate(ValueBuilder.of(Power.Active).build(), ValueBuilder.of(Power.Activefund).build()), Bundle::CategoryType_PowerActive),
    POWER_APPARENT(() -> iValuePredicate(ValueBuilder.of(Power.Apparent).build(), ValueBuilder.of(Power.Apparentfund).build()), Bundle::CategoryType_PowerApparent),
    POWER_REACTIVE(() -> iValuePredicate(ValueBuilder.of(Power.Reactive).build(), ValueBuilder.of(Power.Reactivefund).build()), Bundle::CategoryType_PowerReactive),
    I_EFFECTIVE(() -> iValuePredicate(ValueBuilder.of(Current.Effective).build()), Bundle::CategoryType_Current),
    ACTIVE_ENERGY(() -> RelationService.hasTags(TagBuilder.category("active-energy")), Bundle::CategoryType_ActiveEnergy),
    REACTIVE_ENERGY(() -> RelationService.hasTags(TagBuilder.category("reactive-energy")), Bundle::CategoryType_ReactiveEnergy);

    private final Supplier<Predicate<ITag>> m_SupplierFromPredicate;
    private final Supplier<String> m_Label;

    /**
     * A tag passes only if it is an IValue whose name equals one given value's name. Guava's
     * Objects.equal compares null names without throwing, and a tag that is not an IValue always
     * fails.
     */
    private static Predicate<ITag> iValuePredicate(IValue... basicNames) {
        List<IValue> list = Arrays.asList(basicNames);
        return t -> t instanceof IValue ? list.stream().anyMatch(bName -> Objects.equal(((IValue) t).getName(), bName.getName())) : false;
    }

    private CategoryType(Supplier<Predicate<ITag>> predicateSuppl, Supplier<String> label) {
        this.m_SupplierFromPredicate = predicateSuppl;
        this.m_Label = label;
    }

    @Override
    public String toString() {
        return m_Label.get();
    }

    public Predicate<ITag> getCategoryType() {
        // The supplier runs on every call, not once per constant.
        return m_SupplierFromPredicate.get();
    }

    public static CategoryType fromString(String name) {

        try {
            // Upper-casing with the English locale lets "power_active" select POWER_ACTIVE under
            // any server locale. A null name throws NullPointerException here, which the catch
            // does not handle.
            return valueOf(name.toUpperCase(Locale.ENGLISH));
        } catch (IllegalArgumentException ex) {
            // Lists every constant in lower case, separated by commas, so the 400 message tells
            // the client which values it may send.
            String allowedProviderTypes = Stream.of(values()).map(Enum::name).map(n -> n.toLowerCase(Locale.ENGLISH)).collect(Collectors.joining(", "));
            throw new WebApplicationException(Response.status(Response.Status.BAD_REQUEST)
                    .entity(String.format("CategoryType [%s] unknown!%nAllowed values are: [%s]", name, allowedProviderTypes))
                    .build());
        }
    }
}
