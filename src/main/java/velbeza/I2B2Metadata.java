/*
 * Writes pipe-delimited i2b2 ontology rows for a four-level tree: the DataSource root, a schema
 * folder, a table folder and one leaf per concept. The expected order is: set schema, table name
 * and file path, call initializeBuffredWriter, then call generateI2B2Metadata once per row
 * (setting concept path and code before each leaf), and finally closeI2B2MeatadataBufWriter. Each
 * getWriteLevelNLine first overwrites the shared sC_ fields and then joins them into one 21-column
 * line in the order of the column list comment. I2B2TableAccess writes a separate one-row
 * table-access file for the root, independent of that writer. File paths are joined with a
 * backslash.
 */
package velbeza;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class I2B2Metadata {
	public I2B2Metadata()
	{
	}
	
	/**
	 * These fields hold the row being built; every level builder overwrites all of them, so they
	 * describe only the most recent row.
	 */
	int sC_HLEVEL =0;
	String sC_FULLNAME="";
	String sC_NAME="";
	String sC_SYNONYM_CD="";
	String sC_VISUALATTRIBUTES="";
	String sC_TOTALNUM="";
	String sC_BASECODE="";
	String sC_METADATAXML="";
	String sC_FACTTABLECOLUMN="";
	String sC_TABLENAME="";
	String sC_COLUMNNAME="";
	String sC_COLUMNDATATYPE="";
	String sC_OPERATOR="";
	String sC_DIMCODE="";
	String sC_COMMENT="";
	String sC_TOOLTIP="";
	String sUPDATE_DATE="";
	String sDOWNLOAD_DATE="";
	String sIMPORT_DATE="";
	String sSOURCESYSTEM_CD="";
	String sVALUETYPE_CD="";
	
	
	
	private String m_sSchema = "";
	private String m_sSelectedTableName="";
	private String m_sConceptPath="";
	private String m_sConceptCode="";
	private String m_sFilePath ="";
	private String m_sFileName ="";
	/**
	 * Fixed column separator with no setter; every row and the table-access line use it.
	 */
	private String m_sDelimiter ="|";
	
	/**
	 * Field initialisers run at construction, while path and name are still empty, so later
	 * setFilePath or setFileName calls do not change this value.
	 */
	String sFile = getFilePath()+"\\"+getFileName()+".txt";
	File outFile = new File(sFile);
	
	///----define writer
	private BufferedWriter I2B2MeatadataBufWriter =null;
	
	/**
	 * The file name depends on the selected table and the file path, so both must be set first.
	 * For example, path "C:\out" and table "PATIENT" give "C:\out\I2B2Metadata_PATIENT.txt".
	 * FileWriter replaces any existing file of that name. If opening fails, the writer field is
	 * not set here, and later writes fail into generateI2B2Metadata's catch blocks.
	 */
	public void initializeBuffredWriter(){
		try{
			
				///--set name
				String sFileName = "I2B2Metadata_"+getSelectedTableName();
				String sFile = getFilePath()+"\\"+sFileName+".txt";
				File outFile = new File(sFile);
				
				I2B2MeatadataBufWriter = new BufferedWriter(new FileWriter(outFile));
				
			  } 
			  catch (IOException eIO) 
			  {
				  System.err.println("ERROR:IO i2b2 Metadata BuffredWriter! ");
				  System.err.println(eIO.getMessage());
			  }
			  catch (Exception ex) 
			  {
				  System.err.println("ERROR:i2b2 Metadata BuffredWriter! ");
				  System.err.println(ex.getMessage());
			  }
	}
	
	
	/**
	 * Levels 0 to 3 choose the row builder, and any other level writes nothing. Each row is
	 * followed by the platform line separator. Output is buffered, so rows reach the file only
	 * when the buffer fills or the writer is closed.
	 */
	public void generateI2B2Metadata(int iLevel) 
	{
		
		System.out.println("in i2b2");
		
		
		
		   try {
			   String sLine="";
			   
			   //write level 0
			   if (iLevel==0)
			   {
				    
				   sLine = getWriteLevel0Line();
				   if (!sLine.equals(""))
				   {
					   I2B2MeatadataBufWriter.write(sLine);
					   I2B2MeatadataBufWriter.newLine();
				   }
				    
			   }
			   else if (iLevel==1)
			   {
				   ///write level 1
				   sLine = getWriteLevel1Line();
				   if (!sLine.equals(""))
				   {
					   I2B2MeatadataBufWriter.write(sLine);
					   I2B2MeatadataBufWriter.newLine();
				   }
			   }
			   else if (iLevel==2)
			   {
				   //write level 2
				   sLine = getWriteLevel2Line();
				   if (!sLine.equals(""))
				   {
					   I2B2MeatadataBufWriter.write(sLine);
					   I2B2MeatadataBufWriter.newLine();
				   }
			   }
			   else if (iLevel==3)
			   {
				   ///write level 3
				   sLine = getWriteLevel3Line();
				   if (!sLine.equals(""))
				   {
					   I2B2MeatadataBufWriter.write(sLine);
					   I2B2MeatadataBufWriter.newLine();
				   }
			   }
			
			  } 
			  catch (IOException eIO) {
				  System.err.println("ERROR:IO i2b2 Metadata! ");
				  System.err.println(eIO.getMessage());
				  
			  }
			  catch (Exception ex) 
			  {
				  System.err.println("ERROR:i2b2 Metadata! ");
				  System.err.println(ex.getMessage());
			  }
	}
				
		/*
		  * C_HLEVEL
			  C_FULLNAME
			  C_NAME
			  C_SYNONYM_CD
			  C_VISUALATTRIBUTES
			  C_TOTALNUM
			  C_BASECODE
			  C_METADATAXML
			  C_FACTTABLECOLUMN
			  C_TABLENAME
			  C_COLUMNNAME
			  C_COLUMNDATATYPE
			  C_OPERATOR
			  C_DIMCODE
			  C_COMMENT
			  C_TOOLTIP
			  UPDATE_DATE
			  DOWNLOAD_DATE
			  IMPORT_DATE
			  SOURCESYSTEM_CD
			  VALUETYPE_CD
		*/

	public String getWriteLevel0Line()
	{
		Date d = new Date();
		// Update, download and import dates all receive today's date as yyyy-MM-dd, so every row
		// written on one day carries the same date.
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		//\DataSource\
		String sC_FullName = IDRUtils.generateConceptPath("","DataSource\\","");
		
		this.sC_HLEVEL=0;
		this.sC_FULLNAME=sC_FullName;
		this.sC_NAME="DataSource";				
		this.sC_SYNONYM_CD="N";
		// In i2b2 the first letter marks the node kind (C container here, F folder at levels 1 and
		// 2, L leaf at level 3) and the A marks it active.
		this.sC_VISUALATTRIBUTES="CA";
		this.sC_TOTALNUM="";
		this.sC_BASECODE="";
		this.sC_METADATAXML="";
		// At every level the row points i2b2 at concept_dimension.concept_path, compared with the
		// dimcode by LIKE and joined to facts through concept_cd.
		this.sC_FACTTABLECOLUMN="concept_cd";
		this.sC_TABLENAME="concept_dimension";
		this.sC_COLUMNNAME="concept_path";
		this.sC_COLUMNDATATYPE="T";
		this.sC_OPERATOR="LIKE";
		this.sC_DIMCODE=sC_FullName;
		this.sC_COMMENT="";
		this.sC_TOOLTIP="";
		this.sUPDATE_DATE = dateFormat.format(d);
		this.sDOWNLOAD_DATE = dateFormat.format(d);
		this.sIMPORT_DATE = dateFormat.format(d);
		// The source system code is the schema name at every level.
		this.sSOURCESYSTEM_CD = this.getSchema();
		// The value type code repeats the full path, as the dimcode does.
		this.sVALUETYPE_CD = sC_FullName;
		
		
		//write to file		
		String sLine = this.sC_HLEVEL+this.getDelimiter()+this.sC_FULLNAME+this.getDelimiter()+this.sC_NAME+this.getDelimiter()+this.sC_SYNONYM_CD + this.getDelimiter();
        // The 21 values are joined with 20 delimiters and no trailing one. Empty values leave
        // adjacent pipes, for example "|N|CA|||" after the name at this level.
        sLine=  sLine+this.sC_VISUALATTRIBUTES+this.getDelimiter()+this.sC_TOTALNUM+this.getDelimiter()+this.sC_BASECODE+this.getDelimiter();
        sLine= sLine+this.sC_METADATAXML+this.getDelimiter()+this.sC_FACTTABLECOLUMN+this.getDelimiter()+this.sC_TABLENAME+this.getDelimiter()+this.sC_COLUMNNAME+this.getDelimiter()+this.sC_COLUMNDATATYPE+this.getDelimiter()+this.sC_OPERATOR+this.getDelimiter();
        sLine= sLine+this.sC_DIMCODE+this.getDelimiter()+this.sC_COMMENT+this.getDelimiter()+this.sC_TOOLTIP+this.getDelimiter()+this.sUPDATE_DATE+this.getDelimiter()+this.sDOWNLOAD_DATE+this.getDelimiter()+this.sIMPORT_DATE+this.getDelimiter()+this.sSOURCESYSTEM_CD+this.getDelimiter();
        sLine= sLine+this.sVALUETYPE_CD;
        
         return sLine;
	}
	
	public String getWriteLevel1Line()
	{
		Date d = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		//\DataSource\<schema>\
		String sC_FullName = IDRUtils.generateConceptPath("","DataSource\\"+m_sSchema.trim()+"\\","");
		
		this.sC_HLEVEL=1;
		this.sC_FULLNAME=sC_FullName;
		// The name keeps the schema as set, while the path above uses the trimmed schema, so
		// surrounding spaces appear only in the name and source system columns.
		this.sC_NAME=this.getSchema();				
		this.sC_SYNONYM_CD="N";
		this.sC_VISUALATTRIBUTES="FA";
		this.sC_TOTALNUM="";
		this.sC_BASECODE="";
		this.sC_METADATAXML="";
		this.sC_FACTTABLECOLUMN="concept_cd";
		this.sC_TABLENAME="concept_dimension";
		this.sC_COLUMNNAME="concept_path";
		this.sC_COLUMNDATATYPE="T";
		this.sC_OPERATOR="LIKE";
		this.sC_DIMCODE=sC_FullName;
		this.sC_COMMENT="";
		this.sC_TOOLTIP="";
		this.sUPDATE_DATE = dateFormat.format(d);
		this.sDOWNLOAD_DATE = dateFormat.format(d);
		this.sIMPORT_DATE = dateFormat.format(d);
		this.sSOURCESYSTEM_CD = this.getSchema();
		this.sVALUETYPE_CD = sC_FullName;
		
		
		//write to file		
		String sLine = this.sC_HLEVEL+this.getDelimiter()+this.sC_FULLNAME+this.getDelimiter()+this.sC_NAME+this.getDelimiter()+this.sC_SYNONYM_CD + this.getDelimiter();
        sLine=  sLine+this.sC_VISUALATTRIBUTES+this.getDelimiter()+this.sC_TOTALNUM+this.getDelimiter()+this.sC_BASECODE+this.getDelimiter();
        sLine= sLine+this.sC_METADATAXML+this.getDelimiter()+this.sC_FACTTABLECOLUMN+this.getDelimiter()+this.sC_TABLENAME+this.getDelimiter()+this.sC_COLUMNNAME+this.getDelimiter()+this.sC_COLUMNDATATYPE+this.getDelimiter()+this.sC_OPERATOR+this.getDelimiter();
        sLine= sLine+this.sC_DIMCODE+this.getDelimiter()+this.sC_COMMENT+this.getDelimiter()+this.sC_TOOLTIP+this.getDelimiter()+this.sUPDATE_DATE+this.getDelimiter()+this.sDOWNLOAD_DATE+this.getDelimiter()+this.sIMPORT_DATE+this.getDelimiter()+this.sSOURCESYSTEM_CD+this.getDelimiter();
        sLine= sLine+this.sVALUETYPE_CD;
        
         return sLine;
	}

	public String getWriteLevel2Line()
	{
		Date d = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		//\DataSource\<schema>\<table>\
		String sC_FullName = IDRUtils.generateConceptPath("","DataSource\\"+m_sSchema.trim()+"\\"+this.getSelectedTableName().trim()+"\\","");
		
		this.sC_HLEVEL=2;
		this.sC_FULLNAME=sC_FullName;
		// The displayed name is the untrimmed table name; the path uses its trimmed form.
		this.sC_NAME=this.getSelectedTableName();				
		this.sC_SYNONYM_CD="N";
		this.sC_VISUALATTRIBUTES="FA";
		this.sC_TOTALNUM="";
		this.sC_BASECODE="";
		this.sC_METADATAXML="";
		this.sC_FACTTABLECOLUMN="concept_cd";
		this.sC_TABLENAME="concept_dimension";
		this.sC_COLUMNNAME="concept_path";
		this.sC_COLUMNDATATYPE="T";
		this.sC_OPERATOR="LIKE";
		this.sC_DIMCODE=sC_FullName;
		this.sC_COMMENT="";
		this.sC_TOOLTIP="";
		this.sUPDATE_DATE = dateFormat.format(d);
		this.sDOWNLOAD_DATE = dateFormat.format(d);
		this.sIMPORT_DATE = dateFormat.format(d);
		this.sSOURCESYSTEM_CD = this.getSchema();
		this.sVALUETYPE_CD = sC_FullName;
		
		
		//write to file		
		String sLine = this.sC_HLEVEL+this.getDelimiter()+this.sC_FULLNAME+this.getDelimiter()+this.sC_NAME+this.getDelimiter()+this.sC_SYNONYM_CD + this.getDelimiter();
        sLine=  sLine+this.sC_VISUALATTRIBUTES+this.getDelimiter()+this.sC_TOTALNUM+this.getDelimiter()+this.sC_BASECODE+this.getDelimiter();
        sLine= sLine+this.sC_METADATAXML+this.getDelimiter()+this.sC_FACTTABLECOLUMN+this.getDelimiter()+this.sC_TABLENAME+this.getDelimiter()+this.sC_COLUMNNAME+this.getDelimiter()+this.sC_COLUMNDATATYPE+this.getDelimiter()+this.sC_OPERATOR+this.getDelimiter();
        sLine= sLine+this.sC_DIMCODE+this.getDelimiter()+this.sC_COMMENT+this.getDelimiter()+this.sC_TOOLTIP+this.getDelimiter()+this.sUPDATE_DATE+this.getDelimiter()+this.sDOWNLOAD_DATE+this.getDelimiter()+this.sIMPORT_DATE+this.getDelimiter()+this.sSOURCESYSTEM_CD+this.getDelimiter();
        sLine= sLine+this.sVALUETYPE_CD;
        
         return sLine;
	}
	
	public String getWriteLevel3Line()
	{
		Date d = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		//\DataSource<concept path>
		String sC_FullName = "\\DataSource"+this.getConceptPath();
		
		// The leaf path bypasses generateConceptPath and simply prefixes "\DataSource", so the
		// concept path must begin with a backslash: "\S\T\C1\" gives "\DataSource\S\T\C1\".
		this.sC_HLEVEL=3;
		this.sC_FULLNAME=sC_FullName;
		// Leaves are named by the concept code, which must be set before each level 3 row.
		this.sC_NAME=this.getConceptCode();				
		this.sC_SYNONYM_CD="N";
		this.sC_VISUALATTRIBUTES="LA";
		this.sC_TOTALNUM="";
		this.sC_BASECODE="";
		this.sC_METADATAXML="";
		this.sC_FACTTABLECOLUMN="concept_cd";
		this.sC_TABLENAME="concept_dimension";
		this.sC_COLUMNNAME="concept_path";
		this.sC_COLUMNDATATYPE="T";
		this.sC_OPERATOR="LIKE";
		this.sC_DIMCODE=sC_FullName;
		this.sC_COMMENT="";
		this.sC_TOOLTIP="";
		this.sUPDATE_DATE = dateFormat.format(d);
		this.sDOWNLOAD_DATE = dateFormat.format(d);
		this.sIMPORT_DATE = dateFormat.format(d);
		this.sSOURCESYSTEM_CD = this.getSchema();
		this.sVALUETYPE_CD = sC_FullName;
		
		
		//write to file		
		String sLine = this.sC_HLEVEL+this.getDelimiter()+this.sC_FULLNAME+this.getDelimiter()+this.sC_NAME+this.getDelimiter()+this.sC_SYNONYM_CD + this.getDelimiter();
        sLine=  sLine+this.sC_VISUALATTRIBUTES+this.getDelimiter()+this.sC_TOTALNUM+this.getDelimiter()+this.sC_BASECODE+this.getDelimiter();
        sLine= sLine+this.sC_METADATAXML+this.getDelimiter()+this.sC_FACTTABLECOLUMN+this.getDelimiter()+this.sC_TABLENAME+this.getDelimiter()+this.sC_COLUMNNAME+this.getDelimiter()+this.sC_COLUMNDATATYPE+this.getDelimiter()+this.sC_OPERATOR+this.getDelimiter();
        sLine= sLine+this.sC_DIMCODE+this.getDelimiter()+this.sC_COMMENT+this.getDelimiter()+this.sC_TOOLTIP+this.getDelimiter()+this.sUPDATE_DATE+this.getDelimiter()+this.sDOWNLOAD_DATE+this.getDelimiter()+this.sIMPORT_DATE+this.getDelimiter()+this.sSOURCESYSTEM_CD+this.getDelimiter();
        sLine= sLine+this.sVALUETYPE_CD;
        
         return sLine;
	}
	
	
	/**
	 * The schema feeds the level 1 to 3 paths, the source system column and the table-access file
	 * name.
	 */
	public void setSchema(String sSchema)
	{
		this.m_sSchema= sSchema;
	}
	
	public String getSchema()
	{
		return m_sSchema;
	}
	
	
	public void setSelectedTableName(String sTabame)
	{
		m_sSelectedTableName=sTabame;
	}
	
	public  String getSelectedTableName()
	{ 
		return m_sSelectedTableName;
	}
	
	/**
	 * The concept path is appended directly after "\DataSource", so it should start with a
	 * backslash.
	 */
	public void setConceptPath(String conpath)
	{
		m_sConceptPath=conpath;
	}
	
	public  String getConceptPath()
	{ 
		return m_sConceptPath;
	}
	
	public void setConceptCode(String concode)
	{
		m_sConceptCode=concode;
	}
	
	public  String getConceptCode()
	{ 
		return m_sConceptCode;
	}
	
	public void setFilePath(String fpath)
	{
		m_sFilePath=fpath;
	}
	
	public String getFilePath()
	{
		return m_sFilePath;
	}
	
	public void setFileName(String fname)
	{
		m_sFileName=fname;
	}
	
	public String getFileName()
	{ 
		return m_sFileName;
	}
	
	public String getDelimiter()
	{
		return m_sDelimiter;
	}
	
	
	/**
	 * Closing flushes the buffered rows, so skipping this call can leave the file short or empty.
	 * The field keeps the closed writer, so any later generateI2B2Metadata call fails into its
	 * IOException catch.
	 */
	public void closeI2B2MeatadataBufWriter()
	{
		
		try{
							
					if(I2B2MeatadataBufWriter!=null)
					{				
						
							I2B2MeatadataBufWriter.close();
						
						
					}			
			  } 
			  catch (IOException eIO) 
			  {
				  System.err.println("ERROR:IO i2b2 Metadata! ");
				  System.err.println(eIO.getMessage());
			  }
			  catch (Exception ex) 
			  {
				  System.err.println("ERROR:i2b2 Metadata! ");
				  System.err.println(ex.getMessage());
			  }
		
	}
	
	
	/**
	 * Builds the single table-access row for the DataSource root: 22 values in table-access column
	 * order, starting with the table code, table name and protected-access flag. It writes to
	 * "I2B2Metadata_TableAccess_<schema>.txt" under the file path and does not use or need
	 * initializeBuffredWriter.
	 */
	public void I2B2TableAccess()
	{
		String sTemp ="DataSource";
		Date d = new Date();
		DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		
		String sFullName = IDRUtils.generateConceptPath("","DataSource\\","");;
		
		String sC_TABLE_CD =sTemp;
		// Names the metadata table that the root row refers to.
		String sC_TABLE_NAME ="i2b2";
		String sC_PROTECTED_ACCESS="N"; 
		String sC_HLEVEL="0";
		String sC_FULLNAME=sFullName;
		String sC_NAME=sTemp;
		String sC_SYNONYM_CD="N";
		String sC_VISUALATTRIBUTES="CA";
		// The total count is "0" here, while the level rows leave it empty.
		String sC_TOTALNUM="0";
		String sC_BASECODE="";
		String sC_METADATAXML="";
		String sC_FACTTABLECOLUMN="concept_cd";
		String sC_DIMTABLENAME="concept_dimension";
		String sC_COLUMNNAME="concept_path";
		String sC_COLUMNDATATYPE="T";
		String sC_OPERATOR="LIKE";
		String sC_DIMCODE=sFullName;
		String sC_COMMENT="";
		String sC_TOOLTIP=sTemp;
		String sC_ENTRY_DATE=  dateFormat.format(d);;
		String sC_CHANGE_DATE= dateFormat.format(d);;
		String sC_STATUS_CD="";
		
		
		try{
			///--set name
			String sFileName = "I2B2Metadata_TableAccess_"+this.getSchema();
			String sFile = getFilePath()+"\\"+sFileName+".txt";
			File outFile = new File(sFile);
			
			// This local writer replaces any existing file and is opened and closed within this
			// call.
			BufferedWriter I2B2MeatadataTableAccessBufWriter = new BufferedWriter(new FileWriter(outFile));
			
		
			//write to file		
			String sLine = sC_TABLE_CD+this.getDelimiter()+sC_TABLE_NAME+this.getDelimiter()+sC_PROTECTED_ACCESS + this.getDelimiter();
	        sLine=  sLine+sC_HLEVEL+this.getDelimiter()+sC_FULLNAME+this.getDelimiter()+sC_NAME+this.getDelimiter()+sC_SYNONYM_CD + this.getDelimiter();
	        sLine= sLine+sC_VISUALATTRIBUTES+this.getDelimiter()+sC_TOTALNUM+this.getDelimiter()+sC_BASECODE+this.getDelimiter()+sC_METADATAXML+this.getDelimiter()+sC_FACTTABLECOLUMN+this.getDelimiter()+sC_DIMTABLENAME+this.getDelimiter();
	        sLine= sLine+sC_COLUMNNAME+this.getDelimiter()+sC_COLUMNDATATYPE+this.getDelimiter()+sC_OPERATOR+this.getDelimiter()+sC_DIMCODE+this.getDelimiter()+sC_COMMENT+this.getDelimiter()+sC_TOOLTIP+this.getDelimiter()+sC_ENTRY_DATE+this.getDelimiter();
	        sLine= sLine+sC_CHANGE_DATE+this.getDelimiter()+sC_STATUS_CD;
	                
			// One line is written with no line separator after it.
			I2B2MeatadataTableAccessBufWriter.write(sLine);
			
			I2B2MeatadataTableAccessBufWriter.close();		
		
		}
		  catch (IOException eIO) 
		  {
			  System.err.println("ERROR:IO i2b2 Metadata TableAccess BuffredWriter! ");
			  System.err.println(eIO.getMessage());
		  }
		  catch (Exception ex) 
		  {
			  System.err.println("ERROR:i2b2 Metadata TableAccess BuffredWriter! ");
			  System.err.println(ex.getMessage());
		  }
		
	}
	
}
