/*
 * Checks that LogXMLParser turns each log-entry into a Log with its time, critical flag, message,
 * method stack and description, in file order. An entry whose time cannot be parsed is dropped and
 * its error logged.
 */
package com.gmail.pratikabu.pls.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.pls.components.Log;

import newComponents.OldDateSelector;

import java.io.File;
import java.nio.file.Files;
import java.text.DateFormat;
import java.util.Date;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class LogXMLParserTest {
  @Test
  void readsEachLogEntry(@TempDir File dir) throws Exception {
    // The time is written in the default date format so that the parser can read it back; only the
    // day survives, which is why it is compared after formatting the same way.
    String day = DateFormat.getDateInstance().format(new Date());
    File file = new File(dir, "log.xml");
    Files.writeString(file.toPath(), "<logs>"
        + "<log-entry><time>" + day + "</time><critical>true</critical><message>disk full</message>"
        + "<method-stack>A.run</method-stack><description>on save &amp; exit</description></log-entry>"
        + "<log-entry><time>" + day + "</time><critical>false</critical><message>slow</message>"
        + "<method-stack>B.run</method-stack><description>on load</description></log-entry>"
        + "<log-entry><time>someday</time><critical>false</critical><message>lost</message>"
        + "<method-stack>C.run</method-stack><description>on exit</description></log-entry></logs>");

    Vector<Log> logs = new LogXMLParser().parse(file);

    // Three entries are written, and the one with "someday" as its time is dropped.
    assertEquals(2, logs.size());
    assertTrue(logs.get(0).isCritical());
    assertEquals("disk full", logs.get(0).getMsg());
    assertEquals("A.run", logs.get(0).getMethodStack());
    assertEquals("on save & exit", logs.get(0).getDescription());
    assertFalse(logs.get(1).isCritical());
    assertEquals("on load", logs.get(1).getDescription());
    assertEquals(day, DateFormat.getDateInstance().format(logs.get(1).getTime()));
    // the entry with a time that cannot be read is left out, and its error is logged in pls/
    File log = new File("pls", OldDateSelector.getDateShowable(new Date()) + ".log");
    assertTrue(Files.readString(log.toPath()).contains("Unparseable date: \"someday\""));
  }
}
