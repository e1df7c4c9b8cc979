/*
 * Queues Transaction objects and runs them together through a DatabaseController. A Swing dialog
 * is shown when that run fails.
 */
package com.gmail.pratikabu.pls.controller;

import com.gmail.pratikabu.pls.components.Transaction;

import java.util.Vector;

import javax.swing.JOptionPane;

public class TransactionHandler
{
  private Vector<Transaction> vectTrans = new Vector<Transaction>();

  public void addQuery(Transaction trans)
  {
    // A null transaction is dropped without notice.
    if(trans != null)
      vectTrans.add(trans);
  }

  /**
   * Returns what dc.executeSQL reports. The queued transactions stay in vectTrans afterwards.
   */
  public boolean executeQuery()
  {
    boolean shallCommit = true;
    DatabaseController dc = new DatabaseController(vectTrans);
    if(!(shallCommit = dc.executeSQL()))
      JOptionPane
          .showMessageDialog(
              null,
              "There is some problem while saving the data.\nThe changes have been Rollbacked.");

    return shallCommit;
  }
}
