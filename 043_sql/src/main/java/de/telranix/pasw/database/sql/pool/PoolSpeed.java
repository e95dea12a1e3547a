/*
 * Speed setting kept by ConnectionPool and passed to both of its pools.
 */
package de.telranix.pasw.database.sql.pool;

public enum PoolSpeed
{
  FAST, SLOW;
}
