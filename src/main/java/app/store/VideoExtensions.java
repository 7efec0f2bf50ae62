/*
 * List filled at construction with fifteen upper-case video extensions without dots. Each instance
 * gets its own copy, and matching through contains is case-sensitive, so input must be upper case
 * to match.
 */
package app.store;

import java.util.ArrayList;

public final class VideoExtensions extends ArrayList<String> {
    {
        this.add("WEBM");
        this.add("MPG");
        this.add("MP2");
        this.add("MPEG");
        this.add("MPE");
        this.add("MPV");
        this.add("OGG");
        this.add("MP4");
        this.add("M4P");
        this.add("M4V");
        this.add("AVI");
        this.add("WMV");
        this.add("MOV");
        this.add("FLV");
        this.add("SWF");
    }
}
