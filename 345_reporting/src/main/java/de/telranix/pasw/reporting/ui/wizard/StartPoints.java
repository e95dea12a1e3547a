/*
 * Lists the period choices shown in the date page's combo boxes, displayed through ResourceTool.
 */
package de.telranix.pasw.reporting.ui.wizard;

import de.telranix.pasw.reporting.tools.ResourceTool;

public enum StartPoints
{

    /**
     * Declaration order fixes the combo indices; index 6 is LastMonth.
     */
    FreeSelection, Today, Yesterday, ThisWeek, LastWeek, ThisMonth, LastMonth, ThisQuarter, LastQuarter, ThisYear, LastYear;

    @Override
    public String toString()
    {
        return ResourceTool.getResource(this);
    }

}// enum
