package de.telranix.pasw.programming;

import java.util.List;

/**
 * Hands out unique names for the variables, labels, records and recordings of the code created
 * from a program, and keeps the user variables of the program.
 */
public interface IVariableCreator {

    String createBooleanVariable();

    String createDoubleVariable();

    String createStringVariable();

    String createGlobalBooleanVariable();

    String createGlobalDoubleVariable();

    String createGlobalStringVariable();

    void registerBooleanVariable(String varName);

    void registerDoubleVariable(String varName);

    void registerStringVariable(String varName);

    void registerGlobalBooleanVariable(String varName);

    void registerGlobalDoubleVariable(String varName);

    void registerGlobalStringVariable(String varName);

    void removeVariable(String name);

    String createLabel();

    void removeLabel(String label);

    void registerLabel(String label);

    List<IUserVariableInfo> getUserVariableList();

    String createRecord();

    String createRecording();
}
