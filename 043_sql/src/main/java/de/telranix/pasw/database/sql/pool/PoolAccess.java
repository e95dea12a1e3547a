/*
 * ConnectionPool passes READ to its read-only pool and WRITE to its read-write pool.
 */
package de.telranix.pasw.database.sql.pool;

public enum PoolAccess
{
  READ, WRITE;
}
