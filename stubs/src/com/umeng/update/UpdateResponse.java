/* Stand-in for Umeng's UpdateResponse: the update an update check found. */
package com.umeng.update;

public class UpdateResponse {

    public String version;
    public String updateLog;
    // size in bytes
    public String target_size;
}
