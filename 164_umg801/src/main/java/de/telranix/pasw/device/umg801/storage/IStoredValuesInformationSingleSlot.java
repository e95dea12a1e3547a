/*
 * Declares the four read-only attributes of one recording slot's reading progress, and marks the
 * interface for generating an immutable value class with a builder.
 */
package de.telranix.pasw.device.umg801.storage;

import de.telranix.pasw.annotation.api.TelranixStyle;

import java.util.Date;

import org.immutables.value.Value;

@Value.Immutable
@TelranixStyle
public interface IStoredValuesInformationSingleSlot {

    // ==========================METHODS=======================================

    boolean hasStoredValues();

    long getLastStoredTime();

    Date getStartTimeNextRecord();

    boolean isReadingDone();
}
