/*
 * Checks the files the program writes for loading: observation facts, concept dimension, and i2b2
 * metadata with its table-access row. `diagnoses` opens an Oracle frame on schema `CLINIC` and
 * picks `DIAGNOSES` columns. `filter` attaches a filter to one selected column, and
 * `runGeneratedQuery` builds the query, loads the first one into the custom box and executes it.
 * `facts` then reads an output file and cuts each line down to four fields. `facts` reads the
 * `out` field, so `out` must be set, by `diagnoses` or directly, before `facts` is called.
 */
package velbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ObservationFactTest
{
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Output root shared between the opening helper or test body and `facts`; it is reassigned per
     * test under the temporary folder.
     */
    private File out;

    @After
    public void close()
    {
        Gui.disposeAll();
    }

    private DDLETLJFrame diagnoses(String... columns)
    {
        out = new File(tmp.getRoot(), "out");
        DDLETLJFrame frame = Gui.open(out, "CLINIC", "Oracle");
        Gui.pick(frame, "DIAGNOSES", columns);
        return frame;
    }

    /**
     * Steps go in this order: select the column, select the filter, then apply it; applying uses
     * whatever is selected at that moment.
     */
    private static void filter(DDLETLJFrame frame, String sColumn, String sFilter)
    {
        Gui.select(frame, "jListSelectedColumns", sColumn);
        Gui.select(frame, "jListFilters", sFilter);
        Gui.button(frame, "btnApplyFilters");
    }

    /**
     * Executes the first generated query. It is selected and clicked first so that its text is in
     * the custom query box when `btnExcuteQuery` is pressed.
     */
    private static void runGeneratedQuery(DDLETLJFrame frame)
    {
        Gui.button(frame, "btnGenerateSQLQuery");
        Gui.select(frame, "jListSQLQuery", (String) Gui.items(frame, "jListSQLQuery").get(0));
        Gui.click(Gui.field(frame, "jListSQLQuery"));
        Gui.button(frame, "btnExcuteQuery");
    }

    // ENCOUNTER_NUM^PATIENT_NUM^CONCEPT_CD^TVAL_CHAR of each line
    private List<String> facts(String sFile) throws Exception
    {
        List<String> facts = new ArrayList<String>();
        for (String sLine : Gui.lines(Gui.output(out, "CLINIC", sFile)))
        {
            // A limit of -1 keeps trailing empty fields, so every line really counts 21 fields.
            // For example, `a^b^` gives three parts with -1 but two without it.
            String[] f = sLine.split("\\^", -1);
            assertEquals(21, f.length);
            assertEquals("CLINIC", f[19]);
            // Keeps fields 0, 1, 2 and 7, the encounter and patient numbers, concept code and text
            // value named in the comment above.
            facts.add(f[0] + "^" + f[1] + "^" + f[2] + "^" + f[7]);
        }
        return facts;
    }

    @Test
    public void observationFactTakesProxyNumbersFromTheProxyDatabaseOrTheRunningCounts() throws Exception
    {
        DDLETLJFrame frame = diagnoses("ENCOUNTER_ID", "MRN", "ICD9_CD", "DX_DATE");
        // Each filter is applied to its own column before the query runs; the order of the four
        // calls does not matter to the assertions.
        filter(frame, "MRN", "ProxyMRN");
        filter(frame, "ENCOUNTER_ID", "ProxyEncounter");
        filter(frame, "ICD9_CD", "ICD9");
        filter(frame, "DX_DATE", "ProxyBirth");
        runGeneratedQuery(frame);

        // 2002/1002 are unknown to the proxy database for CLINIC, 2001/1001 and 1003 are known; 2003's code is null
        assertEquals(Arrays.asList(
            "1^1^DIAGNOSES_ENCOUNTER_ID^1", "1^1^DIAGNOSES_MRN^1", "1^1^ICD9:401.9^401.9", "1^1^DIAGNOSES_DX_DATE^2021/01/01",
            "7001^5001^DIAGNOSES_ENCOUNTER_ID^7001", "7001^5001^DIAGNOSES_MRN^5001", "7001^5001^ICD9:250.00^250.00",
            "7001^5001^DIAGNOSES_DX_DATE^2021/01/01",
            "3^5003^DIAGNOSES_ENCOUNTER_ID^3", "3^5003^DIAGNOSES_MRN^5003", "3^5003^DIAGNOSES_DX_DATE^2022/01/01"),
            facts("Obsfact_DIAGNOSES_0.txt"));

        // a proxy number from the database leaves the running counts alone
        assertEquals(Arrays.asList("EncounterCount=4:PatientCount=4"), Gui.lines(Gui.output(out, "CLINIC", "EncounterPatientNum.txt")));
        ((javax.swing.JComboBox<?>) Gui.field(frame, "cmbDatabaseType")).setSelectedItem("Oracle");
        // Reselecting Oracle reloads the counters, and they show one more than the values saved in
        // the file: 4 saved, 5 shown.
        assertEquals("5", Gui.text(frame, "txtEncounterCount"));
        assertEquals("5", Gui.text(frame, "txtPatientCount"));
    }

    @Test
    public void patientDimTableGetsDemographicConceptCodes() throws Exception
    {
        out = new File(tmp.getRoot(), "out");
        DDLETLJFrame frame = Gui.open(out, "CLINIC", "Oracle");
        Gui.pick(frame, "PATIENTS", "SEX_CD", "AGE_IN_YEARS", "RACE_CD", "MARITAL_STATUS_CD");
        // The `PatientDim` dimension is applied before the patient counter is set to 40 and the
        // query runs.
        Gui.select(frame, "jListI2B2Dimension", "PatientDim");
        Gui.button(frame, "btnApplyI2B2Dimension");
        Gui.text(frame, "txtPatientCount", "40");
        runGeneratedQuery(frame);

        List<String> facts = facts("Obsfact_PATIENTS_0.txt");
        // Four rows times four picked columns give 16 facts. The patient numbers begin at the
        // counter value, so the first row is patient 40 and the fourth is 43. Concepts use
        // lowercased demographic codes, while the value keeps the original text.
        assertEquals(16, facts.size());
        assertEquals(Arrays.asList("1^40^DEM|SEX:m^M", "1^40^DEM|AGE:76^76", "1^40^DEM|RACE:white^White",
            "1^40^DEM|MARITAL:married^Married"), facts.subList(0, 4));
        assertEquals("4^43^DEM|MARITAL:single^Single", facts.get(15));
    }

    @Test
    public void conceptDimensionWritesConceptsAndI2B2Metadata() throws Exception
    {
        DDLETLJFrame frame = diagnoses("ICD9_CD", "DX_DATE");
        Gui.button(frame, "btnConceptDim");
        // The concept file stamps three dates with the run day, so the expected lines are built
        // from today's date in `yyyy-MM-dd` form.
        String sToday = new SimpleDateFormat("yyyy-MM-dd").format(new Date());

        assertEquals(Arrays.asList(
            "DIAGNOSES_ICD9_CD|\\CLINIC\\DIAGNOSES\\ICD9_CD\\|||" + sToday + "|" + sToday + "|" + sToday + "|CLINIC|None|1",
            "DIAGNOSES_DX_DATE|\\CLINIC\\DIAGNOSES\\DX_DATE\\|||" + sToday + "|" + sToday + "|" + sToday + "|CLINIC|None|1"),
            Gui.lines(Gui.output(out, "CLINIC", "Concept_Dim_DIAGNOSES.txt")));

        List<String> metadata = new ArrayList<String>();
        for (String sLine : Gui.lines(Gui.output(out, "CLINIC", "I2B2Metadata_DIAGNOSES.txt")))
        {
            String[] f = sLine.split("\\|", -1);
            // Keeps fields 0, 1, 2 and 4, the level, path, name and the two-letter kind. In the
            // expected rows the root is `CA`, the schema and table folders are `FA`, and each
            // column is a leaf `LA` at level 3.
            metadata.add(f[0] + "|" + f[1] + "|" + f[2] + "|" + f[4]);
        }
        assertEquals(Arrays.asList("0|\\DataSource\\|DataSource|CA", "1|\\DataSource\\CLINIC\\|CLINIC|FA",
            "2|\\DataSource\\CLINIC\\DIAGNOSES\\|DIAGNOSES|FA",
            "3|\\DataSource\\CLINIC\\DIAGNOSES\\ICD9_CD\\|DIAGNOSES_ICD9_CD|LA",
            "3|\\DataSource\\CLINIC\\DIAGNOSES\\DX_DATE\\|DIAGNOSES_DX_DATE|LA"), metadata);

        List<String> access = Gui.lines(Gui.output(out, "CLINIC", "I2B2Metadata_TableAccess_CLINIC.txt"));
        assertEquals(1, access.size());
        // One table-access row is written for the schema, pointing at the `DataSource` root.
        assertTrue(access.get(0).startsWith("DataSource|i2b2|N|0|\\DataSource\\|DataSource|N|CA|"));
    }
}
