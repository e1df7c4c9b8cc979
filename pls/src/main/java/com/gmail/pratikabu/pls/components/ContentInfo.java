/*
 * Models one row of a database table whose columns are described by an XML file. Construction
 * hands this object to TableInfoParser, then builds the four parameterised SQL strings once.
 * Column order in the FieldsTable drives everything: the SQL column lists,
 * getInsertValues/getUpdateValues, and the reading of a fetched row all walk the same vector, so
 * each "?" lines up with its value. The primary-key column is kept outside the FieldsTable, and
 * setPrimaryKey decides through isNew whether getTransaction yields an insert or an update.
 */
package com.gmail.pratikabu.pls.components;

import com.gmail.pratikabu.pls.controller.DatabaseController;
import com.gmail.pratikabu.pls.exceptions.DataTypeNotSupportedException;
import com.gmail.pratikabu.pls.exceptions.DefaultValueMismatchedException;
import com.gmail.pratikabu.pls.exceptions.FieldNameNotFoundException;
import com.gmail.pratikabu.pls.exceptions.PLSRuntimeException;
import com.gmail.pratikabu.pls.parsers.TableInfoParser;

import java.io.File;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.Vector;

import newComponents.DateSelector;

public class ContentInfo
{
    /**
     * Key column metadata, set by addAttribute; its value is held apart in primaryKeyValue.
     */
    private Attribute primaryKey;
    private Object primaryKeyValue;
    /**
     * Non-key columns only, in the order they were added; that order fixes SQL column and
     * parameter positions.
     */
    private FieldsTable attributes = new FieldsTable();
    private TableInfo tableInfo;
    private String insertSQL;
    private String updateSQL;
    private String selectSQL;
    private String deleteSQL;
    /**
     * Read when building insertSQL and again in getInsertValues; when false the key column and
     * value are sent explicitly.
     */
    private boolean autoManaged = true;
    private boolean isNew;

    public ContentInfo(TableInfo tableInfo)
    {
        this.tableInfo = tableInfo;
        loadTableData(null);
    }

    public ContentInfo(TableInfo tableInfo,File folder)
    {
        this.tableInfo = tableInfo;
        loadTableData(folder);
    }

    /**
     * The Attribute objects themselves are shared, because put stores the given instance, so
     * setFieldValue on either copy changes both. primaryKeyValue and isNew are not carried over,
     * so the copy starts with a null key value and isNew false.
     */
    public ContentInfo(ContentInfo ci)
    {
        primaryKey = ci.getPrimaryKey();
        tableInfo = ci.tableInfo;
        insertSQL = ci.insertSQL;
        updateSQL = ci.updateSQL;
        selectSQL = ci.selectSQL;
        deleteSQL = ci.deleteSQL;
        autoManaged = ci.autoManaged;

        Vector<Attribute> attrList = ci.attributes.keys();
        for(Attribute attr : attrList)
        {
            attributes.put(attr, ci.attributes.get(attr));
        }
    }

    private String getXmlFile()
    {
        // Schema "hr" and table "emp" give "hr.emp.xml"; with no schema it is "emp.xml".
        return tableInfo.getFullTableName()+".xml";
    }
    
    private void loadTableData(File folder)
    {
        // A null folder means the default "pls/tables" directory, relative to the working
        // directory.
        if(folder == null)
           new TableInfoParser().parse(new File(FileLocations.TABLE_XML_LOCATION,getXmlFile()), this);
        else
           new TableInfoParser().parse(new File(folder,getXmlFile()), this);

        // Must follow parsing: the builders read the registered attributes and the primary key's
        // column name.
        prepareInsertSQL();
        prepareUpdateSQL();
        prepareSelectSQL();
        prepareDeleteSQL();
    }

