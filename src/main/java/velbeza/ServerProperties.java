/*
 * Holds one database server's connection settings, taken from an XML file named DBConnection.xml.
 * The constructor parses that file once into a DOM document that both lookup methods share.
 * getServerNameFromXMLFile lists the NAME attribute of every ServerName element.
 * setDbServerDetails copies the child-element values of the matching ServerName element into the
 * fields through the setters. Setters store values as given and getters return them trimmed.
 */
package velbeza;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class ServerProperties {
    
    /**
     * Every setting starts as an empty string, so a getter called before any setter or lookup
     * returns "" rather than failing; a setter given null makes the matching getter throw
     * NullPointerException on trim.
     */
    String m_sDatabaseType = "";
    String m_sServerName = "";
    String m_sServerIP = "";
    String m_sDriverName = "";
    String m_sURL = "";
    String m_sDatabaseName = "";
    String m_sUserName = "";
    String m_sPassword = "";
    String m_sSchema = ""; 
    String m_sPort = "";
    String m_sInstanceName = "";
    /**
     * Assigned only when parsing succeeds; after a read or parse failure on a fresh instance it
     * stays null.
     */
    Document m_docServerXML;
    
    public ServerProperties()
    {
        // Each new instance reads and parses the file again, so it sees the file's current
        // contents.
        readServerXMLFile();
    }
    
    public void setDatabaseType(String dbtype) {
        m_sDatabaseType = dbtype;
    }

    public String getDatabaseType() {
        // A value stored as "  db1 " comes back as "db1"; every getter in this class trims the
        // same way.
        return m_sDatabaseType.trim();
    }
    
    public void setServerName(String sname) {
        m_sServerName = sname;
    }

    public String getServerName() {
        return m_sServerName.trim();
    }
    
    public void setServerIP(String ip) {
        m_sServerIP = ip;
    }

    public String getServerIP() {
        return m_sServerIP.trim();
    }
    
    public void setDriverName(String drv) {
        m_sDriverName = drv;
    }   

    public String getDriverName() {
        return m_sDriverName.trim();
    }

    public void setURL(String url) {
        m_sURL = url;
    }

    public String getURL() {
        return m_sURL.trim();
    }
    
    public void setInstanceName(String instname) {
        m_sInstanceName = instname;
    }

    public String getInstanceName() {
        return m_sInstanceName.trim();
    }
    
    public void setDatabaseName(String dbname) {
        m_sDatabaseName = dbname;
    }

    public String getDatabaseName() {
        return m_sDatabaseName.trim();
    }

    public void setUserName(String uname) {
        m_sUserName = uname;
    }

    public String getUserName() {
        return m_sUserName.trim();
    }

    public void setPassword(String pwd) {
        m_sPassword = pwd;
    }        
    
    public String getPassword() {
        return m_sPassword.trim();
    }
    
    public void setSchema(String schema) {
        m_sSchema = schema;
    }

    public String getSchema() {
        return m_sSchema.trim();
    }
       
    public void setPort(String sport) {
        m_sPort = sport;
    }

    public String getPort() {
        return m_sPort.trim();
    }

    
    public void loadServerProperty(){
        
    }
    
    public void readServerXMLFile()
    {
        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
        
        try {
            // Do not resolve external entities while reading the connection file
            builderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            builderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // Keeps entity reference nodes in the tree instead of replacing them with their
            // replacement text.
            builderFactory.setExpandEntityReferences(false);
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            // A relative path, so the file is resolved against the process working directory.
            m_docServerXML = builder.parse(new File("DBConnection.xml"));
            
            Node DBConnectionNode = m_docServerXML.getElementsByTagName("DBConnection").item(0);
            NodeList serverslist = m_docServerXML.getElementsByTagName("ServerName"); 
        } 
        catch (ParserConfigurationException e) 
        {
            // Failures are only printed; the constructor still completes without a document.
            e.printStackTrace();
        } 
        catch (SAXException e) 
        {
            e.printStackTrace();
        } 
        catch (IOException e) 
        {
            e.printStackTrace();
        }     
    }
    
    public ArrayList getServerNameFromXMLFile()
    {
        // Raw list of strings, one per ServerName element in document order.
        ArrayList alist = new ArrayList();
        
        NodeList serverslist = m_docServerXML.getElementsByTagName("ServerName"); 
        
        for (int i = 0;i<serverslist.getLength();i++)
        {
            Node link = serverslist.item(i); 
            if (link instanceof Element)
            {
                Element child = (Element) link; 
                // DOM getAttribute returns "" when NAME is absent, so such an element adds an
                // empty entry rather than being skipped.
                String attribute = child.getAttribute("NAME");
                alist.add(attribute);
            }
        }
        return alist;
    }
    
    /**
     * Matches NAME against srvname with both sides trimmed, and srvname must not be null; with no
     * match no field changes.
     */
    public void setDbServerDetails(String srvname)
    {
        NodeList serverslist = m_docServerXML.getElementsByTagName("ServerName");
        
        for (int i = 0; i < serverslist.getLength(); i++) 
        {
            Node link = serverslist.item(i); 
            if (link instanceof Element)
            {
                Element child = (Element) link; 
                String attribute = child.getAttribute("NAME");
                if(attribute.trim().equals(srvname.trim()))
                {
                    // Children include the whitespace text nodes between elements, named "#text",
                    // which the check below passes over.
                    NodeList serverDetails = link.getChildNodes(); 
                    for (int j = 0; j < serverDetails.getLength(); j++) 
                    {
                        Node nServer = serverDetails.item(j); 
                        String s = nServer.getNodeName();                              
                        if(!s.equals("#text"))
                        {   
                          System.out.println("srvname = "+srvname);
                          System.out.println("s = "+s);
                          // Names are compared case-sensitively, e.g. "Drivername" and "Username";
                          // a child with any other name is ignored, and settings absent from the
                          // element keep their earlier values. getTextContent returns the text of
                          // the child's whole subtree.
                          if(s.equals("DatabaseType"))
                                setDatabaseType(nServer.getTextContent());
                          else if(s.equals("ServerIP"))
                                setServerIP(nServer.getTextContent());
                          else if(s.equals("Drivername"))
                                setDriverName(nServer.getTextContent());
                          else if(s.equals("DatabaseName"))
                                setDatabaseName(nServer.getTextContent());
                          else if(s.equals("Username"))
                                setUserName(nServer.getTextContent());
                          else if(s.equals("Password"))
                                setPassword(nServer.getTextContent());
                          else if(s.equals("Port"))
                                setPort(nServer.getTextContent());
                          else if(s.equals("URL"))
                                setURL(nServer.getTextContent());        
                          else if(s.equals("InstanceName"))
                                setInstanceName(nServer.getTextContent());        
                     }//if
                  }//j loop
                    // Stops at the first match, so a later element with the same NAME is never
                    // read.
                    break;
                }//if                               
            }//if           
        }//i loop          
    }
}
