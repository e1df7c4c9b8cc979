/*
 * Reads a database descriptor XML file into a DatabaseInfo with a SAX parser. startElement clears
 * the text buffer and raises the flag for a known element. characters appends the chunk and passes
 * the text gathered so far to the setter chosen by the raised flag. endElement lowers that flag.
 * parse runs this handler over the file and returns the filled DatabaseInfo, or null when anything
 * fails.
 */
package com.gmail.pratikabu.pls.parsers;

import com.gmail.pratikabu.pls.components.DatabaseInfo;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class DBDescriptorParser extends DefaultHandler
{
  /**
   * Filled field by field during callbacks; parse replaces it with null on any error, dropping
   * partial results.
   */
  private DatabaseInfo di = new DatabaseInfo();

  /**
   * characters tests these flags in a fixed order, so if two are raised at once the first one in
   * that order receives the text.
   */
  private boolean cmFlag, cPathFlag, poolFlag, userFlag, passwordFlag,
      urlFlag, classFlag, jarFileFlag;

  /**
   * The text of the current element so far.
   */
  private StringBuffer text = new StringBuffer();

  public void startElement(String uri, String localName, String qname,
      Attributes attr)
  {
    // Clearing here keeps the text of one element, or whitespace between elements, from being
    // prepended to the next value.
    text.setLength(0);
    if(qname.equals("container-managed"))
    {
      cmFlag = true;
    }
    else if(qname.equals("pool-size"))
    {
      poolFlag = true;
    }
    else if(qname.equals("username"))
    {
      userFlag = true;
    }
    else if(qname.equals("password"))
    {
      passwordFlag = true;
    }
    else if(qname.equals("connectivity-url"))
    {
      urlFlag = true;
    }
    else if(qname.equals("driver-class"))
    {
      classFlag = true;
    }
    else if(qname.equals("jar-file"))
    {
      jarFileFlag = true;
    }
    else if(qname.equals("context-path"))
    {
      cPathFlag = true;
    }
  }

  public void endElement(String uri, String localName, String qname)
  {
    if(qname.equals("container-managed"))
    {
      cmFlag = false;
    }
    else if(qname.equals("pool-size"))
    {
      poolFlag = false;
    }
    else if(qname.equals("username"))
    {
      userFlag = false;
    }
    else if(qname.equals("password"))
    {
      passwordFlag = false;
    }
    else if(qname.equals("connectivity-url"))
    {
      urlFlag = false;
    }
    else if(qname.equals("driver-class"))
    {
      classFlag = false;
    }
    else if(qname.equals("jar-file"))
    {
      jarFileFlag = false;
      // A jar is added here rather than in characters, so a value delivered in several chunks adds
      // one jar, not one per chunk.
      di.addJar(text.toString());
    }
    else if(qname.equals("context-path"))
    {
      cPathFlag = false;
    }
  }

  /**
   * SAX may deliver one text node in several chunks; each setter is given the text gathered so
   * far, so the last call stores the whole text. A jar is added when its element ends.
   */
  public void characters(char[] ch, int start, int length)
  {
    String data = text.append(ch, start, length).toString();

    if(cmFlag)
    {
      // new Boolean gives true only for "true" in any letter case; any other text gives false.
      di.setContainerManaged(new Boolean(data));
    }
    else if(poolFlag)
    {
      // With chunked text the setter is called once per prefix: pool-size 12 delivered as "1" then
      // "2" calls setPoolSize(1), then setPoolSize(12). Text that is not a number throws, which
      // ends the parse with a null result.
      di.setPoolSize(new Integer(data));
    }
    else if(userFlag)
    {
      di.setUsername(data);
    }
    else if(passwordFlag)
    {
      di.setPassword(data);
    }
    else if(urlFlag)
    {
      di.setUrl(data);
    }
    else if(classFlag)
    {
      di.setDriverClass(data);
    }
    else if(cPathFlag)
    {
      di.setContextPath(data);
    }
  }

  public DatabaseInfo parse(File file)
  {
    SAXParserFactory spf = SAXParserFactory.newInstance();
    SAXParser parser = null;
    try
    {
      // no external entities
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = spf.newSAXParser();

      // This object is the handler, so every callback writes into di.
      parser.parse(file, this);
    }
    catch(Exception e)
    {
      // A bad number, unreadable file or malformed XML all end here with a null result.
      di = null;
      e.printStackTrace();
    }

    return di;
  }

}
