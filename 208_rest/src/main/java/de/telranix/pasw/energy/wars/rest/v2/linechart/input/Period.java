package de.telranix.pasw.energy.wars.rest.v2.linechart.input;

/**
 * Time span of a line chart window; Custom is a window given by start and end only.
 */
public enum Period {
    Minute,
    Hour,
    Daily,
    Weekly,
    Monthly,
    Yearly,
    Custom
}
