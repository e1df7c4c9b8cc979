/*
 * Tests DatabaseController against the configured database. A batch is committed whole or rolled
 * back whole, and every path hands its connection back to the pool. A driver placed in pls/lib is
 * found even when it is not on the class path. The count helper is shared with the child JVM that
 * the last test starts.
 */
package com.gmail.pratikabu.pls.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.pls.components.Transaction;

import java.io.File;
import java.lang.ProcessBuilder.Redirect;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.ResultSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DatabaseControllerTest {
  /**
   * Counts CardType rows with this id and hands the connection back in the finally.
   */
  private static int count(int ctid) throws Exception {
    DatabaseController dbc = new DatabaseController();
    try {
      ResultSet rset = dbc.getQueryResultSet("SELECT COUNT(*) FROM CardType WHERE ctid=?", new Object[]{ctid});
      rset.next();
      return rset.getInt(1);
    } finally {
      dbc.closeConnection();
    }
  }

  /**
   * Wraps the transactions in a Vector for the batch form of executeSQL.
   */
  private static boolean batch(Transaction... transactions) {
    Vector<Transaction> vect = new Vector<Transaction>();
    for (Transaction t : transactions)
      vect.add(t);
    return new DatabaseController(vect).executeSQL();
  }

  @Test
  void aBatchIsCommittedWholeOrRolledBackWhole() throws Exception {
    Transaction insert = new Transaction("INSERT INTO CardType(ctid, ctName) VALUES(?, ?)", new Object[]{701, "BATCH"});
    // The same insert comes first in each batch; the first batch fails on a missing table and the
    // second on a transaction with null values, so a count of 0 shows the insert was rolled back
    // both times.
    assertFalse(batch(insert, new Transaction("INSERT INTO NoSuchTable(x) VALUES(?)", new Object[]{1})));
    assertFalse(batch(insert, new Transaction("DELETE FROM CardType WHERE ctid=?", null)));
    assertEquals(0, count(701));

    // The update runs in the same transaction, so it sees the insert that is not yet committed.
    assertTrue(batch(insert, new Transaction("UPDATE CardType SET ctName=? WHERE ctid=?", new Object[]{"DONE", 701})));
    assertEquals(1, count(701));
  }

  @Test
  void everyPathHandsItsConnectionBack() throws Exception {
    // Each round runs a failing query that gives null, a failing and a succeeding update, a batch
    // and a count; twelve rounds check that connections keep coming back for reuse.
    for (int i = 0; i < 12; i++) {
      assertNull(new DatabaseController().getQueryResultSet("SELECT nothing FROM NoSuchTable", null));
      assertFalse(new DatabaseController().executeSQL("DELETE FROM NoSuchTable WHERE x=?", new Object[]{i}));
      // Deleting an id that doesn't exist still succeeds, with zero rows affected.
      assertTrue(new DatabaseController().executeSQL("DELETE FROM CardType WHERE ctid=?", new Object[]{-5}));
      assertTrue(batch(new Transaction("DELETE FROM CardType WHERE ctid=?", new Object[]{-5})));
      assertEquals(0, count(-5));
    }
  }

  @Test
  void aDriverInThePlsLibFolderIsUsed(@TempDir Path dir) throws Exception {
    // The child runs in dir, so it needs its own pls folder with the configuration and database
    // files, copied from pls under the working directory.
    Path lib = Files.createDirectories(dir.resolve("pls/lib"));
    for (String file : new String[]{"databse-configuration.xml", "cemec.mdb"})
      Files.copy(Path.of("pls", file), dir.resolve("pls").resolve(file));
    // the driver's jars go to pls/lib and are left off the class path
    StringBuilder cp = new StringBuilder();
    for (String entry : System.getProperty("java.class.path").split(File.pathSeparator)) {
      String name = Path.of(entry).getFileName().toString();
      // Jars with these names are moved into pls/lib, and every other class path entry is kept for
      // the child.
      if (name.matches("(ucanaccess|jackcess|hsqldb)-.*\\.jar"))
        Files.copy(Path.of(entry), lib.resolve(name));
      else
        cp.append(entry).append(File.pathSeparator);
    }
    // The child's output and errors are appended to child.log in the test's working directory.
    Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
        cp.toString(), Child.class.getName()).directory(dir.toFile()).redirectErrorStream(true)
        .redirectOutput(Redirect.appendTo(new File("child.log"))).start();
    // Exit code 0 means the child read a count of 0, so it found the driver in pls/lib.
    assertEquals(0, p.waitFor());
  }

  /** The child JVM: exits 0 when card type -5 is counted, which takes a connection. */
  public static class Child {
    public static void main(String[] args) throws Exception {
      // The count for -5 is 0, giving exit code 0; if no connection can be made, an exception ends
      // the child with a nonzero code.
      System.exit(count(-5));
    }
  }
}
