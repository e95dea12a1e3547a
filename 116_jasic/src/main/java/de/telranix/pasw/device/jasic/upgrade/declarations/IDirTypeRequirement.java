/*
 * Value type pairing a required source directory with its presence.
 */
package de.telranix.pasw.device.jasic.upgrade.declarations;

import org.immutables.value.Value;

@Value.Immutable
public interface IDirTypeRequirement {

   DirTypes srcRequired();
   boolean isPresent();
}
