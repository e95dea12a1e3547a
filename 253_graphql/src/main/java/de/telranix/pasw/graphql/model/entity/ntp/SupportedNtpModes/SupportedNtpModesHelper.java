/*
 * Builds the predicate that selects DisplayableNtpMode entries for a SupportedNtpModesFilter,
 * recursing into nested AND and OR filters. The rest of the list handling comes from
 * AbstractEntityHelper.
 */
package de.telranix.pasw.graphql.model.entity.ntp.SupportedNtpModes;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.ntp.DisplayableNtpMode;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class SupportedNtpModesHelper extends AbstractEntityHelper<DisplayableNtpMode, SupportedNtpModesFilter, ESupportedNtpModesOrderBy> {
    /**
     * Returns one check per field that is set. idIs compares the enum id and displayNameIs
     * compares the exact display text. A filter with neither set gives an empty list.
     */
    private List<Function<DisplayableNtpMode,Boolean>> getFilterFunctions(SupportedNtpModesFilter filter){
        List<Function<DisplayableNtpMode,Boolean>> ret = new ArrayList<>();

        filter.idIs.ifPresent(f -> ret.add((Function<DisplayableNtpMode, Boolean>) e -> e.id.equals(f)));
        filter.displayNameIs.ifPresent(f -> ret.add((Function<DisplayableNtpMode, Boolean>) e -> e.displayName.equals(f)));

        return ret;
    }

    @Override
    public Predicate<DisplayableNtpMode> getInputFilterPredicate(SupportedNtpModesFilter filter, Predicate<DisplayableNtpMode> predicate) {
        List<Function<DisplayableNtpMode,Boolean>> funcs = getFilterFunctions(filter);
        Boolean isFilterApplied = !funcs.isEmpty();
        // The direct checks are joined with AND onto the incoming predicate. With no checks the
        // reduce yields an always-true predicate.
        Predicate<DisplayableNtpMode> ret = predicate.and(
                funcs
                        .stream()
                        .map(f -> (Predicate<DisplayableNtpMode>) f::apply).reduce((t) -> true, Predicate::and)
        );

        // Each nested AND filter is built on its own from an always-true base, and all of them
        // must hold. An empty list is always true. Without direct checks, the AND group replaces
        // ret instead of being joined to it.
        if(filter.getAND().isPresent())
        {
            Predicate<DisplayableNtpMode> andPredicate =
                    filter.getAND().get().stream()
                            .map(and -> getInputFilterPredicate(and, e -> true))
                            .reduce(e -> true, Predicate::and);

            ret = isFilterApplied
                    ? ret.and(andPredicate)
                    : andPredicate;

            isFilterApplied = true;
        }

        // The OR group is joined with OR to everything built so far, not with AND. Example:
        // displayNameIs "x" with OR [idIs Active] matches entries named "x" or with id Active. An
        // empty OR list reduces to always false: joined with OR it adds nothing, and standing
        // alone it matches nothing.
        if(filter.getOR().isPresent())
        {
            Predicate<DisplayableNtpMode> orPredicate =
                    filter.getOR().get().stream()
                            .map(or -> getInputFilterPredicate(or, e -> true))
                            .reduce(e -> false, Predicate::or);

            ret = isFilterApplied
                    ? ret.or(orPredicate)
                    : orPredicate;

            isFilterApplied = true;
        }

        return ret;
    }

}
