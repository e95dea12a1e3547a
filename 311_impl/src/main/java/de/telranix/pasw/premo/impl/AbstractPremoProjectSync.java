/*
 * Defines the project sync value type; Jackson reads and writes it through PremoProjectSync, its
 * immutable implementation.
 */
package de.telranix.pasw.premo.impl;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixAbstractStyle;
import de.telranix.pasw.premo.api.IPremoProjectSync;

import org.immutables.value.Value;

/**
 * Both Jackson annotations name PremoProjectSync because this abstract class cannot be
 * instantiated.
 */
@TelranixAbstractStyle
@Value.Immutable
@JsonSerialize(as = PremoProjectSync.class)
@JsonDeserialize(as = PremoProjectSync.class)
public abstract class AbstractPremoProjectSync implements IPremoProjectSync
{

}
