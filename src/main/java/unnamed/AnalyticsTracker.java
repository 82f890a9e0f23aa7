/*
 * Builds Google Analytics tracking-pixel request URLs from an ordered list of name/value
 * parameters, and sends event hits through GameMIDlet.get. The constructor registers the defaults
 * in a fixed order. setParam overwrites a value in place, and buildQuery joins the pairs whose
 * name and value are both non-empty. trackEvent writes the event into utme and draws a fresh utmn,
 * then swaps in GameMIDlet's server when one is set and requests the URL.
 */
package unnamed;

import java.util.Random;
import java.util.Vector;

import com.renderedideas.platform.GameMIDlet;

public final class AnalyticsTracker {
	/**
	 * Shared by every tracker and seeded from the clock when the class loads.
	 */
	private static final Random random = new Random(System.currentTimeMillis());

	/**
	 * Parallel lists: the value for paramNames[i] is paramValues[i], and insertion order is the
	 * order in the query.
	 */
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
		// Empty defaults reserve a position in the query, but buildQuery leaves them out until
		// they get a non-empty value.
		setParam("utmdt", "");
		setParam("utmhn", "localhost");
		setParam("utmr", "");
		setParam("utmt", "");
		setParam("utme", "");
		setParam("utmp", "");
	}


	// Sets a parameter, replacing the value if the name is already present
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

	// Sends an event as utme "5(category*action*label)(value)"; to the server when one is set
	public final void trackEvent(TrackerEvent event)
	{
		StringBuffer utme = new StringBuffer("5(");
		// Example: category "a*b", action "go", no label and value 5 give 5(a'2b*go)(5); the value
		// itself is not escaped.
		utme.append(escape(event.category)).append('*').append(escape(event.action));
		if(event.label != null)
		{
			utme.append('*').append(escape(event.label));
		}
		utme.append(')');
		if(event.value != null)
		{
			utme.append('(').append(event.value).append(')');
		}
		// A new random utmn makes each hit's URL differ from the last one.
		setParam("utmn", String.valueOf(Math.abs(random.nextInt())));
		setParam("utmt", "event");
		setParam("utme", PersistentStore.encode(utme.toString()));

		String url = buildUrl();
		if(GameMIDlet.getServer() != null)
		{
			// Keeps everything from /__utm.gif onwards and puts the server string in front of it,
			// in place of the fixed host.
			url = GameMIDlet.getServer() + url.substring(url.indexOf("/__utm.gif"));
		}
		try
		{
			GameMIDlet.get(url);
		}
		catch(Exception e)
		{
			// Exceptions are printed and not rethrown, so a failed hit does not reach the caller.
			System.out.println("Tracking failed: " + e);
		}
	}

	// Escapes the characters that separate the parts of an event: ' ) * ! become '0 '1 '2 '3
	private static String escape(String s)
	{
		StringBuffer out = new StringBuffer();
		for(int i = 0; i < s.length(); i++)
		{
			int special = "')*!".indexOf(s.charAt(i));
			if(special >= 0)
			{
				out.append('\'').append(special);
			}
			else
			{
				out.append(s.charAt(i));
			}
		}
		return out.toString();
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

		// Compares the built URLs, which include the random utmn, so two trackers match only when
		// every parameter and its order are the same.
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

		// Drops the trailing separator; with no non-empty pairs the result is an empty string.
		if(tempName.endsWith("&"))
		{
			tempName = tempName.substring(0, tempName.length() - 1);
		}

		return tempName;
	}
}
