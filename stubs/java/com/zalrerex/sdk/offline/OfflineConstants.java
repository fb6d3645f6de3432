// Stand-in for the live SDK's offline constants (com.zalrerex.sdk.offline.OfflineConstants), which the tree lacks.
package com.zalrerex.sdk.offline;

public class OfflineConstants {

    /** Mime type the local server gives the playback data files (playback, questions, heartbeat, commands). */
    public static final String DATA_MIME_TYPE = "application/json";
}
