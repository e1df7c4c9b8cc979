/*
 * Holds the database settings as plain fields set one at a time: container flag, pool size, user
 * name, password, URL, driver class, context path and a list of jar names. Only pool size, user
 * name, password, URL and driver class have getters. Any setting not given keeps its Java default
 * of false, 0 or null.
 */
package com.gmail.pratikabu.pls.components;

import java.util.Vector;

/**
 * The database settings that DBDescriptorParser reads from the configuration file.
 */
public class DatabaseInfo
{
    private boolean containerManaged;
    /**
     * Stays 0 until setPoolSize is called.
     */
    private int poolSize;
    private String username;
    private String password;
    private String url;
    private String driverClass;
    private String contextPath;
    /**
     * Starts empty; addJar appends in call order, and a Vector keeps duplicates.
     */
    private Vector<String> jars = new Vector<String>();

    public void setContainerManaged(boolean containerManaged)
    {
        this.containerManaged = containerManaged;
    }

    public void setContextPath(String contextPath)
    {
        this.contextPath = contextPath;
    }

    public void addJar(String jar)
    {
        jars.add(jar);
    }

    public int getPoolSize()
    {
        return poolSize;
    }

    public void setPoolSize(int poolSize)
    {
        this.poolSize = poolSize;
    }

    public String getUsername()
    {
        return username;
    }

    public void setUsername(String username)
    {
        this.username = username;
    }

    public String getPassword()
    {
        return password;
    }

    public void setPassword(String password)
    {
        this.password = password;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    public String getDriverClass()
    {
        return driverClass;
    }

    public void setDriverClass(String driverClass)
    {
        this.driverClass = driverClass;
    }
}
