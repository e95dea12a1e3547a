package de.telranix.pasw.energy.wars.rest.model.jaxb.onlinevalue.output;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;

@XmlAccessorType(XmlAccessType.PROPERTY)
public class OnlineValueResponse {

  /**
   * Null until set, in which case no items are written. The getter returns the stored list itself,
   * so changes made by a caller show up here.
   */
  private ArrayList<OnlineValueItemOut> m_OnlineValueResponse;

  /**
   * @return the list of the online value responses
   */
  public ArrayList<OnlineValueItemOut> getOnlineValueResponse() {
    return m_OnlineValueResponse;
  }

  /**
   * @param onlineValueResponse the list of the onlineValueItemOuts to set
   */
  public void setOnlineValueResponse(ArrayList<OnlineValueItemOut> onlineValueResponse) {
    this.m_OnlineValueResponse = onlineValueResponse;
  }



  @Override
  public String toString() {
    return "OnlineValueResponse{" + "m_OnlineValueResponse=" + m_OnlineValueResponse + '}';
  }

}
