/*
 * Turns rows of a source query into pipe-delimited visit records and companion proxy-encounter
 * lines, written to numbered text files. readResultSet drives the export: for each row it calls
 * createVisitDimRecordLine, which finds source columns through m_HashMapMapping, assigns the
 * running proxy encounter number, consults ProxyEncounter and ProxyMRNs, and leaves the proxy line
 * in a field that readResultSet writes and then clears. FileUtils supplies the path, base name,
 * counters and per-file record limit. A second path writes records from this object's own fields:
 * setVisitDimFile, createBufferWriterVisitDim, generateVisitDimFile per record, then
 * flushVisitDimFile and closeVisitDimFile.
 */
package velbeza;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class VisitDim {
    
    
    /**
     * Maps a logical field name, such as "Encounter_Num", "Patient_Num", "Active_Status_cd",
     * "Start_Date", "End_Date", "InOut_Cd", "Location_Cd" or "Location_Path", to the result-set
     * column that holds it; keys must match exactly and a missing key leaves that field empty.
     */
    private Map<String, String> m_HashMapMapping = new HashMap<>();
    private String m_sSelectedTableName = "";
    private String m_sSchema = "";
    /**
     * First proxy number used by readResultSet, which copies it into a local counter and never
     * writes it back, so it must be set again before exporting another table.
     */
    private int m_iStartProxyEncounter = 0; 
    /**
     * Written by createVisitDimRecordLine for the current row and read, then cleared, by
     * readResultSet.
     */
    private String m_sVisitProxyEncounterLine = "";
    
    private long Encounter_Num;
    private long Patient_Num;
    private String Active_status_cd = "";
    private Date Start_Date;
    private Date End_Date;
    private String InOut_Cd = "";
    private String Location_Cd = "";
    private String LOCATION_PATH = "";
    private String Visit_Blob = "";
    private Date Update_Date;
    private Date Download_Date;
    private Date Import_Date;
    private String Sourcesystem_cd ;
    /**
     * Used only by generateVisitDimFile; record lines built from query rows carry their own upload
     * id.
     */
    private int UPLOAD_ID = 1; 
    private FileUtils m_oFileUtils;
    
    private BufferedWriter bufWriterVisitDim;
    /**
     * Holds a full path only after setVisitDimFile has run.
     */
    private String sVisitDimFileName ="VisitDim";
    private String sDirectoryPath;

    // Set/Get Encounter_Num value
    public void setEncounterNum(long eN){
        Encounter_Num = eN;
    }
    
    public long getEncounterNum(){
        return Encounter_Num;
    }
    
    // Set/Get Patient_Num value
    public void setPatientNum(long pN){
        Patient_Num = pN;
    }
    
    public long getPatientNum(){
        return Patient_Num;
    }
    
    // Set/Get Active_status_cd value
    public void setActiveStatusCd(String aS){
        Active_status_cd = aS;
    }
    
    public String getActiveStatusCd(){
        return Active_status_cd;
    }
    
    // Set/Get Start_Date value
    public void setStartDate(Date sd){
        Start_Date = sd;
    }
 
    public Date getStartDate(){
        return Start_Date;
    }
    
    // Set/Get End_Date value
    public void setEndDate(Date ed){
        End_Date = ed;
    }
    
    public Date getEndDate(){
        return End_Date;
    }
    // Set/Get InOut_Cd value
    public void setInOutCd(String ic){
        InOut_Cd = ic;
    }
    
    public String getInOutCd(){
        return InOut_Cd;
    }
    // Set/Get Location_Cd value
    public void setLocationCd(String lc){
        Location_Cd = lc;
    }
    
    public String getLocationCd(){
        return Location_Cd;
    }
    
    // Set/Get LOCATION_PATH value
    public void setLocationPath(String lp){
        LOCATION_PATH = lp;
    }
    
    public String getLocationPath(){
        return LOCATION_PATH;
    }
    
    // Set/Get Visit_Blob value
    public void setVisitBlob(String vb){
        Visit_Blob = vb;
    }
    
    public String getVisitBlob(){
        return Visit_Blob;
    }
    
    // Set/Get Update_Date value
    public void setUpdateDate(Date d){
        Update_Date = d;
    }
    
    public Date getUpdateDate(){
        return Update_Date;
    }
    
    // Set/Get Download_Date value
    public void setDownloadDate(Date d){
        Download_Date = d;
    }
    
    public Date getDownloadDate(){
        return Download_Date;
    }  
    
    // Set/Get Import_Date value
    public void setImportDate(Date d){
        Import_Date = d;
    }
    
    public Date getImportDate(){
        return Import_Date;
    }         
    
    // Set/Get Sourcesystem_cd value
    public void setSourcesystemCd(String ss){
        Sourcesystem_cd = ss;
    }
    
    public String getSourcesystemCd(){
        return Sourcesystem_cd;
    }
    
    // Set/Get UPLOAD_ID value
    public void setUploadId(int id){
        UPLOAD_ID = id;
    }
    
    public int getUploadId(){
        return UPLOAD_ID;
    }
    
    public void setDirectoryPath(String sPath)
    {
        sDirectoryPath = sPath;
    }
    
    public String getDirectoryPath()
    {
        return sDirectoryPath;
    } 
    
    public void setVisitDimFile(String sTName)
    {
        // Has no file counter: directory "C:\out" and table "visits" give
        // C:\out\VisitDim_visits.txt; if the directory is unset the path starts with the text
        // null.
        sVisitDimFileName = getDirectoryPath()+"\\"+"VisitDim"+"_"+sTName+".txt";
        System.out.println("visit dim file="+sVisitDimFileName);
    }
    
   
    public String getVisitDimFile()
    {
        return sVisitDimFileName;
    }    
    
    public void createBufferWriterVisitDim()
    {
      	try
      	{
            // FileWriter truncates an existing file of that name; on failure the writer stays
            // unset and later writes throw.
            bufWriterVisitDim = new BufferedWriter(new FileWriter(getVisitDimFile()));
        } catch (IOException ex)
           {
            System.out.println("ERROR:VISI DIM FILE GENERATE="+ex.getMessage());
          }     
    }

    /**
     * Requires the writer from createBufferWriterVisitDim. Writes the current fields as 14
     * pipe-separated columns in the same order as createVisitDimRecordLine; dates go through
     * formatDate, and an unset source system code appears as the text null, since string
     * concatenation renders a null reference that way.
     */
    public void generateVisitDimFile()
    {        
        try{
               String sLine = getEncounterNum()+"|"+getPatientNum()+"|"+getActiveStatusCd()+"|"+formatDate(getStartDate())+"|"
                              +formatDate(getEndDate())+"|"+getInOutCd()+"|";
               
              sLine = sLine+getLocationCd()+"|"+getLocationPath()+"|"+getVisitBlob()+"|"+formatDate(getUpdateDate())+"|"+formatDate(getDownloadDate())+"|"+formatDate(getImportDate())+"|";
              
              sLine = sLine+getSourcesystemCd()+"|"+getUploadId();
              
             
              bufWriterVisitDim.write(sLine);
              bufWriterVisitDim.newLine();              
              System.out.println("Visit Dim="+sLine);
            
        }catch (IOException ex) {
        System.out.println("ERROR:VISIT DIM FILE GENERATE="+ex.getMessage());
       }
  }    
    
    // a date of the visit record, empty when it is not set
    private String formatDate(Date d)
    {
        return d == null ? "" : new SimpleDateFormat("yyyy/MM/dd").format(d);
    }

    public void flushVisitDimFile(){
        try
        {
                // BufferedWriter holds output in memory, so records reach the file only on this
                // flush or on close.
                bufWriterVisitDim.flush();                
        }catch (IOException ex) {
           System.out.println("ERROR:VISIT DIM FILE GENERATE="+ex.getMessage());
        }
            
    }
    
    public void closeVisitDimFile(){
        try
        {
            // Closing also flushes; the writer cannot be reused, so another file needs a new
            // createBufferWriterVisitDim call.
            bufWriterVisitDim.close(); 
        }catch (IOException ex) {
           System.out.println("ERROR:VISI DIM FILE GENERATE="+ex.getMessage());
        } 
    }

    public void addToHashMapMapping(String sKey, String sValue)
    {
        // A second put for the same key replaces the earlier column name.
        m_HashMapMapping.put(sKey, sValue); 
    } 
    
    public void setFileUtils(FileUtils oFile)
    {
        m_oFileUtils = oFile;
    }
    
    public FileUtils getFileUtils()
    {
        return m_oFileUtils;
    }       
    
    public void setSelectedTableName(String tabname)
    {
        m_sSelectedTableName = tabname;
    }
    
    public String getSelectedTableName()
    {
        return m_sSelectedTableName;
    }    
    
    public void setSchema(String schema)
    {
        m_sSchema = schema;
    }
    
    public String getSchema()
    {
        return m_sSchema;
    }  
    
    public void setStartProxyEncounter(int proxyencounter)
    {
        m_iStartProxyEncounter = proxyencounter;
    }
    
    public int getStartProxyEncounter()
    {
        return m_iStartProxyEncounter;
    } 
    
    public void setVDimFileName(String sname)
    {
        // Stored in FileUtils as its PDim name, which readResultSet reads back as the base for the
        // visit file names.
        m_oFileUtils.setPDimFileName(sname);
    }
    
    public String getVDimFileName()
    {
        return m_oFileUtils.getPDimFileName();
    }      
    
    // false when the export failed and its files are incomplete
    public boolean readResultSet(Connection con, String sQuery, IDb dbType, ProxyMRNs proxyMRNs,ProxyEncounter objProxyEncounter)     
    {      
        System.out.println("St="+sQuery);
        // each file counts its own records; the proxy numbers run on from the start number across the files
        m_oFileUtils.setFileRecordCount(0);
        // Incremented only when a row yields a record, so skipped rows use up no number: start
        // 5000 with three written rows gives 5000, 5001 and 5002.
        int iProxyEncounter = getStartProxyEncounter();
        
        // An empty query writes no files and returns true, though the record count has already
        // been reset.
        if(!sQuery.isEmpty())
        {
            m_oFileUtils.setFileNameCounter(0);//Start File name counter.
            ResultSet rs = dbType.excuteSQLQuery(con, sQuery);        
            String sFilePath = getFileUtils().getFilePath();
            // Base "VisitDim" and table "visits" give "VisitDim_visits"; this is stored back as
            // the FileUtils base name, so later getVDimFileName calls return the suffixed name.
            String sVisitDimFileName = getVDimFileName()+"_"+getSelectedTableName();
            String sProxyEncounter = "ProxyEncouner_"+getSelectedTableName();
            m_oFileUtils.setProxyMRNFileName(sProxyEncounter);
            
            m_oFileUtils.setFilePath(sFilePath);
            m_oFileUtils.setPDimFileName(sVisitDimFileName);

            // The first pair uses counter 0, e.g. VisitDim_visits_0.txt and
            // ProxyEncouner_visits_0.txt.
            File fVisitDimFile = generateVisitDimFileName(m_oFileUtils.getFilePath(), m_oFileUtils.getPDimFileName(), m_oFileUtils.getFileNameCounter());
            File fProxyEncounterFile = generateProxyEncounterFileName(m_oFileUtils.getFilePath(), m_oFileUtils.getProxyMRNFileName(), m_oFileUtils.getFileNameCounter());
            Date d = new Date();   
            DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");//formating the date      

            try
            {
                BufferedWriter bufWriterVDim = new BufferedWriter(new FileWriter(fVisitDimFile));
                BufferedWriter bufWriterProxyEncounter = new BufferedWriter(new FileWriter(fProxyEncounterFile));
                String sProxyEncounterLine = "";
                int icount = 0;

                while (rs.next()) 
                {  
                    System.out.println("icount="+icount);
                    icount++;
                    String sVDimLine = createVisitDimRecordLine(rs, iProxyEncounter,proxyMRNs,objProxyEncounter);
                    // An empty line means the row is skipped, as for an encounter that already has
                    // a proxy key or an identifier that does not parse, so neither file gets a
                    // line.
                    if(!sVDimLine.equals(""))
                    {
                        bufWriterVDim.write(sVDimLine);
                        bufWriterVDim.newLine();  
                        
                        // This line was left in the field by createVisitDimRecordLine for the same
                        // row, so it must be written before the next row replaces it.
                        bufWriterProxyEncounter.write(getVisitProxyEncounterLine());
                        bufWriterProxyEncounter.newLine();

                        // Clearing keeps a stale proxy line from being paired with a later record.
                        resetVisitProxyEncounterLine();
                        
                        
                        m_oFileUtils.increamentFileRecordCount();
                        iProxyEncounter++;
                        int iFRCount = m_oFileUtils.getFileNameCounter();
                        // Roll over to the next pair of files once the record limit is reached
                        if(m_oFileUtils.getFileRecordCount() == m_oFileUtils.getMaxFileRecordCount())
                        {
                            System.out.println("iFRCount are equal");
                            System.out.println("iFRCount"+iFRCount);
                            // With a limit of 1000, records 1 to 1000 go to the _0 files and the
                            // next one opens the _1 pair; if the last record exactly fills a file,
                            // the newly opened pair stays empty. The count is at least 1 when
                            // compared, so a limit of zero or less never causes a rollover.
                            bufWriterVDim.flush();
                            bufWriterVDim.close();
                            bufWriterProxyEncounter.flush();
                            bufWriterProxyEncounter.close();
                            
                            m_oFileUtils.increamentFileNameCounter();
                            fVisitDimFile = generateVisitDimFileName(m_oFileUtils.getFilePath(), m_oFileUtils.getPDimFileName(), m_oFileUtils.getFileNameCounter());
                            bufWriterVDim = new BufferedWriter(new FileWriter(fVisitDimFile));
                            
                            fProxyEncounterFile = generateProxyEncounterFileName(m_oFileUtils.getFilePath(), m_oFileUtils.getProxyMRNFileName(), m_oFileUtils.getFileNameCounter());
                            bufWriterProxyEncounter = new BufferedWriter(new FileWriter(fProxyEncounterFile));
                            
                            // The count restarts so the new pair again holds up to the limit.
                            m_oFileUtils.setFileRecordCount(0);
                        }
                    }
                } 
                // Under JDBC, closing the statement also closes its result set.
                rs.getStatement().close();
                
                if(!bufWriterVDim.equals(""))//To close buffer writers in any cases it not reaches max records count
                {
                    System.out.println("Not reached Max rec count");
                    // Writes out the last, partly filled pair of files.
                    bufWriterVDim.flush();
                    bufWriterVDim.close();
                    bufWriterProxyEncounter.flush();
                    bufWriterProxyEncounter.close();
 
                }                
            }  catch (IOException e) {
                  System.err.println("Got column IO exception! ");
                  System.err.println(e.getMessage());
                  return false;
             }  
             catch (Exception e) {
                  // This catch also gets the IllegalStateException that createVisitDimRecordLine
                  // throws for SQL errors.
                  System.err.println("Got column exception! ");
                  System.err.println(e.getMessage());
                  return false;
             } 
             System.err.println("Completed!");                 
        }  
        return true;
    }       
   
    public File generateVisitDimFileName(String fPath, String fName, int fnCounter)
    {
        // Joins path, base name and counter with a backslash and an underscore: "C:\out",
        // "VisitDim_visits" and 2 give C:\out\VisitDim_visits_2.txt.
        return new File(fPath+"\\"+fName+"_"+fnCounter+".txt");        
    }
    
    public File generateProxyEncounterFileName(String fPath, String fName, int fnCounter)
    {
        return new File(fPath+"\\"+fName+"_"+fnCounter+".txt");        
    }

   public void setVisitProxyEncounterLine(String sLine)
   {
       m_sVisitProxyEncounterLine = sLine;
   }
   
   public String getVisitProxyEncounterLine()
   {
      return m_sVisitProxyEncounterLine;
   }
   
   public void resetVisitProxyEncounterLine()
   {
      m_sVisitProxyEncounterLine = "";
   }
 
    
    public File generatePatientDimFileName(String fPath, String fName, int fnCounter)
    {
        return new File(fPath+"\\"+fName+"_"+fnCounter+".txt");        
    }  
    
    public File generateProxyMRNsFileName(String fPath, String fName, int fnCounter)
    {
        return new File(fPath+"\\"+fName+"_"+fnCounter+".txt");
    }        
 
    /**
     * Builds one record for the current row and stores its proxy line, returning "" when the row
     * is to be skipped; PorxyId becomes the encounter number whenever a record is built.
     */
    public String createVisitDimRecordLine(ResultSet rs, int PorxyId, ProxyMRNs oProxyMRNs, ProxyEncounter objProxyEncounter)
    {
       String sVisitLine = "";
       String sPatientId = "";
       String sEncounterId = "";
       
       Date d = new Date();   
       DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
       Calendar dColDate = Calendar.getInstance();
       String sValue = "";
       String sColData = "";
       
       try
       {  
         String sENCOUNTER_NUM = "";
         String sPATIENT_NUM = "";
         
         String sACITVE_STATUS_CD = "";
         String sStart_DATE = "";
         String sEnd_DATE = "";
         String sInOut_Cd = "";
         
         String sLocation_Cd = "";
         String sLocation_Path = "";
         String sVISIT_BLOB = "";
         // Update, download and import dates are all the date of this call, formatted yyyy/MM/dd.
         String sUPDATE_DATE = dateFormat.format(d);
         String sDOWNLOAD_DATE = dateFormat.format(d);
         String sIMPORT_DATE = dateFormat.format(d);
         // The schema as set, untrimmed here, while the proxy line uses it trimmed.
         String sSOURCESYSTEM_CD = getSchema();
         // Every record built here carries upload id "0"; this local hides the UPLOAD_ID field.
         String UPLOAD_ID = "0";
         if(m_HashMapMapping.containsKey("Encounter_Num"))
         {
             sValue = m_HashMapMapping.get("Encounter_Num");
            if(rs.getString(sValue)!=null)
            {
                sColData = rs.getString(sValue);
                // An empty value is handled like a missing one: the source id stays "" and only a
                // message is printed.
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                sEncounterId =  sColData;
                sENCOUNTER_NUM = String.valueOf(PorxyId);  
                }
                else
                {                   
                System.out.println("Encounter_Num is empty");
                }                
            }
            else
            {
                System.out.println("Encounter_Num is null");
            }
         }
         
         // Either way the encounter number is the proxy id; the source id only decides whether the
         // existence check runs.
         if(sEncounterId.equals("")){
            sENCOUNTER_NUM = String.valueOf(PorxyId);
         }
         else
         {
             // The source id must parse as an int and is not trimmed, so "abc" or " 42" throws
             // NumberFormatException, which the generic catch below turns into a "" return and a
             // skipped row.
             boolean bflag = objProxyEncounter.isProxyEncounterKeyExist(Integer.parseInt(sEncounterId), PorxyId);
             if(bflag)//encounter already has a proxy key, skip this record
             {
                 return sVisitLine;
             }
         }
              
         if(m_HashMapMapping.containsKey("Patient_Num"))
         {
             sValue = m_HashMapMapping.get("Patient_Num");
            if(rs.getString(sValue)!=null)
            {
                sColData = rs.getString(sValue);
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                sPatientId =  sColData.trim();
                }
                else
                {                   
                System.out.println("Patient_Num is empty");
                }                
            }
            else
            {
                System.out.println("Patient_Num is null");
            }
         }
         
         if(sPatientId.equals("")){
            sPATIENT_NUM = String.valueOf(PorxyId);
         }
         else
         {
             // The patient id is trimmed before parsing; a non-numeric value also ends in the
             // generic catch and a skipped row.
             boolean bflag = oProxyMRNs.isProxyMRNKeyExist(Integer.parseInt(sPatientId), PorxyId);
             if(bflag)//known patient identifier, reuse its proxy mrn
             {
                 // A known patient keeps its earlier proxy number, so several encounters share it;
                 // a new patient gets this row's proxy id, the same number as its encounter.
                 sPATIENT_NUM = String.valueOf(oProxyMRNs.getProxyMRNsValueFromMap(Integer.parseInt(sPatientId)));
             }
             else
             {
                  sPATIENT_NUM = String.valueOf(PorxyId);
             }
         }
         
         
         if(m_HashMapMapping.containsKey("Active_Status_cd"))
         {
             sValue = m_HashMapMapping.get("Active_Status_cd");
            if(rs.getString(sValue)!=null)
            {
                sColData = rs.getString(sValue);
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                sACITVE_STATUS_CD =  sColData.trim();
                }
                else
                {                   
                System.out.println("VitalStatus is empty");
                }                
            }
            else
            {
                System.out.println("VitalStatus is null");
            }
         }
         

         if(m_HashMapMapping.containsKey("Start_Date"))
         {
            sValue = m_HashMapMapping.get("Start_Date");
            if(rs.getDate(sValue)!=null)
            {
                sColData = dateFormat.format(rs.getDate(sValue));
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                 dColDate.setTime(rs.getDate(sValue));
                 // Only the year survives: a start of 2019-08-17 becomes 2019/01/01.
                 dColDate.set(Calendar.DATE, 1);//to set day as 1 all time
                 dColDate.set(Calendar.MONTH, Calendar.JANUARY);//reset month as january
                 
                sStart_DATE =  dateFormat.format(dColDate.getTime());
                }
                else
                {
                System.out.println("Start_Date is empty");
                }
            }
            else
            {
                System.out.println("Start_Date is null");
            }
         }  
         //End_Date
         if(m_HashMapMapping.containsKey("End_Date"))
         {
            sValue = m_HashMapMapping.get("End_Date");
            if(rs.getDate(sValue)!=null)
            {
                sColData = dateFormat.format(rs.getDate(sValue));
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                 // The same calendar is reused, but setTime replaces its whole value, so nothing
                 // carries over from the start date.
                 dColDate.setTime(rs.getDate(sValue));
                 dColDate.set(Calendar.DATE, 1);//to set day as 1 all time
                 dColDate.set(Calendar.MONTH, Calendar.JANUARY);//reset month as january
                 
                sEnd_DATE =  dateFormat.format(dColDate.getTime());
                }
                else
                {
                System.out.println("End_Date is empty");
                }
            }
            else
            {
                System.out.println("End_Date is null");
            }
         }  
         
         
         if(m_HashMapMapping.containsKey("InOut_Cd"))
         {
            sValue = m_HashMapMapping.get("InOut_Cd");
            if(rs.getString(sValue)!=null)
            {
                sColData = (rs.getString(sValue));
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                sInOut_Cd =  sColData;
                }
                else
                {
                System.out.println("InOut_Cd is empty");
                }
            }
            else
            {
                System.out.println("InOut_Cd is null");
            }
         }          
                
         if(m_HashMapMapping.containsKey("Location_Cd"))
         {
            sValue = m_HashMapMapping.get("Location_Cd");
            if(rs.getString(sValue)!=null)
            {
                sColData = (rs.getString(sValue));
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                sLocation_Cd =  sColData;
                }
                else
                {
                System.out.println("sLocation_Cd is empty");
                }
            }
            else
            {
                System.out.println("sLocation_Cd is null");
            }
         }          
                
         if(m_HashMapMapping.containsKey("Location_Path"))
         {
            sValue = m_HashMapMapping.get("Location_Path");
            if(rs.getString(sValue)!=null)
            {
                sColData = (rs.getString(sValue));
                if(!sColData.isEmpty()&&!sColData.equals(""))
                {
                sLocation_Path =  sColData;
                }
                else
                {
                System.out.println("sLocation_Path is empty");
                }
            }
            else
            {
                System.out.println("sLocation_Path is null");
            }
         }          
                         
         
         //Encounter_Num patient_num
         sVisitLine = sENCOUNTER_NUM+"|"+sPATIENT_NUM+"|"+sACITVE_STATUS_CD+"|"+sStart_DATE+"|"+sEnd_DATE+"|"+sInOut_Cd+"|"+sLocation_Cd+"|";
         sVisitLine = sVisitLine+sLocation_Path+"|"+sVISIT_BLOB+"|"+sUPDATE_DATE+"|"+sDOWNLOAD_DATE+"|"+sIMPORT_DATE;
         sVisitLine = sVisitLine+"|"+sSOURCESYSTEM_CD+"|"+UPLOAD_ID; 
          
         
         // Columns are source encounter id, proxy encounter number, source patient id, patient
         // number and trimmed schema, e.g. "42|5000|7|5000|src" for a new patient.
         m_sVisitProxyEncounterLine = sEncounterId+"|"+sENCOUNTER_NUM+"|"+sPatientId +"|"+sPATIENT_NUM+"|"+getSchema().trim();
         setVisitProxyEncounterLine(m_sVisitProxyEncounterLine);        
         
        System.out.println("m_sVisitDimLine="+sVisitLine);
        System.out.println("m_sProxyEncounterLine="+m_sVisitProxyEncounterLine);        
       }
       catch (SQLException e) {
                  System.err.println("Got SQL exception! ");
                  // a mapped column that the query does not return: the export fails, no visit is dropped unseen
                  throw new IllegalStateException(e.getMessage(), e);
            }
       catch (Exception e) {
                  // Other failures, such as an identifier that does not parse, are only printed;
                  // the line built so far is returned, which is "" unless the failure came after
                  // assembly.
                  System.err.println("Got column exception! ");
                  System.err.println(e.getMessage());
            } 
        
       return sVisitLine;
    }       
    
}
