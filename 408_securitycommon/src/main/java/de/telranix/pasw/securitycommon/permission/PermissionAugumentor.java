/*
 * Decorators that wrap another permission descriptor, keep its description and expose it through
 * getTarget, while the subclasses rewrite its permission string. Append adds a colon and a suffix.
 * Replace substitutes text.
 */
package de.telranix.pasw.securitycommon.permission;

import de.telranix.pasw.security.spi.permissions.IPermissionDescriptor;
import de.telranix.pasw.security.spi.permissions.IPermissionWrapper;

/**
 * Mit diesem Object, das die IPermissionDescriptor implementiert und auch
 * als ein Wrapper funktioniert, wird die permission erweitert.
 */
public class PermissionAugumentor implements IPermissionWrapper, IPermissionDescriptor{
    
    private IPermissionDescriptor m_target;

    public PermissionAugumentor(IPermissionDescriptor target){
        m_target = target;
    }
    
    @Override
    public String getPermission() {
        return m_target.getPermission();
    }

    @Override
    public String getDescription() {
        return m_target.getDescription();
    }

    @Override
    public Object getTarget() {
        return m_target;
    }
    
    public static class Append extends PermissionAugumentor{
        
        private final String m_Append;
        
        public Append(IPermissionDescriptor target, String append){
            super(target);
            m_Append = append;
        }
        
        @Override
        public String getPermission() {
            // Example: target UserList:READ with suffix 12 gives UserList:READ:12.
            return String.format("%s:%s", super.getPermission(), m_Append);
        }
    }
    
    public static class Replace extends PermissionAugumentor{
        
        /**
         * Defaults to "*", so unless setOld is called, every literal * in the target string is
         * replaced.
         */
        private String m_Old = "*";
        private String m_New;
        
        public Replace(IPermissionDescriptor target, String newText){
            super(target);
            
            m_New = newText;
        }

        public void setOld(String old) {
            this.m_Old = old;
        }

        public String getOld() {
            return m_Old;
        }
        
        @Override
        public String getPermission() {
            // String.replace changes every occurrence. Example: PROJECTS:*:Topology:* with new
            // text P1 becomes PROJECTS:P1:Topology:P1.
            return super.getPermission().replace(m_Old, m_New);
        }
    }
}
