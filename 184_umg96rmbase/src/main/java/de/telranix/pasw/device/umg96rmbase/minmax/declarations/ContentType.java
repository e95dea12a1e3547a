/*
 * Tells whether a min/max entry holds the measured value or its timestamp.
 */
package de.telranix.pasw.device.umg96rmbase.minmax.declarations;

public enum ContentType
{
    VALUE,
    TIMESTAMP 
}
