/*
 * Decides the result of the security check for one project from its security binding's state set.
 * startSecurity first asks the binding to check itself unless it is already actively bound. It
 * returns OK for GridVisServer applications, or when the binding is actively bound or not bound;
 * otherwise it returns Failed. A Failed response carries a message built from the descriptions of
 * the current states and a StateWatcher on the binding. When a matching factory is found under
 * "IProject/state/actions", it also carries one login or realm-overview action.
 */
package de.telranix.pasw.project.base.state.security;

import de.telranix.pasw.project.api.IProject;
import de.telranix.pasw.project.api.state.IStateAction;
import de.telranix.pasw.project.base.ApplicationTypeEnum;
import de.telranix.pasw.project.base.BaseDatabaseProject;
import de.telranix.pasw.project.base.state.actions.IRealmActionFactory;
import de.telranix.pasw.project.base.state.actions.IRealmLoginActionFactory;
import de.telranix.pasw.project.base.state.actions.IRealmOverviewActionFactory;
import de.telranix.pasw.project.spi.state.StateDriverResponse;
import de.telranix.pasw.project.spi.state.StateDriverStatus;
import de.telranix.pasw.security.spi.IProjectSecurityBinding;

import org.openide.util.Lookup;
import org.openide.util.lookup.Lookups;

public class SecurityValidator {
    
    private final IProjectSecurityBinding m_ProjSecBinding;
    private Lookup m_LookupForActionPath;
    private IProject m_Project;
    
    public SecurityValidator(IProject project) {
        m_Project = project;
        m_LookupForActionPath = Lookups.forPath("IProject/state/actions");
        m_ProjSecBinding = project.getLookup().lookup(IProjectSecurityBinding.class);
    }
    
    
    public StateDriverResponse startSecurity() {
        StateDriverResponse result ;
        if (!hasSecurityState(IProjectSecurityBinding.State.BOUND_ACTIVE)) {
            // check() runs before the state set is read again below, so the decision uses whatever
            // states it leaves. A binding that is already actively bound skips it.
            m_ProjSecBinding.check();
        }
        // The cast requires every project handled here to be a BaseDatabaseProject; any other
        // IProject type throws a ClassCastException.
        BaseDatabaseProject dbProject = (BaseDatabaseProject) m_Project;
        
        // This test comes first, so GridVisServer projects pass even when login or a realm is
        // required.
        if ( dbProject.getApplicationType() == ApplicationTypeEnum.GridVisServer ) {
            result = createOKResponse();
        } else if ( hasSecurityState(IProjectSecurityBinding.State.BOUND_ACTIVE) || hasSecurityState(IProjectSecurityBinding.State.NOT_BOUND) ) {
            result = createOKResponse();
        } else if ( hasSecurityState(IProjectSecurityBinding.State.USER_LOGIN_REQUIRED) ) {
            result = createFailedResponse(m_ProjSecBinding, IRealmLoginActionFactory.class);
        } else if ( hasSecurityState(IProjectSecurityBinding.State.REALM_REQUIRED) ) {
            result = createFailedResponse(m_ProjSecBinding, IRealmOverviewActionFactory.class);
        } else {
            // Any other state set fails without naming a login or realm factory class.
            result = createFailedResponse(m_ProjSecBinding, null);
        }
        return result;
    }
    
    private boolean hasSecurityState( IProjectSecurityBinding.State state) {
        return m_ProjSecBinding.getState().contains( state);
    }

    private StateDriverResponse createOKResponse() {
        return new StateDriverResponse.Builder(StateDriverStatus.OK).build() ;
}
    
    private StateDriverResponse  createFailedResponse(IProjectSecurityBinding binding, Class<? extends IRealmActionFactory> realmFactoryClass) {
        StateDriverResponse.Builder result = createFailedBuilder();
        result.setMessage(createMessageFromState(binding));
        result.setErrorStateWatcher(createWatcher());
        IRealmActionFactory realmFactory = getActionFactory(realmFactoryClass);
        if ( realmFactory  != null) {            
            IStateAction action = realmFactory.createAction();
            result.addAction(new IStateAction[] { action});
        }
        return result.build();
    }
    
    private StateWatcher createWatcher() {
        return new StateWatcher(m_ProjSecBinding);
    }

    private String createMessageFromState(IProjectSecurityBinding binding) {
        StringBuilder msgBuilder = new StringBuilder(120);
        // States are visited in the set's iteration order. Those without a description are
        // skipped, and each kept text is followed by a space, so two described states give both
        // texts with a trailing space.
        for (IProjectSecurityBinding.State state : binding.getState()) {
            String stateDescription = binding.getStateDescription(
                state);
            if (stateDescription != null) {
                msgBuilder.append(stateDescription).append(' ');
            }
        }
        return msgBuilder.toString();
    }


    private StateDriverResponse.Builder createFailedBuilder() {
        return new StateDriverResponse.Builder(StateDriverStatus.Failed);
    }
    
    private <T> T getActionFactory(Class<T> clazz) {
        return m_LookupForActionPath.lookup(clazz);
    }


}
