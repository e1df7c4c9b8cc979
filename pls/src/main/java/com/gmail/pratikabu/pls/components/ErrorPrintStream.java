/*
 * A PrintStream whose every println overload calls the private processError hook before delegating
 * to the same PrintStream method. The hook therefore runs before each line reaches the underlying
 * stream. print, printf and write are not overridden, so text sent through them never triggers the
 * hook. The constructors pass their arguments unchanged to the matching PrintStream constructors.
 */
package com.gmail.pratikabu.pls.components;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;

/**
 * A print stream that runs an error hook before every println.
 */
public class ErrorPrintStream extends PrintStream
{
    /**
     * File-based constructors throw FileNotFoundException when the file cannot be opened or
     * created, and the charset forms throw UnsupportedEncodingException for an unknown charset
     * name.
     */
    public ErrorPrintStream(File file, String csn) throws FileNotFoundException, UnsupportedEncodingException
    {
        super(file, csn);
    }

    public ErrorPrintStream(File file) throws FileNotFoundException
    {
        super(file);
    }

    public ErrorPrintStream(String fileName, String csn) throws FileNotFoundException, UnsupportedEncodingException
    {
        super(fileName, csn);
    }

    public ErrorPrintStream(String fileName) throws FileNotFoundException
    {
        super(fileName);
    }

    public ErrorPrintStream(OutputStream out, boolean autoFlush, String encoding) throws UnsupportedEncodingException
    {
        super(out, autoFlush, encoding);
    }

    /**
     * With autoFlush true, PrintStream flushes on each println, so a hooked line reaches the
     * stream at once.
     */
    public ErrorPrintStream(OutputStream out, boolean autoFlush)
    {
        super(out, autoFlush);
    }

    public ErrorPrintStream(OutputStream out)
    {
        super(out);
    }

    @Override
    public void println()
    {
        // The hook comes first, so it runs before the line is written.
        processError();
        super.println();
    }

    @Override
    public void println(boolean x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(char x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(int x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(long x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(float x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(double x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(char[] x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(String x)
    {
        processError();
        super.println(x);
    }

    @Override
    public void println(Object x)
    {
        processError();
        super.println(x);
    }

    /**
     * Takes no arguments, so it cannot see the value being printed.
     */
    private void processError()
    {
    }
}
