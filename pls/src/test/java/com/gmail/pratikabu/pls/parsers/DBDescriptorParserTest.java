/*
 * Checks that DBDescriptorParser reads a configuration file into DatabaseInfo, giving the pool
 * size as a number and the password and URL as their whole text, with entities decoded.
 */
package com.gmail.pratikabu.pls.parsers;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.gmail.pratikabu.pls.components.DatabaseInfo;

import java.io.File;
import java.nio.file.Files;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DBDescriptorParserTest {
  @Test
  void readsTheWholeTextOfEachSetting(@TempDir File dir) throws Exception {
    File file = new File(dir, "databse-configuration.xml");
    // Both values contain &amp;; the assertions expect the full text back with a single &.
    Files.writeString(file.toPath(), "<database-configuration><pool-size>3</pool-size>"
        + "<password>salt&amp;pepper</password>"
        + "<connectivity-url>jdbc:ucanaccess://pls/cemec.mdb;memory=false&amp;x=1</connectivity-url>"
        + "</database-configuration>");

    DatabaseInfo di = new DBDescriptorParser().parse(file);

    assertEquals(3, di.getPoolSize());
    assertEquals("salt&pepper", di.getPassword());
    assertEquals("jdbc:ucanaccess://pls/cemec.mdb;memory=false&x=1", di.getUrl());
  }
}
