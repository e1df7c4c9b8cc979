package com.gmail.pratikabu.pls.components;

import java.io.File;

/**
 * All paths are relative and resolve against the working directory. For example,
 * TABLE_XML_LOCATION is "pls/tables" where the separator is '/'. LOG_FOLDER_PATH and the DB log
 * paths end with a separator, so a file name can be appended directly. The DB log tree is not
 * under MAIN_LOCATION.
 */
public class FileLocations
{
    /**
     * Main PLS location
     */
    public static final String MAIN_LOCATION = "pls";

    /**
     * Tables xml files path
     */
    public static final String TABLE_XML_LOCATION = MAIN_LOCATION+File.separatorChar+"tables";

    /**
     * JAR liraries lacation
     */
    public static final String LIB_LOCATION = MAIN_LOCATION+File.separatorChar+"lib";

    /**
     * The configuration file location
     */
    public static final String DB_CONFIGURATION_FILE = MAIN_LOCATION+File.separatorChar+"databse-configuration.xml";

    /**
     * The parent log folder path
     */
    public static final String LOG_FOLDER_PATH = MAIN_LOCATION+File.separatorChar+"logs"+File.separatorChar;

    // ========================||DATABASE LOG STRUCTURE||================================

    /**
     * The parent database log folder path
     */
    public static final String DB_LOG_LOCATION = "plsdatabase-logs"+File.separatorChar;

    /**
     * The database logs related to addition into tha table
     */
    public static final String DB_LOG_ADDITION_PATH = DB_LOG_LOCATION+"addition"+File.separatorChar;

    /**
     * The database logs related to edition into tha table
     */
    public static final String DB_LOG_EDITION_PATH = DB_LOG_LOCATION+"edition"+File.separatorChar;

    /**
     * The database logs related to the views used to fetch the data from the table
     */
    public static final String DB_LOG_VIEWS_PATH = DB_LOG_LOCATION+"views"+File.separatorChar;

    /**
     * The database logs related to the errors recorded in the using/interacting of the database
     */
    public static final String DB_LOG_ERROR_PATH = DB_LOG_LOCATION+"errors"+File.separatorChar;
}
