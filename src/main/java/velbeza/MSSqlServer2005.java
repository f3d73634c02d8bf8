/*
 * Connects to an MS SQL Server database and lists its base tables and their columns, running every
 * query through DbBaseProperties.excuteQuery. The no-arg getDBConn reads connection details for
 * the entry named by m_sServerName, which a subclass such as DB replaces in its constructor, then
 * delegates to getDBConn(ServerProperties). The query methods need a connection obtained this way.
 */
package velbeza;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;

public class MSSqlServer2005 implements IDb {

	// the DBConnection.xml entry that the no-arg getDBConn() connects to
	protected String m_sServerName = "MSSqlServer2005";

	@Override
	public Connection getDBConn() {

		ServerProperties oSP = new ServerProperties();
		oSP.setDbServerDetails(m_sServerName);

		return getDBConn(oSP);
	}

	@Override
	public Connection getDBConn(ServerProperties oSP) {

		Connection conn = null;
		String url;

		try
		{
			// Loading the driver class lets it register with DriverManager before getConnection
			// looks up the URL.
			Class.forName(oSP.getDriverName());

			System.out.println("Driver loaded successfully!");

			// builds <url>://<server>:<port>;databaseName=<database>
			url = oSP.getURL().trim()+"://"+oSP.getServerIP().trim()+":"+oSP.getPort()+";databaseName="+oSP.getDatabaseName().trim();

			conn = DriverManager.getConnection(url, oSP.getUserName().trim(),oSP.getPassword());

			System.out.println("Connected successfully!");
		}
		catch (Exception e)
		{
			e.printStackTrace();

			System.err.println("Got Driver load exception! ");
			System.err.println(e.getMessage());

			// Any failure, including a null property hitting trim(), yields null, so callers must
			// check the connection.
			conn = null;
		}

		return conn;
	}

	@Override
	public ResultSet getTables(Connection con) {

		// The BASE TABLE filter leaves views out.
		return DbBaseProperties.excuteQuery(con, "SELECT TABLE_NAME FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_TYPE = 'BASE TABLE' ORDER BY TABLE_NAME", null);
	}

	@Override
	public ResultSet getColumns(Connection con, String sTable) {

		// Columns come back in table definition order, and COLUMN_NAME meets the IDb contract for
		// getColumns.
		String sSql = "SELECT COLUMN_NAME, DATA_TYPE, CHARACTER_MAXIMUM_LENGTH, NUMERIC_PRECISION, NUMERIC_SCALE, IS_NULLABLE, COLUMN_DEFAULT"
				+ " FROM INFORMATION_SCHEMA.COLUMNS WHERE TABLE_NAME = ? ORDER BY ORDINAL_POSITION";

		return DbBaseProperties.excuteQuery(con, sSql, sTable);
	}

	@Override
	public ResultSet excuteSQLQuery(Connection con, String sQuery) {

		return DbBaseProperties.excuteQuery(con, sQuery, null);
	}
}
