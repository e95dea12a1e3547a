package de.telranix.pasw.device.umg801.opc.model.objecttypes;

import com.prosysopc.ua.ServiceException;
import com.prosysopc.ua.StatusException;
import com.prosysopc.ua.TypeDefinitionId;
import com.prosysopc.ua.nodes.Mandatory;
import com.prosysopc.ua.nodes.UaMethod;
import com.prosysopc.ua.types.opcua.FileType;

/**
 * Extends FileType, so instances also carry the standard file methods alongside Clear.
 */
@TypeDefinitionId("nsu=https://opc.telranix.de/umg801/public;i=35")
public abstract interface LogFileType extends FileType
{
  /**
   * Clear is a method child. It takes no arguments and returns nothing.
   */
  public static final String CLEAR = "Clear";
  
  /**
   * The ClearNode Method node
   */
  @Mandatory
  UaMethod getClearNode();

  /**
   * The Clear method call via method node instance.
   * 
   * Clears the log-file.
   */  
  void clear() throws StatusException, ServiceException;
}
