package velbeza;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;

// proxy encounter numbers of the proxy-number database (PROXY_ENCOUNTERS)
public class ProxyEncounter extends DbBaseProperties
{
	private Map<Integer, Integer> m_HashMapProxyEncounters = new HashMap<Integer, Integer>(); // ENCOUNTER_ID or MRN -> PROXY_ENCOUNTER

	// the PROXY_ENCOUNTERS rows of the source system
	public ResultSet excuteProxyEncounterQuery(Connection con, String sSchema)
	{
		return excuteQuery(con, "SELECT ENCOUNTER_ID, MRN, PROXY_ENCOUNTER FROM PROXY_ENCOUNTERS WHERE SOURCESYSTEM_CD = ?", sSchema);
	}

	// keyed by ENCOUNTER_ID when the encounter number is available, else by MRN
	public void loadEncounterToHashMapForObsFact(ResultSet rs, boolean isEncounterNumAvailable)
	{
		loadToHashMap(rs, isEncounterNumAvailable ? "ENCOUNTER_ID" : "MRN", "PROXY_ENCOUNTER", m_HashMapProxyEncounters);
	}

	public int getProxyEncounterValueFromMap_ForObsFact(int key)
	{
		return getValueFromMap(m_HashMapProxyEncounters, key);
	}

	// true when the encounter is known, else records encounter -> proxy and returns false
	public boolean isProxyEncounterKeyExist(int encounter, int proxy)
	{
		return isKeyExist(m_HashMapProxyEncounters, encounter, proxy);
	}
}
