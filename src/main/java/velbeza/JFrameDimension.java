/*
 * The abstract window lets a user pair the columns of one table with the fields of a dimension,
 * then hands a start number, a file name and an SQL query to a subclass that writes the output.
 * Its owner sets the schema, table name, connection, database type and type name through the
 * setters and then calls fillColumnsList, which reads the columns through the IDb and prefills the
 * query; all of this has to happen before the user maps or generates. Map >> passes each pair to
 * the subclass's addToHashMapMapping and lists it, and Generate reports a false result in an error
 * dialog. The proxy server properties are static, so one call to setProxyServerProperties serves
 * every window.
 */
package velbeza;

import java.sql.Connection;
import java.sql.ResultSet;

import javax.swing.DefaultListModel;

/**
 * The window of JFramePatientDim and JFrameVisitDim: maps the selected table's columns to the
 * dimension's fields and generates the dimension file from the SQL query.
 */
public abstract class JFrameDimension extends javax.swing.JFrame
{

    private javax.swing.JButton btnGenerate;
    private javax.swing.JButton btnMap;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel6;
    /**
     * jListColumns shows ColumnsModel, which fillColumnsList fills; jListFields shows the field
     * names the subclass passes to the constructor; jListMappings shows one "field = column" line
     * per Map click.
     */
    private javax.swing.JList jListColumns;
    private javax.swing.JList jListFields;
    private javax.swing.JList jListMappings;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JScrollPane jScrollPane2;
    private javax.swing.JScrollPane jScrollPane3;
    private javax.swing.JScrollPane jScrollPane4;
    private javax.swing.JTextField txtFileName;
    /**
     * Prefilled by fillColumnsList and editable by the user; its trimmed text is the query that
     * generateDimension receives.
     */
    private javax.swing.JTextArea txtSqlQuery;
    /**
     * Must hold an integer, because Generate runs it through Integer.parseInt; it starts as "1".
     */
    private javax.swing.JTextField txtStartNumber;

    // the proxy-number database server
    private static ServerProperties m_oProxyServerProperties;

    /**
     * Used twice: as the qualifier in the prefilled query for types other than SQL Server, and as
     * the SOURCESYSTEM_CD value when proxy MRNs are loaded.
     */
    protected String m_sSchema = "";
    protected String m_sSelectedTableName = "";
    protected Connection m_con;
    protected IDb m_DBType;
    /**
     * Compared with "MSSqlServer2000" and "MSSqlServer2005" in fillColumnsList; the empty default
     * takes the schema-qualified branch.
     */
    protected String m_sDbTypeName = "";

    private DefaultListModel ColumnsModel;
    private DefaultListModel FieldsModel;
    private DefaultListModel MappingsModel;

