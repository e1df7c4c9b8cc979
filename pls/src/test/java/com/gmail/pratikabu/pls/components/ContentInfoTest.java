/*
 * Checks ContentInfo on the Events table: an insert, a read back by key, an update and a delete.
 * It also checks that a set primary key gives UPDATE SQL and a null key gives INSERT SQL, and that
 * defaults in a table XML file are read whole and converted to their data type.
 */
package com.gmail.pratikabu.pls.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.exceptions.PLSRuntimeException;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ContentInfoTest {
  /**
   * Shared by the first test, which uses the Events table.
   */
  private static final TableInfo EVENTS = new TableInfo("Events", null);

  @Test
  void insertsReadsUpdatesAndDeletesARowByItsKey() throws Exception {
    // A fixed millisecond value lets the read-back be compared exactly with getTime.
    Date date = new Date(1766000000000L);
    // A null key gives a new record, which executeTransaction then inserts under key 9001.
    ContentInfo ci = ContentRegistryServer.getContentInfo(EVENTS, null);
    ci.setPrimaryKeyValue(9001);
    ci.setFieldValue("evDate", date);
    ci.setFieldValue("evCardType", 3);
    ci.setFieldValue("evContact", 4);
    ci.setFieldValue("evDescription", "FIRST");
    assertTrue(ci.executeTransaction());

    ContentInfo read = ContentRegistryServer.getContentInfo(EVENTS, 9001);
    assertEquals(date.getTime(), ((Date) read.getFieldValue("evDate")).getTime());
    // The contact comes back as an Integer, so it equals the boxed 4.
    assertEquals(4, read.getFieldValue("evContact"));
    assertEquals("FIRST", read.getFieldValue("evDescription"));

    read.setFieldValue("evDescription", "CHANGED");
    assertTrue(read.executeTransaction());
    assertEquals("CHANGED", ContentRegistryServer.getContentInfo(EVENTS, 9001).getFieldValue("evDescription"));

    assertTrue(read.executeDeleteTransaction());
    // Reading a deleted key throws PLSRuntimeException rather than giving an empty record.
    assertThrows(PLSRuntimeException.class, () -> ContentRegistryServer.getContentInfo(EVENTS, 9001));
  }

  @Test
  void aKeyMakesTheRecordAnUpdateAndANullKeyANewOne() {
    ContentInfo ci = ContentRegistryServer.getContentInfo(new TableInfo("ADD_Country", null), null);
    ci.setPrimaryKey(1);
    // The SQL is inspected through getTransaction only; nothing is run against the database.
    assertTrue(ci.getTransaction().getSQL().startsWith("UPDATE"));
    ci.setPrimaryKey(null);
    assertTrue(ci.getTransaction().getSQL().startsWith("INSERT"));
  }

  @Test
  void tableXmlDefaultsAreReadWholeAndTyped(@TempDir File dir) throws Exception {
    // %1$s repeats the name as the logical name, and the plain %s specifiers take the remaining
    // arguments in order: data type, default value, then key constraint.
    String attribute = "<attribute><name>%s</name><logical-name>%1$s</logical-name><data-type>%s</data-type>"
        + "<default-value>%s</default-value><key-constraint>%s</key-constraint></attribute>";
    Files.writeString(new File(dir, "T.xml").toPath(), "<table>"
        + String.format(attribute, "id", "Integer", "", "Primary Key")
        + String.format(attribute, "rate", "Double", "1.5", "None")
        + String.format(attribute, "note", "String", "salt &amp; pepper", "None") + "</table>");

    // The table file is read from dir rather than the usual location.
    ContentInfo ci = new ContentInfo(new TableInfo("T", null), dir);

    // The default "1.5" comes back as a Double because rate is declared Double.
    assertEquals(1.5, ci.getFieldValue("rate"));
    // The &amp; entity must come back as a single &, with the text kept whole.
    assertEquals("salt & pepper", ci.getFieldValue("note"));
  }
}
