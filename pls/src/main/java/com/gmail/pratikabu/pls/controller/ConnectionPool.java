package com.gmail.pratikabu.pls.controller;

import com.gmail.pratikabu.pls.components.DatabaseInfo;
import com.gmail.pratikabu.pls.components.FileLocations;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.SQLException;
import java.util.Properties;
import java.util.Vector;

/**
 * Shared static pool: a connection sits in either free or busy, and every caller in the JVM uses
 * the same two lists.
 */
public class ConnectionPool
{
  private static Vector<Connection> free, busy;

  private static DatabaseInfo di;
  
  private static ClassLoader cl = ConnectionPool.class.getClassLoader();

  private static Driver driver;

  public static void initConnectionPool(DatabaseInfo di)
  {
    ConnectionPool.di = di;
    // The JDBC driver must be loaded before createPool opens connections with it.
    loadDBConfiguration();

    createPool();
  }

  private static void createPool()
  {
    free = new Vector<Connection>(di.getPoolSize());
    busy = new Vector<Connection>();

    // Passed as DriverManager would, which refuses a driver loaded from the lib folder.
    Properties info = new Properties();
    if(di.getUsername() != null)
      info.put("user", di.getUsername());
    if(di.getPassword() != null)
      info.put("password", di.getPassword());

    int i = 0;
    try
    {
      // If opening a connection throws, the loop stops and the pool keeps only the i connections
      // opened so far.
      for(; i < di.getPoolSize(); i++)
      {
        Connection cnn = driver.connect(di.getUrl(), info);
        free.add(cnn);
      }
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public static void loadDBConfiguration()
  {
    try
    {
      File[] files = new File(FileLocations.LIB_LOCATION).listFiles();
      // A missing lib folder counts as an empty one.
      if(files == null)
        files = new File[0];
      URL[] jars = new URL[files.length];

      int i = 0;
      for (File f : files)
        jars[i++] = f.toURI().toURL();

      // With an empty lib folder, cl keeps its earlier value, which is this class's own loader on
      // the first call.
      if(files.length != 0)
        cl = new URLClassLoader(jars);

      // loads the JDBC driver
      driver = (Driver) Class.forName(di.getDriverClass(), true, cl).getDeclaredConstructor().newInstance();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }

  public static Connection getConnection()
  {
    // Hands out the most recently freed connection; with no free connections, remove(-1) throws
    // ArrayIndexOutOfBoundsException.
    Connection cnn = free.remove(free.size() - 1);
    busy.add(cnn);
    return cnn;
  }

  public static boolean closeConnection(Connection cnn)
  {
    // Only connections handed out by getConnection go back to free; any other connection gives
    // false and stays open.
    if(busy.removeElement(cnn))
    {
      free.add(cnn);
      return true;
    }
    return false;
  }

  public static void closeAllConnections()
  {
    try
    {
      for(Connection cnn : free)
        try
        {
          cnn.close();
        }
        catch(SQLException ex)
        {
        }
    }
    catch(Exception e)
    {
    }

    try
    {
      for(Connection cnn : busy)
        try
        {
          cnn.close();
        }
        catch(SQLException ex)
        {
        }
    }
    catch(Exception e)
    {
    }
  }
}
