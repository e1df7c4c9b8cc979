package com.gmail.pratikabu.cem.boundary;

import com.gmail.pratikabu.cem.sf.searchDialogs.CitySearchDialog;
import java.awt.Frame;
import javax.swing.JDialog;
/** SKELETON: to be written. */
public class CityInformation extends JDialog {
    public static void showCityInfo(Frame parent, String cityName, CitySearchDialog csd) { }
}