    /**
     * With autoManaged false, key id, columns name and age, and table hr.emp this yields "INSERT
     * INTO hr.emp(id, name, age) VALUES(?, ?, ?)". The string is built only once, so a later
     * setAutoManaged changes getInsertValues but not this SQL.
     */
    private void prepareInsertSQL()
    {
        StringBuffer sb = new StringBuffer("INSERT INTO ");
        sb.append(tableInfo.getFullTableName());
        sb.append("(");

        StringBuffer sbQuestionMarks = new StringBuffer("");
        boolean firstIteration = true;

        if(!autoManaged)
        {
            sb.append(getPrimaryKey().getAttrName());
            sb.append(", ");
            sbQuestionMarks.append('?');
            sbQuestionMarks.append(", ");
        }

        Vector<Attribute> attrList = attributes.keys();
        for(Attribute attr : attrList)
        {
            if(!firstIteration)
            {
                sb.append(", ");
                sbQuestionMarks.append(", ");
            }
            else
                firstIteration = false;

            sb.append(attr.getAttrName());

            sbQuestionMarks.append('?');
        }

        sb.append(") VALUES(");
        sb.append(sbQuestionMarks.toString());
        sb.append(")");

        insertSQL = sb.toString();
    }

    /**
     * Columns name and age give "UPDATE hr.emp SET name=?, age=? WHERE id=?"; the key is the last
     * parameter, matching getUpdateValues.
     */
    private void prepareUpdateSQL()
    {
        StringBuffer sb = new StringBuffer("UPDATE ");
        sb.append(tableInfo.getFullTableName());
        sb.append(" SET ");

        boolean firstIteration = true;
        Vector<Attribute> attrList = attributes.keys();
        for(Attribute attr : attrList)
        {
            if(!firstIteration)
                sb.append(", ");
            else
                firstIteration = false;

            sb.append(attr.getAttrName());
            sb.append("=?");
        }

        sb.append(" WHERE ");
        sb.append(getPrimaryKey().getAttrName());
        sb.append("=?");

        updateSQL = sb.toString();
    }

    /**
     * The key column is not selected, so result column 1 maps to the first attribute, column 2 to
     * the second, and so on, as setPrimaryKey relies on.
     */
    private void prepareSelectSQL()
    {
        StringBuffer sb = new StringBuffer("SELECT ");

        boolean firstIteration = true;
        Vector<Attribute> attrList = attributes.keys();
        for(Attribute attr : attrList)
        {
            if(!firstIteration)
                sb.append(", ");
            else
                firstIteration = false;

            sb.append(attr.getAttrName());
        }

        sb.append(" FROM ");
        sb.append(tableInfo.getFullTableName());

        sb.append(" WHERE ");
        sb.append(getPrimaryKey().getAttrName());
        sb.append("=?");

        selectSQL = sb.toString();
    }

    private void prepareDeleteSQL()
    {
        StringBuffer sb = new StringBuffer("DELETE FROM ");
        sb.append(tableInfo.getFullTableName());

        sb.append(" WHERE ");
        sb.append(getPrimaryKey().getAttrName());
        sb.append("=?");

        deleteSQL = sb.toString();
    }

    private void displayData()
    {
        Vector<Attribute> attrList = attributes.keys();
        for(Attribute attr : attrList)
        {
            Object val = attr.getValue();
            System.out.println("--------------------------");
            System.out.println("Name          : "+attr.getAttrName()+"\n"+
                               "Logical Name  : "+attr.getLogicalName()+"\n"+
                               "Data Type     : "+attr.getDataType()+"\n"+
                               "Default Value : "+val+"\n"+
                               "Key Constraint: "+attr.getKeyConstraint());
        }
        System.out.println("--------------------------");
        System.out.println("Insert SQL    : "+insertSQL+"\n"+
                           "Update SQL    : "+updateSQL+"\n"+
                           "Select SQL    : "+selectSQL+"\n"+
                           "Delete SQL    : "+deleteSQL);
    }

    public void setAutoManaged(boolean autoManaged)
    {
        this.autoManaged = autoManaged;
    }

    public boolean isAutoManaged()
    {
        return autoManaged;
    }

    public boolean isIsNew()
    {
        return isNew;
    }
    
    /**
     * Returns the live table; changes made through it go straight into this record and its
     * Attribute objects.
     */
    public FieldsTable getAttributes()
    {
        return attributes;
    }

