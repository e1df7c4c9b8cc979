/*
 * Pairs an SQL string with the positional values for its "?" placeholders.
 */
package com.gmail.pratikabu.pls.components;

public class Transaction
{
    private String sql;
    private Object[] value;

    public Transaction(String sql, Object[] value)
    {
        this.sql = sql;
        this.value = value;
    }

    public String getSQL()
    {
        return sql;
    }

    public Object[] getValue()
    {
        return value;
    }

    public boolean isValidTransaction()
    {
        boolean valid = true;
        // Checks only whether values are present, not their count; two "?" with one value still
        // passes.
        if(sql.contains("?"))
        {
            if(value==null || value.length==0)
                valid = false;
        }
        return valid;
    }
}
