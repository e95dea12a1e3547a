/*
 * Adds to the period information a selected Timebase, wrapped in an Element, and a set of Timebase
 * constants.
 */
package de.telranix.pasw.db.core.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.db.core.spi.enums.Timebase;

import java.util.EnumSet;

public interface IPeriodTimebaseInformation extends IPeriodInformation
{
    Element< Timebase > getTimebase();

    EnumSet< Timebase > getAccumulatableTimebases();
}
