/*
 * A Swing panel of check boxes for choosing which device inputs to use. Single inputs (L1 to L5,
 * Overall, AuxInput) each have their own box. Whole groups (digital inputs, comparator outputs,
 * relay outputs, tariffs, Emax channels) each share one box. updatePanel shows and preselects
 * boxes according to the inputs a device offers. getSelectedInputs expands each ticked group box
 * into all its members. loadConfiguration restores ticks from saved input names through
 * m_InputCheckBoxes, which only updateLanguage fills, so updateLanguage has to run before
 * loadConfiguration.
 */
package de.telranix.pasw.application.ui.values;

import de.telranix.pasw.application.tools.ResourceTool;
import de.telranix.pasw.device.Input;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.swing.JCheckBox;

/**
 * Panel to select all inputs of the device.
 *
 *
 */
public class EventInputSelectionPanel extends javax.swing.JPanel
{
	
	/**
	 * Maps an input to the box that stands for it. A group box is keyed only by its first member
	 * (DigitalIn1, ComparatorOutput1, RelayOut1a, Tariff1, EmaxChannel1), so the other group
	 * members have no entry. Repeated updateLanguage calls overwrite the same keys.
	 */
	private final Map<Input,JCheckBox>    m_InputCheckBoxes = new HashMap<Input,JCheckBox>();

	
	/** Creates a new instance of EventInputSelectionPanel */
	public EventInputSelectionPanel()
	{
		initComponents();
	}
	
	/**
	 * Sets the localized label of every box and registers it in m_InputCheckBoxes. Single inputs
	 * are looked up by their Input value, and group boxes by a fixed resource key.
	 */
	public void updateLanguage()
	{
		cbL1.setText(ResourceTool.getResource(Input.L1));
		m_InputCheckBoxes.put(Input.L1,cbL1);
		cbL2.setText(ResourceTool.getResource(Input.L2));
		m_InputCheckBoxes.put(Input.L2,cbL2);
		cbL3.setText(ResourceTool.getResource(Input.L3));
		m_InputCheckBoxes.put(Input.L3,cbL3);
		cbL4.setText(ResourceTool.getResource(Input.L4));
		m_InputCheckBoxes.put(Input.L4,cbL4);
		cbL5.setText(ResourceTool.getResource(Input.L5));
		m_InputCheckBoxes.put(Input.L5,cbL5);
		cbOverall.setText(ResourceTool.getResource(Input.Overall));
		m_InputCheckBoxes.put(Input.Overall,cbOverall);
		cbDigitalInput.setText(ResourceTool.getResource("Input.DigitalInputs"));
		m_InputCheckBoxes.put(Input.DigitalIn1,cbDigitalInput);
		cbComparatorOutput.setText(ResourceTool.getResource("Input.ComparatorOutputs"));
		m_InputCheckBoxes.put(Input.ComparatorOutput1,cbComparatorOutput);
		cbAuxInput.setText(ResourceTool.getResource("Input.AuxInput"));
		m_InputCheckBoxes.put(Input.AuxInput,cbAuxInput);
		cbRelaisOut.setText(ResourceTool.getResource("Input.RelayOutputs"));
		m_InputCheckBoxes.put(Input.RelayOut1a,cbRelaisOut);
		cbTariff.setText(ResourceTool.getResource("Input.Tariffs"));
		m_InputCheckBoxes.put(Input.Tariff1,cbTariff);
		cbEmaxChannels.setText(ResourceTool.getResource("Input.EmaxChannels"));
		m_InputCheckBoxes.put(Input.EmaxChannel1,cbEmaxChannels);
	}
	