    /**
     * Converts the key to its declared type, Integer, Long or String. Non-numeric text for a
     * numeric type throws NumberFormatException. A null key clears the key value and marks the
     * record as new; a key marks it as not new. When a key value is present, the matching row is
     * read into the attributes.
     */
    public synchronized void setPrimaryKey(Object primaryKey) throws PLSRuntimeException
    {
        if(primaryKey!=null)
        {
            isNew = false;
            // With type Integer, "42" becomes Integer 42. Any other data type leaves
            // primaryKeyValue as it was, although isNew is already false.
            if(getPrimaryKey().getDataType().equals("Integer"))
                primaryKeyValue = new Integer(primaryKey.toString());
            else if(getPrimaryKey().getDataType().equals("Long"))
                primaryKeyValue = new Long(primaryKey.toString());
            else if(getPrimaryKey().getDataType().equals("String"))
                primaryKeyValue = primaryKey.toString();
        }
        else
        {
            isNew = true;
            primaryKeyValue = null;
        }

        if(primaryKeyValue!=null)
        {
            // Runs only when a key value is present, so a null key never touches the database.
            DatabaseController dbc = new DatabaseController();
            ResultSet rset =  dbc.getQueryResultSet(selectSQL, new Object[]{primaryKeyValue});
            try
            {
                // Assumes the key matched a row; the single row's columns are then copied in
                // select-list order.
                rset.next();
                int i = 1;
                Vector<Attribute> attrList = attributes.keys();
                for(Attribute attr : attrList)
                    attributes.put(attr, rset.getObject(i++));
            }
            catch(SQLException sqle)
            {
                // Only the message of the SQLException is kept.
                throw new PLSRuntimeException(sqle.getMessage());
            }
            finally
            {
               // Closed after the reads, since the ResultSet is used while the connection is still
               // open.
               dbc.closeConnection();
            }
        }
    }

    public String getInsertSQL()
    {
        return insertSQL;
    }

    public String getUpdateSQL()
    {
        return updateSQL;
    }

    public String getSelectSQL()
    {
        return selectSQL;
    }

    public String getDeleteSQL()
    {
        return deleteSQL;
    }

    /**
     * With autoManaged false, key 5 and values "Ann", 30, the result is [5, "Ann", 30], in
     * insertSQL parameter order.
     */
    public synchronized Object[] getInsertValues()
    {
        int size = attributes.size();
        if(!autoManaged)
            size++;
        Object[] values = new Object[size];
        int i = 0;

        if(!autoManaged)
            values[i++] = getPrimaryKeyValue();

        Vector<Attribute> enVal = attributes.keys();
        for(Attribute attr : enVal)
            values[i++] = attr.getValue();

        return values;
    }

    public synchronized Object[] getUpdateValues()
    {
        // One slot per attribute plus one for the key, which goes last to fill the WHERE "?".
        Object[] values = new Object[attributes.size()+1];
        int i = 0;
        Vector<Attribute> enVal = attributes.keys();
        for(Attribute attr : enVal)
            values[i++] = attr.getValue();
        values[i] = getPrimaryKeyValue();
        return values;
    }

    public synchronized Attribute getPrimaryKey()
    {
        return primaryKey;
    }

    public Object getPrimaryKeyValue()
    {
        return primaryKeyValue;
    }

    /**
     * Unlike setPrimaryKey, it neither changes isNew nor reads the row.
     */
    public void setPrimaryKeyValue(Object primaryKeyValue)
    {
        this.primaryKeyValue = primaryKeyValue;
    }

    public synchronized Object getFieldValue(String logicalName) throws FieldNameNotFoundException
    {
        // The probe matches by logical name only. The error message formats the table the same way
        // getFullTableName does.
        Attribute attr = new Attribute(logicalName);
        if(attributes.containsKey(attr))// try find the same logicalName
            return attributes.get(attr);
        else
            throw new FieldNameNotFoundException("The attribute: "+logicalName+" does not exists in the XML entry of the table: "+(tableInfo.getTableSchema()==null? tableInfo.getTableName() : (tableInfo.getTableSchema()+"."+tableInfo.getTableName())));
    }

    public synchronized void setFieldValue(String logicalName, Object value) throws FieldNameNotFoundException
    {
        Attribute attr = new Attribute(logicalName);
        // Because of the containsKey check, put here always updates an existing entry and never
        // adds one.
        if(attributes.containsKey(attr))//try find the same logicalName
            attributes.put(attr, value);
        else
            throw new FieldNameNotFoundException("The Logical Name: "+logicalName+" does not exists in the XML entry of the table: "+(tableInfo.getTableSchema()==null? tableInfo.getTableName() : (tableInfo.getTableSchema()+"."+tableInfo.getTableName())));
    }

