/*
 * The patient window supplies twelve patient fields and the default file name "PatientDim", and
 * forwards every mapping to its one PatientDim. On Generate it opens a proxy connection, copies
 * the schema, table, start number and file name into the PatientDim, and has it read the query
 * with the proxy MRNs it loaded.
 */
package velbeza;

import java.sql.Connection;

// the patient dimension window, opened from the main window's menu PatientDim
public class JFramePatientDim extends JFrameDimension
{
    private PatientDim m_oPatientDim;

    public JFramePatientDim()
    {
        super("Patient Dimension", new String[] {"MRN", "VitalStatus", "Birthdate", "Deathdate", "Sex", "Age",
            "Language", "Race", "MaritalStatus", "Religion", "Zip", "City"}, "PatientDim");
        m_oPatientDim = new PatientDim();
    }

    public PatientDim getPatientDim()
    {
        return m_oPatientDim;
    }

    @Override
    protected void addToHashMapMapping(String sField, String sColumn)
    {
        m_oPatientDim.addToHashMapMapping(sField, sColumn);
    }

    @Override
    protected boolean generateDimension(int iStartNumber, String sFileName, String sQuery)
    {
        Connection conProxy = getProxyDBConn();

        m_oPatientDim.setSchema(m_sSchema);
        m_oPatientDim.setSelectedTableName(m_sSelectedTableName);
        m_oPatientDim.setStartProxyMRN(iStartNumber);
        m_oPatientDim.setPDimFileName(sFileName);
        // loadProxyMRNs runs as an argument, so the proxy map is filled before readResultSet
        // begins.
        boolean bDone = m_oPatientDim.readResultSet(m_con, sQuery, m_DBType, loadProxyMRNs(conProxy));
        // Only the proxy connection is closed here; the source connection m_con is not.
        DbBaseProperties.close(conProxy);
        return bDone;
    }
}
