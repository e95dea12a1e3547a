/*
 * Assembles one ClientCodegenModel for client use by merging the object-type and variable-type
 * models, the data type dictionary and the common model, then hands that single instance out
 * through get.
 */
package de.telranix.pasw.device.umg801.opc.model.client;

import com.prosysopc.ua.client.ClientCodegenModel;
import com.prosysopc.ua.client.ClientCodegenModelProvider;

import de.telranix.pasw.device.umg801.opc.model.CommonInformationModel;
import de.telranix.pasw.device.umg801.opc.model.DataTypeDictionaryHelper;
import de.telranix.pasw.device.umg801.opc.model.objecttypes.client.ClientObjectTypesInformationModel;
import de.telranix.pasw.device.umg801.opc.model.variabletypes.client.ClientVariableTypesInformationModel;

/**
 * Model that covers the client types
 */
public class ClientInformationModel implements ClientCodegenModelProvider {
  /**
   * Built once in the static block below, and get returns this same object on every call.
   */
  public static final ClientCodegenModel MODEL;

  static {
    final ClientCodegenModel.Builder b = ClientCodegenModel.builder();
    b.addAll(ClientObjectTypesInformationModel.MODEL);
    b.addAll(ClientVariableTypesInformationModel.MODEL);
    b.setDataTypeDictionary(DataTypeDictionaryHelper.createDataTypeDictionary());
    b.addAll(CommonInformationModel.MODEL);
    MODEL = b.build();
  }

  @Override
  public ClientCodegenModel get() {
    return MODEL;
  }
}
