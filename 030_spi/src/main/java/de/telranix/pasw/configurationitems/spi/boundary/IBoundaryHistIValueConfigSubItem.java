/*
 * Adds no members to the boundary sub-item; it only provides a distinct type.
 */
package de.telranix.pasw.configurationitems.spi.boundary;

public interface IBoundaryHistIValueConfigSubItem extends IBoundaryConfigSubItem
{
}
