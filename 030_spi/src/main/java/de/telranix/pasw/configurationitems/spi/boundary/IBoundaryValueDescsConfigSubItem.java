package de.telranix.pasw.configurationitems.spi.boundary;

import de.telranix.pasw.database.ValueDescription;

/**
 * Used for Min/Max-Values incl. Hysteresis.
 * Used for both live and history/real-values
 */
public interface IBoundaryValueDescsConfigSubItem extends IBoundaryConfigSubItem<ValueDescription> {
}
