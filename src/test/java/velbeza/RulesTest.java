/*
 * Unit checks of `IDRUtils` conversions and of the proxy lookup classes, without any window. The
 * proxy test reads settings for the `ProxyMRN` server, builds lookup maps keyed both ways, and
 * shows the pattern of `isProxyMRNKeyExist` and `isProxyEncounterKeyExist`. Both return true for a
 * known key; for an unknown key they return false and store the supplied number, so a later call
 * finds it.
 */
package velbeza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

import org.junit.Test;

public class RulesTest
{
    private static Date date(LocalDate d)
    {
        // Midnight in the system zone, so that the age computed against today falls exactly on
        // whole-day boundaries.
        return Date.from(d.atStartOfDay(ZoneId.systemDefault()).toInstant());
    }

    @Test
    public void conceptPathsAndDemographicCodes()
    {
        // With empty first and third arguments, the middle part gets a leading backslash:
        // `DataSource\` becomes `\DataSource\`.
        assertEquals("\\DataSource\\", IDRUtils.generateConceptPath("", "DataSource\\", ""));
        assertEquals("\\CLINIC\\PATIENTS\\SEX_CD\\", IDRUtils.generateConceptPath("", "CLINIC\\PATIENTS\\SEX_CD\\", ""));
        // Input is trimmed and lowercased, so ` F ` gives `DEM|SEX:f`; race and marital status are
        // lowercased the same way.
        assertEquals("DEM|SEX:f", IDRUtils.getGender(" F "));
        assertEquals("DEM|AGE:38", IDRUtils.getDEMAge(38));
        assertEquals("DEM|RACE:black", IDRUtils.getRace("Black"));
        assertEquals("DEM|MARITAL:single", IDRUtils.getMaritalStatus("SINGLE"));
    }

    @Test
    public void ageCountsOnlyWholeYears()
    {
        LocalDate today = LocalDate.now();
        assertEquals(30, IDRUtils.getOnlyAge(date(today.minusYears(30))));
        // A birth date one day short of 30 years still counts as 29.
        assertEquals(29, IDRUtils.getOnlyAge(date(today.minusYears(30).plusDays(1))));
        // A `java.sql.Date` is accepted as well and gives the same whole years.
        assertEquals(30, IDRUtils.getOnlyAge(new java.sql.Date(date(today.minusYears(30)).getTime())));
    }

    @Test
    public void proxyMRNIsOneWayAndStable()
    {
        // The same input always gives the same positive number, different from the input and from
        // the result for 1002.
        long lProxy = IDRUtils.genJavaProxyMRN(1001);
        assertEquals(lProxy, IDRUtils.genJavaProxyMRN(1001));
        assertTrue(lProxy > 0);
        assertNotEquals(1001, lProxy);
        assertNotEquals(lProxy, IDRUtils.genJavaProxyMRN(1002));
    }

    @Test
    public void proxyNumbersOfTheSourceSystemAreLoadedAndUnknownKeysRecorded()
    {
        ServerProperties oSP = new ServerProperties();
        // The server properties are set on the class before any `ProxyMRNs` instance is created.
        oSP.setDbServerDetails("ProxyMRN");
        ProxyMRNs.setServerProperties(oSP);

        ProxyMRNs oProxyMRNs = new ProxyMRNs();
        Connection con = oProxyMRNs.getDBConn(oProxyMRNs.getServerProperties());
        // Each map is filled from its own run of the query, one keyed by MRN and one keyed by the
        // proxy number.
        oProxyMRNs.loadMRNsToHashMap(oProxyMRNs.excuteProxyMRNQuery(con, "CLINIC"));
        oProxyMRNs.loadMRNsToHashMap_ProxyAsKey(oProxyMRNs.excuteProxyMRNQuery(con, "CLINIC"));
        assertEquals(5001, oProxyMRNs.getProxyMRNsValueFromMap(1001));
        // A missing key yields 0.
        assertEquals(0, oProxyMRNs.getProxyMRNsValueFromMap(1002));   // known only to another source system
        assertEquals(5003, oProxyMRNs.getProxyMRNsValueFromMap_ProxyAsKey(5003));
        assertEquals(0, oProxyMRNs.getProxyMRNsValueFromMap_ProxyAsKey(1003));

        assertTrue(oProxyMRNs.isProxyMRNKeyExist(1001, 100));
        assertEquals(5001, oProxyMRNs.getProxyMRNsValueFromMap(1001));
        // The first call for the unknown 1002 returns false and stores 100. The second call
        // returns true and leaves 100 in place rather than 101.
        assertFalse(oProxyMRNs.isProxyMRNKeyExist(1002, 100));
        assertTrue(oProxyMRNs.isProxyMRNKeyExist(1002, 101));
        assertEquals(100, oProxyMRNs.getProxyMRNsValueFromMap(1002));

        ProxyEncounter byEncounter = new ProxyEncounter();
        // The flag chooses the key: true keys by encounter (2001 gives 7001), false by MRN (1001
        // gives 7001).
        byEncounter.loadEncounterToHashMapForObsFact(byEncounter.excuteProxyEncounterQuery(con, "CLINIC"), true);
        ProxyEncounter byMRN = new ProxyEncounter();
        byMRN.loadEncounterToHashMapForObsFact(byMRN.excuteProxyEncounterQuery(con, "CLINIC"), false);
        assertEquals(7001, byEncounter.getProxyEncounterValueFromMap_ForObsFact(2001));
        assertEquals(0, byEncounter.getProxyEncounterValueFromMap_ForObsFact(1001));
        assertEquals(7001, byMRN.getProxyEncounterValueFromMap_ForObsFact(1001));
        assertEquals(0, byEncounter.getProxyEncounterValueFromMap_ForObsFact(2002));

        assertTrue(byEncounter.isProxyEncounterKeyExist(2001, 300));
        // Same record-on-miss pattern as for MRNs: 2002 is stored with 300 and then found, and 301
        // is ignored.
        assertFalse(byEncounter.isProxyEncounterKeyExist(2002, 300));
        assertTrue(byEncounter.isProxyEncounterKeyExist(2002, 301));
        assertEquals(300, byEncounter.getProxyEncounterValueFromMap_ForObsFact(2002));
    }
}
