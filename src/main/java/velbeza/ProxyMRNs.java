package velbeza;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

// proxy patient numbers of the proxy-number database (PROXY_MRNS)
public class ProxyMRNs extends DbBaseProperties
{
	private Map<Integer, Integer> m_HashMapProxyMRNs = new HashMap<Integer, Integer>();         // MRN -> PROXY_MRN
	private Map<Integer, Integer> m_HashMapProxyMRNsProxyAsKey = new HashMap<Integer, Integer>(); // PROXY_MRN -> PROXY_MRN

	// the PROXY_MRNS rows of the source system
	public ResultSet excuteProxyMRNQuery(Connection con, String sSchema)
	{
		return excuteQuery(con, "SELECT MRN, PROXY_MRN FROM PROXY_MRNS WHERE SOURCESYSTEM_CD = ?", sSchema);
	}

	public void loadMRNsToHashMap(ResultSet rs)
	{
		loadToHashMap(rs, "MRN", "PROXY_MRN", m_HashMapProxyMRNs);
	}

	public void loadMRNsToHashMap_ProxyAsKey(ResultSet rs)
	{
		loadToHashMap(rs, "PROXY_MRN", "PROXY_MRN", m_HashMapProxyMRNsProxyAsKey);
	}

	public int getProxyMRNsValueFromMap(int mrn)
	{
		return getValueFromMap(m_HashMapProxyMRNs, mrn);
	}

	public int getProxyMRNsValueFromMap_ProxyAsKey(int proxy)
	{
		return getValueFromMap(m_HashMapProxyMRNsProxyAsKey, proxy);
	}

	// true when the MRN is known, else records mrn -> proxy and returns false
	public boolean isProxyMRNKeyExist(int mrn, int proxy)
	{
		return isKeyExist(m_HashMapProxyMRNs, mrn, proxy);
	}
}
