/*
 * Declares the abstract ICacheKey base from which Immutables generates the concrete key class.
 */
package de.telranix.pasw.caching.impl.model;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.caching.api.ICacheKey;

import org.immutables.value.Value;

/**
 * prehash stores the hash at construction, and equality checks compare it first.
 */
@Value.Immutable(prehash = true)
@TelranixAbstractStyle
public abstract class AbstractCacheKey implements ICacheKey {

}
