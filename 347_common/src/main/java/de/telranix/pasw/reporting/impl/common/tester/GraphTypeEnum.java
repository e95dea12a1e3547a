/*
 * Names the graph kinds a report test can draw: histogram, time line or none.
 */
package de.telranix.pasw.reporting.impl.common.tester;

public enum GraphTypeEnum
{
  Histogram,
  TimeLine,
  None;
}