	/**
	 * Shows a box only when the device offers at least one input it stands for, and ticks every
	 * shown box as the default. Boxes that are hidden are also unticked. Example: with {L1,
	 * DigitalIn3}, only the L1 and digital-input boxes are visible and ticked.
	 */
	public void updatePanel(Set<Input> inputList)
	{
		cbL1.setVisible(inputList.contains(Input.L1));
		cbL1.setSelected(inputList.contains(Input.L1)); // default
		cbL2.setVisible(inputList.contains(Input.L2));
		cbL2.setSelected(inputList.contains(Input.L2)); // default
		cbL3.setVisible(inputList.contains(Input.L3));
		cbL3.setSelected(inputList.contains(Input.L3)); // default
		cbL4.setVisible(inputList.contains(Input.L4));
		cbL4.setSelected(inputList.contains(Input.L4)); // default
		cbL5.setVisible(inputList.contains(Input.L5));
		cbL5.setSelected(inputList.contains(Input.L5)); // default
		cbOverall.setVisible(inputList.contains(Input.Overall));
		cbOverall.setSelected(inputList.contains(Input.Overall)); // default
		cbAuxInput.setVisible(inputList.contains(Input.AuxInput));
		cbAuxInput.setSelected(inputList.contains(Input.AuxInput)); // default
		
		{
			// Any single member of the group is enough to show the group box, so the loop stops at
			// the first hit.
			boolean bShow = false;
			for (Input in : EnumSet.range(Input.DigitalIn1,Input.DigitalIn16))
			{
				if (inputList.contains(in))
				{
					bShow = true;
					break;
				}
			}
			cbDigitalInput.setVisible(bShow);
			cbDigitalInput.setSelected(bShow); // default
		}
		
		{
			boolean bShow = false;
			// EnumSet.range includes both ends and follows the enum's declaration order.
			// Comparator outputs span two separate ranges, which are merged into one mutable set
			// here.
			Set<Input>comparatorOutputs = EnumSet.range(Input.ComparatorOutput1,Input.ComparatorOutput128);
			comparatorOutputs.addAll(EnumSet.range(Input.ComparatorOutput1A,Input.ComparatorOutput5C));
			
			for (Input in : comparatorOutputs)
			{
				if (inputList.contains(in))
				{
					bShow = true;
					break;
				}
			}
			cbComparatorOutput.setVisible(bShow);
			cbComparatorOutput.setSelected(bShow); // default
		}
		
		{
			boolean bShow = false;
			// The relay outputs are listed one by one, so this set and the matching sets in
			// getSelectedInputs and loadConfiguration must be kept identical.
			for (Input in : EnumSet.of(Input.RelayOut1a, Input.RelayOut1b, Input.RelayOut1c, Input.RelayOut2a, Input.RelayOut2b, Input.RelayOut2c))
			{
				if (inputList.contains(in))
				{
					bShow = true;
					break;
				}
			}
			cbRelaisOut.setVisible(bShow);
			cbRelaisOut.setSelected(bShow); // default
		}
		{
			boolean bShow = false;
			for (Input in : EnumSet.of(Input.Tariff1, Input.Tariff2))
			{
				if (inputList.contains(in))
				{
					bShow = true;
					break;
				}
			}
			cbTariff.setVisible(bShow);
			cbTariff.setSelected(bShow); // default
		}
		{
			boolean bShow = false;
			for (Input in : EnumSet.range(Input.EmaxChannel1, Input.EmaxChannel5))
			{
				if (inputList.contains(in))
				{
					bShow = true;
					break;
				}
			}
			cbEmaxChannels.setVisible(bShow);
			cbEmaxChannels.setSelected(bShow); // default
		}
	};

	
	/**
	 * Builds the result in a fixed order: single inputs first, groups expanded in place. A ticked
	 * group box adds every member of its group whether or not the device offers it; for example, a
	 * ticked tariff box adds both Tariff1 and Tariff2. The result depends only on the ticks, not
	 * on visibility. The capacity of 5 is only an initial size, and the list grows as needed.
	 */
	public List<de.telranix.pasw.device.Input> getSelectedInputs()
	{
		List<Input> res = new ArrayList<Input>(5);
		
		if (cbL1.isSelected())
			res.add(Input.L1);
		if (cbL2.isSelected())
			res.add(Input.L2);
		if (cbL3.isSelected())
			res.add(Input.L3);
		if (cbL4.isSelected())
			res.add(Input.L4);
		if (cbL5.isSelected())
			res.add(Input.L5);
		if (cbOverall.isSelected())
			res.add(Input.Overall);
		if (cbDigitalInput.isSelected())
		{
			Set<Input> digitalInputs = EnumSet.range(Input.DigitalIn1,Input.DigitalIn16);
			res.addAll(digitalInputs);
		}
		if (cbComparatorOutput.isSelected())
		{
			Set<Input> allComparatorOutputs = EnumSet.range(Input.ComparatorOutput1,Input.ComparatorOutput128);
			allComparatorOutputs.addAll(EnumSet.range(Input.ComparatorOutput1A,Input.ComparatorOutput5C));
			res.addAll(allComparatorOutputs);
		}
		if (cbAuxInput.isSelected())
			res.add(Input.AuxInput);
		if (cbRelaisOut.isSelected())
		{
			Set<Input> allRelayOuts = EnumSet.of(Input.RelayOut1a, Input.RelayOut1b, Input.RelayOut1c,
					Input.RelayOut2a, Input.RelayOut2b, Input.RelayOut2c);
			res.addAll(allRelayOuts);
		}
		if (cbTariff.isSelected())
		{
			Set<Input> allTariffs = EnumSet.of(Input.Tariff1, Input.Tariff2);
			res.addAll(allTariffs);
		}
		if (cbEmaxChannels.isSelected())
		{
			Set<Input> allEmaxChannels = EnumSet.range(Input.EmaxChannel1, Input.EmaxChannel5);
			res.addAll(allEmaxChannels);
		}
		
		return res;
	}
	
