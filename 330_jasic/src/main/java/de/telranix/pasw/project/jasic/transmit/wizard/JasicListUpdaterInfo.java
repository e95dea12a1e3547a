/*
 * Mutable holder collecting jasic entry strings in insertion order, the first free slot position
 * and an error message, filled through setters and read back through getters.
 */
package de.telranix.pasw.project.jasic.transmit.wizard;

import java.util.ArrayList;
import java.util.List;

public class JasicListUpdaterInfo {
  private final List<String> m_ResultList = new ArrayList<>();
  /**
   * -1 marks no position found; any negative value counts as not found.
   */
  private int m_FirstFreeSlotPosition = -1;
  private String m_Error = null;

  public void addJasicEntry(String entry) {
    this.m_ResultList.add(entry);
  }

  public boolean firstFreeSlotPositionNotYetFound() {
    return getFirstFreeSlotPosition() < 0;
  }

  public void setFirstFreeSlotPosition(int position) {
    this.m_FirstFreeSlotPosition = position;
  }

  public void setError(String err) {
    this.m_Error = err;
  }

  public List<String> getJasicEntries() {
    return this.m_ResultList;
  }

  public int getFirstFreeSlotPosition() {
    return this.m_FirstFreeSlotPosition;
  }

  public String getError() {
    return this.m_Error;
  }
}
