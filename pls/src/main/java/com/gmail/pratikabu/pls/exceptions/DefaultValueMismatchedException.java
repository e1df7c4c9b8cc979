/*
 * Checked PLSException whose toString puts a fixed label before the message.
 */
package com.gmail.pratikabu.pls.exceptions;

public class DefaultValueMismatchedException extends PLSException
{
  public DefaultValueMismatchedException(String msg)
  {
    super(msg);
  }

  public String toString()
  {
    return "DefaultValueMismatchedExcetion: " + getMessage();
  }

}
