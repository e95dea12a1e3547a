/*
 * Possible outcomes of a database test, including older or newer storage formats.
 */
package de.telranix.pasw.database;

public enum DatabaseTestResult
{
    OK,
    Failed,
    OldFormat,
    NewerFormat
}
