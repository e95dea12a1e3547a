package de.telranix.pasw.programming;

import de.telranix.pasw.programming.ui.ConfigPanel;

import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;

/**
 * Defines all needed Methods of One Program Part.
 * 
 */
public interface IProgramPart {
    String getName();
    String getUniqueName();
    Icon getIcon();

    PartType getMainPartType();
    boolean isPartType(PartType type);

    String getComment();
    void setComment(String comment);

    String getConfigString();
    void setConfigString(String config);
    ConfigPanel getConfigPanel();

    /**
     * The base grouping code passes null to get the widget that already exists, so implementations
     * must support that once created.
     */
    Widget getWidget(Scene scene);
    Widget getPinWidget(Pin pin);
    boolean supportsProgrammingType(ProgramType type);

    Collection<Pin> getPins();
    List<ProgramValidationError> validate();

    IProgramPart getParent();
    void setParent(IProgramPart parent);

    void updateLanguage();
    /**
     * The base implementation does nothing here.
     */
    void close();
}
