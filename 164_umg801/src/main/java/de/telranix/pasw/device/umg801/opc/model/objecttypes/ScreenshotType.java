package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.FileType;

import de.telranix.pasw.device.umg801.opc.model.datatypes.ScreenshotState;

/**
 * Binds this interface to ObjectType 1043 in the device namespace, so instances of that type are
 * exposed through it. The numeric id and the namespace URI must both match the loaded information
 * model.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1043")
public interface ScreenshotType extends BaseObjectType {

    /**
     * Browse names of the children. Each one must equal the name in the model exactly, because
     * child nodes are looked up by this string.
     */
    public static final String FILE = "File";
    public static final String STATE = "State";
    /**
     * TakeScreenshot has no input arguments and takeScreenshot() returns nothing. The outcome is
     * read back later through State and File.
     */
    public static final String TAKE_SCREENSHOT = "TakeScreenshot";

    /**
     * Get 'State' node.
     * @return the node
     */
    @Mandatory
    BaseDataVariableType getStateNode();

    /**
     * Get the value of the {@link #getStateNode()} variable node.
     * @return the value, of type {@link ScreenshotState}
     */
    @Mandatory
    ScreenshotState getState();

    /**
     * Set the value of the {@link #getStateNode()} variable node
     * @param state the value to be set
     * @throws StatusException for a non-Good result
     */
    @Mandatory
    void setState(ScreenshotState state) throws StatusException;

    /**
     * Get 'File' node.
     * @return the node
     */
    @Mandatory
    FileType getFileNode();

    /**
     * Get the 'TakeScreenshot()' method node.
     * @return the node
     */
    @Mandatory
    UaMethod getTakeScreenshotNode();

    /**
     * Call the 'TakeScreenshot()' method.
     *
     * @throws ServiceException if the service fails
     */
    void takeScreenshot() throws StatusException, ServiceException;
}
