package de.telranix.pasw.device.umg103plusbase.modbus.storage.progressbar;

import de.telranix.pasw.tasks.Task;

import java.util.function.Supplier;

/**
 * Maps a caller-chosen value range onto task positions startTaskPos..endTaskPos. It does nothing
 * unless the system property toggle is set.
 */
public class ProgressbarLogic
{
  private static final String FEATURE_NAME_PROGRESS = "pasw-feature-pa-pql-show-synchronize-progress";

  private final Task m_Task;

  private final int m_StartTaskPos;
  private final int m_EndTaskPos;
  private final int m_SectionLength;

  private Integer m_StartValue;
  private Supplier<Integer> m_EndValueSupplier;
  private Supplier<Integer> m_TempEndValueSupplier;

  private int m_LastValue = -1;


  public ProgressbarLogic( Task task, int startTaskPos, int endTaskPos )
  {
    m_Task = task;
    m_StartTaskPos = startTaskPos;
    m_EndTaskPos = endTaskPos;
    m_SectionLength = m_EndTaskPos - m_StartTaskPos;
  }

  public static boolean isActivated()
  {
    // Read on every call, so the toggle can change at runtime. Only "true", in any letter case,
    // enables it.
    return Boolean.valueOf( System.getProperty( FEATURE_NAME_PROGRESS, "false" ) );
  }

  /**
   * Liefert den Namen des Feature-Toggles.
   */
  static String getToggleName()
  {
    return FEATURE_NAME_PROGRESS;
  }

  public static void setTotalLength( int size, Task task )
  {
    if ( isActivated() )
    {
      // Each unit of size becomes 1000 work units, e.g. size 3 gives 3000.
      task.setWorkload( size * 1000 );
    }
  }

  public Task getTaskbar()
  {
    return m_Task;
  }

  public Integer getStartValue()
  {
    return m_StartValue;
  }

  public void setStartValue( int startValue )
  {
    m_StartValue = startValue;
  }

  public boolean hasStartValueSet()
  {
    return m_StartValue != null;
  }

  public void setEndValueSupplier( Supplier<Integer> endValueSupplier )
  {
    this.m_EndValueSupplier = endValueSupplier;
  }

  public void setTempEndValueSupplier( Supplier<Integer> endValueSupplier )
  {
    this.m_TempEndValueSupplier = endValueSupplier;
  }

  /**
   * Drops the temporary supplier so setValue uses the regular end supplier again.
   */
  public void restoreEndValueSupplier()
  {
    this.m_TempEndValueSupplier = null;
  }

  /**
   * When activated, it requires setStartValue and an end supplier beforehand; a null start value
   * would fail on unboxing.
   */
  public void setValue( int value )
  {
    if ( !isActivated() )
    {
      return;
    }
    // m_LastValue starts at -1, so the first call is computed unless it passes -1.
    if ( value == m_LastValue )
    {
      // Wenn der Wert sich nicht aendert, nichts berechnen und auch nicht setzen.
      return;
    }
    m_LastValue = value;

    int approxEndValue;
    if ( m_TempEndValueSupplier != null )
    {
      approxEndValue = m_TempEndValueSupplier.get();
    }
    else
    {
      approxEndValue = m_EndValueSupplier.get();
    }

    // Float math avoids integer truncation. For example, with task range 0..1000, start 100, end
    // 300 and value 200: round(100*1000/200) + 0 = 500.
    int position =
                 // Hier ist der Wert relativ zum Start-Wert. Intern muss dieser erst normiert werden auf die Taskbar-Position
                 Math.round(
                             // Normierung des Wertes und Skalierung auf die Laenge der Taskbar
                             (value - m_StartValue) * 1f * m_SectionLength /
                                       // Laenge des Wertebereichs
                                       (approxEndValue - m_StartValue) )
                 // Die skalierte Taskbarposition muss auf dem eigentlichen Bereich aufgesetzt werden, indem noch der Start-Wert dazu addiert wird.
                 + m_StartTaskPos;
    // Never moves backward, even if a larger end estimate would lower the position.
    if ( position < m_Task.getWorkDone() )
    {
      return; // Nur vorwaerts soll es gehen!
    }
    // Clamps into the section so one section never writes into its neighbour's range.
    if ( position > m_EndTaskPos )
    {
      m_Task.setWorkDone( m_EndTaskPos );
    }
    else if ( position < m_StartTaskPos )
    {
      m_Task.setWorkDone( m_StartTaskPos );
    }
    else
    {
      m_Task.setWorkDone( position );
    }
  }

  public void finishSection()
  {
    if ( !isActivated() )
    {
      return;
    }
    // Jumps to the section end regardless of the last value passed to setValue.
    m_Task.setWorkDone( m_EndTaskPos );
  }
}
