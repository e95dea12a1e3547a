/*
 * Immutable record that ties an IValue to the Project it belongs to and to a start and end time.
 * The constructor rejects a missing value, a missing project or an empty or reversed time span, so
 * every instance that exists satisfies all three rules.
 */
package de.telranix.pasw.db.impl.algos.model;

import de.telranix.pasw.value.core.api.IValue;

import org.netbeans.api.project.Project;

public class Info {

  private final IValue m_Value;

  private final long m_StartTime;

  private final long m_EndTime;

  private final Project m_Project;

  public Info(IValue val, long start, long end, Project project) {
    m_Value = val;
    m_StartTime = start;
    m_EndTime = end;
    m_Project = project;
    
    // Fields are assigned before the checks, but a failing check throws, so no partly valid
    // instance escapes.
    if (m_Value == null) {
      throw new IllegalStateException("IValue is NULL");
    }

    if (m_Project == null) {
      throw new IllegalStateException("Project isNULL");
    }

    // Equal times are rejected as well as reversed ones: start 5 and end 5 throws.
    if (start >= end) {
      throw new IllegalStateException(String.format("Start time (%d) > end time (%d)", start, end));
    }
  }

  /** Retrieves Value 
   * @return the value
   */
  public IValue getValue() {
    return m_Value;
  }

  /**
   * retrieves start time
   * @return the startTime
   */
  public long getStartTime() {
    return m_StartTime;
  }

  /**
   * retrieves endtime
   * @return the endTime
   */
  public long getEndTime() {
    return m_EndTime;
  }

  /**
   * retrieves project
   */
  public Project getProject() {
    return m_Project;
  }
}
