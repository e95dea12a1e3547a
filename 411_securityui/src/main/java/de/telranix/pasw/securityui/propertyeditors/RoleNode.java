/*
 * Leaf node for one role in the role table, built from a RoleAndPermissions key. Its sheet exposes
 * the role name, a sorted list of permission descriptions and a selected flag under the same
 * property names that RoleNodeList uses as columns. The selection lives in a field, and
 * setSelected fires PROP_SELECTED, which RoleNodeList listens for. The node's lookup holds a
 * changer so that the list can toggle selection through getCookie.
 */
package de.telranix.pasw.securityui.propertyeditors;

import com.google.common.base.Joiner;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;

import de.telranix.pasw.security.spi.model.IRole;
import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;

import java.awt.Component;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Set;

import javax.swing.JLabel;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.Exceptions;
import org.openide.util.lookup.AbstractLookup;
import org.openide.util.lookup.InstanceContent;

public class RoleNode extends AbstractNode {

    public static final String PROP_ROLE_NAME = "role_name";

    public static final String PROP_PERMISSIONS = "permission";

    public static final String PROP_SELECTED = "selected";

    /**
     * Starts false, and RoleNodeChildFactory sets it right after construction from the user's
     * roles.
     */
    private boolean selected = false;

    private InstanceContent m_Inst;

    private IRole m_Role;

    private Multimap<String, IPermissionDescriptor> m_PermsToDescription;

    private Set<String> m_PermissionNames;

    @SuppressWarnings({"LeakingThisInConstructor", "OverridableMethodCallInConstructor"})
    protected RoleNode(final RoleNodeChildFactory.RoleAndPermissions key) {
        this(Children.LEAF, new InstanceContent());
        m_Role = key.getRole();
        setDisplayName(m_Role.getName());
        m_PermissionNames = key.getPermissionNames();
        m_PermsToDescription = key.getPermsToDescription();
        // sortable columns support
        setValue("ComparableColumnTTV", Boolean.TRUE);
        setValue("SortingColumnTTV", Boolean.TRUE);
    }

    private RoleNode(final Children ch, final InstanceContent inst) {
        super(ch, new AbstractLookup(inst));
        m_Inst = inst;
        // Registering the changer here makes it reachable through the node's lookup and getCookie.
        m_Inst.add(new IRoleSelectedChangerImpl(this));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        // The old value is captured before the assignment so that the event carries both states.
        boolean oldSelected = this.selected;
        this.selected = selected;
        this.firePropertyChange(PROP_SELECTED, oldSelected, selected);
    }

    public IRole getRole() {
        return m_Role;
    }

    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
        Sheet.Set sheetDefault = Sheet.createPropertiesSet();
        sheetDefault.setName("default");
        sheetDefault.setPreferred(true);
        try {
            sheetDefault.put(new RoleNameProperty());
            sheetDefault.put(new PermissionProperty());
            // The reflection property binds to isSelected and setSelected through the name
            // "selected". If those accessors are renamed it throws NoSuchMethodException, and the
            // catch then only prints the exception, so the set keeps just the properties put
            // before the failure.
            sheetDefault.put(new PropertySupport.Reflection<>(this, Boolean.TYPE, PROP_SELECTED));
        } catch (NoSuchMethodException ex) {
            Exceptions.printStackTrace(ex);
        }
        sheet.put(sheetDefault);
        return sheet;
    }

    private class RoleNameProperty extends PropertySupport.ReadOnly<String> {

        public RoleNameProperty() throws NoSuchMethodException {
            super(PROP_ROLE_NAME, String.class, Bundle.RoleNameColumnHeader(), Bundle.RoleNameColumnHeaderDesc());
            setValue("ComparableColumnTTV", Boolean.TRUE);
            setValue("SortingColumnTTV", Boolean.TRUE);
            // Keeps the cell on one line and hides the custom editor button for the name.
            setValue("oneline", Boolean.TRUE);
            setValue("suppressCustomEditor", Boolean.TRUE);
        }

        @Override
        public String getValue() throws IllegalAccessException, InvocationTargetException {
            return m_Role.getName();
        }

        @Override
        public String toString() {
            return m_Role.getName();
        }

    }

    private class PermissionProperty extends PropertySupport.ReadOnly<String[]> {

        private String[] m_PermListCached;

        public PermissionProperty() {
            super(PROP_PERMISSIONS, String[].class, PROP_PERMISSIONS, Bundle.PermissionsDesc());
            // Groups descriptions by descriptor class name, and permissions without descriptors go
            // under the empty key, which sorts first. For example, permission "a" with a
            // descriptor of class x.B described as "Read", plus permission "b" with none, gives
            // the keys "" and "x.B" and the list [UnknownPerm(b), "Read"]. Order within one group
            // follows the HashMultimap, and equal descriptions under the same class collapse into
            // one.
            HashMultimap<String, String> sortHelper = HashMultimap.create();
            for (String perm : m_PermissionNames) {
                final Collection<IPermissionDescriptor> allDescForPerm = m_PermsToDescription.get(perm);
                if (allDescForPerm.isEmpty()) {
                    sortHelper.put("", Bundle.UnknownPerm(perm));
                } else {
                    for (IPermissionDescriptor iPermissionDescriptor : allDescForPerm) {
                        sortHelper.put(iPermissionDescriptor.getClass().getName(), iPermissionDescriptor.getDescription());
                    }
                }
            }
            ArrayList<String> sortedKeys = Lists.newArrayList(sortHelper.keySet());
            Collections.sort(sortedKeys);
            ArrayList<String> sortedPermissionsList = new ArrayList<>(sortedKeys.size());
            for (String clasName : sortedKeys) {
                Collection<String> permList = sortHelper.get(clasName);
                sortedPermissionsList.addAll(permList);
            }
            // Computed once when the property is built, so later changes to the key's collections
            // are not reflected.
            m_PermListCached = sortedPermissionsList.toArray(new String[sortedPermissionsList.size()]);
        }

        @Override
        public String[] getValue() throws IllegalAccessException, InvocationTargetException {
            return m_PermListCached;
        }

        @Override
        public PropertyEditor getPropertyEditor() {
            return new PropertyEditorSupport() {

                @Override
                public String getAsText() {
                    // The cell text shows only the count, for example 3 entries produce
                    // Role_Permissions(3).
                    return Bundle.Role_Permissions(m_PermListCached.length);
                }

                @Override
                public Component getCustomEditor() {
                    // The HTML label puts one permission description per line.
                    JLabel jLabel = new JLabel("<html>" + Joiner.on("<br>").join(m_PermListCached));
                    jLabel.putClientProperty("title", Bundle.Role_Permissions(m_PermListCached.length));
                    return jLabel;
                }

                @Override
                public boolean supportsCustomEditor() {
                    return true;
                }

            };
        }

    }

    /**
     * Adapter placed in the node's lookup, which lets RoleNodeList change the selection without
     * casting to RoleNode.
     */
    private class IRoleSelectedChangerImpl implements RoleNodeList.IRoleSelectedChanger {

        private RoleNode m_Target;

        private IRoleSelectedChangerImpl(final RoleNode owner) {
            m_Target = owner;
        }

        @Override
        public void setSelect(final boolean s) {
            m_Target.setSelected(s);
        }

        @Override
        public boolean getSelect() {
            return m_Target.isSelected();
        }

    }

}
