package de.telranix.pasw.gema.impl.app.impl.blackfin.jaxb;

import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Class needed for the mapping of the appList.xml file to the JAXB objects.
 *
 */
@SuppressWarnings("javadoc")
@XmlRootElement(name = "applicationList")
@XmlAccessorType(XmlAccessType.PROPERTY)
public class ApplicationList {

   /**
    * Stays null until set, for example when the XML has no apps. Callers must treat null as an
    * empty list.
    */
   private List<SingleApp> m_Apps = null; //NOSONAR

    /**
     * Get method for the apps
     * 
     * @return apps filed list
     */
   public List<SingleApp> getApps() {
      // Returns the stored reference itself, so null stays null and changes to the returned list
      // alter this object.
      return Optional.ofNullable(this.m_Apps).orElse(null); //NOSONAR
   }

   public void setApps(List<SingleApp> apps) {
      this.m_Apps = apps; //NOSONAR
   }

   @Override
   public int hashCode() {
      return Objects.hashCode(this.m_Apps); //NOSONAR
   }

   @Override
   public boolean equals(Object obj) { //NOSONAR
      if (obj == this) { //NOSONAR objects are the same so the value, too.
         return true;
      }

      // Exact class comparison, so subclasses never equal an ApplicationList.
      if ((obj == null) || (this.getClass() != obj.getClass())) {
         return false;
      }

      ApplicationList other = (ApplicationList) obj;
      // Two lists that both have null apps compare equal.
      return Objects.equals(this.getApps(), other.getApps());
   }

   @Override
   public String toString() {
      return "ApplicationList(m_Apps=" + this.m_Apps + ")";
   }

}
