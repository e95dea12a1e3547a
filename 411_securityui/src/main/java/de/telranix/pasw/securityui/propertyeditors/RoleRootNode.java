/*
 * Invisible root whose role children the factory creates asynchronously. It has an empty lookup.
 */
package de.telranix.pasw.securityui.propertyeditors;

import de.telranix.pasw.security.spi.ISecurityRealm;
import de.telranix.pasw.security.spi.model.IUser;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.util.Lookup;

public class RoleRootNode extends AbstractNode {

    public RoleRootNode(final ISecurityRealm realm, final IUser u) {
        super(Children.create(new RoleNodeChildFactory(realm, u), Boolean.TRUE), Lookup.EMPTY);
    }

}
