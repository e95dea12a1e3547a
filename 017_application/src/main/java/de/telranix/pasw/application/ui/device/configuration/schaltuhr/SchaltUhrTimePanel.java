/*
 * A Swing form that edits one switching time of a timer channel: a first and last day, an hour and
 * a minute. The flag m_IsStart picks which half it stands for, the switch-on or the switch-off
 * time. The flag decides both the label texts chosen in updateLanguage and the channel getters
 * read in setConfigChannel, so call setStart before setConfigChannel. setEnabled passes the
 * enabled state on to every label and editor.
 */
package de.telranix.pasw.application.ui.device.configuration.schaltuhr;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.application.ui.device.configuration.editors.IntegerElementEditor;
import de.telranix.pasw.application.ui.device.configuration.editors.SetElementEditor;
import de.telranix.pasw.device.configuration.DayOfWeek;
import de.telranix.pasw.device.configuration.ISchaltUhrConfigChannel;

import java.util.Calendar;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

public class SchaltUhrTimePanel extends JPanel
{
	/**
	 * Defaults to true, so a newly built panel shows the switch-on texts until setStart(false) is
	 * called.
	 */
	private boolean m_IsStart = true;
	
	/** Creates new form SchaltUhrTimePanel */
    public SchaltUhrTimePanel()
    {
        initComponents();
        // Must follow initComponents, because the labels have to exist first; it replaces their
        // placeholder texts.
        updateLanguage();
    }

    @Override
    public void setEnabled(boolean p_Enabled)
    {
		super.setEnabled(p_Enabled);
		
		// JPanel.setEnabled does not reach child components in Swing, so each label and editor is
		// switched one by one.
		lbFirstDay.setEnabled(p_Enabled);
		seeFirstDay.setEnabled(p_Enabled);

		lbLastDay.setEnabled(p_Enabled);
		seeLastDay.setEnabled(p_Enabled);

		lbHour.setEnabled(p_Enabled);
		ieeHour.setEnabled(p_Enabled);

		lbMinutes.setEnabled(p_Enabled);
		ieeMinutes.setEnabled(p_Enabled);
	}
	    
	public void setStart(boolean p_IsStart)
    {
        m_IsStart = p_IsStart;
        // Only the labels are renamed here; values already loaded stay as they were until
        // setConfigChannel is called again.
        updateLanguage();
    }
    
    public void updateLanguage()
    {
    	String tempText = ResourceTool.getResource("SchaltUhrConfig.Hours");
    	lbHour.setText(tempText);
    	
    	tempText = ResourceTool.getResource("SchaltUhrConfig.Minutes");
    	lbMinutes.setText(tempText);
    	
    	// Selects the On or Off resource keys for the two day labels; the hour and minute texts
    	// are the same for both halves.
    	if(this.m_IsStart)
    	{
	    	tempText = ResourceTool.getResource("SchaltUhrConfig.FirstDayOn");
	    	lbFirstDay.setText(tempText);
	    	
	    	tempText = ResourceTool.getResource("SchaltUhrConfig.LastDayOn");
	    	lbLastDay.setText(tempText);
    	}
    	else
    	{
	    	tempText = ResourceTool.getResource("SchaltUhrConfig.FirstDayOff");
	    	lbFirstDay.setText(tempText);
	    	
	    	tempText = ResourceTool.getResource("SchaltUhrConfig.LastDayOff");
	    	lbLastDay.setText(tempText);
    	}
    }

