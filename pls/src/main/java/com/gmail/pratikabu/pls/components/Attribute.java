/*
 * Holds one column's description from a table XML entry (column name, logical name, data type,
 * default text and key constraint) together with its current value. Equality compares only the
 * logical name, so an Attribute built from a logical name alone works as a lookup probe in
 * FieldsTable.
 */
package com.gmail.pratikabu.pls.components;

public class Attribute
{
    private String attrName;
    private String logicalName;
    private String dataType;
    private String defaultValue;
    private String keyConstraint;
    /**
     * Starts as a placeholder Object, not null, until FieldsTable.put sets a real value.
     */
    private Object value = new Object();

    /**
     * Leaves column name, type, default and constraint null; enough for lookups because equals
     * reads only logicalName.
     */
    public Attribute(String logicalName)
    {
        this.logicalName = logicalName;
    }

    public Attribute(String attrName, String logicalName, String dataType, String defaultValue, String keyConstraint)
    {
        this.attrName = attrName;
        this.logicalName = logicalName;
        this.dataType = dataType;
        this.defaultValue = defaultValue;
        this.keyConstraint = keyConstraint;
    }

    public Object getValue()
    {
        return value;
    }

    public void setValue(Object value)
    {
        this.value = value;
    }

    public String getAttrName()
    {
        return attrName;
    }

    public String getLogicalName()
    {
        return logicalName;
    }

    public String getKeyConstraint()
    {
        return keyConstraint;
    }

    public String getDataType()
    {
        return dataType;
    }

    public String getDefaultValue()
    {
        return defaultValue;
    }

    @Override
    public boolean equals(Object obj)
    {
        if(obj==null) return false;

        if(this.getClass()!=obj.getClass()) return false;

        Attribute other = (Attribute) obj;
        // Two attributes with null logical names count as equal.
        if((logicalName==null)? other.logicalName!=null : !logicalName.equals(other.logicalName))return false;

        return true;
    }

    @Override
    public String toString()
    {
        // Leaves out the logical name and the current value.
        return "Name: "+attrName+", Data Type: "+dataType+", Default Value: "+defaultValue+", Key Constraint: "+keyConstraint;
    }
}
