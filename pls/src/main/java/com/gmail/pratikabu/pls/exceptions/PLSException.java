/*
 * Checked base exception whose toString shows a fixed label instead of the class name.
 */
package com.gmail.pratikabu.pls.exceptions;

public class PLSException extends Exception
{
  public PLSException()
  {
  }

  public PLSException(String msg)
  {
    super(msg);
  }
  
  public String toString()
  {
    return "PLSArchExcetion: "+getMessage();
  }
}