	/**
	 * The first loop resets all registered boxes. When names is empty, a box is ticked only if its
	 * key input is possible for the device. For a group this checks only the first member, so the
	 * digital box stays unticked if the device has DigitalIn5 but not DigitalIn1. When names is
	 * non-empty, every box starts unticked and only the saved names tick them again.
	 */
	public void loadConfiguration(String names[], Set<Input> possibleInputs)
	{	
		for (Input i : m_InputCheckBoxes.keySet())
		{
			m_InputCheckBoxes.get(i).setSelected((names.length == 0) && possibleInputs.contains(i));
		}
		
		for (String name : names)
		{
			// Input.valueOf needs the exact enum constant name and throws IllegalArgumentException
			// for anything else.
			Input i = Input.valueOf(name);
			// A group member ticks the shared group box through its key input, so saved names such
			// as DigitalIn2 and DigitalIn7 both end up on the one digital box.
			if (EnumSet.range(Input.DigitalIn1, Input.DigitalIn16).contains(i))
			{
				m_InputCheckBoxes.get(Input.DigitalIn1).setSelected(true);
			}
			else if (	EnumSet.range(Input.ComparatorOutput1, Input.ComparatorOutput128).contains(i) ||
						EnumSet.range(Input.ComparatorOutput1A, Input.ComparatorOutput5C).contains(i))
			{
				m_InputCheckBoxes.get(Input.ComparatorOutput1).setSelected(true);
			}
			else if (EnumSet.of(Input.RelayOut1a, Input.RelayOut1b, Input.RelayOut1c,Input.RelayOut2a, Input.RelayOut2b, Input.RelayOut2c).contains(i))
			{
				m_InputCheckBoxes.get(Input.RelayOut1a).setSelected(true);
			}
			else if (EnumSet.of(Input.Tariff1, Input.Tariff2).contains(i))
			{
				m_InputCheckBoxes.get(Input.Tariff1).setSelected(true);
			}
			else if (EnumSet.range(Input.EmaxChannel1, Input.EmaxChannel5).contains(i))
			{
				m_InputCheckBoxes.get(Input.EmaxChannel1).setSelected(true);
			}
			else
				m_InputCheckBoxes.get(i).setSelected(true);
		}
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {
		// The texts set below are placeholders that updateLanguage replaces.
		cbL1 = new javax.swing.JCheckBox();
		cbL2 = new javax.swing.JCheckBox();
		cbL3 = new javax.swing.JCheckBox();
		cbL4 = new javax.swing.JCheckBox();
		cbL5 = new javax.swing.JCheckBox();
		cbOverall = new javax.swing.JCheckBox();
		cbDigitalInput = new javax.swing.JCheckBox();
		cbComparatorOutput = new javax.swing.JCheckBox();
		cbAuxInput = new javax.swing.JCheckBox();
		cbRelaisOut = new javax.swing.JCheckBox();
		cbTariff = new javax.swing.JCheckBox();
		cbEmaxChannels = new javax.swing.JCheckBox();

		// The "asdf" title is replaced when the owning panel sets a localized titled border.
		setBorder(javax.swing.BorderFactory.createTitledBorder("asdf"));
		// PAGE_AXIS stacks the boxes vertically in the order they are added below.
		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.PAGE_AXIS));

		cbL1.setText("jCheckBox6");
		// An empty border and zero margin keep the rows tightly packed.
		cbL1.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbL1.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbL1);

		cbL2.setText("jCheckBox7");
		cbL2.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbL2.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbL2);

		cbL3.setText("jCheckBox8");
		cbL3.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbL3.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbL3);

		cbL4.setText("jCheckBox9");
		cbL4.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbL4.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbL4);

		cbL5.setText("jCheckBox10");
		cbL5.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));
		cbL5.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbL5);

		cbOverall.setText("jCheckBox1");
		cbOverall.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cbOverall.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbOverall);

		cbDigitalInput.setText("jCheckBox1");
		cbDigitalInput.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cbDigitalInput.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbDigitalInput);

		cbComparatorOutput.setText("jCheckBox2");
		cbComparatorOutput.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cbComparatorOutput.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbComparatorOutput);

		cbAuxInput.setText("jCheckBox1");
		cbAuxInput.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		cbAuxInput.setMargin(new java.awt.Insets(0, 0, 0, 0));
		add(cbAuxInput);

		cbRelaisOut.setText("jCheckBox1");
		cbRelaisOut.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbRelaisOut);

		cbTariff.setText("jCheckBox1");
		cbTariff.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 1, 1, 1));
		add(cbTariff);

		cbEmaxChannels.setText("jCheckBox1");
		cbEmaxChannels.setBorder(null);
		add(cbEmaxChannels);
	}// </editor-fold>//GEN-END:initComponents
	
	
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private javax.swing.JCheckBox cbAuxInput;
	/**
	 * Assigned in initComponents, so these are non-null once the constructor returns.
	 */
	private javax.swing.JCheckBox cbComparatorOutput;
	private javax.swing.JCheckBox cbDigitalInput;
	private javax.swing.JCheckBox cbEmaxChannels;
	private javax.swing.JCheckBox cbL1;
	private javax.swing.JCheckBox cbL2;
	private javax.swing.JCheckBox cbL3;
	private javax.swing.JCheckBox cbL4;
	private javax.swing.JCheckBox cbL5;
	private javax.swing.JCheckBox cbOverall;
	private javax.swing.JCheckBox cbRelaisOut;
	private javax.swing.JCheckBox cbTariff;
	// End of variables declaration//GEN-END:variables
	
}
