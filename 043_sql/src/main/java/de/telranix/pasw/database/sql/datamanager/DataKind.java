/*
 * Distinguishes measuring from scattered data; only Measuring widens delete time ranges.
 */
package de.telranix.pasw.database.sql.datamanager;

public enum DataKind {Measuring, Scattered};
