package com.miratix.bottlespingame;

/**
* Definitions for ids used with Google Analytics trackers
*/
public enum TrackerId {	    
    /**
    * App Tracker
    */
    APP_TRACKER,        
    /**
    * Global Tracker
    */
    GLOBAL_TRACKER,        
    /**
    * Ecommerce Tracker
    */
    ECOMMERCE_TRACKER
}
