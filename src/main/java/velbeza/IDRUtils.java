package velbeza;

import java.nio.ByteBuffer;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;
import java.util.Date;

public class IDRUtils {

	// i2b2 concept path: "\" followed by the three parts, e.g. ("", "DataSource\\", "") gives \DataSource\
	public static String generateConceptPath(String sPrefix, String sPath, String sSuffix)
	{
		return "\\" + sPrefix + sPath + sSuffix;
	}

	// a positive proxy number derived one-way from the MRN: the same MRN always gives the same proxy
	public static long genJavaProxyMRN(long mrn)
	{
		long lProxy = 0;
		try
		{
			MessageDigest md = MessageDigest.getInstance("SHA-256");
			byte[] hash = md.digest(String.valueOf(mrn).getBytes("UTF-8"));
			// Clearing the sign bit keeps the proxy at 0 or above; a hash whose first byte is 0x80
			// loses only that top bit.
			lProxy = ByteBuffer.wrap(hash).getLong() & Long.MAX_VALUE;
		}
		catch (Exception e)
		{
			System.err.println("Got proxy MRN exception! ");
			System.err.println(e.getMessage());
		}
		// never the MRN itself, never 0
		if (lProxy == mrn || lProxy == 0)
		{
			// When the digest throws, lProxy is still 0 here, so every MRN then gets proxy 1.
			lProxy = lProxy + 1;
		}
		return lProxy;
	}

	// whole years from the birth date to today
	public static int getOnlyAge(Date birth)
	{
		// The birth day is taken in the JVM's default time zone, so a timestamp near midnight can
		// move by a day.
		LocalDate dBirth = Instant.ofEpochMilli(birth.getTime()).atZone(ZoneId.systemDefault()).toLocalDate();
		return Period.between(dBirth, LocalDate.now()).getYears();
	}

	// i2b2 demographic concept codes
	public static String getGender(String sSex)
	{
		// A null sex throws NullPointerException; " F " gives "DEM|SEX:f".
		return "DEM|SEX:" + sSex.trim().toLowerCase();
	}

	public static String getDEMAge(int iAge)
	{
		return "DEM|AGE:" + iAge;
	}

	public static String getRace(String sRace)
	{
		return "DEM|RACE:" + sRace.trim().toLowerCase();
	}

	public static String getMaritalStatus(String sStatus)
	{
		return "DEM|MARITAL:" + sStatus.trim().toLowerCase();
	}

	public static String getReligion(String sReligion)
	{
		return "DEM|RELIGION:" + sReligion.trim().toLowerCase();
	}
}
