/*
 * Holds a response made of an ordered list of asset elements plus a permissions string, bound by
 * JAXB through its getter and setter pairs. Elements are appended one at a time through the
 * constructor or addAssetElement, or the whole list is replaced through setAssetElements.
 */
package de.telranix.pasw.energy.wars.rest.model.jaxb.asset;

import java.util.LinkedList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class AssetResponse {

    /**
     * Starts as an empty list, so adding works right after either constructor; after
     * setAssetElements(null), addAssetElement throws NullPointerException.
     */
    private LinkedList<AssetElement> m_AEle = new LinkedList<> ();
    private String permissions;
    
    public String getPermissions() {
        return permissions;
    }

    public void setPermissions(String permissions) {
        this.permissions = permissions;
    }

    
    public AssetResponse(AssetElement e) {
     m_AEle.add(e);
    }

    public AssetResponse() {
    }
    
    public void addAssetElement(AssetElement e) {
     m_AEle.add(e);
    }
    
    public LinkedList<AssetElement>  getAssetElements() {
     return m_AEle;
    }
    
    public void setAssetElements(LinkedList<AssetElement>  e) {
        m_AEle=e;
       }

    @Override
    public String toString() {
	return "AssetResponse{" + "m_AEle=" + m_AEle + ", permissions=" + permissions + '}';
    }
    
    
}
