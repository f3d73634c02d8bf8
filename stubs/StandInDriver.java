/*
 * STAND-IN, not part of the program: a small JDBC driver that stands in for the Oracle and MS SQL Server
 * database servers, which cannot be had on this machine (see README.md). It accepts the URLs the program
 * builds from DBConnection.xml with the prefix jdbc:standin:
 *   Oracle thin   jdbc:standin:oracle:thin:@<ServerIP>:<Port>:<InstanceName>
 *   SQL Server    jdbc:standin:sqlserver://<ServerIP>:<Port>;databaseName=<DatabaseName>
 * and hands each connection to an in-memory H2 database named after the SID / database, seeded once
 * per run from stubs/<name>.sql. Any user and password are accepted.
 */

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.HashSet;
import java.util.Properties;
import java.util.Set;
import java.util.logging.Logger;

public class StandInDriver implements Driver
{
    private static final String PREFIX = "jdbc:standin:";
    private static final Set<String> SEEDED = new HashSet<String>();

    static
    {
        try
        {
            DriverManager.registerDriver(new StandInDriver());
        }
        catch (SQLException e)
        {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
        if (!acceptsURL(url))
        {
            return null;
        }
        int iAt = url.indexOf(";databaseName=");
        String sName = iAt >= 0 ? url.substring(iAt + 14).split(";")[0] : url.substring(url.lastIndexOf(':') + 1);
        Connection con = DriverManager.getConnection("jdbc:h2:mem:" + sName + ";DB_CLOSE_DELAY=-1", "sa", "");
        synchronized (SEEDED)
        {
            if (!SEEDED.contains(sName))
            {
                con.createStatement().execute("RUNSCRIPT FROM 'classpath:/" + sName + ".sql'");
                SEEDED.add(sName);
            }
        }
        if (!url.startsWith(PREFIX + "sqlserver"))
        {
            return con;
        }
        // SQL Server lists only the database's own tables in INFORMATION_SCHEMA.TABLES, H2 its catalog too:
        // the SQL Server seed's view INFORMATION_SCHEMA_TABLES holds only the first
        return (Connection) Proxy.newProxyInstance(StandInDriver.class.getClassLoader(), new Class<?>[] {Connection.class},
            (proxy, method, args) -> {
                if (method.getName().equals("prepareStatement"))
                {
                    args[0] = ((String) args[0]).replace("INFORMATION_SCHEMA.TABLES", "INFORMATION_SCHEMA_TABLES");
                }
                try
                {
                    return method.invoke(con, args);
                }
                catch (InvocationTargetException e)
                {
                    throw e.getCause();
                }
            });
    }

    public boolean acceptsURL(String url)
    {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
        return 1;
    }

    public int getMinorVersion()
    {
        return 0;
    }

    public boolean jdbcCompliant()
    {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
        throw new SQLFeatureNotSupportedException();
    }
}
