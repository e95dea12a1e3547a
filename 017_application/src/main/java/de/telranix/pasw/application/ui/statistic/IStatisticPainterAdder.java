package de.telranix.pasw.application.ui.statistic;

import de.telranix.pasw.application.project.Project;
import de.telranix.pasw.application.ui.graph.IPainterAdder;
import de.telranix.pasw.database.values.IValueList;

/**
 * Interface for the classes which adds painters to the graph.
 */
public interface IStatisticPainterAdder extends IPainterAdder
{
    /**
     * The panel calls both setters before passing the adder to the graph manager.
     */
    public void setProject(Project project);
    public void setValueList(IValueList values);
}
