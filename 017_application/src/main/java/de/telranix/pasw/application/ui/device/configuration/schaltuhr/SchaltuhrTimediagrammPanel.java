package de.telranix.pasw.application.ui.device.configuration.schaltuhr;

import de.telranix.pasw.device.configuration.DayOfWeek;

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
import javax.swing.GroupLayout.Alignment;
import javax.swing.JPanel;

public class SchaltuhrTimediagrammPanel extends JPanel
{
    private static final Color GANTTCOLOR = Color.RED;
    
    private static final float PRIM_LINE_STIPPLE[] = { 1, 1}; 
    private static final float TER_LINE_STIPPLE[] = { 1, 5}; 
    
    /**
     * {1, 1} dashes for the day lines; TER_STIPPLE_STROKE uses {1, 5} for the quarter-day lines.
     */
    private static final Stroke SEC_STIPPLE_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, PRIM_LINE_STIPPLE, 1);
    private static final Stroke TER_STIPPLE_STROKE = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 1, TER_LINE_STIPPLE, 1);
        
    private int m_HoursOn;
    private int m_MinutesOn;   
    private int m_HoursOff;
    private int m_MinutesOff;  
    
    private DayOfWeek m_DayOn1;
    private DayOfWeek m_DayOn2;
    private DayOfWeek m_DayOff1;
    private DayOfWeek m_DayOff2;
            
    /** Creates new form SchaltuhrTimediagrammPanel */
    public SchaltuhrTimediagrammPanel()
    {
        initComponents();
    }
    
    /**
     * Only stores the values and repaints. Out-of-range or NotUsed values are not rejected here;
     * they only suppress the bar in paint.
     */
    public void setParameters(int hoursOn, int minutesOn, DayOfWeek dayOn1, DayOfWeek dayOn2, 
            int hoursOff, int minutesOff, DayOfWeek dayOff1, DayOfWeek dayOff2)
    {
        this.m_HoursOn = hoursOn;
        this.m_MinutesOn = minutesOn;
        this.m_DayOn1 = dayOn1;
        this.m_DayOn2 = dayOn2;
        
        this.m_HoursOff = hoursOff;
        this.m_MinutesOff = minutesOff;
        this.m_DayOff1 = dayOff1;
        this.m_DayOff2 = dayOff2;
        
        repaint();
    }
    
    /**
     * Same constant that drawGantt fills the bars with.
     */
    public Color getGanttColor()
    {
        return GANTTCOLOR;
    }

    @Override
    public void paint(Graphics g)
    {
        super.paint(g);
        
        // 5 px margin on each side. The text row below the box also takes textHeight + 5. Example:
        // height 300 and textHeight 16 give 290 - 21 = 269.
        int innerWidth = this.getWidth() - 5 - 5;
        int innerHeight = this.getHeight() - 5 - 5;
        int textHeight;
        FontMetrics fm;

        fm = g.getFontMetrics();
        textHeight = fm.getHeight();
        
        //Subtract Y position and description height
        innerHeight = innerHeight - (textHeight + 5);

        
        int firstDayOfWeek;
    	firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

    	List<DayOfWeek> dayOfWeekList = new ArrayList<DayOfWeek>(7);
    	int i, dayOfWeekIdx;

    	for (i = 0; i < 7; i++) 
        {
            //Start placing the dayOfWeek at firstDayOfWeek
            dayOfWeekIdx = (firstDayOfWeek - 1) + i;
            //Make sure not go to high
            dayOfWeekIdx = dayOfWeekIdx % 7;
            //Add 1, since the numbers are from 1 to 7, but the dayOfWeekIdx is from 0 to 6
            dayOfWeekIdx = dayOfWeekIdx + 1; 
            
            dayOfWeekList.add(DayOfWeek.values()[dayOfWeekIdx]);
        }

        
        Graphics2D g2d = (Graphics2D)g;
        //Save the now used parameters, to restore them later
        Color origColor = g2d.getColor();
        Stroke origStroke = g2d.getStroke();

        // Restores the color and stroke in finally, so the Graphics is handed back in the state it
        // was received, even if drawing throws.
        try
        {
            g2d.setColor(Color.BLACK);
            
            g2d.drawRect(5, 5, innerWidth, innerHeight);
            
            // Integer division leaves the remainder at the right. Example: innerWidth 390 gives 55
            // per day, so 385 px. Bars are scaled to the full innerWidth instead, so they can sit
            // a few pixels off the day lines.
            int subPartWidth = (innerWidth) / 7;
            int lineOffset;
            
            for (int j = 0; j < 7; j++)
            {
                g2d.setStroke(SEC_STIPPLE_STROKE);
                lineOffset = 5 + j*subPartWidth;
                g2d.drawLine(lineOffset, 5, lineOffset, 5 + innerHeight);
                
                g2d.setStroke(TER_STIPPLE_STROKE);
                // Quarter-day (6 h) lines. k = 0 redraws the day line with the sparser stipple.
                for (int k = 0; k < 4; k++)
                {
                    lineOffset = (5 + j*subPartWidth) + (k * subPartWidth) / 4;
                    g2d.drawLine(lineOffset, 5, lineOffset, 5 + innerHeight);
                }
                
                String dayName = dayOfWeekList.get(j).getShortDayName();
                int textWidth;
                textWidth = fm.stringWidth(dayName);
                //Calculate text center of subpart
                textWidth = (subPartWidth - textWidth) / 2;
                
                //Make sure textOffset is within subpart
                if (textWidth < 0)
                {
                    textWidth = 0;
                }
                
                //Put text with X = 5 + border + subpartcount * subparts + textoffset to center the text
                int textOffset = (5 + j*subPartWidth) + textWidth;
                // drawString takes the baseline, so this puts the names 2 px plus one text height
                // below the box.
                int textY = (5 + innerHeight) + 2 + textHeight;
                
                g2d.drawString(dayName, textOffset, textY);
            }
            
            // The bar is drawn only when all four days are set, none is NotUsed, hours are 0..23
            // and minutes are 0..59. drawTimeGantt relies on this, since it calls ordinal() on
            // every day.
            boolean valid = true;
            
            if ((this.m_DayOn1 == null) || DayOfWeek.NotUsed.equals(this.m_DayOn1))
            {
                valid = false;
            }
            if ((this.m_DayOn2 == null) || DayOfWeek.NotUsed.equals(this.m_DayOn2))
            {
                valid = false;
            }

            if ((this.m_DayOff1 == null) | DayOfWeek.NotUsed.equals(this.m_DayOff1))
            {
                valid = false;
            }
            if ((this.m_DayOff2 == null) || DayOfWeek.NotUsed.equals(this.m_DayOff2))
            {
                valid = false;
            }           
            
            //Check hours
            if (this.m_HoursOn > 23 || this.m_HoursOn < 0)
            {
                valid = false;
            }
            if (this.m_MinutesOn > 59 || this.m_MinutesOn < 0)
            {
                valid = false;
            }
            if (this.m_HoursOff > 23 || this.m_HoursOff < 0)
            {
                valid = false;
            }
            if (this.m_MinutesOff > 59 || this.m_MinutesOff < 0)
            {
                valid = false;
            }           

            //Only draw gantt when entries are valid
            if (valid)
            {
                drawTimeGantt(g, 5, innerWidth, 5, innerHeight, firstDayOfWeek);
            }
        }
        finally
        {
            //Set now used parameters back to the original ones saved at the beginning
            g2d.setStroke(origStroke);
            g2d.setColor(origColor);
        }
    }
    
    private void drawTimeGantt(Graphics g, int startX, int width, int startY, int height, int firstDayOfWeek)
    {
        boolean drawGantt = false;
            
        int dayMinuteStart = -1;

        int startTime;
        int stopTime;
        
        startTime = this.m_HoursOn*60 + this.m_MinutesOn;
        stopTime = this.m_HoursOff*60 + this.m_MinutesOff;

        // Turns a day into a column index relative to the locale's first day. Example with
        // firstDayOfWeek = 2 (Monday): Monday (ordinal 2) gives 1 - 1 = 0, and Sunday (ordinal 1)
        // gives 0 - 1 = -1, which becomes (-1 + 7) % 7 = 6.
        int currStartDay = (this.m_DayOn1.ordinal() - 1) - (firstDayOfWeek - 1);
        int currEndDay = (this.m_DayOn2.ordinal() - 1) - (firstDayOfWeek - 1);
        //make sure that neither of it is below 0, because java % returns - on numbers below 0, but not the positive modulo value
        currStartDay = (currStartDay + 7) % 7;
        currEndDay = (currEndDay + 7) % 7;

        int currOffStartDay = (this.m_DayOff1.ordinal() - 1) - (firstDayOfWeek - 1);
        int currOffEndDay = (this.m_DayOff2.ordinal() - 1) - (firstDayOfWeek - 1);
        //make sure that neither of it is below 0, because java % returns - on numbers below 0, but not the positive modulo value
        currOffStartDay = (currOffStartDay + 7) % 7;
        currOffEndDay = (currOffEndDay + 7) % 7;


        //This loop cycles through all days of a week, from the firstDayOfWeek to the one before
        for (int i = 0; i <= 6 ; i++)
        {
            // When stop >= start, on and off can fall on the same day, so the on-check has to come
            // before the off-check in this pass.
            if ((drawGantt == false) && (stopTime >= startTime))
            {
                if (currStartDay <= currEndDay)
                {
                    if ((currStartDay <= i) && (currEndDay >= i))
                    {
                        drawGantt = true;
                        
                        // Minutes since the start of the displayed week. Example: column 2 at
                        // 08:30 gives 2*1440 + 510 = 3390.
                        dayMinuteStart = i*24*60 + startTime;
                    }
                }
                else
                {
                    //startDay > endDay
                    //then it must be startDay <= i || endDay >= i
                    if (((currStartDay <= i) || (currEndDay >= i)))
                    {
                        drawGantt = true;
                        
                        dayMinuteStart = i*24*60 + startTime;
                    }
                }
            }
            
            if (drawGantt)
            {
                //Now check if switchOff is reached by check all endDay combinations
                if (currOffStartDay <= currOffEndDay)
                {
                    if ((currOffStartDay <= i) && (currOffEndDay >= i))
                    {
                        drawGantt = false;
                        
                        int dayMinuteStop = i*24*60 + stopTime;
                        
                        if (dayMinuteStop > dayMinuteStart)
                        {
                            drawGantt(g, startX, width, startY, height, dayMinuteStart, dayMinuteStop);
                        }
                        else
                        {
                            //stopDay == startDay -> Don't draw anything, it's a NOP

                            //stopDay must be < startDay, otherwise it wouldn't have happend
                            if (dayMinuteStop < dayMinuteStart)
                            {
                                drawGantt(g, startX, width, startY, height, dayMinuteStart, 7*24*60);
                                drawGantt(g, startX, width, startY, height, 0, dayMinuteStop);
                            }
                        }
                    }
                }
                else
                {
                    //startDay > endDay
                    if (((currOffStartDay <= i) || (currOffEndDay >= i)))
                    {
                        drawGantt = false;

                        int dayMinuteStop = i*24*60 + stopTime;

                        if (dayMinuteStop > dayMinuteStart)
                        {
                            drawGantt(g, startX, width, startY, height, dayMinuteStart, dayMinuteStop);
                        }
                        else
                        {
                            //stopDay == startDay -> Don't draw anything, it's a NOP

                            //stopDay must be < startDay, otherwise it wouldn't have happend
                            if (dayMinuteStop < dayMinuteStart)
                            {
                                drawGantt(g, startX, width, startY, height, dayMinuteStart, 7*24*60);
                                drawGantt(g, startX, width, startY, height, 0, dayMinuteStop);
                            }
                        }
                    }
                }                
            }

            
            //Check again, because the previous if may have changed drawGantt to false
            if (drawGantt == false && (stopTime < startTime))
            {
                if (currStartDay <= currEndDay)
                {
                    if ((currStartDay <= i) && (currEndDay >= i))
                    {
                        drawGantt = true;
                        
                        dayMinuteStart = i*24*60 + startTime;
                    }
                }
                else
                {
                    //startDay > endDay
                    if (((currStartDay <= i) || (currEndDay >= i)))
                    {
                        drawGantt = true;
                        
                        dayMinuteStart = i*24*60 + startTime;
                    }
                }
            }
        }
        
        //Gantt hasn't ended this week, check next week
        if (drawGantt)
        {
            drawGantt(g, startX, width, startY, height, dayMinuteStart, 7*24*60);
                //Now check if switchOff is reached for the first week        

            if (currOffStartDay <= currOffEndDay)
            {
                //The dayOff is in this week, so use the entry
                //starting from Day 0 of this week
                int dayMinuteStop = currOffStartDay*24*60 + stopTime;
                if (dayMinuteStop > 0)
                {
                    drawGantt(g, startX, width, startY, height, 0, dayMinuteStop);
                }
            }
            else
            {
                //We are in week1 in the next cycle, -> startDay > endDay
                //but this week1 is the same week as 0, so start from OWeek = -1
                int dayMinuteStop = 0*24*60 + stopTime;
                if (dayMinuteStop > 0)
                {
                    drawGantt(g, startX, width, startY, height, 0, dayMinuteStop);
                }                
            }
        }
    }

    /**
     * Draws a gantt in g normalized to minuteStart and minuteStop relative to the overall
     * width. The week start begins at minute 0. When minuteStart is not less than
     * minuteStop nothing is drawn
     * 
     * @param g the Graphics object
     * @param startX X Position of GanttString
     * @param width width of the GanttString
     * @param startY Y position of the GanttString
     * @param height Height of the GanttString
     * @param minuteStart minute to begin Gantt
     * @param minuteStop minute to stop Gantt
     */
    private void drawGantt(Graphics g, int startX, int width, int startY, int height, int minuteStart, int minuteStop)
    {
        if (minuteStart < minuteStop)
        {
            int minutesPerWeek = 7*24*60;

            // width + 1 because drawRect(…, width, …) covers width + 1 pixels. Example: width 390
            // gives 391/10080 ≈ 0.0388 px per minute, or about 55.9 px per day.
            double pixelPerMinute = (width + 1.0) / (double)minutesPerWeek;
            startX += Math.round(minuteStart*pixelPerMinute);
            // Taken from the rounded end minus the rounded start, so adjacent segments meet
            // without gaps.
            int endX = (int)(startX + Math.round(minuteStop*pixelPerMinute) - Math.round(minuteStart*pixelPerMinute));

            Color oldColor = g.getColor();
            g.setColor(GANTTCOLOR);
            
            int gRectHeight = 10;
            // Bar of 10 px, centred vertically. Example: height 269 gives startY + 129.
            int gRectStartY = startY + ((height-gRectHeight) / 2);
            
            if ((endX - startX) >= 1)
            {
                g.fillRect(startX, gRectStartY, endX-startX, gRectHeight);
            }
            else
            {
                //Draw at least 1 px
                g.fillRect(startX, gRectStartY, 1, gRectHeight);
            }
            
            g.setColor(oldColor);
        }
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 400, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGap(0, 300, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

}
