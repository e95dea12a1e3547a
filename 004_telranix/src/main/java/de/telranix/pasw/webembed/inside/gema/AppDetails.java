/*
 * Describes an uploaded app as sent back to the client; Immutables generates ImmutableAppDetails
 * with a builder, Jackson serializes it, and only preview may be null.
 */
package de.telranix.pasw.webembed.inside.gema;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;

import javax.annotation.Nullable;

import org.immutables.value.Value;

@JsonSerialize
@Value.Immutable
public interface AppDetails {
    String icon();

    @Nullable
    String preview();

    String name();

    String id();

    String image();

    String articleNumber();

    Map<String, String> devices();

    String company();

    String companyId();

    boolean standalone();

}
