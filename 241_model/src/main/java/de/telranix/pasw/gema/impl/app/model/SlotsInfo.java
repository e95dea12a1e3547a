/*
 * Abstract Immutables value type with Jackson serialization; SlotListBuilder copies one into the
 * generated ImmutableSlotsInfo with replaced slots.
 */
package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.core.app.api.model.IJasicRuntimeInfoList;

import org.immutables.value.Value;

@Value.Immutable
@JsonSerialize
public abstract class SlotsInfo implements IJasicRuntimeInfoList {
}
