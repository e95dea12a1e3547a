package de.telranix.pasw.programmingbase;

import de.telranix.pasw.programming.IInformationResolver;
import de.telranix.pasw.programming.IProgramPart;
import de.telranix.pasw.programming.PartType;
import de.telranix.pasw.programming.Pin;
import de.telranix.pasw.programming.ProgramValidationError;
import de.telranix.pasw.programming.ui.ConfigPanel;
import de.telranix.pasw.programmingbase.panel.WochenSchaltuhrConfigPanel;
import de.telranix.pasw.programmingbase.tools.ResourceTool;
import de.telranix.pasw.programmingbase.widget.SchaltUhrWidget;
import de.telranix.pasw.tools.base64.Base64Add;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.swing.ImageIcon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * The class representing the weekly clock program part.
 *
 */
public class WochenSchaltuhrProgramPart extends AbstractSchaltUhrProgramPart {

	/**
	 * The Widget which is displayed for this program part.
	 */
	private SchaltUhrWidget m_Widget=null;
	
	/**
	 * The hour for the day when the weekly clock switches on.
	 */
	private int m_OnHour=0;
	
	/**
	 * The minute for the day when the weekly clock switches on.
	 */
	private int m_OnMinute=0;
	
	/**
	 * The second for the day when the weekly clock switches on.
	 */
	private int m_OnSecond=0;
	
	/**
	 * The hour for the day when the weekly clock switches off.
	 */
	private int m_OffHour=0;
	
	/**
	 * The minute for the day when the weekly clock switches off.
	 */
	private int m_OffMinute=0;
	
	/**
	 * The second for the day when the weekly clock switches off.
	 */
	private int m_OffSecond=0;

	/**
	 * The first weekday on which the weekly clock switches on.
	 */
	private int m_OnDayFrom=-1;
	
	/**
	 * The last weekday on which the weekly clock switches on.
	 * It may be less than the first weekday, so that the period wraps around the end of the week.
	 */
	private int m_OnDayTo=-1;
	
	
	/**
	 * The first weekday on which the weekly clock switches off.
	 */
	private int m_OffDayFrom=-1;
	
	/**
	 * The last weekday on which the weekly clock switches off.
	 * It may be less than the first weekday, so that the period wraps around the end of the week.
	 */
	private int m_OffDayTo=-1;
	
	/**
	 * The name of the array variable which is used to faster find the on-condition.
	 */
	private String m_OnArrayVar;

	/**
	 * The name of the array variable which is used to faster find the off-condition.
	 */
	private String m_OffArrayVar;

	/**
	 * Constructor.
	 */
	public WochenSchaltuhrProgramPart() {
		super(EnumSet.of(PartType.Comparators,PartType.Processing));
		updateLanguage();
	}

	/**
	 * Updates the (language depending) tooltip-basetext and the widget.
	 */
	@Override
	public void updateLanguage(){
		//set the tooltip
		String mText=ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.ToolTipText");
		setTooltipBaseText(mText);
		if(m_Widget!=null)
			m_Widget.updateLanguage();
		return;
	}
	
	/**
	 * Returns the name of this block.
	 */
	public String getName() {
		return ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.Name");
	}

	/**
	 * Returns the unique name of this block.
	 */
	@Override
	public String getUniqueName() {
		return "programmingbase.WochenSchaltuhr";
	}

	/**
	 * Returns a icon of this program part. 
	 */
	@Override
	public ImageIcon getIcon() {
		return null;
	}

	/**
	 * Returns the configuration string of this instance, so that an instance
	 * with this setting could be recreated using this string.
	 *
	 * @return configuration string of this instance
	 */
	@Override
	public String getConfigString() {
		// The field order must match the indices read in setConfigString.
		final StringBuilder result = new StringBuilder(getBaseWidgetConfiguration());
		result.append("*");
		result.append(m_OnHour);
		result.append("*");
		result.append(m_OnMinute);
		result.append("*");
		result.append(m_OnSecond);
		result.append("*");
		result.append(m_OnDayFrom);
		result.append("*");
		result.append(m_OnDayTo);
		result.append("*");
		result.append(m_OffHour);
		result.append("*");
		result.append(m_OffMinute);
		result.append("*");
		result.append(m_OffSecond);
		result.append("*");
		result.append(m_OffDayFrom);
		result.append("*");
		result.append(m_OffDayTo);
		result.append("*");
		result.append(Base64Add.toBase64(getUhrComment()));
		return result.toString();
	}
	
