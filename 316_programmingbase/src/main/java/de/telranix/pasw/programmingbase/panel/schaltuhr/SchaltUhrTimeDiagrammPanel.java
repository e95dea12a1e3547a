package de.telranix.pasw.programmingbase.panel.schaltuhr;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Locale;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

/**
 * Panel fuer das Schaltzeiten-Diagramm einer Schaltuhr.
 */
public class SchaltUhrTimeDiagrammPanel extends JPanel
{
  /** Die Farbe, die bei einem Balken im Gantt-Diagramm verwendet wird. */
  private static final Color GANTTCOLOR = Color.RED;

  /**
   * Day borders use a 1 px dash and 1 px gap. The six-hour lines use a 1 px dash and a 5 px gap,
   * so they look lighter.
   */
  private static final float DAY_LINE_STIPPLE[]   = { 1.0f, 1.0f };
  private static final float SIXHOUR_LINE_STIPPLE[] = { 1.0f, 5.0f };

  private static final Stroke DAY_STIPPLE_STROKE =
    new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
      BasicStroke.JOIN_MITER, 1.0f, DAY_LINE_STIPPLE, 1.0f);

  private static final Stroke SIXHOUR_STIPPLE_STROKE =
    new BasicStroke(1.0f, BasicStroke.CAP_BUTT,
      BasicStroke.JOIN_MITER, 1.0f, SIXHOUR_LINE_STIPPLE, 1.0f);

  /** Stunden, zu denen eingeschaltet werden soll. */
  private int m_HoursOn;
  /** Minuten, zu denen eingeschaltet werden soll. */
  private int m_MinutesOn;
  /** Sekunden, zu denen eingeschaltet werden soll. */
  private int m_SecondsOn;

  /** Stunden, zu denen ausgeschaltet werden soll. */
  private int m_HoursOff;
  /** Minuten, zu denen ausgeschaltet werden soll. */
  private int m_MinutesOff;
  /** Sekunden, zu denen ausgeschaltet werden soll. */
  private int m_SecondsOff;

  /** Tage, an denen eingeschaltet werden soll. */
  private int m_DayOn1;
  private int m_DayOn2;
  /** Tage, an denen ausgeschaltet werden soll. */
  private int m_DayOff1;
  private int m_DayOff2;

  /**
   * Konstruktor.
   */
  public SchaltUhrTimeDiagrammPanel()
  {
    initComponents();
  }

  /**
   * Values are stored unchecked. Invalid ones only suppress the bars in paint. drawTimeGantt
   * shifts the day numbers into columns.
   */
  public void setParameters(int hourson, int minuteson, int secondson,
                            int dayon1, int dayon2,
                            int hoursoff, int minutesoff, int secondsoff,
                            int dayoff1, int dayoff2)
  {
    m_HoursOn = hourson;
    m_MinutesOn = minuteson;
    m_SecondsOn = secondson;
    m_DayOn1 = dayon1;
    m_DayOn2 = dayon2;

    m_HoursOff = hoursoff;
    m_MinutesOff = minutesoff;
    m_SecondsOff = secondsoff;
    m_DayOff1 = dayoff1;
    m_DayOff2 = dayoff2;

    repaint();
  }

  /**
   * Liefert die Farbe, die bei einem Balken im Gantt-Diagramm verwendet wird.
   *
   * @return Die Balken-Farbe.
   */
  public Color getGanttColor()
  {
    return(GANTTCOLOR);
  }

  @Override
  public void paint(Graphics g)
  {
    super.paint(g);

    // Position und Abmessung des eigentlichen Diagrams bestimmen.

    int diagleft = 5;
    int diagtop = 5;

    int diagwidth = getWidth() - diagleft - diagleft;
    int diagheight = getHeight() - diagtop - diagtop;
    FontMetrics fontmetrics = g.getFontMetrics();
    int textheight = fontmetrics.getHeight();

    // Reserves one line of text plus 5 px below the frame for the day names, which are drawn at
    // diagtop + diagheight + 2 + textheight.
    diagheight -= textheight + 5;

    /*
     * Ermittle, welches der "erste" Tag der Woche ist.
     * Der weekdays-Array wird damit so aufgefuellt, dass darin
     * die Tage in der dauerhaften Reihenfolge
     * stehen, aber (im Array) am Anfang der Tag steht, der
     * im ausgewaehlten Locale als der 'erste' Tag der Woche angesehen wird.
     */

    Calendar calendar = Calendar.getInstance();
    int firstday = calendar.getFirstDayOfWeek();
    int[] weekdays = new int[7];

    for (int i = 0; i < 7; i++)
    {
      // Column i shows Calendar day (firstday + i - 1) % 7 + 1. With firstday 2 (Monday), column 0
      // is Monday, and column 6 gives 0, which daynames[1] shows as Sunday.
      int dow = firstday + i - 1;

      dow %= 7;
      weekdays[i] = dow;
    }

    DateFormatSymbols dfs =
      DateFormatSymbols.getInstance(Locale.getDefault());
    String[] daynames = dfs.getShortWeekdays();
    Graphics2D g2d = (Graphics2D)g;
    Color oldColor = g2d.getColor();
    Stroke oldStroke = g2d.getStroke();
    
    // Stroke and color are put back afterwards, so later painting with this Graphics is
    // unaffected.
    try
    {
      g2d.setColor(Color.BLACK);
      g2d.drawRect(diagleft, diagtop, diagwidth, diagheight);
  
      /*
       * Zeichne die einzelnen Tage und ein helle Rasterung mit senkrechten
       * Linien, die jeweils in 6-Stunden-Abstaenden einen Strich zeigen.
       */
      int daywidth = (diagwidth / 7);
  
      // daywidth is truncated. For example, diagwidth 390 gives 55 px per day and 5 px left over
      // at the right.
      for (int i = 0; i < 7; i++)
      {
        // Senkrechte Linie linksbuendig zum Tag i malen
        g2d.setStroke(DAY_STIPPLE_STROKE);
  
        int xcoord = diagleft + (i * daywidth);
  
        g2d.drawLine(xcoord, diagtop, xcoord, diagheight + diagtop);
  
        g2d.setStroke(SIXHOUR_STIPPLE_STROKE);
  
        // j = 0 falls on the day line. The loop draws the 0, 6, 12 and 18 hour marks.
        for (int j = 0; j < 4; j++)
        {
          int xcoord2 = xcoord + ((j * daywidth) / 4);
  
          g2d.drawLine(xcoord2, diagtop,
            xcoord2, diagtop + diagheight);
        }
  
        // Zeichne den Tagesnamen.
  
        String text = daynames[(weekdays[i] % 7) + 1];
        int textwidth = fontmetrics.stringWidth(text);
        int relpos = (daywidth - textwidth) / 2;
  
        // A name wider than its column starts at the column's left edge instead of reaching into
        // the previous column.
        if (relpos < 0)
        {
          relpos = 0;
        }
  
        g2d.drawString(text, xcoord + relpos, diagtop + diagheight + 2 +
          textheight);
      }
  
      /*
       * Zeichne nun die Gantt-Balken. Man braucht dazu zunaechst den Zeitpunkt
       * des Einschaltens und des Ausschaltens. Darstellbar ist nur ein Zyklus
       * von einer Woche.
       */
  
      boolean paintlines = true;
  
      // Any day of -1, or any time field outside 0..23 or 0..59, leaves the grid drawn without
      // bars.
      if (m_DayOn1 == -1)
      {
        paintlines = false;
      }
  
      if (m_DayOn2 == -1)
      {
        paintlines = false;
      }
  
      if (m_DayOff1 == -1)
      {
        paintlines = false;
      }
  
      if (m_DayOff2 == -1)
      {
        paintlines = false;
      }
  
      if ((m_HoursOn > 23) || (m_HoursOn < 0))
      {
        paintlines = false;
      }
  
      if ((m_MinutesOn > 59) || (m_MinutesOn < 0))
      {
        paintlines = false;
      }
  
      if ((m_SecondsOn > 59) || (m_SecondsOn < 0))
      {
        paintlines = false;
      }
  
      if ((m_HoursOff > 23) || (m_HoursOff < 0))
      {
        paintlines = false;
      }
  
      if ((m_MinutesOff > 59) || (m_MinutesOff < 0))
      {
        paintlines = false;
      }
  
      if ((m_SecondsOff > 59) || (m_SecondsOff < 0))
      {
        paintlines = false;
      }
  
      if (paintlines)
      {
        drawTimeGantt(g, diagleft, diagwidth, diagtop, diagheight, firstday);
      }
    }
    finally
    {
        g2d.setStroke(oldStroke);
        g2d.setColor(oldColor);
    }
  }

  /**
   * Zeichnet Zeitbalken fuer diejenigen Zeitabschnitte, die zwischen den
   * Zeitpunkten des Ein- und Ausschaltens liegen.
   *
   * @param graphics Das Graphics-Object, in das gezeichnet wird.
   * @param diagleft Linke Koordinate des zu bezeichnenden Diagramms.
   * @param diagwidth Breite des zu bezeichnenden Diagramms.
   * @param diagtop Obere Koordinate des zu bezeichnenden Diagramms.
   * @param diagheight Hoehe des zu bezeichnenden Diagramms.
   * @param firstday Erster Tag der Woche.
   */
  private void drawTimeGantt(
    Graphics graphics,
    int diagleft, int diagwidth, int diagtop, int diagheight,
    int firstday)
  {
    // Times are seconds from midnight, e.g. 05:30:00 gives 5*3600 + 30*60 = 19800. Bar positions
    // are seconds from the start of column 0, up to 7*86400 = 604800.
    int startTime = (m_HoursOn * 3600) + (m_MinutesOn * 60) + m_SecondsOn;
    int endTime = (m_HoursOff * 3600) + (m_MinutesOff * 60) + m_SecondsOff;
    // Shifts a day number to its column so the bars line up with the labels. With firstday 2, day
    // 1 maps to column 0 and day 0 to column 6. Adding 7 keeps the result non-negative for days
    // 0..6.
    int dayon1 = m_DayOn1 - (firstday - 1);

    dayon1 += 7;
    dayon1 %= 7;

    int dayon2 = m_DayOn2 - (firstday - 1);

    dayon2 += 7;
    dayon2 %= 7;

    int dayoff1 = m_DayOff1 - (firstday - 1);

    dayoff1 += 7;
    dayoff1 %= 7;

    int dayoff2 = m_DayOff2 - (firstday - 1);

    dayoff2 += 7;
    dayoff2 %= 7;

    /*
     * Ein Druckbereich laeuft von der Startzeit bis zur Endzeit pro Tag.
     * Beispiel: Start-Tag ist Mo 05:30, End-Tag ist Fr 11:25.
     * Die daraus resultierenden Flaechen fuer einen Wochen-Umlauf sind:
     * Mo 05:30 bis Mo 24:00
     * Di 00:00 bis Di 24:00
     * Mi 00:00 bis Mi 24:00
     * Do 00:00 bis Do 24:00
     * Fr 00:00 bis Fr 11:25
     **/
    boolean active = false;
    // Each pass does three checks in order: open on an on-day when the window ends the same day,
    // close on an off-day, then open late when the window passes midnight. The late open comes
    // after the close check so that an overnight window is not closed on the day it starts. When
    // dayon1 > dayon2 the range wraps, e.g. 5..1 covers columns 5, 6, 0 and 1.
    int dayofweek = 0;
    int start = -1;

    // foreach dayofweek in ...
    for (; dayofweek <= 6; dayofweek++)
    {
      // Beginn der Zeit?
      if (active == false)
      {
        // Endzeit nicht vor Startzeit?
        if (endTime >= startTime)
        {
          // Kein Umlauf?
          if (dayon1 <= dayon2)
          {
            // Ja: Pruefe auf Uebereinstimmung mit d
            if ((dayon1 <= dayofweek) && (dayon2 >= dayofweek))
            {
              // EIN
              active = true;
              start = ((dayofweek * 86400) + startTime);
            }
          }

          // Umlauf?
          else
          {
            // Ja, pruefe auf <= dayon1 oder =< dayon2 
            if ((dayon1 <= dayofweek) || (dayon2 >= dayofweek))
            {
              // EIN
              active = true;
              start = ((dayofweek * 86400) + startTime);
            }
          }
        }
      }

      // Bereits an?
      if (active == true)
      {
        // Test, ob Ende der Zeit
        // Kein Umlauf?

        if (dayoff1 <= dayoff2)
        {
          // Ja:  Pruefe auf Uebereinstimmung mit d
          if ((dayoff1 <= dayofweek) && (dayoff2 >= dayofweek))
          {
            // Aus.
            active = false;

            // If end < start, the bar crosses the week boundary and is drawn as two pieces: start
            // to 604800 and 0 to end. Equal values draw nothing.
            int end = ((dayofweek * 86400) + endTime);

            if (end > start)
            {
              drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight,
                start, end);
            }
            else if (end < start)
            {
              drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight,
                start, 86400 * 7);
                drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight, 0,
                  end);
            }
          }
        }
        else
        {
          // Nein, Umlauf

          // Pruefe auf <= dayoff1 oder <= dayoff2
          if ((dayoff1 <= dayofweek) || (dayoff2 >= dayofweek))
          {
            // Aus.
            active = false;

            int end = ((dayofweek * 86400) + endTime);

            if (end > start)
            {
              drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight,
                start, end);
            }
            else if(end < start)
            {
              drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight,
                start, 86400 * 7);
              drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight, 0,
                end);
            }
          }
        }
      }

      // Einschalten, wenn die Endzeit vor der Startzeit liegt?
      if ((active == false) && (endTime < startTime))
      {
        // Gueltiger Tag ? Kein Umlauf?
        if (dayon1 <= dayon2)
        {
          // Ja: Pruefe auf Uebereinstimmung mit d
          if ((dayon1 <= dayofweek) && (dayon2 >= dayofweek))
          {
            // EIN
            active = true;
            start = ((dayofweek * 86400) + startTime);
          }
        }

        // Nein,Umlauf
        else
        {
          // Pruefe auf <= dayon1 oder =< dayon2
          if ((dayon1 <= dayofweek) || (dayon2 >= dayofweek))
          {
            // EIN
            active = true;
            start = ((dayofweek * 86400) + startTime);
          }
        }
      }
    }

    /*
     * Sind beim Verlassen der Schleife noch aktiv eingeschaltet, so wird ein
     * Streifen vom Startzeitpunkt bis zum Ende der Woche gezeichnet und
     * ein weiterer vom Wochenbeginn bis zum Endzeitpunkt.
     */
    if (active == true)
    {
      // Startstreifen bis Ende der Woche
      drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight, start,
        86400 * 7);

      // Endstreifen bis zum Endzeitpunkt
      // Ohne Umlauf der Ausschalttage: Ende am ersten Ausschalttag.
      if (dayoff1 <= dayoff2)
      {
        // Without wrap, the first off column is dayoff1. For example, dayoff1 2 at 11:25 gives
        // 2*86400 + 41100 = 213900.
        dayofweek = dayoff1;

        int end = ((dayofweek * 86400) + endTime);

        // Nur zu zeichnen, wenn nicht Null
        if (end > 0)
        {
          drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight, 0, end);
        }
      }

      // Mit Umlauf: Ende am ersten Tag der Woche.
      else
      {
        // With a wrapping off range, column 0 always counts as an off-day, so the bar ends there.
        dayofweek = 0;

        int end = ((dayofweek * 86400) + endTime);

        // Nur zu zeichnen, wenn nicht Null
        if (end > 0)
        {
          drawGantt(graphics, diagleft, diagwidth, diagtop, diagheight, 0, end);
        }
      }
    }
  }

  /**
   * Zeichnet einen farbigen Gantt-Streifen zw. zwei Zeitpunkten.
   *
   * @param graphics Graphics-Kontext, in den gezeichnet wird.
   * @param leftx Pixel-Koord. links.
   * @param width Breite in Pixeln.
   * @param topy Pixel-Koord. oben.
   * @param height Hoehe in Pixeln.
   * @param start Startzeit im Bezugsintervall.
   * @param ende Endzeit im Bezugtsintervall.
   */
  private void drawGantt(Graphics graphics,
    int leftx, int width, int topy, int height, int start, int ende)
  {
    if (ende > start)
    {
      // Pixels per second, matching the truncated day columns of the grid. With width 699, one
      // day spans 699/7 = 99 px.
      double scalex = (width / 7) / 86400.0;
      int leftcoord = (int)(leftx + Math.round(start * scalex));
      int rightcoord = (int)(leftx + Math.round(ende * scalex));
      // The 10 px bar is centred vertically in the diagram area.
      int topcoord = topy + ((height - 10) / 2);
      Color oldcolor = graphics.getColor();

      graphics.setColor(GANTTCOLOR);

      // Intervals shorter than a pixel still get a 1 px bar. At 700/604800 px per second, one
      // minute is about 0.07 px.
      if ((rightcoord - leftcoord) >= 1)
      {
        graphics.fillRect(leftcoord, topcoord, rightcoord - leftcoord, 10);
      }
      else
      {
        graphics.fillRect(leftcoord, topcoord, 1, 10);
      }

      graphics.setColor(oldcolor);
    }
  }

  /**
   * This method is called from within the constructor to initialize the form.
   * WARNING: Do NOT modify this code. The content of this method is always
   * regenerated by the Form Editor.
   */
  // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
  private void initComponents()
  {

    setName("Form"); // NOI18N

    GroupLayout layout = new GroupLayout(this);
    this.setLayout(layout);
    layout.setHorizontalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 400, Short.MAX_VALUE)
    );
    layout.setVerticalGroup(
      layout.createParallelGroup(GroupLayout.Alignment.LEADING)
      .addGap(0, 300, Short.MAX_VALUE)
    );
  }// </editor-fold>//GEN-END:initComponents
}
