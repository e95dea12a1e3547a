/*
 * Enumerates the naming styles that formatter factories accept as configuration.
 */
package de.telranix.pasw.value.core.format.valuename;

public enum Style
{
    Long,
    Short,
    Abbreviation,
    Clean
}
