package de.telranix.pasw.configurationui.wizard;

/**
 * interface for code the Wizard executes when it is finished
 * @param <T> the Type of the underlying configuration
 */
public interface IExecuteOnFinish<T> {

    /**
     * The code to Execute when the user has klicked "finish"
     * @param configuration the Final config
     * @throws Exception if the execution fails
     */
    void execute(T configuration) throws Exception;

}
