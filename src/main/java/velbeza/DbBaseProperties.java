package velbeza;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Map;

/**
 * Shared query and map helpers. The server properties are static, so all instances share one
 * value.
 */
public class  DbBaseProperties 
{
	// the proxy-number database server (the DBConnection.xml entry "ProxyMRN")
	private static ServerProperties m_oServerProperties;

	public static void setServerProperties(ServerProperties oSP)
	{
		m_oServerProperties = oSP;
	}

	/**
	 * Returns the static field, which is the last value passed to setServerProperties.
	 */
	public ServerProperties getServerProperties()
	{
		return m_oServerProperties;
	}

	// connects through the IDb class of the entry's DatabaseType
	public Connection getDBConn(ServerProperties oSP)
	{
		IDb oDb;
		String sType = oSP.getDatabaseType();

		// A null DatabaseType throws here. The match is case-sensitive, and any other name falls
		// through to MSSqlServer2005.
		if (sType.equals("Oracle"))
		{
			oDb = new DBOracle();
		}
		else if (sType.equals("MSSqlServer2000"))
		{
			oDb = new DB();
		}
		else
		{
			oDb = new MSSqlServer2005();
		}
		return oDb.getDBConn(oSP);
	}

	// runs the query, with one parameter when sParam is not null; null on failure
	public static ResultSet excuteQuery(Connection con, String sSql, String sParam)
	{
		ResultSet rs = null;
		PreparedStatement st = null;

		try{

			st = con.prepareStatement(sSql);
			// With sParam null the SQL must have no placeholder; otherwise it must have exactly
			// one.
			if (sParam != null)
			{
				st.setString(1, sParam);
			}

			rs = st.executeQuery();

			System.out.println("Query Sucessfull");
		}
		catch (Exception e)
		{
			System.err.println("Got an exception! ");
			System.err.println(e.getMessage());
			// The statement is closed only on failure; on success it must stay open while rs is
			// read.
			close(st);

			rs = null;
		}

		return rs;
	}

	// closes the statement of a failed query, or a connection that is done with
	public static void close(AutoCloseable oResource)
	{
		try
		{
			// Null is ignored. Close errors are printed and not passed on.
			if (oResource != null)
			{
				oResource.close();
			}
		}
		catch (Exception e)
		{
			System.err.println(e.getMessage());
		}
	}

	// fills the map with the key and value columns of each row
	protected void loadToHashMap(ResultSet rs, String sKeyColumn, String sValueColumn, Map<Integer, Integer> map)
	{
		try
		{
			while (rs.next())
			{
				// For a duplicate key the later row wins. getInt gives 0 for SQL NULL. If reading
				// fails, rows already read stay in the map.
				map.put(rs.getInt(sKeyColumn), rs.getInt(sValueColumn));
			}
		}
		catch (Exception e)
		{
			System.err.println("Got proxy load exception! ");
			System.err.println(e.getMessage());
		}
	}

	// the key's value, 0 when absent
	protected int getValueFromMap(Map<Integer, Integer> map, int iKey)
	{
		Integer iValue = map.get(iKey);
		// An absent key and a stored 0 both return 0.
		return iValue == null ? 0 : iValue;
	}

	// true when the key is known, else records key -> value and returns false
	protected boolean isKeyExist(Map<Integer, Integer> map, int iKey, int iValue)
	{
		// The first value stored for a key is kept; later calls with another value leave it
		// unchanged.
		if (map.containsKey(iKey))
		{
			return true;
		}
		map.put(iKey, iValue);
		return false;
	}
}
