package com.gmail.pratikabu.pls.controller;

import com.gmail.pratikabu.pls.components.FileLocations;
import com.gmail.pratikabu.pls.components.Transaction;
import com.gmail.pratikabu.pls.parsers.DBDescriptorParser;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Vector;

/**
 * Runs SQL on a connection taken from ConnectionPool, which is created from
 * FileLocations.DB_CONFIGURATION_FILE before the first connection is taken. Values are bound to
 * the ? placeholders in order. Failures are printed to System.err.
 */
public class DatabaseController
{
  private static boolean poolCreated;

  private Vector<Transaction> vectTrans;

  private Connection cnn;

  private PreparedStatement ps;

  public DatabaseController()
  {
  }

  /**
   * For executeSQL(), which runs these transactions together.
   */
  public DatabaseController(Vector<Transaction> vectTrans)
  {
    this.vectTrans = vectTrans;
  }

  private static synchronized Connection takeConnection()
  {
    if(!poolCreated)
    {
      ConnectionPool.initConnectionPool(new DBDescriptorParser()
          .parse(new File(FileLocations.DB_CONFIGURATION_FILE)));
      poolCreated = true;
    }
    return ConnectionPool.getConnection();
  }

  private PreparedStatement prepare(String sql, Object[] values) throws SQLException
  {
    ps = cnn.prepareStatement(sql);
    for(int i = 0; values != null && i < values.length; i++)
    {
      Object value = values[i];
      if(value instanceof Date && !(value instanceof Timestamp))
        value = new Timestamp(((Date) value).getTime());
      ps.setObject(i + 1, value);
    }
    return ps;
  }

  /**
   * The result stays readable until closeConnection() hands the connection back. Gives null on a
   * failure, with the connection already handed back.
   */
  public ResultSet getQueryResultSet(String sql, Object[] values)
  {
    try
    {
      cnn = takeConnection();
      return prepare(sql, values).executeQuery();
    }
    catch(Exception e)
    {
      report(sql, e);
      closeConnection();
      return null;
    }
  }

  /**
   * Runs one statement and hands the connection back.
   */
  public boolean executeSQL(String sql, Object[] values)
  {
    try
    {
      cnn = takeConnection();
      prepare(sql, values).executeUpdate();
      return true;
    }
    catch(Exception e)
    {
      report(sql, e);
      return false;
    }
    finally
    {
      closeConnection();
    }
  }

  /**
   * Runs the queued transactions in one JDBC transaction: all are committed, or, when one is
   * invalid or fails, all are rolled back and false is returned.
   */
  public boolean executeSQL()
  {
    String sql = null;
    try
    {
      cnn = takeConnection();
      cnn.setAutoCommit(false);
      for(Transaction trans : vectTrans)
      {
        sql = trans.getSQL();
        if(!trans.isValidTransaction())
          throw new SQLException("No values given for the placeholders.");
        prepare(sql, trans.getValue()).executeUpdate();
        ps.close();
      }
      cnn.commit();
      return true;
    }
    catch(Exception e)
    {
      report(sql, e);
      try
      {
        cnn.rollback();
      }
      catch(Exception e1)
      {
      }
      return false;
    }
    finally
    {
      try
      {
        cnn.setAutoCommit(true);
      }
      catch(Exception e)
      {
      }
      closeConnection();
    }
  }

  /**
   * Closes the statement and hands the connection back to the pool.
   */
  public void closeConnection()
  {
    try
    {
      if(ps != null)
        ps.close();
    }
    catch(SQLException e)
    {
    }
    ps = null;
    if(cnn != null)
      ConnectionPool.closeConnection(cnn);
    cnn = null;
  }

  private static void report(String sql, Exception e)
  {
    System.err.println("Failed SQL: " + sql);
    e.printStackTrace();
  }
}
