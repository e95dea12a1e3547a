/*
 * Holds an immutable pair of from and to values; neither is checked, and either may be null.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.protocol;

public class TransferTimePeriod {
  final Long m_From;
  final Long m_To;

  public TransferTimePeriod(final Long from, final Long to) {
    m_From = from;
    m_To = to;
  }

  public Long getFrom() {
    return m_From;
  }

  public Long getTo() {
    return m_To;
  }
}