    public void setConfigChannel(ISchaltUhrConfigChannel ch)
    {
    	int firstDayOfWeek;
    	// Follows the default locale and uses Calendar numbering, where SUNDAY is 1 and SATURDAY
    	// is 7.
    	firstDayOfWeek = Calendar.getInstance().getFirstDayOfWeek();

    	// LinkedHashSet keeps insertion order, so the day editors list their choices in the order
    	// added here.
    	Set<DayOfWeek> dayOfWeekSet = new LinkedHashSet<DayOfWeek>(7);
    	int i, dayOfWeekIdx;

    	// NotUsed is added first, so it leads the choice list ahead of the real days.
    	dayOfWeekSet.add(DayOfWeek.NotUsed);

    	// Rotates the seven days so the list starts at the locale's first day; the index always
    	// falls in 1..7. Example with firstDayOfWeek 2: i=0 gives (1+0)%7+1 = 2, i=5 gives 7, and
    	// i=6 gives 7%7+1 = 1, so values()[2] through values()[7] come first, then values()[1].
    	for (i = 0; i < 7; i++) 
    	{
    		//Start placing the dayOfWeek at firstDayOfWeek
    		dayOfWeekIdx = (firstDayOfWeek - 1) + i;
    		//Make sure not go to high
    		dayOfWeekIdx = dayOfWeekIdx % 7;
    		//Add 1, since the numbers are from 1 to 7, but the dayOfWeekIdx is from 0 to 6
    		dayOfWeekIdx = dayOfWeekIdx + 1; 

    		dayOfWeekSet.add(DayOfWeek.values()[dayOfWeekIdx]);
    	}


    	// Both day editors receive the same ordered choice set; only the preselected values and
    	// the times differ between the start and end halves.
    	if(this.m_IsStart)
    	{
    		this.seeFirstDay.setElement(ch.getStartFirstDay(), dayOfWeekSet);
    		this.seeLastDay.setElement(ch.getStartLastDay(), dayOfWeekSet);
    		this.ieeHour.setElement(ch.getStartHours());
    		this.ieeMinutes.setElement(ch.getStartMinutes());
    	}
    	else
    	{
    		this.seeFirstDay.setElement(ch.getEndFirstDay(), dayOfWeekSet);
    		this.seeLastDay.setElement(ch.getEndLastDay(), dayOfWeekSet);
    		this.ieeHour.setElement(ch.getEndHours());
    		this.ieeMinutes.setElement(ch.getEndMinutes());
    	}
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the four label/editor pairs; the label texts set below are placeholders that
        // updateLanguage replaces.
        lbFirstDay = new JLabel();
        seeFirstDay = new SetElementEditor<DayOfWeek>();
        lbLastDay = new JLabel();
        seeLastDay = new SetElementEditor<DayOfWeek>();
        lbHour = new JLabel();
        ieeHour = new IntegerElementEditor();
        lbMinutes = new JLabel();
        ieeMinutes = new IntegerElementEditor();

        lbFirstDay.setText("jLabel1");

        lbLastDay.setText("jLabel2");

        lbHour.setText("jLabel1");

        lbMinutes.setText("jLabel2");

        // Horizontal layout has two columns, leading-aligned labels then editors; each editor has
        // a preferred width of 135 and may grow up to Short.MAX_VALUE.
        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(lbMinutes)
                    .addComponent(lbHour)
                    .addComponent(lbLastDay)
                    .addComponent(lbFirstDay))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.LEADING)
                    .addComponent(ieeMinutes, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .addComponent(ieeHour, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .addComponent(seeLastDay, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE)
                    .addComponent(seeFirstDay, GroupLayout.DEFAULT_SIZE, 135, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical layout stacks the rows in the order first day, last day, hour, minutes, each
        // label baseline-aligned with its editor; the final flexible gap takes any extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbFirstDay)
                    .addComponent(seeFirstDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbLastDay)
                    .addComponent(seeLastDay, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbHour)
                    .addComponent(ieeHour, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(Alignment.BASELINE)
                    .addComponent(lbMinutes)
                    .addComponent(ieeMinutes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private IntegerElementEditor ieeHour;
    private IntegerElementEditor ieeMinutes;
    private JLabel lbFirstDay;
    private JLabel lbHour;
    private JLabel lbLastDay;
    private JLabel lbMinutes;
    /**
     * seeFirstDay and seeLastDay are filled from the day set built in setConfigChannel.
     */
    private SetElementEditor<DayOfWeek> seeFirstDay;
    private SetElementEditor<DayOfWeek> seeLastDay;
    // End of variables declaration//GEN-END:variables

}
