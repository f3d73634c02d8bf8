package velbeza;

import java.sql.Connection;
import java.sql.ResultSet;

// a source or proxy-number database: Oracle (DBOracle), MS SQL Server 2005 (MSSqlServer2005) or 2000 (DB)
public interface IDb {

	public Connection getDBConn();

	public Connection getDBConn(ServerProperties oSP);

	public ResultSet getTables(Connection con);

	// the table's columns, with a Column_Name column
	public ResultSet getColumns(Connection con, String sTable);

	public ResultSet excuteSQLQuery(Connection con, String sQuery);
}
