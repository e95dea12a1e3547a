/*
 * Optional paging, ordering and filter arguments for a query; Immutables generates
 * DefaultQueryArgs from this interface, storing each absent value as null.
 */
package de.telranix.pasw.graphql.model;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.List;
import java.util.Optional;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IDefaultQueryArgs<TOrderBy, TFilter> {

    public Optional<Integer> limit();

    public Optional<Integer> offset();

    public Optional<List<TOrderBy>> orderBy();

    public Optional<TFilter> filter();
}
