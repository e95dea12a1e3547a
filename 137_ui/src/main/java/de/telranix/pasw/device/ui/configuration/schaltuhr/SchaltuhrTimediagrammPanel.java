package de.telranix.pasw.device.ui.configuration.schaltuhr;

import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.GroupLayout;
import javax.swing.JPanel;

public class SchaltuhrTimediagrammPanel extends JPanel {

	
	/** Konstruktor */
	public SchaltuhrTimediagrammPanel() {
		initComponents();
    }

	private static final Color GANTTCOLOR = Color.RED;
	private static final float[] PRIM_LINE_STIPPLE = { 1, 1 };
	private static final float[] TER_LINE_STIPPLE = { 1, 5 };
	private static final Stroke SEC_STIPPLE_STROKE = new BasicStroke(
			1.0f,
	        BasicStroke.CAP_BUTT,
	        BasicStroke.JOIN_MITER,
	        1.0f,
	        PRIM_LINE_STIPPLE, // dash
	        1.0f); //dash_phase
	private static final Stroke TER_STIPPLE_STROKE = new BasicStroke(
			1.0f,
	        BasicStroke.CAP_BUTT,
	        BasicStroke.JOIN_MITER,
	        1.0f,
	        TER_LINE_STIPPLE, // dash
	        1.0f); // dash_phase

	private int m_HoursOn;
	private int m_MinutesOn;
	private int m_HoursOff;
	private int m_MinutesOff;
	private DayOfWeek m_DayOn1;
	private DayOfWeek m_DayOn2;
	private DayOfWeek m_DayOff1;
	private DayOfWeek m_DayOff2;
	
	
	/** Neue Parameter */
	public void setParameters( int hourson, int minuteson, DayOfWeek dayon1, DayOfWeek dayon2, 
			int hoursoff, int minutesoff, DayOfWeek dayoff1, DayOfWeek dayoff2) {
		m_HoursOn = hourson; 
		m_MinutesOn = minuteson;
		m_DayOn1 = dayon1;
		m_DayOn2 = dayon2;
		m_HoursOff = hoursoff;
		m_MinutesOff = minutesoff;
		m_DayOff1 = dayoff1;
		m_DayOff2 = dayoff2; 
		// Values are not checked here. paint validates them and skips the bars if they are out of
		// range.
		repaint();
	}

	
	/** Get color of gantt lines, that visualize active areas of schaltuhr */
    public Color getGanttColor() {
		return GANTTCOLOR;
	}
    
