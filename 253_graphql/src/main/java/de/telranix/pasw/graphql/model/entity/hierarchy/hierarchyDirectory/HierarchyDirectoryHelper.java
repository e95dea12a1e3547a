/*
 * Builds HierarchyDirectory objects and turns a HierarchyDirectoryFilter into a predicate over
 * them. buildFromPersisted copies each field of a stored record, and getDummy makes a placeholder
 * marked deleted for a given id. getInputFilterPredicate collects one condition per set criterion,
 * joins them with and, then folds in the nested AND and OR filters by calling itself on each.
 */
package de.telranix.pasw.graphql.model.entity.hierarchy.hierarchyDirectory;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.metadata.api.entity.hierarchyDirectory.IPersistedHierarchyDirectory;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Function;
import java.util.function.Predicate;

public class HierarchyDirectoryHelper 
extends AbstractEntityHelper<
    HierarchyDirectory,
    HierarchyDirectoryFilter,
    EHierarchyDirectoryOrderBy
> implements IEntityHelper<
    HierarchyDirectory,
    HierarchyDirectoryFilter,
    EHierarchyDirectoryOrderBy
> {
    /**
     * The placeholder is not public, is marked deleted and has no creator; createdAt is taken at
     * the moment of the call, so two calls give different values.
     */
    public HierarchyDirectory getDummy(String id) {
        HierarchyDirectory entity = new HierarchyDirectory();
                
        entity.id = id;
        entity.name = "Deleted entity";
        entity.isPublic = false;
        entity.isDeleted = true;
        
        entity.createdByUserId = null;
        entity.createdAt = Instant.now().toString();
        entity.lastUpdatedAt = Optional.empty();
        
        return entity;
    }
    
    public HierarchyDirectory buildFromPersisted(IPersistedHierarchyDirectory persisted) {
        HierarchyDirectory entity = new HierarchyDirectory();
                
        entity.id = persisted.id();
        entity.name = persisted.name();
        entity.isPublic = persisted.isPublic();
        entity.isDeleted = persisted.isDeleted();
        
        entity.createdByUserId = persisted.createdByUserId();
        entity.createdAt = persisted.createdAt();
        entity.lastUpdatedAt = persisted.lastUpdatedAt();
        
        return entity;
    }
    /**
     * Adds one function per present criterion. All comparisons use equals, so id and name matches
     * are exact and case-sensitive, and a filter with nothing set yields an empty list.
     */
    private List<Function<HierarchyDirectory, Boolean>> getFilterFunctions(HierarchyDirectoryFilter filter) {
        List<Function<HierarchyDirectory,Boolean>> ret = new ArrayList<>();
        
        filter.idIs.ifPresent(f       -> ret.add(e -> e.id.equals(f)));
        filter.idIsIn.ifPresent(f     -> ret.add(e -> f.contains(e.id)));
        
        filter.nameIs.ifPresent(f     -> ret.add(e -> e.name.equals(f)));
        
        filter.isPublicIs.ifPresent(f -> ret.add(e -> e.isPublic.equals(f)));
        
        filter.isDeletedIs.ifPresent(f -> ret.add(e -> e.isDeleted.equals(f)));
        
        return ret;
    }
    
    @Override
    public Predicate<HierarchyDirectory> getInputFilterPredicate(HierarchyDirectoryFilter filter, Predicate<HierarchyDirectory> predicate) {
        
        List<Function<HierarchyDirectory,Boolean>> funcs = getFilterFunctions(filter);
        
        Boolean isFilterApplied = !funcs.isEmpty();
        
        // The reduce starts from an always-true predicate, so with no criteria ret behaves like
        // the caller's predicate alone.
        Predicate<HierarchyDirectory> ret = predicate.and(funcs.stream().map(
            f -> (Predicate<HierarchyDirectory>)(e -> f.apply(e)))
            .reduce(
                (HierarchyDirectory t) -> true,
                (Predicate<HierarchyDirectory> t, Predicate<HierarchyDirectory> u) -> t.and(u)
        ));
        
        // Each nested filter is built recursively on an always-true base, and the results are
        // joined by and; an empty AND list gives an always-true predicate. If no field criterion
        // was set, this result takes the place of ret.
        if (filter.getAND().isPresent()) {
            Predicate<HierarchyDirectory> andPredicate = filter.getAND().get().stream().map(and -> getInputFilterPredicate(and, e -> true))
            .reduce(
                (HierarchyDirectory e) -> true,
                (Predicate<HierarchyDirectory> e, Predicate<HierarchyDirectory> t) -> e.and(t)
            );
            
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        
        
        // The reduce starts from always false, so an empty OR list on its own matches nothing.
        // After earlier criteria the result is ret.or(orPredicate): for isPublicIs true with OR
        // [nameIs "a", nameIs "b"], a directory passes if it is public or its name is "a" or "b".
        if (filter.getOR().isPresent()) {
            Predicate<HierarchyDirectory> orPredicate = filter.getOR().get().stream().map(or -> getInputFilterPredicate(or, e -> true))
            .reduce(
                (HierarchyDirectory e) -> false,
                (Predicate<HierarchyDirectory> e, Predicate<HierarchyDirectory> t) -> e.or(t)
            );
            
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        
        return ret;
    }

}