	/**
	 * Sets configuration string of this instance, so that an instance
	 * with this setting could be recreated using this configuration string.
	 *
	 * @param config
	 *          configuration string of this instance.
	 */
	@Override
	public void setConfigString(String config) {
		// Field 0 is the base widget configuration, 1-10 are the times and days, and 11 is the
		// Base64 comment. Field 0 must contain no '*' or every index shifts. Fewer than 11 fields
		// throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
		// NumberFormatException.
		final String[] configParts = config.split("\\*");
		m_OnHour=Integer.parseInt(configParts[1]);
		m_OnMinute=Integer.parseInt(configParts[2]);
		m_OnSecond=Integer.parseInt(configParts[3]);
		m_OnDayFrom=Integer.parseInt(configParts[4]);
		m_OnDayTo=Integer.parseInt(configParts[5]);
		m_OffHour=Integer.parseInt(configParts[6]);
		m_OffMinute=Integer.parseInt(configParts[7]);
		m_OffSecond=Integer.parseInt(configParts[8]);
		m_OffDayFrom=Integer.parseInt(configParts[9]);
		m_OffDayTo=Integer.parseInt(configParts[10]);
		// Strings with only 11 fields get an empty comment.
		if(configParts.length>11)
			setUhrComment(Base64Add.fromBase64(configParts[11]));
		else
			setUhrComment("");
		setBaseWidgetConfiguration(configParts[0]);		
		return;
	}

	/**
	 * Returns the configuration panel for this program part.
	 */
	@Override
	public ConfigPanel getConfigPanel() {
		WochenSchaltuhrConfigPanel result = new WochenSchaltuhrConfigPanel();
		result.setPart(this);
		return result;
	}

	/**
	 * Returns the widget that should be added into the scene
	 * for this UI part.
	 */
	@Override
	public Widget getWidget(Scene scene) {
		synchronized (this) {
			// The widget is rebuilt only when none exists or the scene differs. A null scene
			// reuses the existing widget.
			if (m_Widget == null || (scene != null && m_Widget!=null && !m_Widget.getScene().equals(scene))) {
				m_Widget = new SchaltUhrWidget(scene,this);
				setupWidget(m_Widget);
			}
			//update the comment in the widget
			if(m_Widget!=null)
				m_Widget.setUhrComment();
			// Pushes the current errors into the new or reused widget.
			validate();
		}
		return m_Widget;
	}

	/**
	 * Returns the widget for the given pin.
	 */
	@Override
	public Widget getPinWidget(Pin pin) {
		Widget result=null;
		if (m_Widget != null && getOutPin() == pin)
			result = m_Widget.getOutPinWidget();
		return result;
	}

	/**
	 * Sets the comment for the program part and updates the widget.
	 * 
	 * @param comment the comment that should be displayed
	 */	
	@Override
	public void setUhrComment(String comment) {
		super.setUhrComment(comment);
		//update the comment in the widget
		if(m_Widget!=null)
			m_Widget.setUhrComment();
		return;
	}
	
