package velbeza;

public  class FileUtils 
{
	private  String m_sFilePath ="";
	private  String m_sFileName ="";

	/**
	 * Cache of the last path built by generatePDimFullFilePath; nothing in this class reads it
	 * back.
	 */
	private String m_sFullFilePath = "";
	
	private int m_iFileNameCounter=0;
	
	/**
	 * Default cap of one million records; no method here compares m_iFileRecordCount against it,
	 * so any limit check rests with the caller.
	 */
	private int m_iMaxFileRecordCount = 1000000;
	private int m_iFileRecordCount=0;
	
	public void setFilePath(String sPath)
	{
		m_sFilePath=sPath;
	}
	
	public String getFilePath()
	{
		return m_sFilePath;
	}
	
	
	public void setPDimFileName(String sName)
	{
		this.m_sFileName=sName;
	}
	
	
	public String getPDimFileName()
	{
		return m_sFileName;		
	}

	/**
	 * Unlike the other name fields this starts as null, not "", until setProxyMRNFileName is
	 * called.
	 */
	private String m_sProxyMRNFileName;
	
	public void setProxyMRNFileName(String sName)
	{
		this.m_sProxyMRNFileName=sName;
	}
	
	
	public String getProxyMRNFileName()
	{
		return m_sProxyMRNFileName;		
	}
	
	public String generatePDimFullFilePath(String sTableName)
	{
		// Joins with a backslash: path "C:\out", name "pdim" and table "ORDERS" give
		// "C:\out\pdim_ORDERS.txt", which is also stored in m_sFullFilePath.
		return this.m_sFullFilePath =getFilePath()+"\\"+getPDimFileName()+"_"+sTableName+".txt";
	}
	
	
	public void setFileNameCounter(int iCount)
	{
		this.m_iFileNameCounter=iCount;
	}
	
	public int getFileNameCounter()
	{
		return this.m_iFileNameCounter;
	}
	
	public void increamentFileNameCounter()
	{
		m_iFileNameCounter++;
			
	}
	
	//file record count
	public void setFileRecordCount(int irec)
	{
		this.m_iFileRecordCount=irec;
	}
	
	public int getFileRecordCount()
	{
		return this.m_iFileRecordCount;
	}
	
	public void increamentFileRecordCount()
	{
		m_iFileRecordCount++;
			
	}
	

	//set max record
	public void setMaxFileRecordCount(int iMax)
	{
		this.m_iMaxFileRecordCount=iMax;
	}
	
	public int getMaxFileRecordCount()
	{
		return this.m_iMaxFileRecordCount;
	}
	
}
