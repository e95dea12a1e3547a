/*
 * Acts as a state driver for the CheckingSecurity source state and decides whether the project
 * still needs a password. driveState reads the project's IPasswordChecker. If a password is
 * needed, it returns a Failed response with a localized prompt, an enter-password action from a
 * factory found through the provider's lookup, and a watcher on the checker. Otherwise it returns
 * a plain OK response.
 */
package de.telranix.pasw.project.base.state.password;

import org.openide.util.lookup.ServiceProvider;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.api.state.ProjectState;
import de.telranix.pasw.project.base.password.IPasswordChecker;
import de.telranix.pasw.project.base.state.DatabaseProjectState;
import de.telranix.pasw.project.base.state.actions.IEnterPasswordActionFactory;
import de.telranix.pasw.project.spi.state.IStateDriver;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

@ServiceProvider(service = IStateDriver.class, path = "IProject/state")
public class LoginDriver implements IStateDriver {
    private final Lookup.Provider m_LookupProvider;

    public LoginDriver() {
        this(new Lookup.Provider() {
            public Lookup getLookup() {
                return Lookups.forPath("IProject/state/actions");
            }
        });
    }
    
    /**
     * Lets a caller supply the lookup used to find action factories. The public constructor passes
     * one bound to the "IProject/state/actions" path.
     */
    protected  LoginDriver(Lookup.Provider provider) {
        m_LookupProvider = provider;
    }
    
    public ProjectState getSourceState() {
        return DatabaseProjectState.CheckingSecurity;
    }

    public StateDriverResponse driveState(IProject project) {
        StateDriverResponse result;
        // The project's lookup must contain an IPasswordChecker; a null result would make the
        // needsPassword call throw a NullPointerException.
        IPasswordChecker pwdChecker = getPasswordChecker(project);
        if (pwdChecker.needsPassword()) {
            result = createEnterPasswordResponse(pwdChecker);
        } else {
            result = createOKResonse();
        } 
        return result;
    }

    private StateDriverResponse createEnterPasswordResponse(IPasswordChecker pwdChecker) {
        IStateAction action;
        IEnterPasswordActionFactory enterPwdActionFactory = getAction(IEnterPasswordActionFactory.class);
        // If no factory is registered the action stays null, but it is still added as the only
        // element of the action array.
        if (enterPwdActionFactory == null) {            
            action = null;
        } else {
            action = enterPwdActionFactory.createAction(pwdChecker);
        }
        // The watcher wraps this same checker, so any listener set on the response's watcher is
        // registered on the checker itself.
        return new StateDriverResponse.Builder(StateDriverStatus.Failed).
            setMessage( Bundle.LoginDriver_EnterPassword()).
                addAction( new IStateAction[] {action}).setErrorStateWatcher(new Watcher(pwdChecker)).
                build();
    }
    
    private StateDriverResponse createOKResonse() {
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build() ;
    }
    
    private IPasswordChecker getPasswordChecker(IProject project) {
        return project.getLookup().lookup(IPasswordChecker.class);
    }
    
    /**
     * Returns the first instance of the requested type in the provider's current lookup, or null
     * if none is registered.
     */
    private <T> T getAction(Class<T> clazz) {
        return m_LookupProvider.getLookup().lookup(clazz);
    }
}
