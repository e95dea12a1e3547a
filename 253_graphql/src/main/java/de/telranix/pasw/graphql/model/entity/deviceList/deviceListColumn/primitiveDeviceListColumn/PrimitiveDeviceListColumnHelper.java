/*
 * Turns persisted columns into PrimitiveDeviceListColumn entities and turns a
 * PrimitiveDeviceListColumnFilter into a predicate over them. PrimitiveDeviceListColumnResolver
 * maps the service's primitive columns through buildFromPersisted. It then passes the list to the
 * inherited reduceListByDefaultArgs.
 */
package de.telranix.pasw.graphql.model.entity.deviceList.deviceListColumn.primitiveDeviceListColumn;

import de.telranix.pasw.graphql.model.entity.AbstractEntityHelper;
import de.telranix.pasw.graphql.model.entity.IEntityHelper;
import de.telranix.pasw.graphql.service.deviceList.column.DeviceListColumnService;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.IPersistedDeviceListColumn;
import de.telranix.pasw.metadata.api.entity.deviceList.deviceListColumn.primitiveDeviceListColumnMeta.IPersistedPrimitiveDeviceListColumnMeta;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class PrimitiveDeviceListColumnHelper
extends AbstractEntityHelper<PrimitiveDeviceListColumn, PrimitiveDeviceListColumnFilter, EPrimitiveDeviceListColumnOrderBy>
implements IEntityHelper<PrimitiveDeviceListColumn, PrimitiveDeviceListColumnFilter, EPrimitiveDeviceListColumnOrderBy> {
    private static final DeviceListColumnService SERVICE = new DeviceListColumnService();
    
    
    
    
    /**
     * Copies id and name from the persisted column and takes property from its primitive meta.
     */
    public PrimitiveDeviceListColumn buildFromPersisted(IPersistedDeviceListColumn persisted) {
        PrimitiveDeviceListColumn entity = new PrimitiveDeviceListColumn();
        // Issues one service lookup per column being built, so building a list costs a call per
        // element.
        IPersistedPrimitiveDeviceListColumnMeta meta = SERVICE.getMetaForPrimitiveColumn(persisted);

        entity.id = persisted.id();
        entity.name = persisted.name();
        entity.property = meta.property();
        
        return entity;
    }
    
    /**
     * Returns one check per leaf condition that is set; an empty filter yields an empty list.
     */
    private List<Function<PrimitiveDeviceListColumn, Boolean>> getFilterFunctions(PrimitiveDeviceListColumnFilter filter) {
        List<Function<PrimitiveDeviceListColumn, Boolean>> ret = new ArrayList<>();
        
        filter.idIs.ifPresent((f) -> ret.add((entity) -> entity.id.equals(f)));
        filter.idIsIn.ifPresent((f) -> ret.add((entity) -> f.contains(entity.id)));
        
        return ret;
    }
    
    @Override
    public Predicate<PrimitiveDeviceListColumn> getInputFilterPredicate(
        PrimitiveDeviceListColumnFilter filter,
        Predicate<PrimitiveDeviceListColumn> predicate
    ) {
        List<Function<PrimitiveDeviceListColumn, Boolean>> funcs = getFilterFunctions(filter);
        // Records whether ret already holds leaf conditions, which decides below whether the AND
        // and OR parts are joined to ret or replace it.
        boolean isFilterApplied = !funcs.isEmpty();
        // Leaf checks are joined with AND, starting from an always-true identity. With no leaves
        // this leaves the passed predicate unchanged.
        Predicate<PrimitiveDeviceListColumn> ret = predicate.and(
            funcs.stream()
                .map((f) -> (Predicate<PrimitiveDeviceListColumn>)f::apply)
                .reduce((t) -> true, Predicate::and));
        
        if (filter.getAND().isPresent()) {
            Predicate<PrimitiveDeviceListColumn> andPredicate = filter.getAND().get().stream()
                .map((and) -> getInputFilterPredicate(and, e -> true))
                .reduce(e -> true, Predicate::and);
            // With no leaf conditions, the AND part replaces ret instead of joining it. For
            // example, {AND:[{idIs:"a"},{idIsIn:["a","b"]}]} matches only id "a".
            ret = isFilterApplied ? ret.and(andPredicate) : andPredicate;
            isFilterApplied = true;
        }
        
        if (filter.getOR().isPresent()) {
            Predicate<PrimitiveDeviceListColumn> orPredicate = filter.getOR().get().stream()
                .map((or) -> getInputFilterPredicate(or, e -> true))
                .reduce(e -> false, Predicate::or);
            // Applied after AND, so it binds loosest: {idIs:"a", OR:[{idIs:"b"}]} becomes id=="a"
            // or id=="b".
            ret = isFilterApplied ? ret.or(orPredicate) : orPredicate;
            isFilterApplied = true;
        }
        
        return ret;
    }
}
