// Stand-in for org.netbeans.spi.wizard.Wizard of Tim Boudreau's Wizard library (not served by any registry).
package org.netbeans.spi.wizard;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

/**
 * A wizard of page classes (see {@link WizardPage#createWizard(Class[])}). All pages share one
 * wizard data map: the value of every named component of a page is stored in it under the
 * component's name, and that of a component the page's custom listener accepts under the key the
 * listener gives, whenever the user changes it and when the page is left. The user goes on only
 * when the page's validateContents returns no problem; Finish hands the map back, Cancel null.
 */
public final class Wizard {

    private final Class<?>[] m_PageClasses;

    Wizard(Class<?>[] pageClasses) {
        m_PageClasses = pageClasses.clone();
    }

    /**
     * @return the step names: the static getDescription() of each page class, else its simple name
     */
    public String[] getAllSteps() {
        String[] steps = new String[m_PageClasses.length];
        for (int i = 0; i < steps.length; i++) {
            steps[i] = m_PageClasses[i].getSimpleName();
            try {
                Method description = m_PageClasses[i].getMethod("getDescription");
                Object text = description.invoke(null);
                if (text != null) {
                    steps[i] = text.toString();
                }
            } catch (ReflectiveOperationException | RuntimeException ex) {
                // no description: the class name stays
            }
        }
        return steps;
    }

    /**
     * Shows the wizard in a modal dialog.
     *
     * @param bounds size and place of the dialog, or null
     * @param initialProperties the wizard data the pages start with, or null
     * @return the wizard data map on Finish, null on Cancel
     */
    public Object show(final Rectangle bounds, final Action help, final Map<?, ?> initialProperties) {
        final Object[] result = new Object[1];
        Runnable runner = () -> result[0] = new Host(initialProperties).showDialog(bounds);
        if (SwingUtilities.isEventDispatchThread()) {
            runner.run();
        } else {
            try {
                SwingUtilities.invokeAndWait(runner);
            } catch (InterruptedException ex) {
                Thread.currentThread().interrupt();
            } catch (InvocationTargetException ex) {
                throw new IllegalStateException(ex.getCause());
            }
        }
        return result[0];
    }

    /** The dialog of one run of the wizard. */
    private final class Host {

        private final Map<Object, Object> m_Data = new HashMap<>();
        private final WizardPage[] m_Pages = new WizardPage[m_PageClasses.length];
        private final Map<WizardPage, Boolean> m_Listening = new IdentityHashMap<>();
        private final String[] m_Steps = getAllSteps();
        private final JDialog m_Dialog = new JDialog((java.awt.Frame) null, true);
        private final JPanel m_PagePanel = new JPanel(new BorderLayout());
        private final JLabel m_Problem = new JLabel(" ");
        private final JLabel m_StepLabel = new JLabel();
        private final JButton m_Back = new JButton("< Back");
        private final JButton m_Next = new JButton("Next >");
        private final JButton m_Finish = new JButton("Finish");
        private final JButton m_Cancel = new JButton("Cancel");
        private int m_Index = -1;
        private Object m_Result = null;

        Host(Map<?, ?> initialProperties) {
            if (initialProperties != null) {
                m_Data.putAll(initialProperties);
            }
        }

        Object showDialog(Rectangle bounds) {
            JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
            buttons.add(m_Back);
            buttons.add(m_Next);
            buttons.add(m_Finish);
            buttons.add(m_Cancel);
            JPanel south = new JPanel(new BorderLayout());
            south.add(m_Problem, BorderLayout.NORTH);
            south.add(buttons, BorderLayout.SOUTH);
            m_StepLabel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
            m_Dialog.getContentPane().setLayout(new BorderLayout());
            m_Dialog.getContentPane().add(m_StepLabel, BorderLayout.NORTH);
            m_Dialog.getContentPane().add(m_PagePanel, BorderLayout.CENTER);
            m_Dialog.getContentPane().add(south, BorderLayout.SOUTH);
            m_Dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

            m_Back.addActionListener(e -> showPage(m_Index - 1));
            m_Next.addActionListener(e -> {
                storeValues(m_Pages[m_Index]);
                showPage(m_Index + 1);
            });
            m_Finish.addActionListener(e -> {
                storeValues(m_Pages[m_Index]);
                m_Result = m_Data;
                m_Dialog.dispose();
            });
            m_Cancel.addActionListener(e -> m_Dialog.dispose());

            showPage(0);
            if (bounds != null) {
                m_Dialog.setBounds(bounds);
            } else {
                m_Dialog.pack();
            }
            m_Dialog.setLocationRelativeTo(null);
            m_Dialog.setVisible(true);
            return m_Result;
        }

