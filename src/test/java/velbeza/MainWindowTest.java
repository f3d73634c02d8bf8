/*
 * Drives the main window end to end through the `Gui` helper: each test opens a `DDLETLJFrame`,
 * works its widgets by field name and checks list contents and text fields. The `TemporaryFolder`
 * rule gives every test a fresh output directory, and `Gui.disposeAll` runs after each test so
 * frames do not carry over into the next one. The last test swaps `System.out` to capture what
 * `DBOracle.main` prints.
 */
package velbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.util.Arrays;

import javax.swing.JComboBox;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainWindowTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @After
    public void close()
    {
        Gui.disposeAll();
    }

    @Test
    public void startOpensTheWindowListingTheServers() throws Exception
    {
        DDLETLJFrame.main(new String[0]);
        DDLETLJFrame frame = null;
        for (int i = 0; i < 100 && (frame == null || !frame.isShowing()); i++)
        {
            Thread.sleep(100);
            frame = Gui.window(DDLETLJFrame.class);
        }
        assertTrue(frame.isShowing());

        // The combo is read item by item through `getItemAt`; the expected list begins with a
        // blank entry ahead of the four server names.
        JComboBox<?> servers = Gui.field(frame, "cmbDatabaseType");
        Object[] names = new Object[servers.getItemCount()];
        for (int i = 0; i < names.length; i++)
        {
            names[i] = servers.getItemAt(i);
        }
        assertEquals(Arrays.asList("", "Oracle", "MSSqlServer2005", "MSSqlServer2000", "ProxyMRN"), Arrays.asList(names));
    }

    @Test
    public void eachDatabaseTypeConnectsAndBrowsesTablesAndColumns() throws Exception
    {
        for (String sServer : new String[] {"Oracle", "MSSqlServer2005", "MSSqlServer2000"})
        {
            // Each server writes into its own subfolder, so the outputs of one pass of the loop
            // cannot satisfy the checks of the next.
            File out = new File(tmp.getRoot(), sServer);
            DDLETLJFrame frame = Gui.open(out, "CLINIC", sServer);

            // The expected path joins the output folder and the schema with a literal backslash,
            // whatever the platform's separator is.
            assertEquals(out.getPath() + "\\CLINIC", Gui.text(frame, "txtFilePath"));
            // `sServer` is the assertion message, so a failure names the server it happened on.
            assertEquals(sServer, Arrays.asList("DIAGNOSES", "PATIENTS", "VISITS"), Gui.items(frame, "jListTables"));
            assertEquals("1", Gui.text(frame, "txtEncounterCount"));
            assertEquals("1", Gui.text(frame, "txtPatientCount"));

            // leaving the schema again, picking the blank entry, then the server again change nothing
            Gui.leave(Gui.field(frame, "txtSchema"));
            JComboBox<?> servers = Gui.field(frame, "cmbDatabaseType");
            // Selecting the blank entry and then the same server again must leave the path and the
            // table list exactly as they were.
            servers.setSelectedItem("");
            servers.setSelectedItem(sServer);
            assertEquals(out.getPath() + "\\CLINIC", Gui.text(frame, "txtFilePath"));
            assertEquals(sServer, Arrays.asList("DIAGNOSES", "PATIENTS", "VISITS"), Gui.items(frame, "jListTables"));

            // After the pick, the frame shows `VISITS` as the only selected table, all eight of
            // its columns, and the two chosen ones. The fact and concept file names are derived
            // from the table name, for example `Obsfact_` plus `VISITS`.
            Gui.pick(frame, "VISITS", "MRN", "START_DATE");
            assertEquals(Arrays.asList("VISITS"), Gui.items(frame, "jListSelectedTables"));
            assertEquals(sServer, Arrays.asList("ENCOUNTER_ID", "MRN", "ACTIVE_STATUS_CD", "START_DATE", "END_DATE",
                "INOUT_CD", "LOCATION_CD", "LOCATION_PATH"), Gui.items(frame, "jListColumns"));
            assertEquals(Arrays.asList("MRN", "START_DATE"), Gui.items(frame, "jListSelectedColumns"));
            assertEquals("Obsfact_VISITS", Gui.text(frame, "txtObsFact"));
            assertEquals("Concept_Dim_VISITS", Gui.text(frame, "txtConceptDim"));

            // The table must be selected in the list before `btnRemove` is pressed; the check
            // below expects the selected-table list to end up empty.
            Gui.select(frame, "jListSelectedTables", "VISITS");
            Gui.button(frame, "btnRemove");
            assertEquals(Arrays.asList(), Gui.items(frame, "jListSelectedTables"));
            frame.dispose();
        }
    }

    @Test
    public void generatedQueryNamesTheSchemaForOracleOnly() throws Exception
    {
        // Oracle qualifies the table with the schema (`CLINIC.DIAGNOSES`) while MSSqlServer2005
        // uses the bare table name. In both cases the column names are double-quoted.
        String[][] cases = {{"Oracle", "SELECT \"MRN\", \"ICD9_CD\" FROM CLINIC.DIAGNOSES"},
                            {"MSSqlServer2005", "SELECT \"MRN\", \"ICD9_CD\" FROM DIAGNOSES"}};
        for (String[] c : cases)
        {
            DDLETLJFrame frame = Gui.open(new File(tmp.getRoot(), c[0]), "CLINIC", c[0]);
            Gui.pick(frame, "DIAGNOSES", "MRN", "ICD9_CD");
            Gui.button(frame, "btnGenerateSQLQuery");
            assertEquals(Arrays.asList(c[1]), Gui.items(frame, "jListSQLQuery"));

            Gui.select(frame, "jListSQLQuery", c[1]);
            // Selecting an entry alone is not enough: the click on the list is what copies the
            // query into `txtCustomQuery`.
            Gui.click(Gui.field(frame, "jListSQLQuery"));
            assertEquals(c[1], Gui.text(frame, "txtCustomQuery"));

            Gui.button(frame, "btnDeleteQuery");
            assertEquals(Arrays.asList(), Gui.items(frame, "jListSQLQuery"));
            frame.dispose();
        }
    }

    @Test
    public void testerConnectsThroughTheSetting()
    {
        // never the built-in address: the build points the setting at this machine's stand-in
        assertTrue(System.getProperty("velbeza.oracle.url").startsWith("jdbc:standin:"));

        // The original stream is saved and restored in `finally`, so an exception from `main`
        // cannot leave later tests printing into the buffer.
        PrintStream stdout = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try
        {
            DBOracle.main(new String[0]);
        }
        finally
        {
            System.setOut(stdout);
        }
        assertTrue(printed.toString().startsWith("Tester"));
        assertTrue(printed.toString().contains("Driver connection established"));
        // A fresh `DBOracle` must also return a connection, not only the one made inside `main`.
        assertNotNull(new DBOracle().getDBConn());
    }
}
