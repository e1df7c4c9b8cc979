/*
 * Reads a table description XML file and adds one Attribute per attribute element to a ContentInfo
 * supplied by the caller. Inside an attribute element, startElement flags name, logical-name,
 * data-type, default-value or key-constraint, and characters stores the text so far into the
 * matching field. Closing an attribute element calls saveAttribute. The primary-auto-managed
 * element is read wherever it appears, and its current value is applied to the ContentInfo each
 * time an attribute is saved.
 */
package com.gmail.pratikabu.pls.parsers;

import com.gmail.pratikabu.pls.components.Attribute;
import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.exceptions.PLSException;
import com.gmail.pratikabu.pls.exceptions.PLSRuntimeException;

import java.io.File;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

public class TableInfoParser extends DefaultHandler
{
  private ContentInfo ci;

  /**
   * autoManaged starts as "true" for files without primary-auto-managed. The attribute fields are
   * never reset, so a child missing from one attribute keeps the previous attribute's value.
   */
  private String attrName, attrLogicalName, attrDataType,
      attrDefaultValue, attrKeyConstraint, autoManaged = "true";

  private boolean attrFound, attrNameFound, attrLogicalNameFound,
      attrDataTypeFound, attrDefaultValFound, attrKeyConstFound,
      autoManagedFound;

  /**
   * The text of the current element so far; SAX may deliver it in several chunks.
   */
  private StringBuffer text = new StringBuffer();

  public void startElement(String uri, String localName, String qname,
      Attributes attr)
  {
    text.setLength(0);
    if(attrFound)
    {
      if(qname.equals("name"))
        attrNameFound = true;
      else if(qname.equals("logical-name"))
        attrLogicalNameFound = true;
      else if(qname.equals("data-type"))
        attrDataTypeFound = true;
      else if(qname.equals("default-value"))
        attrDefaultValFound = true;
      else if(qname.equals("key-constraint"))
        attrKeyConstFound = true;
    }

    if(qname.equals("attribute"))
      attrFound = true;
    else if(qname.equals("primary-auto-managed"))
      autoManagedFound = true;
  }

  public void endElement(String uri, String localName, String qname)
  {
    if(qname.equals("attribute"))
    {
      attrFound = false;
      // Only the value read so far is applied: if primary-auto-managed holds false but comes after
      // the last attribute, every save has already used "true".
      saveAttribute();
    }
    else if(qname.equals("primary-auto-managed"))
      autoManagedFound = false;

    if(attrFound)
    {
      if(qname.equals("name"))
        attrNameFound = false;
      else if(qname.equals("logical-name"))
        attrLogicalNameFound = false;
      else if(qname.equals("data-type"))
        attrDataTypeFound = false;
      else if(qname.equals("default-value"))
        attrDefaultValFound = false;
      else if(qname.equals("key-constraint"))
        attrKeyConstFound = false;
    }
  }

  public void characters(char[] ch, int start, int length)
  {
    String data = text.append(ch, start, length).toString();

    if(attrNameFound)
      attrName = data;
    else if(attrLogicalNameFound)
      attrLogicalName = data;
    else if(attrDataTypeFound)
      attrDataType = data;
    else if(attrDefaultValFound)
      attrDefaultValue = data;
    else if(attrKeyConstFound)
      attrKeyConstraint = data;
    else if(autoManagedFound)
      autoManaged = data;
  }

  private void saveAttribute()
  {
    // Built from whatever the fields hold at this point; a child absent from every attribute so
    // far leaves its field null.
    Attribute attr = new Attribute(attrName, attrLogicalName,
        attrDataType, attrDefaultValue, attrKeyConstraint);

    try
    {
      ci.addAttribute(attr);
      // Called again for each attribute with the current value, so the last successful save
      // decides the stored setting.
      ci.setAutoManaged(Boolean.parseBoolean(autoManaged));
    }
    catch(PLSException nae)
    {
      // An attribute rejected by addAttribute is printed and skipped, and setAutoManaged is not
      // called for it.
      System.err.println(nae);
    }
  }

  /**
   * ci must be non-null. A parse error is printed and thrown as a PLSRuntimeException.
   */
  public void parse(File file, ContentInfo ci)
  {
    // Set before parsing because saveAttribute writes into ci during the callbacks.
    this.ci = ci;
    
    SAXParserFactory spf = SAXParserFactory.newInstance();
    SAXParser parser = null;
    try
    {
      // no external entities
      spf.setFeature("http://xml.org/sax/features/external-general-entities", false);
      spf.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
      parser = spf.newSAXParser();

      parser.parse(file, this);
    }
    catch(Exception e)
    {
      e.printStackTrace();
      // Any failure is turned into an unchecked exception that carries the file and the cause, so
      // callers need not catch a checked type.
      throw new PLSRuntimeException("The table file "+file+" could not be read: "+e);
    }
  }
}