	@Override
	public void paint(Graphics g) {
		super.paint(g);
		
		int diagleft = 5;
		int diagtop = 5;

		int diagwidth = getWidth() - 5 - diagleft;
		int diagheight = getHeight() - 5 - diagtop;

		FontMetrics fontmetrics = g.getFontMetrics();
		final int textheight = fontmetrics.getHeight();
		
		// This reserves a row below the frame for the day names.
		diagheight -= textheight + 5;
		
		/* Wochentage ab dem lokalen ersten Tag der Woche anordnen */
		Calendar calendar = Calendar.getInstance();
		int firstday = calendar.getFirstDayOfWeek(); // Sunday = 1 in Java, which is DayOfWeek.Sunday
		List<DayOfWeek> weekdays = new ArrayList<DayOfWeek>(7);
		for( int i=0; i<7; i++) {
			int dow = firstday-1 + i; // [0..6]
			dow = dow % 7;
			weekdays.add(DayOfWeek.values()[dow+1]);
		}
		
		Graphics2D g2d = (Graphics2D) g;
		Color oldColor = g2d.getColor();
		Stroke oldStroke = g2d.getStroke();
		try {
			g2d.setColor(Color.BLACK);
			g2d.drawRect(diagleft, diagtop, diagwidth, diagheight);
			int daywidth = diagwidth / 7;
			for( int i=0; i<7; i++) {
				// Gestrichelte Linie je Tag
				g2d.setStroke(SEC_STIPPLE_STROKE);
				// The + 5 matches diagleft.
				int xcoord = i * daywidth + 5;
				g2d.drawLine(xcoord, diagtop, xcoord, diagheight + diagtop);

				// Punktierte linie zwischen gestrichelten Linie
				g2d.setStroke(TER_STIPPLE_STROKE);

				// j = 0 redraws the day line itself. j = 1..3 add dotted lines at 6, 12 and 18 h.
				for( int j=0; j<4; j++) {
					int xcoord2 = xcoord + (j * daywidth / 4);
					g2d.drawLine(xcoord2, diagtop, xcoord2, diagtop + diagheight);
				}

				String text = weekdays.get(i).getShortDayName();
				int textwidth = fontmetrics.stringWidth(text);
				int relpos = (daywidth - textwidth) / 2;
				// A name wider than its column starts at the day line instead of left of it.
				if( relpos < 0) relpos = 0;
				g2d.drawString(text, (int)(xcoord + relpos), (int)(diagheight + diagtop + 2+textheight));
			}
			
			// Die Daten sind valide genug, um eine Gantt zu malen
			boolean paintlines = true;
			if( m_DayOn1 == null) paintlines = false;
			if( DayOfWeek.NotUsed.equals(m_DayOn1)) paintlines = false;
			if( m_DayOn2 == null) paintlines = false;
			if( DayOfWeek.NotUsed.equals(m_DayOn2)) paintlines = false;
			if( m_DayOff1 == null) paintlines = false;
			if( DayOfWeek.NotUsed.equals(m_DayOff1)) paintlines = false;
			if( m_DayOff2 == null) paintlines = false;
			if( DayOfWeek.NotUsed.equals(m_DayOff2)) paintlines = false;
			if( m_HoursOn > 23 || m_HoursOn < 0) paintlines = false;
			if( m_MinutesOn > 59 || m_MinutesOn < 0) paintlines = false;
			if( m_HoursOff > 23 || m_HoursOff < 0) paintlines = false;
			if( m_MinutesOff > 59 || m_MinutesOff < 0) paintlines = false;

			if( paintlines) {
				drawTimeGantt( g, diagleft, diagwidth, diagtop, diagheight, firstday);
			}
		} finally {
			g2d.setStroke(oldStroke);
			g2d.setColor(oldColor);
		}
	}
	
