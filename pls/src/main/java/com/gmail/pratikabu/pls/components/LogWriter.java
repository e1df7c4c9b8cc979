/*
 * Static helpers for writing logs. addDBError and addOtherError append a Log to a file whose name
 * is built from the OldDateSelector text for the current date, in a database-error folder or the
 * main folder. Each entry gives the clock time on its own line, then the message, stack text and
 * description, each indented by four spaces. writeErrorLog prints the message and description to
 * standard output only.
 */
package com.gmail.pratikabu.pls.components;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;
import java.util.Date;

import newComponents.OldDateSelector;

/**
 * Writes the application and database logs.
 */
public class LogWriter
{
    public static void addDBError(Log log)
    {
        // Resolves to "plsdatabase-logs/errors/", relative to the working directory and outside
        // the "pls" folder.
        insertLog(log, FileLocations.DB_LOG_ERROR_PATH);
    }

    public static void addOtherError(Log log)
    {
        // The separator is added so that the file name lands inside "pls".
        insertLog(log, FileLocations.MAIN_LOCATION+File.separatorChar);
    }

    public static void writeErrorLog(String methodName,String errorMsg,String description)
    {
        System.out.println(errorMsg+"\n"+description);
    }

    public static void writeAddtionLog(String sqlQuery,Object... values)
    {
    }

    public static void writeEditionLog(String sqlQuery,Object... values)
    {
    }

    public static void writeViewsLog(String sqlQuery,Object... values)
    {
    }

    private static String createDatabaseLog(String sqlQuery,Object... values)
    {
        StringBuffer sb = new StringBuffer("");
        
        int i=0;
        int count = values.length;
        for(Object obj : values)
        {
            sb.append(obj.toString());
            if(i<count-1) sb.append(',');
            i++;
        }
        return sb.toString();
    }

    private static String getFileName()
    {
       // The name is the OldDateSelector text for now plus ".log".
       return  OldDateSelector.getDateShowable(new Date()) + ".log";
    }

    private static String getCurrentTime()
    {
        StringBuffer sb = new StringBuffer("");
        // No zero padding, so 9:05:03 becomes "9:5:3".
        sb.append(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)+":");
        sb.append(Calendar.getInstance().get(Calendar.MINUTE)+":");
        sb.append(Calendar.getInstance().get(Calendar.SECOND));
        return sb.toString();
    }

    private static void insertLog(Log log, String folderLocation)
    {
        File file = new File(folderLocation + getFileName());
        FileWriter fw = null;

        String tab = "    ";

        try
        {
            // Append mode adds entries to an existing file. If the folder is missing, the open
            // throws an IOException and the entry is dropped.
            fw = new FileWriter(file, true);


            fw.write(getCurrentTime()+"\n"+tab+log.getMsg()+"\n"+tab+log.getMethodStack()+"\n"+tab+log.getDescription()+"\n");
        }
        catch (IOException ioe)
        {
            try
            {
                // Any close failure is ignored, including an exception when fw is still null after
                // a failed open.
                fw.close();
            }
            catch (Exception ioe1)
            {
            }
            return;
        }
        finally
        {
            try
            {
                fw.close();
            }
            catch (Exception ioe)
            {
            }
        }
    }
}
