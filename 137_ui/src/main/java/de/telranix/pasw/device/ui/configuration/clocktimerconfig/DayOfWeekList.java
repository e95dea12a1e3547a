/*
 * Lists the seven days of the week in the default locale's order, starting at its first day; for a
 * Monday-first locale getFirstDayOfWeek is 2, so firstday is 1 and the list takes
 * DayOfWeek.values() entries 2 to 7 and then 1, never entry 0.
 */
package de.telranix.pasw.device.ui.configuration.clocktimerconfig;

import de.telranix.pasw.device.core.config.ext.api.configuration.DayOfWeek;

import java.util.ArrayList;
import java.util.Calendar;

public class DayOfWeekList extends ArrayList<DayOfWeek>
	{
	private static final long serialVersionUID = 1L;
	
	public DayOfWeekList()
		{
		Calendar calendar = Calendar.getInstance();
		int firstday = calendar.getFirstDayOfWeek() - 1; //locale first day index zero based (0-6)
		
		for(int i=0; i<7; i++)
			{
			int dayindex = (firstday + i) % 7;
			DayOfWeek dow = DayOfWeek.values()[dayindex+1];
			add(dow);
			}
		}
	}
