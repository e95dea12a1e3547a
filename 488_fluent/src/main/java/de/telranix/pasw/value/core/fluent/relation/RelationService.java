package de.telranix.pasw.value.core.fluent.relation;

import de.telranix.pasw.value.core.api.tag.ITag;
import de.telranix.pasw.value.core.relation.IRelationService;

import java.util.function.Predicate;

import org.openide.util.Lookup;

/**
 * static access to the "IRelationService"
 */
public class RelationService {

    /**
     * predicate for tags similar to the given one, provided by the IRelationService
     * @param <T> the tag type
     * @param v the given instance
     * @return a predicate matching tags similar to the given instance
     */
    public static<T extends ITag> Predicate<T> similarTo(T v){
        // The returned predicate is built by the service found at this call.
        return getRS().similarTo(v);
    }

    /**
     * predicate on tags, provided by the IRelationService for the given tags
     * @param tags the given tag instances
     * @return the predicate provided by the IRelationService
     */
    public static Predicate<ITag> hasTags(ITag... tags){
        return getRS().hasTags(tags);
    }

    /**
     * service-lookup - util
     * @return the service
     */
    private static IRelationService getRS(){
        // Looked up on every call; Lookup returns null when no IRelationService is registered.
        IRelationService rs = Lookup.getDefault().lookup(IRelationService.class);
        // Enforced only with assertions enabled; otherwise similarTo() and hasTags() throw a
        // NullPointerException when the service is missing.
        assert rs != null : "if in test: add test dependency e.g. de.telranix.pasw.value.impl:relation:X:test, if runtime:its broken";
        return rs;
    }
}
