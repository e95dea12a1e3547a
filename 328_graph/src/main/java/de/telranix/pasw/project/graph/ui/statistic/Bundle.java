/*
 * Returns localized labels for the statistic panel, each method reading one fixed key from the
 * message bundle that NbBundle loads for this package.
 */
package de.telranix.pasw.project.graph.ui.statistic;

import org.openide.util.NbBundle;

// CHECKSTYLE IGNORE JavadocPackage FOR NEXT 1 LINE
@SuppressWarnings("ClassWithoutLogger")
class Bundle
{

    /**
     * Method names use an underscore where the bundle key has a dot, for example
     * StatisticPanelData_Avg reads the key StatisticPanelData.Avg.
     */
    static String StatisticPanelData_Avg()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.Avg");
    }

    static String StatisticPanelData_End()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.End");
    }

    static String StatisticPanelData_Max()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.Max");
    }

    static String StatisticPanelData_Min()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.Min");
    }

    static String StatisticPanelData_Percent()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.Percent");
    }

    /**
     * Start and End supply the captions that StatisticGraphData returns for its start and end
     * times.
     */
    static String StatisticPanelData_Start()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.Start");
    }

    static String StatisticPanelData_StatisticType()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.StatisticType");
    }

    static String StatisticPanelData_Variant()
    {
        return NbBundle.getMessage(Bundle.class, "StatisticPanelData.Variant");
    }

    private void Bundle()
    {
    }
}
