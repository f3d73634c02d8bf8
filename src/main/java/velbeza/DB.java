package velbeza;

import java.sql.Connection;
import java.sql.ResultSet;

// MS SQL Server 2000: as 2005, with the user tables read from sysobjects
public class DB extends MSSqlServer2005 {

	public DB() {
		m_sServerName = "MSSqlServer2000";
	}

	public ResultSet getSQL2000Tables(Connection con) {

		return DbBaseProperties.excuteQuery(con, "SELECT NAME FROM SYSOBJECTS WHERE XTYPE = 'U' ORDER BY NAME", null);
	}
}
