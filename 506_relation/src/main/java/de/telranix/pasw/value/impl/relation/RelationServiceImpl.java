/*
 * Builds tag-matching predicates: each one checks that a tag's own tag collection contains every
 * required tag, and similarTo also requires equality apart from tags. Extra tags on the tested
 * value never stop a match.
 */
package de.telranix.pasw.value.impl.relation;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.relation.IRelationService;

import java.util.Arrays;
import java.util.Collection;
import java.util.function.Predicate;
@ServiceProvider(service = de.telranix.pasw.value.core.relation.IRelationService.class)

public class RelationServiceImpl implements IRelationService {

    @Override
    public Predicate<ITag> hasTags(ITag... tags) {
        // With no arguments the list is empty, so containsAll holds and every tag matches.
        return predicateHasTagSubset(Arrays.asList(tags));
    }

    @Override
    public <T extends ITag> Predicate<T> similarTo(T tag) {
        Predicate<T> baseEquals = val -> val.equalsWithoutTags(tag);
        // A match needs both equal content apart from tags and at least all of the reference's
        // tags, so values carrying extra tags still count as similar.
        return baseEquals.and(predicateHasTagSubset(tag.getTags()));

    }

    private static Predicate<ITag> predicateHasTagSubset(Collection<ITag> col) {

        return val -> val.getTags().containsAll(col);

    }

}
