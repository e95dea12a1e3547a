/*
 * Lists the three kinds of item: report, dashboard and data export.
 */
package de.telranix.pasw.graphdesigner.api;

public enum GraphDesignerItemType {
    Report,
    Dashboard,
    DataExport;
}