    /**
     * Creates the form with the dimension's fields and its default file name
     */
    protected JFrameDimension(String sTitle, String[] sFields, String sFileName)
    {
        // The models must exist before initComponents, because it binds them to the lists, and
        // JList.setModel rejects a null model.
        ColumnsModel = new DefaultListModel();
        FieldsModel = new DefaultListModel();
        MappingsModel = new DefaultListModel();
        // Fields are listed in array order, so the Fields list follows the order of the subclass's
        // array.
        for (int i = 0; i < sFields.length; i++)
        {
            FieldsModel.addElement(sFields[i]);
        }
        initComponents();
        setTitle(sTitle);
        // txtFileName is created in initComponents, so the default file name can only be set after
        // that call.
        txtFileName.setText(sFileName);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        // Every component is created first, then configured and wired to its handler; the
        // GroupLayout below then places them.
        jLabel1 = new javax.swing.JLabel();
        jScrollPane1 = new javax.swing.JScrollPane();
        jListColumns = new javax.swing.JList();
        btnMap = new javax.swing.JButton();
        jLabel2 = new javax.swing.JLabel();
        jScrollPane2 = new javax.swing.JScrollPane();
        jListFields = new javax.swing.JList();
        jLabel3 = new javax.swing.JLabel();
        jScrollPane3 = new javax.swing.JScrollPane();
        jListMappings = new javax.swing.JList();
        jLabel4 = new javax.swing.JLabel();
        txtStartNumber = new javax.swing.JTextField();
        jLabel5 = new javax.swing.JLabel();
        txtFileName = new javax.swing.JTextField();
        jLabel6 = new javax.swing.JLabel();
        jScrollPane4 = new javax.swing.JScrollPane();
        txtSqlQuery = new javax.swing.JTextArea();
        btnGenerate = new javax.swing.JButton();

        jLabel1.setText("Columns");

        jListColumns.setModel(ColumnsModel);
        // Single selection on both the column and field lists means that each Map click pairs
        // exactly one column with one field.
        jListColumns.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane1.setViewportView(jListColumns);

        btnMap.setText("Map >>");
        btnMap.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnMapActionPerformed(evt);
            }
        });

        jLabel2.setText("Fields");

        jListFields.setModel(FieldsModel);
        jListFields.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        jScrollPane2.setViewportView(jListFields);

        jLabel3.setText("Mappings");

        jListMappings.setModel(MappingsModel);
        // Display only: nothing in this class removes entries, so a repeated mapping shows up as a
        // second line.
        jScrollPane3.setViewportView(jListMappings);

        jLabel4.setText("Start number");

        txtStartNumber.setText("1");

        jLabel5.setText("File name");

        jLabel6.setText("SQL Query");

        txtSqlQuery.setColumns(20);
        txtSqlQuery.setRows(5);
        jScrollPane4.setViewportView(txtSqlQuery);

        btnGenerate.setText("Generate");
        btnGenerate.addActionListener(new java.awt.event.ActionListener()
        {
            public void actionPerformed(java.awt.event.ActionEvent evt)
            {
                btnGenerateActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Horizontal layout: columns (180 wide), the Map button, fields (150) and mappings (220)
        // sit in a row, then start number (100) and file name (200), then the query and Generate
        // span the width.
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel1)
                            .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 180, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnMap)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 150, javax.swing.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel3)
                            .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)))
                    .addGroup(layout.createSequentialGroup()
                        .addComponent(jLabel4)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtStartNumber, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(18, 18, 18)
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txtFileName, javax.swing.GroupLayout.PREFERRED_SIZE, 200, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel6)
                    .addComponent(jScrollPane4)
                    .addComponent(btnGenerate))
                .addContainerGap())
        );
        // Vertical layout: the three lists are 220 tall and centred against the Map button, with
        // the query area 100 tall below them.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2)
                    .addComponent(jLabel3))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.CENTER)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnMap)
                    .addComponent(jScrollPane2, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jScrollPane3, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(txtStartNumber, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel5)
                    .addComponent(txtFileName, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addGap(18, 18, 18)
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane4, javax.swing.GroupLayout.PREFERRED_SIZE, 100, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnGenerate)
                .addContainerGap())
        );

        // pack sizes the window to the preferred sizes set above.
        pack();
    }

    private void btnMapActionPerformed(java.awt.event.ActionEvent evt)
    {
        // map the selected column to the selected field, when both are selected
        if (jListFields.getSelectedValue() == null || jListColumns.getSelectedValue() == null)
        {
            return;
        }
        // Both values are trimmed strings; selecting Birthdate and BIRTH_DATE, for example, yields
        // the line "Birthdate = BIRTH_DATE".
        String sField = jListFields.getSelectedValue().toString().trim();
        String sColumn = jListColumns.getSelectedValue().toString().trim();

        // The subclass records the pair before it is displayed; mapping the same field twice
        // passes both pairs on, in order.
        this.addToHashMapMapping(sField, sColumn);
        MappingsModel.addElement(sField + " = " + sColumn);
    }

    private void btnGenerateActionPerformed(java.awt.event.ActionEvent evt)
    {
        // Text that is not an integer makes parseInt throw NumberFormatException out of the
        // listener, so no dialog appears; the file name and query are trimmed before they are
        // used.
        if (!this.generateDimension(Integer.parseInt(txtStartNumber.getText().trim()), txtFileName.getText().trim(), txtSqlQuery.getText().trim()))
        {
            // With the title "Patient Dimension" the message reads "Patient Dimension failed: the
            // files are incomplete".
            javax.swing.JOptionPane.showMessageDialog(this, getTitle() + " failed: the files are incomplete", getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
        }
    }

    // maps the dimension's field to the table's column
    protected abstract void addToHashMapMapping(String sField, String sColumn);

    // loads the proxy numbers and writes the dimension file; false when it failed
    protected abstract boolean generateDimension(int iStartNumber, String sFileName, String sQuery);

    /**
     * Static, so it is shared by all dimension windows; it must be set before Generate, because
     * getProxyDBConn reads it.
     */
    public static void setProxyServerProperties(ServerProperties oSP)
    {
        m_oProxyServerProperties = oSP;
    }

    public void setSchema(String sSchema)
    {
        m_sSchema = sSchema;
    }

    public void setSelectedTableName(String sTableName)
    {
        m_sSelectedTableName = sTableName;
    }

    public void setDbConnection(Connection con)
    {
        m_con = con;
    }

    public void setDbType(IDb dbType)
    {
        m_DBType = dbType;
    }

    public void setDbTypeName(String sDbTypeName)
    {
        m_sDbTypeName = sDbTypeName;
    }

    // fill the table's columns and the query that reads the table
    public void fillColumnsList()
    {
        // Clearing first keeps a second call for another table from appending to the earlier
        // columns.
        ColumnsModel.clear();

        // m_DBType and m_con must already be set; this call sits outside the try, so a null type
        // fails here.
        ResultSet rsColumns = m_DBType.getColumns(m_con, m_sSelectedTableName);
        try
        {
            while (rsColumns.next())
            {
                // Reads the Column_Name column that IDb.getColumns promises.
                ColumnsModel.addElement(rsColumns.getString("Column_Name"));
            }
            // Closes the statement that produced the result set once every column has been read.
            rsColumns.getStatement().close();
        }
        catch (Exception e)
        {
            System.err.println("Got an exception! ");
            System.err.println(e.getMessage());
            // A failure is printed and shown in a dialog, and the method still goes on to prefill
            // the query below.
            javax.swing.JOptionPane.showMessageDialog(this, "The columns of " + m_sSelectedTableName + " could not be read: " + e.getMessage(), getTitle(), javax.swing.JOptionPane.ERROR_MESSAGE);
        }

        // SQL Server types get the bare table name; any other type is schema-qualified, so Oracle
        // with schema CLINIC and table PATIENTS gives "SELECT * FROM CLINIC.PATIENTS".
        if (m_sDbTypeName.equals("MSSqlServer2000") || m_sDbTypeName.equals("MSSqlServer2005"))
        {
            txtSqlQuery.setText("SELECT * FROM " + m_sSelectedTableName);
        }
        else
        {
            txtSqlQuery.setText("SELECT * FROM " + m_sSchema + "." + m_sSelectedTableName);
        }
    }

    // connect to the proxy-number database server
    protected Connection getProxyDBConn()
    {
        // Opens a new connection on each call from the static properties; the caller closes it, as
        // both subclasses do through DbBaseProperties.close.
        return new DbBaseProperties().getDBConn(m_oProxyServerProperties);
    }

    // the proxy MRNs of the schema, MRN as key
    protected ProxyMRNs loadProxyMRNs(Connection conProxy)
    {
        // Each call builds a new ProxyMRNs holding MRN to PROXY_MRN for the rows whose
        // SOURCESYSTEM_CD equals the current schema.
        ProxyMRNs oProxyMRNs = new ProxyMRNs();
        oProxyMRNs.loadMRNsToHashMap(oProxyMRNs.excuteProxyMRNQuery(conProxy, m_sSchema));
        return oProxyMRNs;
    }
}
