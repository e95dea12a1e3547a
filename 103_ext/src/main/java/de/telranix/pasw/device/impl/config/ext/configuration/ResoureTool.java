/*
 * Declares an empty package-private class with no fields or methods.
 */
package de.telranix.pasw.device.impl.config.ext.configuration;

class ResoureTool {
}
