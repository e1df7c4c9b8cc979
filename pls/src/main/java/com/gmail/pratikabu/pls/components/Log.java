/*
 * Captures one log entry: the time it was created, a critical flag, a message, stack text and a
 * description. Throwable constructors fill the stack text through getStackTrace, and the default
 * description is "No description saved". The message-and-description form is not critical and has
 * empty stack text. setTime can replace the creation timestamp.
 */
package com.gmail.pratikabu.pls.components;

import java.util.Date;

public class Log
{
    private Date time;
    private boolean critical;
    
    private String msg;
    private String methodStack;
    private String description;

    public Log(Throwable t, boolean critical, String description)
    {
        initLog(critical, t.getMessage(), getStackTrace(t), description);
    }
    
    public Log(Throwable t)
    {
        initLog(false, t.getMessage(), getStackTrace(t), "No description saved");
    }

    public Log(Throwable t, boolean critical)
    {
        initLog(critical, t.getMessage(), getStackTrace(t), "No description saved");
    }
    
    public Log(boolean critical, String msg, String methodStack, String description)
    {
        initLog(critical, msg, methodStack, description);
    }

    public Log(String msg, String description)
    {
        initLog(false, msg, "", description);
    }

    private void initLog(boolean critical, String msg, String methodStack, String description)
    {
        // Every constructor stamps the moment of construction.
        this.time = new Date();
        this.critical = critical;
        this.msg = msg;
        this.methodStack = methodStack;
        this.description = description;
    }

    public void setTime(Date time)
    {
        this.time = time;
    }

    public boolean isCritical()
    {
        return critical;
    }

    public String getDescription()
    {
        return description;
    }

    public String getMethodStack()
    {
        return methodStack;
    }

    public String getMsg()
    {
        return msg;
    }

    public Date getTime()
    {
        return time;
    }

    /**
     * The message comes first and each frame follows on a new tab-indented line. A message "boom"
     * with two frames gives "boom\n\tFoo.bar(Foo.java:10)\n\tMain.main(Main.java:5)", and a null
     * message gives a leading "null". LogWriter writes both msg and this text, so the message
     * appears twice in a file entry.
     */
    public static String getStackTrace(Throwable t)
    {
        StringBuffer sb = new StringBuffer();
        sb.append(t.getMessage());
        for(StackTraceElement ste : t.getStackTrace())
        {
            sb.append("\n\t");
            sb.append(ste);
        }
        return sb.toString();
    }
}
