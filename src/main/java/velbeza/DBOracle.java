/*
 * Opens JDBC connections to an Oracle database and runs catalogue and ad hoc queries on a
 * connection the caller supplies. The no-argument getDBConn takes its URL from the system property
 * velbeza.oracle.url, falling back to a built-in thin URL and fixed credentials, while the
 * ServerProperties variant builds everything from the entry. getTables and getColumns filter by
 * the owner held in m_sSchema, so setSchema must be called before them. Every method prints
 * failures to standard error and returns null instead of throwing, so callers must null-check. The
 * ResultSets returned keep their statement open, and the caller must close both.
 */
package velbeza;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class DBOracle implements IDb {
	
	/**
	 * Smoke test that only reports whether the default connection opens; the connection it gets is
	 * not used further.
	 */
	public static void main(String args[])
	{
		System.out.println("Tester");
		DBOracle dbObj = new DBOracle();
		dbObj.getDBConn();	
	}

	@Override
	public Connection getDBConn() {		
		
		  Connection conn = null;

		  Connection con1=null;
		  
		  try {
		   // Loading the driver class registers it with DriverManager; a missing driver jar throws
		   // ClassNotFoundException, which the catch below turns into a null return.
		   Class.forName("oracle.jdbc.driver.OracleDriver");
		   // A -Dvelbeza.oracle.url setting replaces only the URL; the user name and password stay
		   // these fixed literals.
		   con1 = DriverManager.getConnection(System.getProperty("velbeza.oracle.url", "jdbc:oracle:thin:@192.168.25.18:1521:ARS"),"DB_USER","DB_PASSWORD");
		   
		   System.out.println("Driver connection established'");
		   
		  } 
		  catch (Exception e) 
		  {
			  e.printStackTrace();
			  
			  System.err.println("ERROR: Driver! ");
			  System.err.println(e.getMessage());
			  
			  con1 = null;
		  }
		 
			 
		  return con1;
	}
	
	@Override
	public Connection getDBConn(ServerProperties oSP) {		
		
		  Connection conn = null;
		  String url;

		  try 
		  {
			  // The driver class comes from the entry, so this method loads whatever driver it
			  // names, provided that driver accepts the colon-separated URL built below.
			  Class.forName(oSP.getDriverName());
			  
			  
			  System.out.println("Driver loaded successfully!");
				    
			  // builds <url>:@<server>:<port>:<instance>
			  url = oSP.getURL().trim()+":@"+oSP.getServerIP().trim()+":"+oSP.getPort()+":"+oSP.getInstanceName().trim();
			  
			  // With URL "jdbc:oracle:thin", server "db1", port 1521 and instance "ORCL", the URL
			  // becomes "jdbc:oracle:thin:@db1:1521:ORCL". The user name is trimmed but the
			  // password is passed as given. A null from any trimmed getter throws, lands in the
			  // catch and yields null.
			  conn = DriverManager.getConnection(url, oSP.getUserName().trim(),oSP.getPassword());
			    
			  System.out.println("Connected successfully!");
		  } 
		  catch (Exception e) 
		  {
			  e.printStackTrace();
			  
			  System.err.println("Got Driver load exception! ");
			  System.err.println(e.getMessage());
			
			  conn = null;
		  }
		 
		  return conn;
	}

	
	
	@Override
	public ResultSet getTables(Connection con) {
		
		
		ResultSet rs;
		PreparedStatement st = null;
		
		try{
			 
			  String sSql= "select table_name from all_tables where owner=? order by table_name";
			  
			  st = con.prepareStatement(sSql);
			  // The owner is matched exactly, so the schema must be spelled as the data dictionary
			  // stores it; only tables visible to the connected user are listed.
			  st.setString(1, getSchema());
			  
			  rs = st.executeQuery();
			  	  
		}
		  
		catch (Exception e) {
		  System.err.println("Got an exception! ");
		  System.err.println(e.getMessage());
		  // The statement is closed only on failure; on success it must stay open, because closing
		  // it would close the ResultSet returned.
		  DbBaseProperties.close(st);
		  
		  rs=null;
		}
		
		return rs;
		
	}

	@Override
    public ResultSet getColumns(Connection con, String sTable) {
    	
        ResultSet rs = null;
        PreparedStatement st = null;

        try{
            
            // the columns of the schema's table, as getTables lists it; all_tab_columns leaves out hidden columns
            String sSql="Select COLUMN_NAME, DATA_TYPE, DATA_LENGTH, DATA_PRECISION, DATA_SCALE, NULLABLE, DATA_DEFAULT from all_tab_columns where OWNER = ? and TABLE_NAME = ?";
            
            st = con.prepareStatement(sSql);
            st.setString(1, getSchema());
            // The table name is also matched exactly, so passing a name read from getTables keeps
            // the case right.
            st.setString(2, sTable);
          		  
            rs = st.executeQuery();
            
            System.out.println("Columns query Sucessfull");
            
        }
        catch (SQLException e) 
        {
			  System.err.println("Got SQL exception! ");
			  System.err.println(e.getMessage());
			  DbBaseProperties.close(st);
			  
			  rs=null;
		}
        catch (Exception e) 
        {
        	System.err.println("Got an exception! ");
        	System.err.println(e.getMessage());
        	DbBaseProperties.close(st);
        	
        	rs=null;
        	
        }
        
        
        return rs;
        
    }

	@Override
    public ResultSet excuteSQLQuery(Connection con, String sQuery) {
    	
        ResultSet rs = null;
        Statement st = null;

        try{
            
            st = con.createStatement();
           
          		  
            // The text is executed as given, with no parameter binding, so the caller builds the
            // full SELECT.
            rs = st.executeQuery(sQuery);
            
            System.out.println("Columns query Sucessfull");
            
        }
        catch (SQLException e) 
        {
			  System.err.println("Got SQL exception! ");
			  System.err.println(e.getMessage());
			  DbBaseProperties.close(st);
			  
			  rs=null;
		}
        catch (Exception e) 
        {
        	System.err.println("Got an exception! ");
        	System.err.println(e.getMessage());
        	DbBaseProperties.close(st);
        	
        	rs=null;
        	
        }
        
        
        return rs;
        
    }
	
	
	
	
	/**
	 * Owner filter for getTables and getColumns; until setSchema is called it is the empty string.
	 */
	private String m_sSchema ="";
	public void setSchema(String sSchema)
	{
		this.m_sSchema= sSchema;
	}
	
	public String getSchema()
	{
		return m_sSchema;
	}
	
	
}
