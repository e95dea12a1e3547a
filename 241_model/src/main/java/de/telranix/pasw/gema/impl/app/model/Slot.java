package de.telranix.pasw.gema.impl.app.model;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.gema.core.app.api.model.ISlot;

import org.immutables.value.Value;

/**
 * Repräsentiert einen Slot und wie er auf einem Gerät installiert ist
 */
@Value.Immutable
@JsonSerialize
public interface Slot extends ISlot {
}
