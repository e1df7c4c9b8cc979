/*
 * Identifies a table by name plus an optional schema; equals and hashCode both use the pair.
 * getFullTableName gives the "schema.table" or bare "table" form used in SQL and XML file names,
 * and getTableNSchemaName splits such a file name back into its parts.
 */
package com.gmail.pratikabu.pls.components;

public class TableInfo
{
    private String tableName;
    private String tableSchema;
    
    public TableInfo(String tableName, String tableSchema)
    {
        this.tableName = tableName;
        this.tableSchema = tableSchema;
    }

    public String getTableName()
    {
        return tableName;
    }

    public String getTableSchema()
    {
        return tableSchema;
    }

    public String getFullTableName()
    {
        // Schema "hr" and table "emp" give "hr.emp"; a null schema gives "emp".
        return getTableSchema()==null? getTableName():(getTableSchema()+"."+getTableName());
    }

    public static String[] getTableNSchemaName(String str)
    {
        String table, schema=null;

        // Removes the last dot and what follows it. "hr.emp.xml" gives {"emp","hr"}, "a.b.emp.xml"
        // gives {"emp","a.b"} and "emp.xml" gives {"emp",null}. A string with no dot makes
        // substring throw StringIndexOutOfBoundsException.
        str = str.substring(0,str.lastIndexOf("."));

        if(str.contains("."))
        {
            table = str.substring(str.lastIndexOf(".")+1);
            schema = str.substring(0,str.lastIndexOf("."));
        }
        else
        {
            table = str;
        }
        return new String[]{table,schema};
    }

    @Override
    public int hashCode()
    {
        int hash = 7;
        // Null parts contribute 0, which keeps the result consistent with equals treating two
        // nulls as equal.
        hash = 67 * hash + (this.tableName != null ? this.tableName.hashCode() : 0);
        hash = 67 * hash + (this.tableSchema != null ? this.tableSchema.hashCode() : 0);
        return hash;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj==null) return false;

        if(this.getClass()!=obj.getClass()) return false;

        TableInfo other = (TableInfo) obj;
        if((tableName==null)? other.tableName!=null : !tableName.equals(other.tableName)) return false;
        if((tableSchema==null)? other.tableSchema!=null : !tableSchema.equals(other.tableSchema)) return false;

        return true;
    }
}
