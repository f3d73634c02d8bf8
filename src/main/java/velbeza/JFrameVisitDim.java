/*
 * The visit window supplies eight visit fields and the default file name "VisitDim", and forwards
 * every mapping to its one VisitDim. On Generate it opens a proxy connection, loads the schema's
 * proxy encounters and proxy MRNs from it, copies the schema, table, start number and file name
 * into the VisitDim, has it read the query, and then closes the proxy connection.
 */
package velbeza;

import java.sql.Connection;

// the visit dimension window, opened from the main window's menu Visit Dim
public class JFrameVisitDim extends JFrameDimension
{
    private VisitDim m_oVisitDim;

    public JFrameVisitDim()
    {
        super("Visit Dimension", new String[] {"Encounter_Num", "Patient_Num", "Active_Status_cd", "Start_Date",
            "End_Date", "InOut_Cd", "Location_Cd", "Location_Path"}, "VisitDim");
        m_oVisitDim = new VisitDim();
    }

    public VisitDim getVisitDim()
    {
        return m_oVisitDim;
    }

    @Override
    protected void addToHashMapMapping(String sField, String sColumn)
    {
        m_oVisitDim.addToHashMapMapping(sField, sColumn);
    }

    @Override
    protected boolean generateDimension(int iStartNumber, String sFileName, String sQuery)
    {
        Connection conProxy = getProxyDBConn();

        // proxy encounters of the schema, encounter as key
        ProxyEncounter oProxyEncounter = new ProxyEncounter();
        // The flag is always true here, so the map is keyed by ENCOUNTER_ID whether or not
        // Encounter_Num was mapped.
        oProxyEncounter.loadEncounterToHashMapForObsFact(oProxyEncounter.excuteProxyEncounterQuery(conProxy, m_sSchema), true);

        m_oVisitDim.setSchema(m_sSchema);
        m_oVisitDim.setSelectedTableName(m_sSelectedTableName);
        m_oVisitDim.setStartProxyEncounter(iStartNumber);
        m_oVisitDim.setVDimFileName(sFileName);
        boolean bDone = m_oVisitDim.readResultSet(m_con, sQuery, m_DBType, loadProxyMRNs(conProxy), oProxyEncounter);
        DbBaseProperties.close(conProxy);
        return bDone;
    }
}
