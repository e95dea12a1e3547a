package de.telranix.pasw.device.umg801.opc.model;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.BaseDataVariableType;
import com.prosysopc.ua.types.opcua.BaseObjectType;
import com.prosysopc.ua.types.opcua.FileType;

/**
 * Object type for node i=1043 of the device namespace; its children are resolved by the browse
 * names held in the string constants below.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=1043")
public interface ScreenshotType extends BaseObjectType {

    /**
     * Browse name of the variable whose value the accessors read and write as a ScreenshotState.
     */
    String STATE = "State";

    /**
     * <p>Get the node of State.</p>
     *
     * @return Node found, or null if not found and optional.
     */
    @Mandatory
    BaseDataVariableType getStateNode();

    /**
     * <p>Get the value of State.</p>
     *
     * @return Value of the node, or null if not found and optional.
     */
    @Mandatory
    ScreenshotState getState();

    /**
     * <p>Set the value of State.</p>
     *
     * @param value
     *            the value to set.
     * @throws StatusException
     *             if the operation fails.
     */
    @Mandatory
    void setState(final ScreenshotState value) throws StatusException;

    /**
     * Browse name of the child node returned as a FileType.
     */
    String FILE = "File";

    @Mandatory
    FileType getFileNode();

    String TAKE_SCREENSHOT = "TakeScreenshot";

    /**
     * <p>Get the node of TakeScreenshot.</p>
     *
     * @return Node found, or null if not found and optional.
     */
    @Mandatory
    UaMethod getTakeScreenshotNode();

    /**
     * <p>Take a screenshot.</p>
     *
     * @throws StatusException
     *             if the operation fails.
     * @throws ServiceException
     */
    void takeScreenshot() throws StatusException, ServiceException;
}
