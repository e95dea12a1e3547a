package de.telranix.pasw.device.genericmodbus.treenodes;

import de.telranix.pasw.device.genericmodbus.templates.ModbusTemplateDataObject;

import java.awt.Image;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import javax.swing.Action;

import org.openide.loaders.DataNode;
import org.openide.nodes.Children;
import org.openide.util.ImageUtilities;
import org.openide.util.Lookup;
import org.openide.util.Utilities;
import org.openide.util.WeakListeners;

/**
 * Node with profile name of the associated profile data object.
 * @see ModbusTemplateDataObject
 */
public class ModbusTemplateNode extends DataNode {
    /**
     * Path to the image of the module icon used as template icon.
     */
    private static final String IMAGE_PATH = "de/telranix/pasw/device/genericmodbus/images/genericmodbus_16x16.png"; //NOI18N

    /**
     * Image of the module icon used as template icon.
     */
    private static final Image IMAGE =
            ImageUtilities.loadImage(IMAGE_PATH);

    /**
     * Property change listener.
     */
    private final MyPropChgLstnr m_PropChgLstnr =
            new MyPropChgLstnr();

    /**
     * Data object of the profile to be presented.
     */
    private final ModbusTemplateDataObject m_TemplateDataObject;

    /**
     * Constructor.
     * @param l_DataObject Data object of the profile to be presented
     * @param l_Lookup Lookup object passed to the constructor of the superclass.
     */
    public ModbusTemplateNode(ModbusTemplateDataObject l_DataObject, Lookup l_Lookup) {
        // Templates are leaves and have no child nodes.
        super(l_DataObject, Children.LEAF, l_Lookup);
        m_TemplateDataObject = l_DataObject;
        setDisplayName(l_DataObject.getProfileName());
        setIconBaseWithExtension("de/telranix/pasw/device/genericmodbus/images/genericmodbus.png");
        // register for changes of the profile name in the associated data object
        l_DataObject.addPropertyChangeListener("profilename", //NOI18N
                WeakListeners.propertyChange(m_PropChgLstnr, l_DataObject));
    }

    @Override
    public Image getIcon(int i_Type) {
        // Returns the module image for every icon type, so the icon base set in the constructor
        // does not decide what is shown here.
        return IMAGE;
    }

    @Override
    public boolean canRename() {
        // The display name always follows the profile name of the data object, so the node itself
        // cannot be renamed.
        return false;
    }

    @Override
    public Action[] getActions(boolean l_ForContext) {
        List<? extends Action> u_Actions = Utilities.actionsForPath(
                "GenericModbusActions/GenericModbus/TemplateActions"); //NOI18N
        return u_Actions.toArray(new Action[u_Actions.size()]);
    }

    @Override
    public Action getPreferredAction() {
        List<? extends Action> u_Actions = Utilities.actionsForPath(
                "GenericModbusActions/GenericModbus/TemplateActions"); //NOI18N
        // The first action registered under the template actions path is the default action; an
        // empty path makes get(0) throw IndexOutOfBoundsException.
        return u_Actions.get(0);
    }

    /**
     * Property change listener.
     */
    private class MyPropChgLstnr implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent l_Event) {
            if ("profilename".equals(l_Event.getPropertyName())) { //NOI18N
                // The old name is read before it is replaced so the change event carries both the
                // previous and the new value.
                String u_OldDispName = getDisplayName();
                setDisplayName(m_TemplateDataObject.getProfileName());
                fireDisplayNameChange(u_OldDispName, getDisplayName());
            }
        }
    }
}
