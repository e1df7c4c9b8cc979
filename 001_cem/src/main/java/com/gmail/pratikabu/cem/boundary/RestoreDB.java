package com.gmail.pratikabu.cem.boundary;

import java.awt.Frame;
/** SKELETON: to be written. */
public class RestoreDB {
    public static void restore(Frame f) { }
}