    public synchronized void addAttribute(Attribute attr) throws DataTypeNotSupportedException, DefaultValueMismatchedException
    {
        Object defaultValue = null;

        // Only the exact text "Primary Key" marks the key; that attribute is stored in primaryKey
        // and stays out of the SQL column lists and value arrays.
        if(!attr.getKeyConstraint().equals("Primary Key"))
        {
            // Default text is parsed per type; for example "abc" for Integer throws inside the try
            // and becomes DefaultValueMismatchedException.
            if(attr.getDefaultValue()!=null && !attr.getDefaultValue().equals(""))
            {
                try
                {
                    if(attr.getDataType().equals("Integer"))
                        defaultValue =  new Integer(attr.getDefaultValue());

                    else if(attr.getDataType().equals("Long"))
                        defaultValue =  new Long(attr.getDefaultValue());

                    else if(attr.getDataType().equals("String"))
                        defaultValue =  attr.getDefaultValue();

                    else if(attr.getDataType().equals("Double"))
                        defaultValue =  new Double(attr.getDefaultValue());

                    else if(attr.getDataType().equals("Float"))
                        defaultValue =  new Float(attr.getDefaultValue());

                    else if(attr.getDataType().equals("java.util.Date"))
                    {
                        defaultValue = DateSelector.getDate(attr.getDefaultValue());
                    }
                }
                catch(Exception e)
                {
                    throw new DefaultValueMismatchedException("Default value: \""+attr.getDefaultValue()+"\" is not supproted by Data Type: "+attr.getDataType());
                }
            }
            else
            {
                // No default text means a zero value: 0, 0L, "", 0.0, 0.0f, or the current date
                // for java.util.Date.
                if(attr.getDataType().equals("Integer"))
                   defaultValue = new Integer(0);

                else if(attr.getDataType().equals("Long"))
                   defaultValue = new Long(0);

                else if(attr.getDataType().equals("String"))
                   defaultValue = "";

                else if(attr.getDataType().equals("Double"))
                   defaultValue = new Double(0);

                else if(attr.getDataType().equals("Float"))
                   defaultValue = new Float(0.0);

                else if(attr.getDataType().equals("java.util.Date"))
                   defaultValue = new Date();
            }

            // Any data type other than the six handled leaves defaultValue null and is rejected
            // here, with or without default text.
            if(defaultValue == null) throw new DataTypeNotSupportedException("Data type: "+attr.getDataType()+" is not supported in this version.");

            // A repeated logical name keeps the first Attribute object and only overwrites its
            // value, discarding the new column name and type.
            attributes.put(attr, defaultValue);
        }
        else
            primaryKey = attr;
    }

    /**
     * If record needs to be add it returns the insert transaction.
     * Or else it returns the update transaction
     * @return the database transaction for easy utilization of the ContentInfo object
     */
    public Transaction getTransaction()
    {
        // isNew holds from setPrimaryKey(null) until setPrimaryKey is given a key. Otherwise the
        // update form is returned.
        if(isNew)
            return new Transaction(getInsertSQL(), getInsertValues());
        else
            return new Transaction(getUpdateSQL(), getUpdateValues());
    }

    /**
     * This method executes the according method of the getTransaction() method
     * @return the status of the query execution
     */
    public boolean executeTransaction()
    {
        Transaction trans = getTransaction();
        // A new DatabaseController per call; the result is whatever executeSQL reports.
        return new DatabaseController().executeSQL(trans.getSQL(), trans.getValue());
    }

    /**
     * This method executes the delete SQL
     * @return the status of the query execution
     */
    public boolean executeDeleteTransaction()
    {
        return new DatabaseController().executeSQL(deleteSQL, new Object[]{getPrimaryKeyValue()});
    }

    public Transaction getDeleteTransaction()
    {
        // Same SQL and key value as executeDeleteTransaction, returned without being run.
        return new Transaction(deleteSQL, new Object[]{getPrimaryKeyValue()});
    }
}
