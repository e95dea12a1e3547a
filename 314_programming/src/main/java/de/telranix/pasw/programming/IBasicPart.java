/*
 * Supplies a part's setup and main Basic code and its pins' Basic names.
 */
package de.telranix.pasw.programming;

public interface IBasicPart {
    String getSetupBasic();
    String getBasic();
    void setVariableCreator(IVariableCreator variableCreator);
    String getPinBasicName(Pin pin);
}
