/*
 * Holds the list of slots plus three maximum record counts, all exposed as accessors.
 */
package de.telranix.pasw.gema.core.app.api.model;

import java.util.List;

public interface IJasicRuntimeInfoList {

    List<ISlot> slots();

    int maxHistoricalRecords();

    int maxGraphRecords();

    int maxRecords();
}
