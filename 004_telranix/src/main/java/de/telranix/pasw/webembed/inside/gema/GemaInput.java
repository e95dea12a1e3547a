/*
 * Declares the input values as an immutable value type, whose implementation the Immutables
 * processor generates with only JDK collections, and which Jackson serializes.
 */
package de.telranix.pasw.webembed.inside.gema;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;

import java.util.Map;
import java.util.Set;

import org.immutables.value.Value;

@JsonSerialize
@Value.Style(jdkOnly = true)
@Value.Immutable
public interface GemaInput {
    String selectedProject();

    Set<Long> selectedDevices();

    Set<String> selectedApps();

    String mode();

    Integer executionCounter();

    Map<String, Integer> appsToDelete();
}
