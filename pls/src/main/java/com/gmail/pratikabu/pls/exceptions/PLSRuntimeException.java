/*
 * Unchecked counterpart of PLSException with the same toString label, so throwers need not declare
 * it.
 */
package com.gmail.pratikabu.pls.exceptions;

public class PLSRuntimeException extends RuntimeException
{
  public PLSRuntimeException()
  {
  }

  public PLSRuntimeException(String msg)
  {
    super(msg);
  }
  
  public String toString()
  {
    return "PLSArchExcetion: "+getMessage();
  }
}
