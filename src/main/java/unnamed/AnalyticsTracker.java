package unnamed;

import java.util.Random;
import java.util.Vector;

public final class AnalyticsTracker {
	private static final Random random = new Random(System.currentTimeMillis());

	private Vector paramNames;
	private Vector paramValues;

	public AnalyticsTracker()
	{
		this.paramNames = new Vector(15);
		this.paramValues = new Vector(15);

		// Default parameters
		setParam("utmwv", "1");
		setParam("utmn", String.valueOf(Math.abs(random.nextInt())));
		setParam("utmcs", System.getProperty("microedition.encoding"));
		setParam("utmul", System.getProperty("microedition.locale"));

		setParam("utmje", "1");
		setParam("utmdt", "");
		setParam("utmhn", "localhost");
		setParam("utmr", "");
		setParam("utmt", "");
		setParam("utme", "");
		setParam("utmp", "");
	}


	// Sets a parameter, replacing the value if the name is already present
	public final void trackEvent(TrackerEvent event)
	{
	}

	public final void setParam(String paramName, String paramValue)
	{
		if(paramNames.contains(paramName))
		{
			paramValues.setElementAt(paramValue, paramNames.indexOf(paramName));
		}
		else
		{
			paramNames.addElement(paramName);
			paramValues.addElement(paramValue);
		}
	}

	// Builds the url for the tracker request
	public final String buildUrl()
	{
		StringBuffer tempUrl = new StringBuffer();
		tempUrl.append("http://www.google-analytics.com/__utm.gif?");
		tempUrl.append(buildQuery());

		return tempUrl.toString();
	}

	public final boolean equals(Object other)
	{
		if(this == other)
		{
			return true;
		}

		if(other == null || !(other instanceof AnalyticsTracker))
		{
			return false;
		}

		return this.toString().equals(other.toString());
	}

	public final int hashCode()
	{
		return buildUrl().hashCode();
	}

	public final String toString()
	{
		return buildUrl();
	}

	// Build the url query
	private String buildQuery()
	{
		StringBuffer query = new StringBuffer();
		String tempName;
		String tempValue;
		int length = paramNames.size();
		for(int i = 0; i < length; i++)
		{
			tempName = (String)paramNames.elementAt(i);
			tempValue = (String)paramValues.elementAt(i);
			if(!StringUtil.isEmpty(tempName) && !StringUtil.isEmpty(tempValue))
			{
				query.append(tempName);
				query.append("=");
				query.append(tempValue);
				query.append("&");
			}
		}

		tempName = query.toString();

		if(tempName.endsWith("&"))
		{
			tempName = tempName.substring(0, tempName.length() - 1);
		}

		return tempName;
	}
}
