/*
 * A test helper that reaches a window's private Swing fields by name through reflection, then acts
 * through each component's own API (doClick, setText, selected indices, direct listener calls), so
 * the window's handlers run as they would for user input. Apart from dialog, which clicks on a
 * second thread, every action runs on the caller's thread.
 */
package velbeza;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.ListModel;

// drives the program's windows through their own controls and listeners, as a user does
final class Gui
{
    private Gui()
    {
    }

    @SuppressWarnings("unchecked")
    static <T> T field(Object o, String sName)
    {
        // Walks from the object's class up through its superclasses, so private fields inherited
        // from JFrameDimension can be found from a subclass window; the first match wins, and a
        // name that is never found throws IllegalArgumentException.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass())
        {
            try
            {
                Field f = c.getDeclaredField(sName);
                f.setAccessible(true);
                // The cast is unchecked, so a field of the wrong type fails only at the caller's
                // cast, with ClassCastException.
                return (T) f.get(o);
            }
            catch (NoSuchFieldException e)
            {
                // look in the superclass
            }
            catch (IllegalAccessException e)
            {
                throw new IllegalStateException(e);
            }
        }
        throw new IllegalArgumentException(sName);
    }

    /**
     * doClick runs the button's action listeners before it returns, so the handler's work is
     * finished when this call ends.
     */
    static void button(Object window, String sName)
    {
        ((AbstractButton) field(window, sName)).doClick();
    }

    static void text(Object window, String sName, String sText)
    {
        ((javax.swing.text.JTextComponent) field(window, sName)).setText(sText);
    }

    static String text(Object window, String sName)
    {
        return ((javax.swing.text.JTextComponent) field(window, sName)).getText();
    }

    // the program's own mouse listeners (not the look and feel's) get a click
    static void click(Component c)
    {
        for (MouseListener l : c.getMouseListeners())
        {
            // The class-name prefix limits the click to listeners from package velbeza; each one
            // gets a press and then a click, with a click count of 1 at (1,1).
            if (l.getClass().getName().startsWith("velbeza."))
            {
                l.mousePressed(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, false));
                l.mouseClicked(new MouseEvent(c, MouseEvent.MOUSE_CLICKED, 0, 0, 1, 1, 1, false));
            }
        }
    }

    static void leave(Component c)
    {
        for (FocusListener l : c.getFocusListeners())
        {
            // Unlike click, every focus listener is called, whatever its package.
            l.focusLost(new FocusEvent(c, FocusEvent.FOCUS_LOST));
        }
    }

    static List<Object> items(Object window, String sName)
    {
        ListModel<?> model = ((JList<?>) field(window, sName)).getModel();
        List<Object> list = new ArrayList<Object>();
        for (int i = 0; i < model.getSize(); i++)
        {
            list.add(model.getElementAt(i));
        }
        return list;
    }

    static void select(Object window, String sName, String... values)
    {
        JList<?> list = field(window, sName);
        List<Object> all = items(window, sName);
        int[] idxs = new int[values.length];
        for (int i = 0; i < values.length; i++)
        {
            // indexOf matches with equals on the model's elements; with no values the array is
            // empty, and setSelectedIndices then only clears the selection.
            idxs[i] = all.indexOf(values[i]);
        }
        list.setSelectedIndices(idxs);
    }

    // the main window with the output path, the schema typed and left, and the server picked
    static DDLETLJFrame open(File out, String sSchema, String sServer)
    {
        DDLETLJFrame frame = new DDLETLJFrame();
        text(frame, "txtFilePath", out.getPath());
        text(frame, "txtSchema", sSchema);
        // Focus is lost on the schema field before the server is chosen, so the main window's
        // focus handler sees the typed schema first.
        leave(field(frame, "txtSchema"));
        ((JComboBox<?>) field(frame, "cmbDatabaseType")).setSelectedItem(sServer);
        return frame;
    }

    // Get Tables >>, a click on the table, Get Columns >>, Select Columns >>
    static void pick(DDLETLJFrame frame, String sTable, String... columns)
    {
        select(frame, "jListTables", sTable);
        button(frame, "btnSelect");
        select(frame, "jListSelectedTables", sTable);
        click(field(frame, "jListSelectedTables"));
        button(frame, "btnGetColumns");
        // columns may be empty, and then Select Columns runs with nothing selected.
        select(frame, "jListColumns", columns);
        button(frame, "btnSelectColumns");
    }

    // clicks the button on another thread: the message of the dialog it opens, null when none opens
    static String dialog(Object window, String sName) throws Exception
    {
        // showMessageDialog is modal and blocks the thread that clicks, so the click runs on its
        // own thread while this one polls for a showing JDialog up to 100 times, 100 ms apart.
        Thread t = new Thread(() -> button(window, sName));
        t.start();
        for (int i = 0; i < 100 && t.isAlive(); i++)
        {
            for (Window w : Window.getWindows())
            {
                if (w instanceof JDialog && w.isShowing())
                {
                    // The option pane is taken as the first component of the dialog's content
                    // pane; disposing the dialog unblocks the click, which is then joined for up
                    // to 10 seconds.
                    JOptionPane pane = (JOptionPane) ((JDialog) w).getContentPane().getComponent(0);
                    w.dispose();
                    t.join(10000);
                    return String.valueOf(pane.getMessage());
                }
            }
            Thread.sleep(100);
        }
        // No dialog appeared, so the method waits for the click to finish and returns null.
        t.join();
        return null;
    }

    static <T extends Window> T window(Class<T> type)
    {
        for (Window w : Window.getWindows())
        {
            // isDisplayable skips disposed windows; the first match in Window.getWindows order is
            // returned.
            if (type.isInstance(w) && w.isDisplayable())
            {
                return type.cast(w);
            }
        }
        return null;
    }

    static void disposeAll()
    {
        for (Window w : Window.getWindows())
        {
            w.dispose();
        }
    }

    // a file the program wrote as <out>\<schema>\<name>: on Linux it lands beside <out>
    static File output(File out, String sSchema, String sName)
    {
        // For out /t/out, schema CLINIC and name F the result is the file "out\CLINIC\F" inside
        // /t, a single name containing backslashes.
        return new File(out.getParentFile(), out.getName() + "\\" + sSchema + "\\" + sName);
    }

    static List<String> lines(File f) throws Exception
    {
        // Reads every line of the file; a file that is missing makes it throw.
        return Files.readAllLines(f.toPath());
    }
}
