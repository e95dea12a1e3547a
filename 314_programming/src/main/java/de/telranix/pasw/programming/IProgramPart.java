package de.telranix.pasw.programming;

import de.telranix.pasw.programming.ui.ConfigPanel;

import java.util.Collection;
import java.util.List;

import javax.swing.Icon;

import org.netbeans.api.visual.widget.Scene;
import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;
import org.openide.util.Lookup;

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

    /**
     * @return TRUE, wenn das Widget Resizeable ist
     */
    boolean isResizeable();

    /**
     * @return TRUE, if the part may be used (its licence is valid)
     */
    boolean isLizensed();

    /**
     * @return TRUE, if the part is offered in the palette (e.g. its feature is switched on)
     */
    default boolean isActive() {
        return true;
    }

    /**
     * @return the node showing this part (e.g. in the part palette)
     */
    Node getNode();

    /**
     * The aspects of the part ({@link IInformation}, {@link IConfiguration},
     * {@link IWidgetDescription}, creators for the program languages) are looked up here.
     */
    Lookup getLookup();

    /**
     * Describes a part: names, icon, types and pins.
     */
    interface IInformation {
        String getName();
        String getUniqueName();
        Icon getIcon();

        PartType getMainPartType();
        boolean isPartType(PartType type);

        boolean supportsProgrammingType(ProgramType type);

        Collection<Pin> getPins();
    }

    /**
     * The configuration of a part as a string, and the panel to edit it.
     */
    interface IConfiguration {
        String getConfigString();
        void setConfigString(String config);
        ConfigPanel getConfigPanel();
    }

    /**
     * The widgets showing a part and its pins in a scene.
     */
    interface IWidgetDescription {
        /**
         * The base grouping code passes null to get the widget that already exists, so
         * implementations must support that once created.
         */
        Widget getWidget(Scene scene);
        Widget getPinWidget(Pin pin);
    }
}
