/*
 * Maps Attributes to values in insertion order, storing each value inside the Attribute object
 * itself. Matching uses Attribute.equals, so entries are found by logical name with a linear scan.
 */
package com.gmail.pratikabu.pls.components;

import java.util.Vector;

public class FieldsTable
{
    private Vector<Attribute> keys = new Vector<Attribute>();
    
    public boolean containsKey(Attribute attr)
    {
        for(Attribute temp : keys)
            if(attr.equals(temp)) return true;

        return false;
    }

    public Object get(Attribute attr)
    {
        for(Attribute temp : keys)
            if(attr.equals(temp)) return temp.getValue();

        return null;
    }

    /**
     * A match keeps its existing Attribute object and only takes the new value; the argument is
     * added only when no entry has its logical name.
     */
    public synchronized void put(Attribute attr, Object value)
    {
        for(Attribute temp : keys)
        {
            if(attr.equals(temp))
            {
                temp.setValue(value);
                return;
            }
        }

        attr.setValue(value);
        keys.add(attr);
    }

    public int size()
    {
        return keys.size();
    }

    public Vector<Attribute> keys()
    {
        // Returns the live vector, whose order defines SQL column positions.
        return keys;
    }
}
