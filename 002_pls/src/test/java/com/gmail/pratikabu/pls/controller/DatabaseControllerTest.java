package com.gmail.pratikabu.pls.controller;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.gmail.pratikabu.pls.components.Transaction;

import java.sql.ResultSet;
import java.util.Vector;

import org.junit.jupiter.api.Test;

class DatabaseControllerTest {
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

  private static boolean batch(Transaction... transactions) {
    Vector<Transaction> vect = new Vector<Transaction>();
    for (Transaction t : transactions)
      vect.add(t);
    return new DatabaseController(vect).executeSQL();
  }

  @Test
  void aBatchIsCommittedWholeOrRolledBackWhole() throws Exception {
    Transaction insert = new Transaction("INSERT INTO CardType(ctid, ctName) VALUES(?, ?)", new Object[]{701, "BATCH"});
    assertFalse(batch(insert, new Transaction("INSERT INTO NoSuchTable(x) VALUES(?)", new Object[]{1})));
    assertFalse(batch(insert, new Transaction("DELETE FROM CardType WHERE ctid=?", null)));
    assertEquals(0, count(701));

    assertTrue(batch(insert, new Transaction("UPDATE CardType SET ctName=? WHERE ctid=?", new Object[]{"DONE", 701})));
    assertEquals(1, count(701));
  }

  @Test
  void everyPathHandsItsConnectionBack() throws Exception {
    for (int i = 0; i < 12; i++) {
      assertNull(new DatabaseController().getQueryResultSet("SELECT nothing FROM NoSuchTable", null));
      assertFalse(new DatabaseController().executeSQL("DELETE FROM NoSuchTable WHERE x=?", new Object[]{i}));
      assertTrue(new DatabaseController().executeSQL("DELETE FROM CardType WHERE ctid=?", new Object[]{-5}));
      assertTrue(batch(new Transaction("DELETE FROM CardType WHERE ctid=?", new Object[]{-5})));
      assertEquals(0, count(-5));
    }
  }
}
