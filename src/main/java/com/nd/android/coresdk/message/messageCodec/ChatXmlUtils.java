/*
 * Pulls data out of the first element in an XML string whose name matches a tag, ignoring case:
 * either a set of its attribute values or the text right after its start tag. Both methods build a
 * fresh pull parser over the UTF-8 bytes of the input and walk events until the tag appears. They
 * stop after 100 events. Parse and I/O errors are printed and produce a null result. No state is
 * shared between calls.
 */
package com.nd.android.coresdk.message.messageCodec;

import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.sdp.imapp.fix.Hack;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class ChatXmlUtils
{
	private ChatXmlUtils()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * Returns an array aligned with pAttributeArray: slot ii holds the value of attribute
	 * pAttributeArray[ii] on the first matching start tag, or null where the parser finds no such
	 * attribute. The whole result is null on empty input, no match, a walk past 100 events, or a
	 * parse or I/O error.
	 */
	public static String[] getAttributeValueByTag(String pContent ,String pTag ,String[] pAttributeArray)
	{
	      String[] attributevalues = null;
	      if (TextUtils.isEmpty(pContent) || TextUtils.isEmpty(pTag) || pAttributeArray == null || pAttributeArray.length == 0 )
	      {
	      	return attributevalues;
	      }
	      try
	      {
	             int iCount = 0;
	             XmlPullParser xmlpullparser = XmlPullParserFactory.newInstance().newPullParser();
	             InputStream ins = new ByteArrayInputStream(pContent.getBytes("UTF-8"));
	             xmlpullparser.setInput(ins, "UTF-8");
	             for (int i = xmlpullparser.getEventType(); i != XmlPullParser.END_DOCUMENT;)
	             {
	                    iCount++;
	                    // Each pass consumes one parser event. A well-formed document whose
	                    // matching tag is the 101st event or later therefore yields null, because
	                    // the walk returns before reaching it.
	                    if (iCount > 100)
	                    {
	                           return null;
	                    }
	                    switch (i)
	                    {
		                    case XmlPullParser.START_TAG:
		                    	String s = xmlpullparser.getName();
		                    	if (s.equalsIgnoreCase(pTag))
		                    	{
		                    		 int iLength = pAttributeArray.length;
		                    		 attributevalues = new String[pAttributeArray.length];
		                    		 for (int ii = 0; ii < iLength; ++ii)
		                    		 {
		                    			 String attributeValue = xmlpullparser.getAttributeValue("", pAttributeArray[ii]);
		                    			 attributevalues[ii] = attributeValue;
		                    		 }
		                    		 return attributevalues;
		                    	}
		                    break;
	       
	                    }
	                    i = xmlpullparser.next();
	             }
	          
	      }
	      catch (XmlPullParserException e)
	      {
	      	ThrowableExtension.printStackTrace(e);
	      }
	      catch (IOException e)
	      {
	    	  ThrowableExtension.printStackTrace(e);
	      }
	      return null;		
	}
	
	/**
	 * Returns the text of the single event that follows the first matching start tag. For example,
	 * "<a><b>hi</b></a>" with tag "B" gives "hi". Empty input gives null without parsing.
	 */
	public static String getValueByTag(String pContent ,String pTag)
	{
		String value = null;
	      if (TextUtils.isEmpty(pContent) || TextUtils.isEmpty(pTag))
	      {
	      	return value;
	      }
	      try
	      {
	             int iCount = 0;
	             XmlPullParser xmlpullparser = XmlPullParserFactory.newInstance().newPullParser();
	             InputStream ins = new ByteArrayInputStream(pContent.getBytes("UTF-8"));
	             xmlpullparser.setInput(ins, "UTF-8");
	             for (int i = xmlpullparser.getEventType(); i != XmlPullParser.END_DOCUMENT;)
	             {
	            	 iCount++;
	                    if (iCount > 100)
	                    {
	                           // Unlike the attribute lookup, hitting the cap breaks out of the
	                           // loop and falls through to the final return. value is still null
	                           // at that point.
	                           break;
	                    }
	                    switch (i)
	                    {
		                    case XmlPullParser.START_TAG:
		                    	String s = xmlpullparser.getName();
		                    	if (s.equalsIgnoreCase(pTag))
		                    	{
		                    		// Steps one event past the start tag so getText reads the
		                    		// content instead of the tag. Only that one event is read, so
		                    		// text that comes after a child element is not collected.
		                    		i = xmlpullparser.next();
		                    		value = xmlpullparser.getText();
			                    	return value;
		                    	}
		                    break;
	       
	                    }
	                    i = xmlpullparser.next();
	             }
	          
	      }
	      catch (XmlPullParserException e)
	      {
	    	  ThrowableExtension.printStackTrace(e);
	      }
	      catch (IOException e)
	      {
	    	  ThrowableExtension.printStackTrace(e);
	      }
	      return value;
	}
}
