/*
 * Checked PLSException whose toString puts a fixed label before the message.
 */
package com.gmail.pratikabu.pls.exceptions;

public class FieldNameNotFoundException extends PLSException
{
  public FieldNameNotFoundException(String msg)
  {
    super(msg);
  }

  public String toString()
  {
    return "FieldNameNotFoundExcetion: " + getMessage();
  }
}
