/*
 * Holds a one-way ready flag that starts false and, once set, stays true.
 */
package de.telranix.pasw.scripting.plugin.gricorecv.provider;

class StartStoreWatch{
        boolean m_IsReady = false;

        public boolean isReady(){
            return m_IsReady;
        }

        public void setReady(){
            m_IsReady = true;
        }
    }
