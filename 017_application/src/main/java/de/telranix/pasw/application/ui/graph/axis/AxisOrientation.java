package de.telranix.pasw.application.ui.graph.axis;

/**
 * The enumeration {@link AxisOrientation} defines the possible positions
 * where an axis can be placed. Right now, the possible positions are the
 * four borders Top, Bottom, Left and Right. An axis configuration can make
 * use of these definitions to specify that they want the axis to be placed
 * at this orientation.
 *
 */
public enum AxisOrientation {
    /**
     * Top and Bottom are painted as horizontal axes; Left and Right are painted vertically and
     * rotated.
     */
    Left,
    Right,
    Top,
    Bottom;
}
