/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.telranix.pasw.device.configuration;

class RecordingvalueType
{ }
