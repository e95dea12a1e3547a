package de.telranix.pasw.programming;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Set;

import org.netbeans.api.visual.widget.Widget;
import org.openide.nodes.Node;
import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

/**
 * Basisklasse für Bausteine. Dieser regelt das setzen von Komentaren und
 * sonstigen basis Operationen
 * 
 */
public abstract class BaseProgramPart implements IProgramPart, IProgramPart.IInformation, IProgramPart.IConfiguration,
        IProgramPart.IWidgetDescription {

    /**
     * Kept as passed in; isPartType reads this set directly.
     */
    private final Set<PartType> m_PartTypes;
    private IVariableCreator m_VariableCreator = null;
    private String m_Comment = "";
    private IProgramPart m_Parent;
    //Position und Grösse im Programm des Bausteins
    private Integer m_WidgetWidth = null;
    /**
     * All four geometry fields stay null until setBaseWidgetConfiguration parses a valid string,
     * and then they are set together.
     */
    private Integer m_WidgetHeight = null;
    private Integer m_WidgetPosX = null;
    private Integer m_WidgetPosY = null;
    /**
     * Holds only this part, so a lookup for any interface the part implements returns the part.
     */
    private final Lookup m_Lookup = Lookups.fixed(this);

    /**
     * Konstruktor
     * @param partTypes Diese Liste definiert, wie ein Baustein kategorisiert wird
     */
    public BaseProgramPart(Set<PartType> partTypes) {
        m_PartTypes = partTypes;
    }

    /**
     * Wird aufgerufen, sobald Variablen hinzugefügt oder entfernt wurden
     */
    protected abstract void updateVariables();

    /**
     * @return TRUE, wenn das Widget Resizeable ist
     */
    @Override
    public abstract boolean isResizeable();

    abstract public void updateLanguage();

    @Override
    public String getComment() {
        return m_Comment;
    }

    @Override
    public void setComment(String comment) {
        m_Comment = comment;
    }

    /**
     * setzt den Varablen-Creator. Wenn {@link #updateVariables() updateVariables()} überschrieden wurde, muss diese
     * Funktion nach dem entsprechenden Aufruf von super() nun auch im Child aufgerufen werden
     * @param creator Der Creator um Variablen zu erstellen
     */
    public void setVariableCreator(IVariableCreator creator) {
        m_VariableCreator = creator;
        // Subclasses recompute their variables as soon as a creator is present.
        updateVariables();
    }

    /**
     * Liefert den aktuellen Varaiblen-Creator
     * @return Der Varaiblen-Creator
     */
    protected IVariableCreator getVariableCreator() {
        return m_VariableCreator;
    }

    /**
     * Liefert die Grösse und Position des Widgets der Art: x:y:breite:höhe
     * 
     * @return string Details
     */
    protected String getBaseWidgetConfiguration() {
        // Stays empty when no widget has been created yet.
        String result = "";

        Widget tmpWD = this.getWidget(null);
        if (tmpWD != null) {
            Rectangle rect = tmpWD.getBounds();
            Point location = tmpWD.getLocation();
            // Before the scene is validated the bounds are still null, so the preferred ones apply.
            if (rect == null) {
                rect = tmpWD.getPreferredBounds();
                if (tmpWD.getPreferredLocation() != null) {
                    location = tmpWD.getPreferredLocation();
                }
            }
            // Keeps the size but uses the widget's position, e.g. size 100x40 at location (200,80)
            // gives "200:80:100:40".
            rect.setLocation(location);
            result = String.format("%d:%d:%d:%d", rect.x, rect.y, rect.width, rect.height);
        }
        return result;
    }

    /**
     * Setzt die Grösse und Position des Widgets. Nachdem es hier verwendet wird die Methode {@link #setupWidget(Widget)}
     * 
     * @param geometry Details
     */
    protected void setBaseWidgetConfiguration(String geometry) {
        // Expects exactly four fields "x:y:width:height". Any other count leaves earlier values
        // untouched, and a non-numeric field throws NumberFormatException.
        String[] vals = geometry.split("\\:");
        if (vals.length == 4) {
            m_WidgetPosX = Integer.valueOf(vals[0]);
            m_WidgetPosY = Integer.valueOf(vals[1]);
            m_WidgetWidth = Integer.valueOf(vals[2]);
            m_WidgetHeight = Integer.valueOf(vals[3]);
        }
    }

    /**
     * Richtet das Widget mit Grösse und Position aus, auf den Werten die in der Funktion {@link #setBaseWidgetConfiguration(String)}
     * gesetzt wurden. Diese Funktion muss aus der Funktion {@link #getWidget(org.netbeans.api.visual.widget.Scene)} heraus aufgerufen werden, also am Ende des
     * Konstruktors des Widget s
     * @param widget das Widget
     */
    protected void setupWidget(Widget widget) {
        // Height stands for all four values, since they are only ever set together.
        if (m_WidgetHeight != null) {
            Rectangle boundingBox = new Rectangle(0, 0, m_WidgetWidth, m_WidgetHeight);
            widget.setPreferredLocation(new Point(m_WidgetPosX, m_WidgetPosY));
            // Only resizeable parts get fixed bounds; others keep their computed size.
            if (this.isResizeable()) {
                widget.setPreferredBounds(boundingBox);
            }
        }
    }

    /**
     * @return the parent
     */
    @Override
    public IProgramPart getParent() {
        return m_Parent;
    }

    /**
     * @param parent the parent to set
     */
    @Override
    public void setParent(IProgramPart parent) {
        m_Parent = parent;
    }
    
    @Override
    public boolean isPartType(PartType type) {
        return m_PartTypes.contains(type);
    }

    @Override
    public void close() {        
    }

    @Override
    public Lookup getLookup() {
        return m_Lookup;
    }

    @Override
    public Node getNode() {
        return new PartNode(this, getName(), getIcon());
    }

    @Override
    public boolean isLizensed() {
        return true;
    }
}
