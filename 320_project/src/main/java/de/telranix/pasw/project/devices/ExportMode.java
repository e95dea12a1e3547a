/*
 * Lists the two export formats, Excel and PDF.
 */
package de.telranix.pasw.project.devices;

/**
 * Export formats.
 *
 */
public enum ExportMode {
    Excel, PDF;
}
