package com.gmail.pratikabu.pls.components;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.pls.controller.ContentRegistryServer;
import com.gmail.pratikabu.pls.exceptions.PLSRuntimeException;

import java.util.Date;

import org.junit.jupiter.api.Test;

class ContentInfoTest {
  private static final TableInfo EVENTS = new TableInfo("Events", null);

  @Test
  void insertsReadsUpdatesAndDeletesARowByItsKey() throws Exception {
    Date date = new Date(1766000000000L);
    ContentInfo ci = ContentRegistryServer.getContentInfo(EVENTS, null);
    ci.setPrimaryKeyValue(9001);
    ci.setFieldValue("evDate", date);
    ci.setFieldValue("evCardType", 3);
    ci.setFieldValue("evContact", 4);
    ci.setFieldValue("evDescription", "FIRST");
    assertTrue(ci.executeTransaction());

    ContentInfo read = ContentRegistryServer.getContentInfo(EVENTS, 9001);
    assertEquals(date.getTime(), ((Date) read.getFieldValue("evDate")).getTime());
    assertEquals(4, read.getFieldValue("evContact"));
    assertEquals("FIRST", read.getFieldValue("evDescription"));

    read.setFieldValue("evDescription", "CHANGED");
    assertTrue(read.executeTransaction());
    assertEquals("CHANGED", ContentRegistryServer.getContentInfo(EVENTS, 9001).getFieldValue("evDescription"));

    assertTrue(read.executeDeleteTransaction());
    assertThrows(PLSRuntimeException.class, () -> ContentRegistryServer.getContentInfo(EVENTS, 9001));
  }
}
