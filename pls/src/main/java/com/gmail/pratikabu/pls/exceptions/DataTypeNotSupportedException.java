/*
 * Checked PLSException whose toString puts a fixed label before the message.
 */
package com.gmail.pratikabu.pls.exceptions;

public class DataTypeNotSupportedException extends PLSException
{
  
  public DataTypeNotSupportedException(String msg)
  {
    super(msg);
  }

  public String toString()
  {
    return "DataTypeNotSupportedExcetion: "+getMessage();
  }
}
