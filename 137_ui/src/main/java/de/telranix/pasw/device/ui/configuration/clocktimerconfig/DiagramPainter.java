/*
 * Draws a one-week timer diagram onto a Graphics2D given at construction: a border, day columns
 * with hour marks and labels, and red time bars. Each public drawing method sets its own color or
 * stroke and restores the previous ones in a finally block, so the calls may come in any order.
 * getDiagHeightIntern reserves room below the grid for a row of hour numbers and a row of day
 * names, and the border, grid lines and bars all use it for their bottom edge.
 */
package de.telranix.pasw.device.ui.configuration.clocktimerconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.util.List;

public class DiagramPainter
	{
	private static final int DAYSPERWEEK = 7;
	private static final int HOURSPERDAY = 24;
	private static final int MINUTESPERHOUR = 60;
	private static final Color BORDERCOLOR = Color.BLACK;
	private static final Color AXISCOLOR = Color.BLACK;
	private static final Color GANTTCOLOR = Color.RED;	
	private static final int MINGANTTWIDTH = 1;	
	private static final int GANTTHEIGHT = 10;	
	private static final float[] PATTERN_DOTTED = new float[] {1f, 1f};
	private static final float[] PATTERN_WIDEDOTTED = new float[] {1f, 5f};
	private static final Stroke STROKE_DOTTEDLINE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, PATTERN_DOTTED , 1f);
	private static final Stroke STROKE_WIDEDOTTEDLINE = new BasicStroke(1f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1f, PATTERN_WIDEDOTTED , 1f);
	private static final int PARTSPERDAY = 3;
	private static final int TEXTMARGIN = 5;
	private static final int AXISTEXTDIST = 2;
	
	private final Graphics2D m_G2d;
	private final int m_DiagLeft;
	private final int m_DiagTop;
	private final int m_DiagWidth;
	private final int m_DiagHeight;
	
	
	public DiagramPainter(Graphics2D g2d, int diagleft, int diagtop, int diagwidth, int diagheight)
		{
		m_G2d = g2d;
		m_DiagLeft = diagleft;
		m_DiagTop = diagtop;
		m_DiagWidth = diagwidth;
		m_DiagHeight = diagheight;
		}
	
	public void drawRect()
		{
		Color oldColor = m_G2d.getColor();
		try
			{
			m_G2d.setColor(BORDERCOLOR);
			m_G2d.drawRect(m_DiagLeft, m_DiagTop, m_DiagWidth, getDiagHeightIntern());
			}

		finally
			{
			m_G2d.setColor(oldColor);
			}
		}
	
	/**
	 * Height of the drawn grid: the full height less two text lines, the bottom text margin and
	 * two axis gaps; with height 100 and text height 15 this gives 100 - 30 - 5 - 4 = 61.
	 */
	private int getDiagHeightIntern()
		{
		FontMetrics fontmetrics = m_G2d.getFontMetrics();
		int textheight = fontmetrics.getHeight();
		return m_DiagHeight - 2 * textheight - TEXTMARGIN - 2 * AXISTEXTDIST;
		}
	
	private int getDiagramBottomCoord()
		{
		return m_DiagTop + getDiagHeightIntern();
		}
	
	/**
	 * Reads the first seven list entries, so the list must hold seven days, as DayOfWeekList does.
	 * Each column gets a dotted left line, wide-dotted lines at thirds of the day labelled 0, 8
	 * and 16, and the short day name centered at the bottom, or at the column's left edge if the
	 * name is wider than the column.
	 */
	public void drawAxis(List<DayOfWeek> sortedDaysList)
		{
		if(sortedDaysList == null)
			return;
		
		Color oldColor = m_G2d.getColor();
		Stroke oldStroke = m_G2d.getStroke();
		try
			{
			m_G2d.setColor(AXISCOLOR);
			
			int daywidth = m_DiagWidth / sortedDaysList.size();
			int diagBottom = getDiagramBottomCoord();
			
			for(int dayindex = 0; dayindex < DAYSPERWEEK; dayindex++)
				{
				DayOfWeek dow = sortedDaysList.get(dayindex);
				
				m_G2d.setStroke(STROKE_DOTTEDLINE);
				int xcoord = dayindex * daywidth + m_DiagLeft;
				m_G2d.drawLine(xcoord, m_DiagTop, xcoord , diagBottom);
				
				m_G2d.setStroke(STROKE_WIDEDOTTEDLINE);
				for(int j = 0; j < PARTSPERDAY; j++)
					{
					int xcoord2 = xcoord + j * daywidth / PARTSPERDAY;
					m_G2d.drawLine(xcoord2, m_DiagTop, xcoord2 , diagBottom);
					
					drawHourString(Math.round(j * HOURSPERDAY / (float)PARTSPERDAY), xcoord2);
					}
				
				String text = dow.getShortDayName();
				FontMetrics fontmetrics = m_G2d.getFontMetrics();
				int textwidth = fontmetrics.stringWidth(text);
				int relpos = Math.max((daywidth - textwidth) / 2, 0);
				m_G2d.drawString(text, xcoord + relpos, m_DiagTop + m_DiagHeight - TEXTMARGIN);
				}
			}
		
		finally
			{
			m_G2d.setStroke(oldStroke);
			m_G2d.setColor(oldColor);
			}
		}
	
	/**
	 * Centers the hour number on its grid line, with its baseline one text height plus the axis
	 * gap below the grid.
	 */
	private void drawHourString(int hour, int hourCoord)
		{
		String text = String.format("%d", hour);
		FontMetrics fontmetrics = m_G2d.getFontMetrics();
		int textwidth = fontmetrics.stringWidth(text);
		int diagBottom = getDiagramBottomCoord();
		m_G2d.drawString(text, hourCoord - textwidth / 2, diagBottom + AXISTEXTDIST + fontmetrics.getHeight());
		}
	
	/**
	 * Turns a day column and minutes within that day into minutes since the start of the week; day
	 * 2 from 90 to 150 spans minutes 2970 to 3030.
	 */
	public void drawTimeGantt(int dayindex, int startTime, int endTime)
		{
		int start = dayindex * HOURSPERDAY * MINUTESPERHOUR + startTime;
		int end = dayindex * HOURSPERDAY * MINUTESPERHOUR + endTime;
		drawGantt(start, end);
		}
	
	private void drawGantt(int start, int end)
		{
		// Pixels per minute of the week; for a width of 1007 this is 1008 / 10080 = 0.1, so minute
		// 2970 lands 297 pixels right of the left edge.
		double scalex = (m_DiagWidth + 1.0) / (DAYSPERWEEK * HOURSPERDAY * MINUTESPERHOUR);
		
		int leftcoord = (int) (m_DiagLeft + Math.round(start * scalex));
		int rightcoord = (int) (m_DiagLeft + Math.round(end * scalex));
		
		int topcoord = m_DiagTop + (getDiagHeightIntern() - GANTTHEIGHT) / 2;
		
		Color oldcolor = m_G2d.getColor();
		m_G2d.setColor(GANTTCOLOR);
		try
			{
			// The bar is at least one pixel wide, so very short or empty periods still show, and
			// it sits vertically centered in the grid.
			m_G2d.fillRect(leftcoord, topcoord, Math.max(MINGANTTWIDTH, rightcoord - leftcoord), GANTTHEIGHT);
			}
		
		finally
			{
			m_G2d.setColor(oldcolor);
			}
		}
	}
