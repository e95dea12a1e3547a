package de.telranix.pasw.project.spi.state;

import de.telranix.pasw.project.api.state.IStateAction;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The response object, which brings the important information from the driver
 * layer to the handler layer. It is created by the {@link Builder}.
 */
public class StateDriverResponse {
    // The list of action states
    private List<IStateAction> m_Actions;

    // The optional message or error result string
    private String m_Message;

    // The status for this response
    private StateDriverStatus m_Status;

    // If available, used for the failed mechanism
    private IErrorStateWatcher m_Watcher;


    /**
     * Get the status from this state driver.
     * @return StateDriverStatus object instance.
     */
    public StateDriverStatus getStatus() {
        return m_Status;
    } // of getStatus

    /**
     * Get the optional message or coded message result.
     * @return A string object, or null if no message was set.
     */
    public String getMessage() {
        return m_Message;
    } // of getMessage

    /**
     * Get the action list.
     * @return An unmodifiable view of the action list.
     */
    public List<IStateAction> getActions() {
        // m_Actions stays null until Builder.build() runs; responses leave the builder only
        // through build(), so it is set by then.
        return Collections.unmodifiableList(m_Actions);
    } // of getActions

    /**
     * Return the error watcher, if any. The invoking methods must
     * check whether the value is null.
     * @return The current watcher instance.
     */
    public IErrorStateWatcher getWatcher() {
        return m_Watcher;
    } // of getWatcher

    private void setStatus(StateDriverStatus newStatus) {
        m_Status = newStatus;
    } // of setStatus

    private void  setMessage(String newMessage) {
        m_Message = newMessage;
    } // of setMessage

    private void setActions(List<IStateAction> newActionList){
        // The copy detaches the response from the builder's list; actions added later appear only
        // after build() is called again.
        m_Actions = new ArrayList<>(newActionList);
    } // of setActions

    private void setErrorStateWatcher(IErrorStateWatcher w){
        m_Watcher = w;
    } // of setErrorStateWatcher

    @Override
    public int hashCode() {
        int hash = 5;
        // A null status contributes 0; each field is folded in with the multiplier 79, starting
        // from 5.
        hash = 79 * hash + (this.m_Status != null ? this.m_Status.hashCode() : 0);
        hash = 79 * hash + Objects.hashCode(this.m_Message);
        hash = 79 * hash + Objects.hashCode(this.m_Actions);
        hash = 79 * hash + Objects.hashCode(this.m_Watcher);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final StateDriverResponse other = (StateDriverResponse) obj;
        // Identity comparison is enough because the status is an enum constant.
        if (this.m_Status != other.getStatus()) {
            return false;
        }
        if (!Objects.equals(this.m_Message, other.getMessage())) {
            return false;
        }
        // The other side is an unmodifiable view; List.equals compares elements in order, so the
        // wrapper does not affect the result.
        if (!Objects.equals(this.m_Actions, other.getActions())) {
            return false;
        }
        if (!Objects.equals(this.m_Watcher, other.getWatcher())) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Actions and watcher are left out of the text.
        return "StateDriverResponse{" + "m_Status=" + m_Status + ", m_Message=" + m_Message + '}';
    } // of to String

    /**
     * Help class for construction of the {@link StateDriverResponse}
     */
    public static class Builder {
        // The new response object instance
        private final StateDriverResponse m_StateResponse;

        // The temporary action list, which is copied into the response result.
        private final List<IStateAction> m_Actions;

        /**
         * A simple constructor.
         * @param status The status result for this builder object.
         */
        public Builder(StateDriverStatus status) {
            // All setters write into this one instance, and build() returns the same object every
            // time, so builder calls after build() also change responses already returned.
            m_StateResponse = new StateDriverResponse();
            // Only an initial capacity; the list grows as needed.
            m_Actions = new ArrayList<>(5);
            m_StateResponse.setStatus(status);
        } // of constructor

        /**
         * Set a message result string.
         * @param mesage The used message result.
         * @return The same instance of builder.
         */
        public Builder setMessage(String mesage) {
            m_StateResponse.setMessage(mesage);
            return this;
        } // of setMessage

        /**
         * Add all call arguments into the action list.
         * @param actions The argument action list, which can be empty or with
         * some results.
         * @return The same instance of builder.
         */
        public Builder addAction(IStateAction... actions) {
            // A null array is ignored, but null elements inside it are added unchanged.
            if (actions != null) {
                for (IStateAction s : actions) {
                    m_Actions.add(s);
                }
            }
            return this;
        } // of addAction

        /**
         * Add all given collection argument as action results.
         * @param actions The list of action for this response.
         * @return The same instance of builder.
         * @throws NullPointerException if the collection is null.
         */
        public Builder addAction(Collection<IStateAction> actions) {
            m_Actions.addAll(actions);
            return this;
        } // of addAction

        /**
         * Set a new watcher instance for this builder.
         * @param watcher The new ErrorStateWatcher instance for this response.
         * @return The same instance of builder.
         */
        public Builder setErrorStateWatcher(IErrorStateWatcher watcher) {
            m_StateResponse.setErrorStateWatcher(watcher);
            return this;
        } // of setErrorStateWatcher

        /**
         * Build the StateResponse object.
         * @return A response object created by this builder.
         */
        public StateDriverResponse build() {
            m_StateResponse.setActions(m_Actions);
            return m_StateResponse;
        } // build
    } // of builder
}