	/**
	 * Returns a list of all detected errors in this program
	 */
	@Override
	public List<ProgramValidationError> validate() {
		// -1 marks a value as unset. Days start at -1, so they are reported until set. Times start
		// at 0, so they are reported only if set to -1.
		List<ProgramValidationError> result = new ArrayList<ProgramValidationError>(4);
		// first day of operation from
		if (m_OnDayFrom == -1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.FirstDayOnNotSet");
			result.add(new ProgramValidationError(this, mText));			
		}
		//last day of operation from
		if (m_OnDayTo == -1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.LastDayOnNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//first day of operation to
		if (m_OffDayFrom == -1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.FirstDayOffNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//last day of operation to
		if (m_OffDayTo == -1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.LastDayOffNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//hour on
		if(m_OnHour==-1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.HourOnNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//minute on
		if(m_OnMinute==-1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.MinuteOnNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//second on
		if(m_OnSecond==-1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.SecondOnNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//hour off
		if(m_OffHour==-1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.HourOffNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//minute off
		if(m_OffMinute==-1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.MinuteOffNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		//second off
		if(m_OffSecond==-1) {
			String mText=ResourceTool.getResource("SchaltuhrPart.SecondOffNotSet");
			result.add(new ProgramValidationError(this, mText));
		}
		// Keeps the widget's error display in step with every check, including those made from the
		// setters.
		if(m_Widget!=null)
			m_Widget.setErrors(result);
		return result;
	}

	@Override
	public IProgramPart createPart(IInformationResolver resolver) {
		// The resolver is not used; the part is always built with the default constructor.
		return new WochenSchaltuhrProgramPart();
	}

	public int getOnHour() {
		return m_OnHour;
	}

	public void setOnHour(int onhour) {
		this.m_OnHour = onhour;
		// Each setter revalidates so the widget's errors stay current.
		validate();
		return;
	}

	public int getOnMinute() {
		return m_OnMinute;
	}

	public void setOnMinute(int onminute) {
		this.m_OnMinute = onminute;
		validate();
		return;
	}

	public int getOnSecond() {
		return m_OnSecond;
	}

	public void setOnSecond(int onsecond) {
		this.m_OnSecond = onsecond;
		validate();
		return;
	}

	public int getOffHour() {
		return m_OffHour;
	}

	public void setOffHour(int offhour) {
		this.m_OffHour = offhour;
		validate();
		return;
	}

	public int getOffMinute() {
		return m_OffMinute;
	}

	public void setOffMinute(int offminute) {
		this.m_OffMinute = offminute;
		validate();
		return;
	}

	public int getOffSecond() {
		return m_OffSecond;
	}

	public void setOffSecond(int offsecond) {
		this.m_OffSecond = offsecond;
		validate();
		return;
	}
	
	public int getOnDayFrom() {
		return m_OnDayFrom;
	}

	public void setOnDayFrom(int onday_from) {
		this.m_OnDayFrom = onday_from;
		validate();
		return;
	}

	public int getOnDayTo() {
		return m_OnDayTo;
	}

	public void setOnDayTo(int onday_to) {
		this.m_OnDayTo = onday_to;
		validate();
		return;
	}

	public int getOffDayFrom() {
		return m_OffDayFrom;
	}

	public void setOffDayFrom(int offday_from) {
		this.m_OffDayFrom = offday_from;
		validate();
		return;
	}

	public void setOffDayTo(int offday_to) {
		this.m_OffDayTo = offday_to;
		validate();
		return;
	}

	public int getOffDayTo() {
		return m_OffDayTo;
	}	
	
	/**
	 * Updates all needed variables.
	 */
	@Override
	protected void updateVariablesSpecific() {
		// These names are shared by the setup code and the characteristics code. Both must use the
		// same pair.
		m_OnArrayVar=getVariableCreator().createDoubleVariable();
		m_OffArrayVar=getVariableCreator().createDoubleVariable();
		return;
	}

	
	/**
	 * Returns the specific part of the setup method for the implementing class.
	 */	
	@Override
	protected String getSetupBasicSpecific() {
		final StringBuilder result=new StringBuilder();
		result.append(String.format("rem  %s ('%s')-->\n",getName(),getUhrComment()));
		//calculate start and stoptime
		int starttime = m_OnHour * 3600 + m_OnMinute * 60 + m_OnSecond;
		int stoptime = m_OffHour * 3600 + m_OffMinute * 60 + m_OffSecond;
		// Adjusting on/off times to day array
		int oncnt;
		// Seven slots hold one entry per weekday, which assumes days 0..6. A day outside that
		// range overflows the array.
		final int[] onarray=new int[7];
		final int[] offarray=new int[7];
		//on times		
		oncnt = 0;
		//the period does not wrap around the end of the week
		if(m_OnDayFrom<=m_OnDayTo){
			for (int i=m_OnDayFrom; i<=m_OnDayTo; i++) {
				// Day i adds i*86400. For example, 08:30 on day 2 is 30600 + 172800 = 203400
				// seconds into the week.
				onarray[oncnt] = starttime + i * 24 * 3600;
				oncnt=oncnt+1;
			}
		}
		//the period wraps around the end of the week
		else{
			// Wrapping example: from 5 to 1 runs i = 5..8, giving days 5, 6, 0, 1 and a count of
			// 4. These entries are not in ascending order.
			for (int i=m_OnDayFrom; i<=m_OnDayTo+7; i++) {
				if(i<=6){
					onarray[oncnt] = starttime + i * 24 * 3600;
				}
				else{
					onarray[oncnt] = starttime + (i-7) * 24 * 3600;
				}
				oncnt=oncnt+1;
			}
		}
		// A single day is emitted as a scalar. getSchaltUhrCharacteristics makes the same choice
		// from the same count, so both counts must stay equal.
		if (oncnt==1){
			result.append(String.format("%s = %s\n",m_OnArrayVar,onarray[0]));
		}
		else{
			result.append(String.format("Dim %s[%s]\n",m_OnArrayVar,oncnt));
			for(int i=0; i<oncnt; i++){
				result.append(String.format("%s[%s] = %s\n",m_OnArrayVar,i,onarray[i]));
			}		
		}
		result.append("\n");
		int offcnt = 0;
		// Off times
		if(m_OffDayFrom<=m_OffDayTo){
			for (int i=m_OffDayFrom; i<=m_OffDayTo; i++) {
				offarray[offcnt] = stoptime + i * 24 * 3600;
				offcnt=offcnt+1;
			}
		}
		else{
			for (int i=m_OffDayFrom; i<=m_OffDayTo+7; i++) {
				if(i<=6){
					offarray[offcnt] = stoptime + i * 24 * 3600;
				}
				else{
					offarray[offcnt] = stoptime + (i-7) * 24 * 3600;
				}
				offcnt=offcnt+1;
			}
		}
		if (offcnt==1){
			result.append(String.format("%s = %s\n",m_OffArrayVar,offarray[0]));
		}
		else{
			result.append(String.format("Dim %s[%s]\n",m_OffArrayVar,offcnt));
			for(int i=0; i<offcnt; i++){
				result.append(String.format("%s[%s] = %s\n",m_OffArrayVar,i,offarray[i]));
			}		
		}
		result.append("\n");
		result.append(String.format("rem <-- %s ('%s')\n",getName(),getUhrComment()));
		return result.toString();
	}
	
	/**
	 * Returns the specific part of the schaltuhr characteristics for the implementing class.
	 */
	@Override
	protected String getSchaltUhrCharacteristics() {
		final StringBuilder result=new StringBuilder();
		final String nowtime=getVariableCreator().createDoubleVariable();
		final String timerecord=getTimeRecordBasicName();
		result.append(String.format("rem %s ('%s') -->\n",getName(),getUhrComment()));
		//calculate the actual time
		final String nowtimestring=String.format("%s = %s.weekday * 86400 + %s.hour * 3600 + %s.min*60 + %s.sec\n",nowtime,timerecord,timerecord,timerecord,timerecord);
		result.append(nowtimestring);
		result.append("\n");
		final String loopvar=getVariableCreator().createDoubleVariable();
		final String c_start=getVariableCreator().createDoubleVariable();
		final String c_stop=getVariableCreator().createDoubleVariable();
		//Find the value from the on-array which is nearest to the actual time		
		int oncnt=m_OnDayTo-m_OnDayFrom+1;
		if (oncnt<=0){oncnt=oncnt+7;};
		if (oncnt==1){
			result.append(String.format("%s = %s ;\n",c_start,m_OnArrayVar));
		}
		else{
			// -1 lies below every entry, since all entries are at least 0.
			result.append(String.format("%s = -1\n",c_start));			
			// Picks the largest on-time not after now, which is the most recent switch-on this
			// week.
			result.append(String.format("for %s = 0 to %s do\n",loopvar,oncnt-1));
			result.append(String.format("   if ((%s >= %s[%s]) and (%s < %s[%s])) then\n",nowtime,m_OnArrayVar,loopvar,c_start,m_OnArrayVar,loopvar));
			result.append(String.format("      %s = %s[%s];\n",c_start,m_OnArrayVar,loopvar));
			result.append("   endif\n");
			result.append(String.format("next %s\n",loopvar));
			// When now precedes every on-time, the largest entry is taken instead. It stands for
			// last week's final switch-on.
			result.append(String.format("if (%s = -1) then\n",c_start));
			result.append(String.format("   for %s = 0 to %s do\n",loopvar,oncnt-1));
			result.append(String.format("      if (%s < %s[%s]) then\n",c_start,m_OnArrayVar,loopvar));
			result.append(String.format("         %s = %s[%s] ;\n",c_start,m_OnArrayVar,loopvar));
			result.append("      endif\n");
			result.append(String.format("   next %s\n",loopvar));
			result.append("endif\n");
		}
		result.append("\n");
		int offcnt=m_OffDayTo-m_OffDayFrom+1;
		//if last date to is less than first date from (for example, week end)
		if (offcnt<=0){offcnt=offcnt+7;}
		if (offcnt==1) {
			result.append(String.format("%s = %s ;\n",c_stop,m_OffArrayVar));
		}
		else{
			// 1000000 exceeds every entry; a week has only 604800 seconds.
			result.append(String.format("%s = 1000000\n",c_stop));			
			// Picks the smallest off-time after c_start, which is the first switch-off following
			// that switch-on.
			result.append(String.format("for %s = 0 to %s do\n",loopvar,offcnt-1));
			result.append(String.format("   if ((%s < %s[%s]) and (%s >= %s[%s])) then\n",c_start,m_OffArrayVar,loopvar,c_stop,m_OffArrayVar,loopvar));
			result.append(String.format("      %s = %s[%s];\n",c_stop,m_OffArrayVar,loopvar));
			result.append("   endif\n");
			result.append(String.format("next %s\n",loopvar));
			// When no off-time follows c_start, the smallest entry is taken instead. It stands for
			// next week's first switch-off.
			result.append(String.format("if (%s = 1000000) then\n",c_stop));
			result.append(String.format("   for %s = 0 to %s do\n",loopvar,offcnt-1));
			result.append(String.format("      if (%s > %s[%s]) then\n",c_stop,m_OffArrayVar,loopvar));
			result.append(String.format("         %s = %s[%s] ;\n",c_stop,m_OffArrayVar,loopvar));
			result.append("      endif\n");
			result.append(String.format("   next %s\n",loopvar));
			result.append("endif\n");
		}

		result.append("\n");
		//Now decide whether one of the condition matches the actual time.
		//If necessary add a week time (in seconds)
		result.append(String.format("if ((%s < %s) and (%s < %s)) then %s = %s + (7*86400) ; endif\n",c_stop,c_start,c_stop,nowtime,c_stop,c_stop));
		result.append(String.format("if ((%s > %s) and (%s > %s)) then %s = %s - (7*86400) ; endif\n",c_start,c_stop,c_start,nowtime,c_start,c_start));
		//and now decide if the variable is active
		result.append(String.format("if ((%s > %s) and (%s >= %s) and (%s < %s)) then\n",c_stop,c_start,nowtime,c_start,nowtime,c_stop));
		result.append(String.format("   %s = 1;\n",getStatusVariable()));
		result.append("   else\n");
		result.append(String.format("   %s = 0;\n",getStatusVariable()));
		result.append("endif\n");
		result.append(String.format("rem <-- %s ('%s')\n",getName(),getUhrComment()));
		return result.toString();
	}
	
	/**
	 * Returns the specific caption text which is drawn for the implementing widget.
	 */
	@Override
	public String getWidgetCaption()
	{
		return ResourceTool.getResource("SchaltuhrPart.WochenSchaltuhr.WidgetCaption");
	}
}
