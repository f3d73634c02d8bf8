/*
 * Exports patient rows from a SQL query into pipe-delimited text files, giving each patient a
 * sequential proxy number in place of the real MRN. readResultSet runs the query through IDb and
 * passes each row to createPatientDimRecordLine. That method reads the columns named in the
 * mapping, returns the patient line and leaves the matching MRN-to-proxy line in a shared field.
 * readResultSet writes both lines to two parallel files, clears the field, and rolls both files
 * over to new numbered ones when FileUtils reports its record limit. setFileUtils and the mapping
 * need to be in place before any export.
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

public class PatientDim{
	  /**
	   * Maps logical field keys such as "MRN", "Birthdate" or "Zip" to the result-set column names
	   * holding them; a key that is absent leaves that field empty in every output line.
	   */
	  private Map<String,String> m_HashMapMapping;
	  private int m_iStartProxyMRN=0;
	  private String m_sSqlQuery="";
	  /**
	   * Holds the output path, the file base names and the per-file and file-number counters;
	   * every file-name accessor below delegates here, so it has to be set before them.
	   */
	  private FileUtils m_oFileUtils;
	  private String m_sSelectedTableName="";
	  private String m_sSchema="";
	  /**
	   * Carries one row's "MRN|proxy|schema" line from createPatientDimRecordLine to
	   * readResultSet; it is set per row and cleared right after being written.
	   */
	  public String m_sPatientProxyMRNLine;

	  
	public PatientDim() {
		m_HashMapMapping = new HashMap<String,String>();
		
	}
	
	
	public void setSchema(String schema)
	{
		m_sSchema=schema;
	}
      public String getSchema()
	{
		return m_sSchema;
	}
	
	//set table name
	public void setSelectedTableName(String tabname)
	{
		this.m_sSelectedTableName=tabname;
	}
	//get table name
	public String getSelectedTableName()
	{
		return this.m_sSelectedTableName;
	}
	//set Hash Map object
	public void addToHashMapMapping(String sKey,String sValue)
	{
		m_HashMapMapping.put(sKey, sValue);
	}
	
	//set sql query in the utils object
	public void setSqlQuery(String squery) {
	  this.m_sSqlQuery=squery;	
	}
	//get the sql query
	public String getSqlQuery() {
		// Callers get the query trimmed, while the stored value keeps any surrounding whitespace.
		return this.m_sSqlQuery.trim();
	}
	//set fileutils 
	public void setFileUtils(FileUtils oFile) {
		this.m_oFileUtils=oFile;
	}
	//get file utils
	public FileUtils getFileUtils()
	{
		return this.m_oFileUtils;
	}
	//set patient dimension file
	public void setPDimFileName(String sname) {
		this.m_oFileUtils.setPDimFileName(sname);
	}
	
	public String getPDimFileName()
	{
		return this.m_oFileUtils.getPDimFileName();
	}
	//read resultset; false when the export failed and its files are incomplete
	public boolean readResultSet(Connection con,String sQuery,IDb dbType,ProxyMRNs proxyMRNs) {
		
		//need to generate file name as the total records(number of rows) for each file
		//exceute the sql stmt
        System.out.println("St="+sQuery);
        // each file counts its own records; the proxy numbers run on from the start number across the files
        this.m_oFileUtils.setFileRecordCount(0);
        // Proxy numbers start here and keep counting across every rolled-over file; the number
        // only advances when a row is actually written.
        int iProxyMRN=getStartProxyMRN();
        // With an empty query nothing is opened or written and the method still returns true.
        if(!sQuery.isEmpty()) {
          m_oFileUtils.setFileNameCounter(0);  //reset the counter
		  ResultSet rs =dbType.excuteSQLQuery(con, sQuery); 
		  //initialize the file name and file path
		  String sFilePath=this.getFileUtils().getFilePath();
		  // The table name is appended to the stored base name before it is written back into
		  // FileUtils, so the file names below carry the table, e.g. "PDim_Patients_0.txt".
		  String sPatientDimFileName=this.getPDimFileName()+"_"+this.getSelectedTableName();
		  String sProxyMRNsFile="ProxyMRNs_"+this.getSelectedTableName();
		  this.m_oFileUtils.setProxyMRNFileName(sProxyMRNsFile);
		  this.m_oFileUtils.setFilePath(sFilePath);
		  this.m_oFileUtils.setPDimFileName(sPatientDimFileName);
		  // Both files share counter 0 at the start, so patient file N and proxy file N always
		  // hold the same rows in the same order.
		  File fPatientDimFile=generatePatientDimFileName(this.m_oFileUtils.getFilePath(),this.m_oFileUtils.getPDimFileName(), m_oFileUtils.getFileNameCounter());
		  File fProxyMRNsFile=generateProxyMRNsFileName(this.m_oFileUtils.getFilePath(),this.m_oFileUtils.getProxyMRNFileName(), m_oFileUtils.getFileNameCounter());
		  
		  Date d = new Date();
		  // format the date
		  DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
		  
		  try {
				BufferedWriter bufWriterPDim = new BufferedWriter(new FileWriter(fPatientDimFile));
				BufferedWriter bufWriterProxyMRNs = new BufferedWriter(new FileWriter(fProxyMRNsFile));
				String sProxyMRNsLine="";
				String sPDimLine;
				int icount=0;
				while(rs.next()) {
					System.out.println("icount="+icount);
					icount=icount+1;
					//for each record
					//1.create patient dimension line
					sPDimLine=createPatientDimRecordLine(rs, iProxyMRN, proxyMRNs);
					// An empty line means the row was skipped, either because the proxy check
					// matched or because reading it failed; nothing is written and no proxy number
					// is used.
					if (!sPDimLine.equals("")) {
						//2.write the patient dimension and proxyMRN lines
							bufWriterPDim.write(sPDimLine);
							bufWriterPDim.newLine();
							
							// This must come after createPatientDimRecordLine has filled the
							// shared field and before the reset, or the proxy file would lose or
							// repeat a line.
							bufWriterProxyMRNs.write(getPatientProxyMRNLine());
							bufWriterProxyMRNs.newLine();	
							resetPatientProxyMRNLine();
							this.m_oFileUtils.increamentFileRecordCount();
							iProxyMRN++;
							// Read only for the debug output below.
							int iFRCount=this.m_oFileUtils.getFileNameCounter();
																			
							//check counter
							if(m_oFileUtils.getFileRecordCount()==m_oFileUtils.getMaxFileRecordCount())
							{
								System.out.println("iFRCount are equal");
								System.out.println("iFRCount"+iFRCount);
								//flush the buffer and close it
								bufWriterPDim.flush(); 
								bufWriterPDim.close(); 
								bufWriterProxyMRNs.flush();
								bufWriterProxyMRNs.close();
								//increase the counter
								this.m_oFileUtils.increamentFileNameCounter();
								//open the new file create the new file name 
								fPatientDimFile=generatePatientDimFileName(this.m_oFileUtils.getFilePath(),this.m_oFileUtils.getPDimFileName(), m_oFileUtils.getFileNameCounter());
								bufWriterPDim = new BufferedWriter(new FileWriter(fPatientDimFile));
								fProxyMRNsFile=generateProxyMRNsFileName(this.m_oFileUtils.getFilePath(),this.m_oFileUtils.getProxyMRNFileName(), m_oFileUtils.getFileNameCounter());
								bufWriterProxyMRNs = new BufferedWriter(new FileWriter(fProxyMRNsFile));
								//reset the file record count
								this.m_oFileUtils.setFileRecordCount(0);
							}//if file record count is met
						
					}//PDimLine is not empty
				}//while
				// Closes the statement behind the result set once every row has been read.
				rs.getStatement().close();
				// Flushes and closes whichever pair of files is still open, which holds the rows
				// written since the last rollover.
				if (!bufWriterPDim.equals("")){
					System.out.println("Not reached Max rec count");
					bufWriterPDim.flush(); 
					bufWriterPDim.close(); 
					bufWriterProxyMRNs.flush();
					bufWriterProxyMRNs.close();
				}
		      } catch (IOException e) {
				System.err.println("Got column IO exception! "); 
		        System.err.println(e.getMessage()); 
		        return false;
		      } catch (Exception e) {
				System.err.println("Got column exception! "); 
				System.err.println(e.getMessage()); 
				return false;
		      }
  		System.err.println("Completed!"); 
		
		}
			
		return true;
	}
	//create patient dimension record line
	public String createPatientDimRecordLine(ResultSet rs,int PorxyId,ProxyMRNs oProxyMRNs) {
		
		 String sPatientLine="";//result line
		 String sPatientId="";
		 try {
			     // Filled with the proxy number, not the real MRN, once a non-empty MRN has been
			     // read.
			     String sPATIENT_NUM="";//patient id proxy MRN instead of real one
			     String sVITAL_STATUS_CD="";
			     String sBIRTH_DATE="";
			     String sSEX_CD="";
			     String sRACE_CD="";
			     long  lPATIENT_NUM=PorxyId;
			     String sDEATH_DATE="";
			     String sAGE_IN_YEARS_NUM="";
			     String sLANGUAGE_CD="";
			     String sMARITAL_STATUS_CD="";
			     String sRELIGION_CD="";
			     String sZIP_CD="";
			     String sSTATECITYZIP_PATH="";
			     String sPATIENT_BLOB="";
			     String sUPDATE_DATE="";
			     String sDOWNLOAD_DATE="";
			     String sIMPORT_DATE="";
			     // The schema serves as the source-system code at the end of both output lines.
			     String sSOURCESYSTEM_CD=getSchema();   // domain name 
			     String sUPLOAD_ID="";
			     String sCity="";
			     Date d = new Date();
			     // All dates are written as year/month/day with four-digit years.
			     DateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
			     Calendar dColDate = Calendar.getInstance();
			     String sValue="";
			     String sColData="";
			     if (m_HashMapMapping.containsKey("MRN")) {
			    	 sValue=m_HashMapMapping.get("MRN");  //Field name
			    	 sColData=rs.getString(sValue);      //Field data
			    	 // When the MRN is empty, sPatientId stays empty and parseInt below throws
			    	 // NumberFormatException; the general catch turns that into an empty line, so
			    	 // the row is skipped.
			    	 if(sColData.isEmpty()||sColData.equals("")|| rs.wasNull()) {
			    		 System.out.println("Proxy is empty");
			    	 }
			    	 else {
			    		 sPatientId=sColData; 
			    		 sPATIENT_NUM=String.valueOf(PorxyId);
			    	 }
			     }
			     //check if the proxy mrn is exist or not 
			     if (oProxyMRNs.isProxyMRNKeyExist(Integer.parseInt(sPatientId),PorxyId))
			     {
			    	 return sPatientLine;
			     }
			     
			    	 // Each optional field below follows one pattern: look up the mapped column,
			    	 // keep a non-null and non-empty value, otherwise leave the field as an empty
			    	 // string.
			    	 if (m_HashMapMapping.containsKey("VitalStatus")) {
			    		 sValue=m_HashMapMapping.get("VitalStatus");
			    		 if(rs.getString(sValue)!=null){
							 sColData=rs.getString(sValue);
				    		 if(sColData.isEmpty()||sColData.equals("")|| rs.wasNull()) {
				    			 System.out.println("VitalStatus is empty");
				    			 sColData=""; 
				    		 }
				    		 else {
				    			 sVITAL_STATUS_CD=sColData.trim();
				    		 }
				     }
				     else{
							 System.out.println("VitalStatus is null");
				     }
			    	 }
			     
			     
			     
			    
				     if (m_HashMapMapping.containsKey("Birthdate")) {
				    	 sValue=m_HashMapMapping.get("Birthdate");
				    	 if(rs.getDate(sValue)!=null) {
				    		 sColData=dateFormat.format(rs.getDate(sValue));
				    		 if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
				    			 System.out.println("Birth Date is empty");
				    			 sColData=""; 
				    		 }
				    		 else {//we dont want day and month only get the year
				    			 // Only the year is kept, e.g. a birth date of 1984/07/23 is
				    			 // written as 1984/01/01.
				    			 dColDate.setTime(rs.getDate(sValue));
								 dColDate.set(Calendar.DAY_OF_MONTH, 1);
								 dColDate.set(Calendar.MONTH, Calendar.JANUARY);
								 sBIRTH_DATE=dateFormat.format(dColDate.getTime());
				    		 }
				    	 }
				    	 else {
							 System.out.println("Birth Date is null");
							
				    	 }
				     }
				     
				     
	                 if (m_HashMapMapping.containsKey("Deathdate")) {
	                	 sValue=m_HashMapMapping.get("Deathdate");
					 	 if(rs.getDate(sValue)!=null){
					 		 sColData=dateFormat.format(rs.getDate(sValue));
				    		 if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
				    			 System.out.println("Death Date is empty");
				    			 sColData=""; 
				    		 }
				    		 else {//we dont want day and month only get the year
				    			 // The same year-only rounding as the birth date, e.g. 2019/11/05
				    			 // becomes 2019/01/01.
				    			 dColDate.setTime(rs.getDate(sValue));
				    			 dColDate.set(Calendar.DAY_OF_MONTH, 1);
				    			 dColDate.set(Calendar.MONTH, Calendar.JANUARY);
				    			 sDEATH_DATE=dateFormat.format(dColDate.getTime());
				    		 }
					 	 }
					 	 else{
							 System.out.println("Death Date is null");
				         }
					    
				     }
				     
	               if (m_HashMapMapping.containsKey("Sex")) {
	                	sValue=m_HashMapMapping.get("Sex");
					 	if(rs.getString(sValue)!=null) {
					 		  sColData=rs.getString(sValue);
					 		  if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
					 			  System.out.println("Data is empty");
					 			  sColData="";
					 		  }
					 		  else{
					 			  sSEX_CD=sColData;
					 		  }
					 	}
					 	else
					 	{
							System.out.println("Sex is null");
						}
					 	
				   }
	               
	               
	                //confirm Age
	              if (m_HashMapMapping.containsKey("Age")) {
				    	 sValue=m_HashMapMapping.get("Age");
				    	 // The Age mapping names a date column, and the age value comes from
				    	 // IDRUtils.getOnlyAge applied to that date.
				    	 if(rs.getDate(sValue)!=null) {
				    		 sColData=dateFormat.format(rs.getDate(sValue));
				    		 if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
				    			 System.out.println("Birth Date is empty");
				    			 sColData=""; 
				    		 }
				    		 else {//we dont want day and month only get the year
				    			 dColDate.setTime(rs.getDate(sValue));
				    			 dColDate.set(Calendar.DAY_OF_MONTH, 1);
				    			 dColDate.set(Calendar.MONTH, Calendar.JANUARY);
				    			 // Only this result reaches the output; the rounded calendar value
				    			 // set just above is not used for the age.
				    			 int itemp=IDRUtils.getOnlyAge(rs.getDate(sValue));
				    		     sAGE_IN_YEARS_NUM=String.valueOf(itemp);
				    		 }
				    	 }
				    	 else {
							 System.out.println("Age is null");
							 
				    	 }
				     }				     
	              
	             if (m_HashMapMapping.containsKey("Language")) {
	            	 sValue=m_HashMapMapping.get("Language");
					 if(rs.getString(sValue)!=null) {
						 sColData=rs.getString(sValue);
						 if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
							 System.out.println("Data is empty");
							 sColData="";
						 }
						 else{
							 sLANGUAGE_CD=sColData;
						 }
					 }
				     
				}	               
	             
			     if (m_HashMapMapping.containsKey("Race")) {
			    	sValue=m_HashMapMapping.get("Race");
					if(rs.getString(sValue)!=null) {
						  sColData=rs.getString(sValue);
						  if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
							  System.out.println("Data is empty");
							  sColData="";
						  }
						  else{
							  sRACE_CD=sColData;
						  }
					}
					else {
						System.out.println("Race is null");
					}
		              
			     }
			     
			     if (m_HashMapMapping.containsKey("MaritalStatus")) {
			    	 sValue=m_HashMapMapping.get("MaritalStatus");
					 if(rs.getString(sValue)!=null) {
						  sColData=rs.getString(sValue);
						  if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
							  System.out.println("MaritalStatus is empty");
							  sColData="";
						  }
						  else{
							  sMARITAL_STATUS_CD=sColData;
						  }
					}
					else
					{
							System.out.println("MaritalStatus is null");
					}							             
			     }
			     
			     if (m_HashMapMapping.containsKey("Religion")) {
			    	 sValue=m_HashMapMapping.get("Religion");
					 if(rs.getString(sValue)!=null) {
						  sColData=rs.getString(sValue);
						  if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
							  System.out.println("Data is empty");
							  sColData="";
						  }
						  else{
							  sRELIGION_CD=sColData;
						  }
					 }
					 else {
						 System.out.println("Religion is null");
					 }							             
			     }		              
			
			     
			     if (m_HashMapMapping.containsKey("Zip")) {
			    	 sValue=m_HashMapMapping.get("Zip");
					 if(rs.getString(sValue)!=null) {
						  sColData=rs.getString(sValue);
						  if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
							  System.out.println("Data is empty");
							  sColData="";
						  }
						  else{
							  sZIP_CD=sColData;
						  }
					 }
					 else {
						 System.out.println("Zip is null");
					 }							             
			     }
			     
			     if (m_HashMapMapping.containsKey("City")) {
			    	 sValue=m_HashMapMapping.get("City");
					 if(rs.getString(sValue)!=null) {
						  sColData=rs.getString(sValue);
						  if(sColData.isEmpty()|| sColData.equals("")||rs.wasNull()) {
							  System.out.println("Data is empty");
							  sColData="";
						  }
						  else{
							  sCity=sColData;
						  }
					 }
					 else {
						 System.out.println("City is null");
					 }							             
			     }
			     
			     
		  	
			    //generate PatientDimeline
			    //Patient_num is the proxy id
				
				sPatientLine=sPATIENT_NUM+"|"+sVITAL_STATUS_CD
				+"|"+sBIRTH_DATE+"|"+sDEATH_DATE+"|"+sSEX_CD+"|"+sAGE_IN_YEARS_NUM
				+"|"+sLANGUAGE_CD+"|"+sRACE_CD+"|"+sMARITAL_STATUS_CD
				+"|"+sRELIGION_CD+"|"+sZIP_CD+"|"+sCity+"|"+sPATIENT_BLOB
				+"|"+dateFormat.format(d)+"|"+dateFormat.format(d)+"|"+dateFormat.format(d)+"|"
				+getSchema().trim()+"|"+"1";
				
				// The patient line above joins 18 pipe-separated fields: proxy number, vital
				// status, birth and death dates, sex, age, language, race, marital status,
				// religion, zip, city, blob, three copies of today's date, the trimmed schema and
				// a constant 1. This line pairs the real MRN with its proxy, e.g. MRN "00123",
				// proxy 5001 and schema "dw" give "123|5001|dw", because parseInt drops the
				// leading zeros.
				m_sPatientProxyMRNLine=Integer.parseInt(sPatientId)+"|"+sPATIENT_NUM+"|"+getSchema().trim();
				this.setPatientProxyMRNLine(m_sPatientProxyMRNLine);
				System.out.println("m_sMRNLineUW="+sPatientLine);
				System.out.println("m_sProxyMRNLineUW="+m_sPatientProxyMRNLine);
			
			
		
		 }catch (SQLException e) {
			 System.err.println("Got SQL exception! "); 
		     // The cause is kept on the rethrown exception so readResultSet can report it and
		     // return false.
		     System.err.println(e.getMessage());
			 // a mapped column that the query does not return: the export fails, no patient is dropped unseen
			 throw new IllegalStateException(e.getMessage(), e);
			 
		 }catch (Exception e) {
				System.err.println("Got column exception! "); 
				System.err.println(e.getMessage()); 
		      }
		 
		 return sPatientLine;
	}

	//always returns an empty proxyMRNs line
	public String getProxyMRNsLineUW() {
		return "";
	}
	
	//always returns 0
	public  long getPatientNumFromProxyHash(String sMRN,long uniqueId) {
		return 0;
	}
	//set starting number of the ProxyMRN
	public void setStartProxyMRN(int proxymrn) {
		// Set this before readResultSet, which reads it once at the start; otherwise numbering
		// begins at 0.
		this.m_iStartProxyMRN=proxymrn;
	}
	//get start number of the proxyMRN
	public int getStartProxyMRN() { 
		return this.m_iStartProxyMRN;
	}
	//generate patient dimension file name 
	public File generatePatientDimFileName(String fPath, String fName, int fnCounter) {
		// Builds "path\name_counter.txt" with a backslash separator, e.g. path "C:\out", name
		// "PDim_T" and counter 2 give "C:\out\PDim_T_2.txt".
		return new File(fPath+"\\"+fName+"_"+fnCounter+".txt");
	}
	//generate proxyMRNs file name 
	public File generateProxyMRNsFileName(String fPath, String fName, int fnCounter) {
		// Same naming rule as the patient file, so both files in a pair always share the counter
		// suffix.
		return new File(fPath+"\\"+fName+"_"+fnCounter+".txt");
	}
	//set patientProxyMRNLine
	public void setPatientProxyMRNLine(String sLine) {
		this.m_sPatientProxyMRNLine=sLine;
	}
	//get PatientProxyMRNLine
	public String getPatientProxyMRNLine() {
		// Returns whatever the last successful row left here, or an empty string after a reset.
		return this.m_sPatientProxyMRNLine;
	}
	//reset PatientProxyMRNLine
	public void resetPatientProxyMRNLine() {
		// Called after each written pair so a skipped row that follows cannot reuse the previous
		// row's proxy line.
		this.m_sPatientProxyMRNLine="";
	}
}
