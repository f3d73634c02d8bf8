/*
 * The tests drive the real windows through Gui. Each one opens the main window with an output
 * path, schema CLINIC and Oracle, picks a table, clicks a menu item to open a dimension window,
 * maps fields, sets the start number, presses Generate and then reads the files that were written.
 * The expected lines rely on the CLINIC rows and proxy tables that the test comments describe, and
 * today's date fills the trailing date columns.
 */
package velbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.File;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.Period;
import java.util.Arrays;
import java.util.Date;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DimensionWindowTest
{
    /**
     * A fresh temporary directory per test keeps files written by one test out of another test's
     * assertions.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Formatted as yyyy/MM/dd, the same form the expected lines use for the trailing date columns.
     */
    private final String sToday = new SimpleDateFormat("yyyy/MM/dd").format(new Date());

    /**
     * Disposing every window after each test matters because Gui.window returns the first
     * displayable window of a type, which could otherwise be one left over from an earlier test.
     */
    @After
    public void close()
    {
        Gui.disposeAll();
    }

    // opens the menu's window for the table picked in the main window
    private static <T extends JFrameDimension> T openFromMenu(File out, String sTable, String sMenu, Class<T> type)
    {
        // pick is called with no columns, so the column selection of the main window is cleared
        // before Select Columns.
        DDLETLJFrame frame = Gui.open(out, "CLINIC", "Oracle");
        Gui.pick(frame, sTable);
        Gui.click(Gui.field(frame, sMenu));
        // Null when clicking the menu item opened no window of that type.
        return Gui.window(type);
    }

    /**
     * Both the field and the column must be selected before the click; otherwise the Map handler
     * returns without recording anything.
     */
    private static void map(JFrameDimension window, String sField, String sColumn)
    {
        Gui.select(window, "jListFields", sField);
        Gui.select(window, "jListColumns", sColumn);
        Gui.button(window, "btnMap");
    }

    /**
     * Whole years from the given date to today, the same Period-based count that
     * IDRUtils.getOnlyAge makes.
     */
    private static int age(int y, int m, int d)
    {
        return Period.between(LocalDate.of(y, m, d), LocalDate.now()).getYears();
    }

    @Test
    public void patientDimensionWritesNewPatientsWithProxyNumbersFromTheStart() throws Exception
    {
        File out = new File(tmp.getRoot(), "out");
        JFramePatientDim window = openFromMenu(out, "PATIENTS", "jMenuPatientDim", JFramePatientDim.class);
        // Oracle is not an SQL Server type name, so the prefilled query is qualified with the
        // schema.
        assertEquals("SELECT * FROM CLINIC.PATIENTS", Gui.text(window, "txtSqlQuery"));
        assertEquals(12, Gui.items(window, "jListColumns").size());

        // Age and Birthdate both read BIRTH_DATE; VitalStatus, Language, MaritalStatus and
        // Religion are left unmapped and come out as empty columns in the expected lines.
        String[][] mapping = {{"MRN", "MRN"}, {"Sex", "SEX_CD"}, {"Birthdate", "BIRTH_DATE"}, {"Deathdate", "DEATH_DATE"},
            {"Age", "BIRTH_DATE"}, {"Race", "RACE_CD"}, {"Zip", "ZIP_CD"}, {"City", "CITY"}};
        for (String[] m : mapping)
        {
            map(window, m[0], m[1]);
        }
        // Index 2 is the third mapping made, Birthdate.
        assertEquals("Birthdate = BIRTH_DATE", Gui.items(window, "jListMappings").get(2));
        Gui.text(window, "txtStartNumber", "100");
        Gui.button(window, "btnGenerate");
        Gui.button(window, "btnGenerate");

        // 1001 and 1003 are in PROXY_MRNS for CLINIC
        String sDates = "||" + sToday + "|" + sToday + "|" + sToday + "|CLINIC|1";
        // Only the two new patients, 1002 and 1004, are written, numbered 100 and 101 from the
        // start number; each line ends with the dates, the schema and 1.
        assertEquals(Arrays.asList(
            "100||1942/01/01|2020/01/01|F|" + age(1942, 7, 4) + "||Hispanic|||02139|Cambridge" + sDates,
            "101||2001/01/01||M|" + age(2001, 5, 23) + "||White|||02134|Allston" + sDates),
            Gui.lines(Gui.output(out, "CLINIC", "PatientDim_PATIENTS_0.txt")));
        assertEquals(Arrays.asList("1002|100|CLINIC", "1004|101|CLINIC"),
            Gui.lines(Gui.output(out, "CLINIC", "ProxyMRNs_PATIENTS_0.txt")));
        assertFalse(Gui.output(out, "CLINIC", "PatientDim_PATIENTS_PATIENTS_0.txt").exists());
    }

    @Test
    public void patientDimensionRollsOverToTheNextFileWithTheNextProxyNumbers() throws Exception
    {
        File out = new File(tmp.getRoot(), "out");
        JFramePatientDim window = openFromMenu(out, "PATIENTS", "jMenuPatientDim", JFramePatientDim.class);
        map(window, "MRN", "MRN");
        Gui.text(window, "txtStartNumber", "100");
        // A limit of one record per file puts each patient in its own file, numbered _0 and _1,
        // and the proxy file _1 holds only the second patient.
        window.getPatientDim().getFileUtils().setMaxFileRecordCount(1);
        Gui.button(window, "btnGenerate");

        String sLine = "|||||||||||||" + sToday + "|" + sToday + "|" + sToday + "|CLINIC|1";
        assertEquals(Arrays.asList("100" + sLine), Gui.lines(Gui.output(out, "CLINIC", "PatientDim_PATIENTS_0.txt")));
        assertEquals(Arrays.asList("101" + sLine), Gui.lines(Gui.output(out, "CLINIC", "PatientDim_PATIENTS_1.txt")));
        assertEquals(Arrays.asList("1004|101|CLINIC"), Gui.lines(Gui.output(out, "CLINIC", "ProxyMRNs_PATIENTS_1.txt")));
    }

    @Test
    public void patientDimensionThatCannotWriteItsFilesSaysSo() throws Exception
    {
        // The parent folder "missing" does not exist, so the files cannot be written; Gui.dialog
        // captures the error message that Generate shows.
        File out = new File(tmp.getRoot(), "missing/out");
        JFramePatientDim window = openFromMenu(out, "PATIENTS", "jMenuPatientDim", JFramePatientDim.class);
        map(window, "MRN", "MRN");
        assertEquals("Patient Dimension failed: the files are incomplete", Gui.dialog(window, "btnGenerate"));
    }

    @Test
    public void visitDimensionWritesNewVisitsWithKnownPatientNumbers() throws Exception
    {
        File out = new File(tmp.getRoot(), "out");
        JFrameVisitDim window = openFromMenu(out, "VISITS", "JMenuVisitDim", JFrameVisitDim.class);
        assertEquals("SELECT * FROM CLINIC.VISITS", Gui.text(window, "txtSqlQuery"));

        String[][] mapping = {{"Encounter_Num", "ENCOUNTER_ID"}, {"Patient_Num", "MRN"}, {"Active_Status_cd", "ACTIVE_STATUS_CD"},
            {"Start_Date", "START_DATE"}, {"End_Date", "END_DATE"}, {"InOut_Cd", "INOUT_CD"}, {"Location_Cd", "LOCATION_CD"},
            {"Location_Path", "LOCATION_PATH"}};
        for (String[] m : mapping)
        {
            map(window, m[0], m[1]);
        }
        Gui.text(window, "txtStartNumber", "300");
        Gui.button(window, "btnGenerate");

        // visit 2001 is in PROXY_ENCOUNTERS, patient 1003 in PROXY_MRNS (as 5003), patients 1002 and 1004 are new
        String sDates = "||" + sToday + "|" + sToday + "|" + sToday + "|CLINIC|0";
        // Starting at 300, the new visits take 300 to 302; the patient column carries 5003 for the
        // known patient and the visit's own number for the new ones, and the lines end with the
        // schema and 0.
        assertEquals(Arrays.asList(
            "300|300|A|2021/01/01|2021/01/01|O|CLINIC1|Hospital\\Clinic1" + sDates,
            "301|5003|F|2022/01/01|2022/01/01|I|WARD1|Hospital\\Ward1" + sDates,
            "302|302|A|2023/01/01||E|ER|Hospital\\ER" + sDates),
            Gui.lines(Gui.output(out, "CLINIC", "VisitDim_VISITS_0.txt")));
        // Each proxy line holds the encounter, its new number, the MRN, the patient number and the
        // schema; visit 2001 does not appear.
        assertEquals(Arrays.asList("2002|300|1002|300|CLINIC", "2003|301|1003|5003|CLINIC", "2004|302|1004|302|CLINIC"),
            Gui.lines(Gui.output(out, "CLINIC", "ProxyEncouner_VISITS_0.txt")));
    }

    @Test
    public void visitsWithoutAnEncounterColumnTakeTheRunningNumbersAcrossFiles() throws Exception
    {
        File out = new File(tmp.getRoot(), "out");
        JFrameVisitDim window = openFromMenu(out, "VISITS", "JMenuVisitDim", JFrameVisitDim.class);
        map(window, "Patient_Num", "MRN");
        Gui.text(window, "txtStartNumber", "300");
        // With two records per file the third and fourth visits land in VisitDim_VISITS_1.txt, and
        // without an Encounter_Num mapping the encounter column of the proxy file is empty.
        window.getVisitDim().getFileUtils().setMaxFileRecordCount(2);
        Gui.button(window, "btnGenerate");

        String sDates = "||||||||" + sToday + "|" + sToday + "|" + sToday + "|CLINIC|0";
        assertEquals(Arrays.asList("302|5003" + sDates, "303|303" + sDates), Gui.lines(Gui.output(out, "CLINIC", "VisitDim_VISITS_1.txt")));
        assertEquals(Arrays.asList("|300|1001|5001|CLINIC", "|301|1002|301|CLINIC"),
            Gui.lines(Gui.output(out, "CLINIC", "ProxyEncouner_VISITS_0.txt")));
    }
}
