/*
 * Immutable value object that pairs a group-aware time-management config with a permissions
 * string. The two constructors build a new pair or copy an existing one.
 */
package de.telranix.pasw.energy.wars.rest.timemanagement.protocol;

import de.telranix.pasw.tm.core.internalapi.jaxb.model.IBaseTimeManagementConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupAwareConfig;
import de.telranix.pasw.tm.core.internalapi.jaxb.model.IGroupInfo;

public class TransferConfig<A extends IBaseTimeManagementConfig, B extends IGroupInfo> {

    private final IGroupAwareConfig<A, B> m_GroupAwareConfig;
    private final String m_Permissions;

    public TransferConfig(IGroupAwareConfig<A, B> groupAwareConfig, String permissions) {
        m_GroupAwareConfig = groupAwareConfig;
        m_Permissions = permissions;
    }

    /**
     * The copy takes the same config reference from the source, so both instances share one
     * IGroupAwareConfig object rather than separate copies.
     */
    public TransferConfig(TransferConfig<A, B> transferConfig) {
        m_GroupAwareConfig = transferConfig.getGroupAwareConfig();
        m_Permissions = transferConfig.getPermissions();
    }

    public IGroupAwareConfig<A, B> getGroupAwareConfig() {
        return m_GroupAwareConfig;
    }

    public String getPermissions() {
        return m_Permissions;
    }
}
