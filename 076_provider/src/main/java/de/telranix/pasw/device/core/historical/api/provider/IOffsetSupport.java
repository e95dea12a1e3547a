package de.telranix.pasw.device.core.historical.api.provider;

/**
 * Pagination mixin. T is the concrete builder, so offset(...) keeps the chain typed. A null
 * IOffset clears paging.
 */
public interface IOffsetSupport<T> {
    /**
     * Set the offset and limit for pagination
     *
     * @param offset possible null to clear offset value
     * @return this builder
     */
    T offset(final IOffset offset);

    /**
     * Set the offset and limit for pagination
     *
     * @deprecated Use {@link #offset(IOffset)} instead.
     * @param offset offset of the first record to be fetched
     * @param limit  number of records to be fetched
     * @return this builder
     */
    @Deprecated
    T offset(final long offset, final long limit);
}
