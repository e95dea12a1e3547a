/*
 * Declares the seven read-only fields of a server summary; Immutables generates the ServerOverview
 * value class from it, and Jackson serializes it.
 */
package de.telranix.pasw.opcua.impl.rest;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import de.telranix.pasw.annotation.api.TelranixStyle;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
@JsonSerialize
public interface IServerOverview
{
    String id();

    String name();

    String projectName();

    String address();

    long tagCount();

    boolean online();

    long groupCount();
}
