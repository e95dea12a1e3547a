package de.telranix.pasw.device.restclient.onlinevalues;

/**
 * Class to represent an online value on the client
 */
public class OnlineValue {

	/**
	 * counter to keep track of references to an object
	 */
	private int m_RefCounter = 0;

	/**
	 * value of the object
	 */
	private float m_Value = Float.NaN;

	/**
	 * Equals addReference calls minus removeReference calls.
	 */
	public int getRefCounter() {
		return m_RefCounter;
	}

	public void addReference() {
		m_RefCounter++;
	}

	public void removeReference() {
		m_RefCounter--;
	}

	/**
	 * Stays NaN until setValue is first called; test with Float.isNaN.
	 */
	public float getValue() {
		return m_Value;
	}

	public void setValue(float m_Value) {
		this.m_Value = m_Value;
	}
	
}
