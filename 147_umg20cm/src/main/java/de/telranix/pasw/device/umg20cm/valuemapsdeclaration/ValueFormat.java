/*
 * Register formats that a ValueParams can record; the short putValue defaults to Float.
 */
package de.telranix.pasw.device.umg20cm.valuemapsdeclaration;

public enum ValueFormat
{
   Float,
   Double,
   UInt16,
   UInt32,
   Int16,
   UInt64,
   UChar
}
