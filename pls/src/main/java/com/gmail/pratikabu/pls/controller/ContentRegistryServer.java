/*
 * Caches one template ContentInfo per TableInfo and hands out a new ContentInfo built from it,
 * with the given primary key set. getContentInfo creates and registers the template through
 * createContentInfoObject on the first request for a table, and reuses it on every later request.
 * Lookup depends on TableInfo's equals and hashCode, because the table is the Hashtable key.
 */
package com.gmail.pratikabu.pls.controller;

import com.gmail.pratikabu.pls.components.ContentInfo;
import com.gmail.pratikabu.pls.components.TableInfo;
import com.gmail.pratikabu.pls.exceptions.PLSRuntimeException;

import java.util.Hashtable;

public class ContentRegistryServer
{
  private static Hashtable<TableInfo, ContentInfo> registeredObjects = new Hashtable<TableInfo, ContentInfo>();

  /**
   * Being synchronized makes the containsKey check and the put in createContentInfoObject one
   * step, so concurrent first requests register a table only once.
   */
  public synchronized static ContentInfo getContentInfo(TableInfo tableInfo,
      Object primaryKey) throws PLSRuntimeException
  {
    ContentInfo ci = null;
    if(registeredObjects.containsKey(tableInfo))
    {
      ci = registeredObjects.get(tableInfo);
    }
    else
    {
      // not registered yet
      ci = createContentInfoObject(tableInfo);
    }

    ContentInfo newCI = new ContentInfo(ci);
    newCI.setPrimaryKey(primaryKey);

    return newCI;
  }

  private static ContentInfo createContentInfoObject(TableInfo tableInfo)
  {
    ContentInfo ci = new ContentInfo(tableInfo);
    registeredObjects.put(tableInfo, ci);

    return ci;
  }
}
