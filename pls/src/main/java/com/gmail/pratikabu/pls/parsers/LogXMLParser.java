/*
 * Reads a log XML file into a list of Log objects with a SAX parser. Inside a log-entry element,
 * startElement flags time, critical, message, method-stack or description, and characters stores
 * the text so far into the matching string. When log-entry closes, saveAttribute builds a Log from
 * those strings and appends it to vectLog. parse returns that list, or null if parsing fails.
 */
package com.gmail.pratikabu.pls.parsers;

import com.gmail.pratikabu.pls.components.Log;
import com.gmail.pratikabu.pls.components.LogWriter;

import java.io.File;
import java.text.DateFormat;
import java.util.Vector;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class LogXMLParser extends DefaultHandler
{
  private Vector<Log> vectLog = new Vector<Log>();

  /**
   * Never reset between entries: a child missing from one log-entry keeps the previous entry's
   * text, or null for the first entry.
   */
  private String time, critical, message, methodStack, description;

  private boolean logEntryFound, timeFound, criticalFound, messageFound,
      methodStackFound, descriptionFound;

  /**
   * The text of the current element so far; SAX may deliver it in several chunks.
   */
  private StringBuffer text = new StringBuffer();

  public void startElement(String uri, String localName, String qname,
      Attributes attr)
  {
    text.setLength(0);

    // Child names count only inside a log-entry; elements with the same names elsewhere raise no
    // flag.
    if(logEntryFound)
    {
      if(qname.equals("time"))
        timeFound = true;
      else if(qname.equals("critical"))
        criticalFound = true;
      else if(qname.equals("message"))
        messageFound = true;
      else if(qname.equals("method-stack"))
        methodStackFound = true;
      else if(qname.equals("description"))
        descriptionFound = true;
    }

    if(qname.equals("log-entry"))
    {
      logEntryFound = true;
    }
  }

  public void endElement(String uri, String localName, String qname)
  {
    // The entry is saved as it closes, after all its children have been read.
    if(qname.equals("log-entry"))
    {
      logEntryFound = false;
      saveAttribute();
    }

    if(logEntryFound)
    {
      if(qname.equals("time"))
        timeFound = false;
      else if(qname.equals("critical"))
        criticalFound = false;
      else if(qname.equals("message"))
        messageFound = false;
      else if(qname.equals("method-stack"))
        methodStackFound = false;
      else if(qname.equals("description"))
        descriptionFound = false;
    }
  }

  public void characters(char[] ch, int start, int length)
  {
    String data = text.append(ch, start, length).toString();

    if(timeFound)
      time = data;
    else if(criticalFound)
      critical = data;
    else if(messageFound)
      message = data;
    else if(methodStackFound)
      methodStack = data;
    else if(descriptionFound)
      description = data;
  }

  private void saveAttribute()
  {
    try
    {
      // parseBoolean gives true only for "true" in any letter case; a missing critical value,
      // still null, gives false.
      Log log = new Log(Boolean.parseBoolean(critical), message,
          methodStack, description);
      // Uses the default locale's date-only format, so a time text it cannot parse throws and the
      // entry goes to the catch below.
      log.setTime(DateFormat.getDateInstance().parse(time));

      vectLog.addElement(log);
    }
    catch(Exception e)
    {
      // A bad entry is reported through LogWriter and skipped, and parsing continues with the next
      // entry.
      LogWriter.addOtherError(new Log(e));
    }
  }

  public Vector<Log> parse(File file)
  {
    SAXParserFactory spf = SAXParserFactory.newInstance();
    SAXParser parser = null;
    try
    {
      // no external entities
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = spf.newSAXParser();

      parser.parse(file, this);

      // Returned only after a complete parse; if any exception escapes, the entries gathered so
      // far are not returned.
      return vectLog;
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }

    return null;
  }
}