	/* Gantt fuer die Schaltzeiten zeichnen */
	private void drawTimeGantt( Graphics graphics, int diagleft, int diagwidth, int diagtop, int diagheight, int firstday) {
		int startTime = m_HoursOn*60 + m_MinutesOn;
		int endTime = m_HoursOff*60 + m_MinutesOff;
		// This maps an ordinal onto a diagram column 0..6 counted from the locale's first day, and
		// the + 7 keeps the value non-negative before % 7. With firstday = 2, Sunday (ordinal 1)
		// gives (0 - 1 + 7) % 7 = 6, the last column.
		int dayon1 = (m_DayOn1.ordinal() - 1) - (firstday-1) + 7; // Zeigt auf Gantt-Bereich, 0-6
		dayon1 = dayon1 % 7;
		int dayon2 = (m_DayOn2.ordinal() - 1) - (firstday-1) + 7;
		dayon2 = dayon2 % 7;
		int dayoff1 = (m_DayOff1.ordinal() - 1) - (firstday-1) + 7; // Zeigt auf Gantt-Bereich, 0-6
		dayoff1 = dayoff1 % 7;
		int dayoff2 = (m_DayOff2.ordinal() - 1) - (firstday-1) + 7;
		dayoff2 = dayoff2 % 7;

		int dayofweek;
		boolean active = false;
		int start = -1;
		
		// Gantt ueber die Woche ausfuellen
		for( dayofweek=0; dayofweek <= 6; dayofweek++) {

			// Fall 1: Zeit geht nicht ueber Mitternacht hinweg / ist innerhalb eines Tages
			if( !active && endTime >= startTime) {
				// Start-Bereich, 0-6
				// Fall 1.1: Die Start/End-Tage sind aufsteigend zueinander sortiert
				if( dayon1 <= dayon2) {
					if( dayon1 <= dayofweek && dayon2 >= dayofweek) {
						active = true;
						start = (dayofweek*1440) + startTime;
					}
				} else {
					// Fall 1.2: Die Start/End-Tage sind nicht aufsteigend zueinander sortiert
					if( dayon1 <= dayofweek || dayon2 >= dayofweek) {
						active = true;
						start = (dayofweek*1440) + startTime;
					}
				}
			}

			// Ende einer aktiven Gantt suchen
			if( active) {
				if( dayoff1 <= dayoff2) {
					if( dayoff1 <= dayofweek && dayoff2 >= dayofweek) {
						// Schaltzeit endet an diesem Tag
						active = false;
						int end = (dayofweek*1440) + endTime;
						if( end > start) {
							drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, start, end);
						} else if( end < start) { 
							// Die Schaltzeit ist ueber das Ende der Woche hinausgegangen
							drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, start, 10080);
							drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, 0, end);
						}
					}
				} else if( dayoff1 <= dayofweek || dayoff2 >= dayofweek) {
					// Schaltzeit endet an diesem Tag
					active = false;
					int end = (dayofweek*1440) + endTime;
					if( end > start) {
						drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, start, end);
					} else if( end < start) { 
						// Die Schaltzeit ist ueber das Ende der Woche hinausgegangen
						drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, start, 10080);
						drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, 0, end);
					}
				}
			}

			// Fall 2: Zeit geht ueber Mitternacht hinaus, der Endtag kommt nach dem Starttag.
			// Das Ende wird an einem spaeteren Tag gesucht -> oben
			if( !active && endTime < startTime) {
				if( dayon1 <= dayon2) {
					if( dayon1 <= dayofweek && dayon2 >= dayofweek) {
						active = true;
						start = (dayofweek*1440) + startTime;
					}
				} else {
					if( dayon1 <= dayofweek || dayon2 >= dayofweek) {
						active = true;
						start = (dayofweek*1440) + startTime;
					}
				}
			}
		}
		
		// Wenn nach der Schleife die Zeit immer noch aktiv ist, geht sie ueber das Ende der Woche hinaus
		if( active) {
			drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, start, 10080);
			// Ende finden
			if( dayoff1 <= dayoff2) {
				dayofweek = dayoff1;
				int end = (dayofweek*1440) + endTime;
				if( end > 0) {
					drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, 0, end);
				}
			} else {
				dayofweek = 0;
				int end = (dayofweek*1440) + endTime;
				if( end > 0) {
					drawGantt( graphics, diagleft, diagwidth, diagtop, diagheight, 0, end);
				}
			}
		}
	}

	/* Zeichnet eine entsprechende Gantt */
	private void drawGantt( Graphics graphics, int leftx, int width, int topy, int height, int start, int ende) {
		// Spans with ende <= start draw nothing.
		if( ende > start) {
			// This gives pixels per minute over one week. For width 700, 701 / 10080 ≈ 0.0695 px
			// per minute, so about 100 px per day.
			double scalex = (((double)width + 1) / 10080);
			int leftcoord = (int) (leftx + Math.round(start * scalex));
			int rightcoord = (int) (leftx + Math.round(ende * scalex));
			// The bar is 10 px high and centred vertically in the diagram.
			int topcoord = topy + (height - 10)/2;
			Color oldcolor = graphics.getColor();
			graphics.setColor(GANTTCOLOR);
			// Very short spans are widened to 1 px so they stay visible.
			if( (rightcoord - leftcoord) >= 1) {
				graphics.fillRect(leftcoord, topcoord, rightcoord - leftcoord, 10);
			} else {
				graphics.fillRect(leftcoord, topcoord, 1, 10);
			}
			graphics.setColor(oldcolor);
		}
	}
	
	
    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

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
