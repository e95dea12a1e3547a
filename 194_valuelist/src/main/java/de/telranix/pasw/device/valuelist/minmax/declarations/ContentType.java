/*
 * Whether a min/max entry holds the measured value or its timestamp.
 */
package de.telranix.pasw.device.valuelist.minmax.declarations;

public enum ContentType
{
    VALUE,
    TIMESTAMP 
}