        private void showPage(int index) {
            WizardPage page = m_Pages[index];
            if (page == null) {
                try {
                    page = (WizardPage) m_PageClasses[index].getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException("Cannot create wizard page " + m_PageClasses[index].getName(), ex);
                }
                page.useWizardData(m_Data);
                m_Pages[index] = page;
            }
            m_Index = index;
            page.renderingPage();
            if (!m_Listening.containsKey(page)) {
                m_Listening.put(page, Boolean.TRUE);
                listenTo(page, page, page.createCustomComponentListener());
            }
            m_PagePanel.removeAll();
            m_PagePanel.add(page, BorderLayout.CENTER);
            // The step shows only as "n/total: name" in one label above the page, while the
            // library's own dialog lists every step in a side panel and marks the current one.
            m_StepLabel.setText(String.format("%d/%d: %s", index + 1, m_Steps.length, m_Steps[index]));
            m_PagePanel.revalidate();
            m_PagePanel.repaint();
            validatePage(page, null, null);
        }

        /** Stores the value of one named component and checks the page again. */
        private void userInput(WizardPage page, Component component, Object event) {
            storeValue(page, component, page.createCustomComponentListener());
            validatePage(page, component, event);
        }

        private void validatePage(WizardPage page, Component component, Object event) {
            String problem = page.validateContents(component, event);
            m_Problem.setText(problem == null ? " " : problem);
            boolean valid = problem == null;
            m_Back.setEnabled(m_Index > 0);
            m_Next.setEnabled(valid && m_Index < m_Pages.length - 1);
            m_Finish.setEnabled(valid && m_Index == m_Pages.length - 1);
        }

        private void listenTo(final WizardPage page, Container container, WizardPage.CustomComponentListener custom) {
            for (final Component c : container.getComponents()) {
                if (c.getName() != null || custom != null && custom.accept(c)) {
                    if (custom != null && custom.accept(c)) {
                        custom.startListeningTo(c, new WizardPage.CustomComponentNotifier((comp, event) -> userInput(page, comp, event)));
                    } else if (c instanceof JTextComponent) {
                        ((JTextComponent) c).getDocument().addDocumentListener(new DocumentListener() {
                            public void insertUpdate(DocumentEvent e) {
                                userInput(page, c, e);
                            }

                            public void removeUpdate(DocumentEvent e) {
                                userInput(page, c, e);
                            }

                            public void changedUpdate(DocumentEvent e) {
                                userInput(page, c, e);
                            }
                        });
                    } else if (c instanceof AbstractButton) {
                        ((AbstractButton) c).addItemListener(e -> userInput(page, c, e));
                    } else if (c instanceof JComboBox) {
                        ((JComboBox<?>) c).addActionListener(e -> userInput(page, c, e));
                    } else if (c instanceof JList) {
                        ((JList<?>) c).addListSelectionListener(e -> userInput(page, c, e));
                    } else if (c instanceof JSpinner) {
                        ((JSpinner) c).addChangeListener(e -> userInput(page, c, e));
                    } else if (c instanceof JSlider) {
                        ((JSlider) c).addChangeListener(e -> userInput(page, c, e));
                    }
                }
                if (c instanceof Container) {
                    listenTo(page, (Container) c, custom);
                }
            }
        }

        private void storeValues(WizardPage page) {
            storeAll(page, page, page.createCustomComponentListener());
        }

        private void storeAll(WizardPage page, Container container, WizardPage.CustomComponentListener custom) {
            for (Component c : container.getComponents()) {
                storeValue(page, c, custom);
                if (c instanceof Container) {
                    storeAll(page, (Container) c, custom);
                }
            }
        }

        private void storeValue(WizardPage page, Component c, WizardPage.CustomComponentListener custom) {
            Object key = c.getName();
            Object value;
            if (custom != null && custom.accept(c)) {
                key = custom.keyFor(c);
                value = custom.valueFor(c);
            } else {
                value = page.valueFrom(c);
            }
            if (key != null && value != null) {
                page.putWizardData(key, value);
            }
        }
    }
}
