/*
 * Selects which parameters DeleteStatementExecutor binds to a delete statement, and at which
 * positions.
 */
package de.telranix.pasw.database.sql.datamanager;

public enum DeleteMode { DevId, TimeRange, DevId_TimeRange, TimeRange_ValueId, TooLongData };
